// Stand-in for the pull-to-refresh layout library com.aspsine.swipetoloadlayout, which no registry serves.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The load-more footer that SwipeToLoadLayout drives through these trigger calls. */
public abstract class SwipeLoadMoreFooterLayout extends FrameLayout {

    public SwipeLoadMoreFooterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** A pull up starts. */
    public abstract void onPrepare();

    /** The pull moved; offset is negative upwards, automatic is true once released. */
    public abstract void onMove(int offset, boolean automatic);

    /** Released past the trigger distance. */
    public abstract void onRelease();

    /** Loading. */
    public abstract void onLoadMore();

    /** Loading done. */
    public abstract void onComplete();

    /** Back at rest. */
    public abstract void onReset();
}
