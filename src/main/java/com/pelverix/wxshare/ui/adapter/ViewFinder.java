/*
 * Caches child views per row in a SparseArray stored as the row's tag. The tag must not be used
 * for anything else, or the cast throws ClassCastException.
 */
package com.pelverix.wxshare.ui.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * Looks up a row's child views once and keeps them in the row's tag, so a recycled row skips
 * findViewById on later binds.
 */
class ViewFinder {

    @SuppressWarnings("unchecked")
    static View findView(View row, int id) {
        SparseArray<View> views = (SparseArray<View>) row.getTag();
        if (views == null) {
            views = new SparseArray<View>();
            row.setTag(views);
        }
        View child = views.get(id);
        // An id the row lacks stores null, so that id is searched again on every call.
        if (child == null) {
            child = row.findViewById(id);
            views.put(id, child);
        }
        return child;
    }
}
