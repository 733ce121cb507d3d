// Stand-in for the pull-to-refresh layout library com.aspsine.swipetoloadlayout, which no registry serves.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Holds a scrolling target and a load-more footer below it. A pull down while the target is at its
 * top refreshes; a pull up while it is at its end reveals the footer and, released with the footer
 * fully shown, loads more.
 */
public class SwipeToLoadLayout extends ViewGroup {
    private final int touchSlop;
    private final int refreshTrigger;
    private View target;
    private SwipeLoadMoreFooterLayout footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean footerHeld;
    private int loadMoreCompleteDelay;
    private int offset;
    private float downY;
    private int pull;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshTrigger = (int) (48 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    /** There is no header to hold a finished refresh on screen, so this delay has nothing to do. */
    public void setRefreshCompleteDelayDuration(int millis) {
    }

    /** How long the footer shows a finished load before it goes back. */
    public void setLoadMoreCompleteDelayDuration(int millis) {
        loadMoreCompleteDelay = millis;
    }

    /** Refreshing? */
    public boolean isRefreshing() {
        return refreshing;
    }

    /** Loading more? */
    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void setRefreshing(boolean refreshing) {
        if (this.refreshing == refreshing) return;
        this.refreshing = refreshing;
        if (refreshing && refreshListener != null) refreshListener.onRefresh();
    }

    public void setLoadingMore(boolean loadingMore) {
        if (this.loadingMore == loadingMore) return;
        this.loadingMore = loadingMore;
        if (loadingMore) {
            footerHeld = true;
            requestLayout();
            if (footer != null) footer.onLoadMore();
            if (loadMoreListener != null) loadMoreListener.onLoadMore();
        } else {
            if (footer != null) footer.onComplete();
            postDelayed(this::releaseFooter, loadMoreCompleteDelay);
        }
    }

    private void releaseFooter() {
        if (loadingMore) return;
        footerHeld = false;
        requestLayout();
        if (footer != null) footer.onReset();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findChildren();
    }

    /**
     * Any child that is not a footer becomes the target, and the last such child wins. The library
     * instead finds its refresh header, target and footer by their view ids.
     */
    private void findChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SwipeLoadMoreFooterLayout) footer = (SwipeLoadMoreFooterLayout) child;
            else target = child;
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        findChildren();
        int w = getDefaultSize(getSuggestedMinimumWidth(), widthSpec);
        int h = getDefaultSize(getSuggestedMinimumHeight(), heightSpec);
        setMeasuredDimension(w, h);
        int exactWidth = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
        if (target != null) target.measure(exactWidth, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        if (footer != null) measureChild(footer, exactWidth, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l, h = b - t;
        int footerHeight = footer != null ? footer.getMeasuredHeight() : 0;
        int shown = footerHeld ? footerHeight : Math.min(offset, footerHeight);
        if (target != null) target.layout(0, -shown, w, h - shown);
        if (footer != null) footer.layout(0, h - shown, w, h - shown + footerHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pull = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && pull == 0) {
            startPull(ev.getY() - downY);
        }
        return pull != 0;
    }

    /** Starts a pull down (1) at the target's top or a pull up (-1) at its end. */
    private void startPull(float dy) {
        if (target == null || Math.abs(dy) <= touchSlop / 2f || refreshing || loadingMore) return;
        if (dy > 0 && refreshEnabled && !target.canScrollVertically(-1)) {
            pull = 1;
        } else if (dy < 0 && footer != null && !target.canScrollVertically(1)) {
            pull = -1;
            footer.onPrepare();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pull == 0) startPull(dy);
                if (pull < 0) {
                    offset = (int) Math.max(0, -dy);
                    footer.onMove(-offset, false);
                    requestLayout();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                // A pull down only calls setRefreshing here and moves nothing on screen. The
                // library drags its refresh header and the target with the finger.
                if (pull > 0 && released && dy >= refreshTrigger) setRefreshing(true);
                if (pull < 0) {
                    if (released && offset >= footer.getHeight()) {
                        footer.onRelease();
                        setLoadingMore(true);
                    } else {
                        footer.onReset();
                    }
                    offset = 0;
                    requestLayout();
                }
                pull = 0;
                break;
        }
        return true;
    }
}
