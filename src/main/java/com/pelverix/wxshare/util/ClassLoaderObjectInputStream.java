/*
 * Object input stream that resolves each class named in the stream through a supplied class loader
 * first. When that loader cannot find the class, it falls back to the default resolution.
 */
package com.pelverix.wxshare.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

final class ClassLoaderObjectInputStream extends ObjectInputStream {


    final ClassLoader loader;

    ClassLoaderObjectInputStream(InputStream is, ClassLoader loader)
            throws IOException {
        super(is);
        this.loader = loader;
    }



    @Override
    public Class<?> resolveClass(ObjectStreamClass desc) throws IOException,
            ClassNotFoundException {

        Class<?> cls = null;
        try {
            // Passing false loads the class without running its static initializers.
            cls = Class.forName(desc.getName(), false, loader);
        } catch (ClassNotFoundException e) {
            // Names the loader can't find, such as primitive types, fall back to the default.
        }
        if (cls == null)
            cls = super.resolveClass(desc);
        return cls;
    }

}
