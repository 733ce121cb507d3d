/*
 * A load-more footer for SwipeToLoadLayout that changes its label, spinner and success icon as the
 * layout reports each stage of a pull. The three child views are looked up in onFinishInflate(),
 * so every callback below needs inflation to have finished first. While the user drags, onMove()
 * picks one of two labels by pull distance. onLoadMore() then shows the spinner and onComplete()
 * swaps it for the success icon, which onPrepare() and onReset() hide again for the next cycle.
 */
package com.pelverix.wxshare.ui.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.pelverix.lz.DensityUtil;
import com.pelverix.wxshare.R;

public class ClassicLoadMoreFooterView extends SwipeLoadMoreFooterLayout {

    private TextView loadMoreText;
    private ProgressBar progressBar;
    private ImageView successIcon;

    // pull distance after which releasing starts loading
    private int threshold = DensityUtil.dpToPx(30);

    public ClassicLoadMoreFooterView(Context context) {
        this(context, null);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // All three ids must exist in the inflated layout, because the callbacks below use these
        // fields without null checks.
        loadMoreText = (TextView) findViewById(R.id.tvLoadMore);
        successIcon = (ImageView) findViewById(R.id.ivSuccess);
        progressBar=(ProgressBar)findViewById(R.id.progressbar);
    }

    @Override
    public void onRelease() {

    }
    @Override
    public void onPrepare() {
        successIcon.setVisibility(GONE);
    }

    @Override
    public void onMove(int offset, boolean automatic) {
        // Moves the layout makes on its own are ignored, so the label and icons change only during
        // a drag by the user.
        if (!automatic) {
            successIcon.setVisibility(GONE);
            progressBar.setVisibility(View.GONE);
            // offset is negated, so only an upward pull (a negative offset) of at least threshold
            // switches the label. For example, with threshold at 60 px, offset = -60 switches it and
            // offset = -59 does not.
            if (-offset >= threshold) {
                loadMoreText.setText("松开加载");
            } else {
                loadMoreText.setText("上拉加载");
            }
        }
    }

    @Override
    public void onLoadMore() {
        loadMoreText.setText("正在加载");
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onComplete() {
        progressBar.setVisibility(View.GONE);
        successIcon.setVisibility(VISIBLE);
    }

    @Override
    public void onReset() {
        successIcon.setVisibility(GONE);
    }
}
