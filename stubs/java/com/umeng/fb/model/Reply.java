// Stand-in for the Umeng feedback SDK com.umeng.fb, which no registry serves; replies are kept on the device.
package com.umeng.fb.model;

public class Reply {
    public final String content;

    public Reply(String content) {
        this.content = content;
    }
}
