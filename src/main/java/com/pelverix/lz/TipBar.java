/*
 * Walks up from the given view to a FrameLayout, adds a full-width text bar at its top and posts
 * the bar's removal two seconds later. make only stores the view and text, and each show call adds
 * a new bar.
 */
package com.pelverix.lz;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A short notice laid over the top of the given view: it goes into the nearest FrameLayout at or
 * above that view and is removed again after two seconds.
 */
public class TipBar {

    private static final long DURATION = 2000;

    private final View view;
    private final String text;

    private TipBar(View view, String text) {
        this.view = view;
        this.text = text;
    }

    public static TipBar make(View view, String text) {
        return new TipBar(view, text);
    }

    public void show() {
        View parent = view;
        // Stops at the first FrameLayout, which may be the view itself, or at the topmost View
        // once the parent is no longer a View; that topmost view must then be a ViewGroup for the
        // cast below.
        while (!(parent instanceof FrameLayout) && parent.getParent() instanceof View) {
            parent = (View) parent.getParent();
        }
        final ViewGroup group = (ViewGroup) parent;
        final TextView bar = new TextView(view.getContext());
        bar.setText(text);
        bar.setTextColor(Color.WHITE);
        bar.setBackgroundColor(0xCC333333);
        bar.setGravity(Gravity.CENTER);
        int padding = DensityUtil.dpToPx(10.0F);
        bar.setPadding(padding, padding, padding, padding);
        group.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // The removal is posted on the bar itself and takes the bar out of the group it was added
        // to; bars from repeated calls overlap at the top until each one times out.
        bar.postDelayed(new Runnable() {
            @Override
            public void run() {
                group.removeView(bar);
            }
        }, DURATION);
    }
}
