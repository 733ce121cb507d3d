/*
 * Builds a horizontal title bar in code: init(style) clears all children and creates fresh left,
 * middle and right containers, and the setters then fill in the title, button images and click
 * handlers. init must run before any other public method, because every container and child field
 * is null until it does. Each later init call discards the views and listeners set before it. Each
 * of the four listener interfaces is wrapped in a View.OnClickListener that forwards the tap with
 * no argument.
 */
package com.pelverix.lz;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar built in code: a left area (back button and action views), the title or a custom view
 * in the middle, and a right area (button and action views). init(style) rebuilds it; the style
 * decides which buttons show.
 */
public class HeaderLayout extends LinearLayout {

    /**
     * Decides which image buttons init leaves visible: DEFAULT_TITLE shows none,
     * TITLE_LIFT_IMAGEBUTTON the left one, TITLE_RIGHT_IMAGEBUTTON the right one and
     * TITLE_DOUBLE_IMAGEBUTTON both.
     */
    public enum HeaderStyle {
        DEFAULT_TITLE, TITLE_LIFT_IMAGEBUTTON, TITLE_RIGHT_IMAGEBUTTON, TITLE_DOUBLE_IMAGEBUTTON
    }

    /**
     * Tap callbacks with no view argument; the setters below call them without a null check, so a
     * null listener throws on the first tap.
     */
    public interface OnLeftButtonClickListener {
        void onClick();
    }

    public interface OnRightButtonClickListener {
        void onClick();
    }

    public interface OnLeftImageButtonClickListener {
        void onClick();
    }

    public interface OnRightImageButtonClickListener {
        void onClick();
    }

    /**
     * All set by init and replaced on every call; leftButton is child 0 of leftContainer, and
     * rightText and rightButton are children 0 and 1 of rightContainer.
     */
    private LinearLayout leftContainer, rightContainer;
    private FrameLayout middleContainer;
    private TextView titleView, rightText;
    private ImageButton leftButton, rightButton;

    public HeaderLayout(Context context) {
        super(context);
    }

    public HeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(HeaderStyle style) {
        // Removing all children first lets init be called again to switch style without stacking a
        // second set of containers.
        removeAllViews();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(DensityUtil.dpToPx(48.0F));
        // The default color is set only when there is no background, so one from XML or an earlier
        // setBackground survives; after the first init the background is never null, so later
        // calls keep it.
        if (getBackground() == null) {
            setBackgroundColor(0xFF2D8CF0);
        }
        Context context = getContext();

        leftContainer = new LinearLayout(context);
        leftContainer.setGravity(Gravity.CENTER_VERTICAL);
        leftButton = new ImageButton(context);
        leftButton.setBackgroundColor(Color.TRANSPARENT);
        leftContainer.addView(leftButton);
        addView(leftContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        middleContainer = new FrameLayout(context);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine(true);
        middleContainer.addView(titleView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Width 0 with weight 1 makes the middle take whatever width the two wrap-content sides
        // leave, which keeps the title between them.
        addView(middleContainer, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

        rightContainer = new LinearLayout(context);
        rightContainer.setGravity(Gravity.CENTER_VERTICAL);
        rightText = new TextView(context);
        rightText.setTextColor(Color.WHITE);
        rightText.setGravity(Gravity.CENTER_VERTICAL);
        rightText.setVisibility(GONE);
        rightContainer.addView(rightText);
        rightButton = new ImageButton(context);
        rightButton.setBackgroundColor(Color.TRANSPARENT);
        rightContainer.addView(rightButton);
        addView(rightContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        boolean left = style == HeaderStyle.TITLE_LIFT_IMAGEBUTTON || style == HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON;
        boolean right = style == HeaderStyle.TITLE_RIGHT_IMAGEBUTTON || style == HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON;
        leftButton.setVisibility(left ? VISIBLE : GONE);
        rightButton.setVisibility(right ? VISIBLE : GONE);
    }

    public void setDefaultTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Clears the middle container, title view included, so the custom view takes the title's
     * place.
     */
    public void setCustomView(View view) {
        middleContainer.removeAllViews();
        middleContainer.addView(view);
    }

    public void setTitleAndLeftButton(String title, int res, final OnLeftButtonClickListener listener) {
        setLeft(title, res, new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }

    public void setTitleAndLeftImageButton(String title, int res, final OnLeftImageButtonClickListener listener) {
        setLeft(title, res, new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }

    /**
     * Both right image-button overloads pass null text, so rightText ends up hidden.
     */
    public void setTitleAndRightImageButton(String title, int res, OnRightButtonClickListener listener) {
        setTitleAndRightButton(title, res, null, listener);
    }

    public void setTitleAndRightImageButton(String title, int res, OnRightImageButtonClickListener listener) {
        setTitleAndRightButton(title, res, null, listener);
    }

    public void setTitleAndRightButton(String title, int res, String text, final OnRightButtonClickListener listener) {
        setRight(title, res, text, new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }

    public void setTitleAndRightButton(String title, int res, String text, final OnRightImageButtonClickListener listener) {
        setRight(title, res, text, new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }

    /**
     * The null title makes setRight leave the current title text as it is.
     */
    public void setCustomViewAndRightImageButton(View view, int res, OnRightImageButtonClickListener listener) {
        setCustomView(view);
        setTitleAndRightImageButton(null, res, listener);
    }

    /**
     * pos indexes leftContainer, whose child 0 is the back button from init: pos 0 puts the view
     * before it, pos 1 after it, and -1 appends at the end.
     */
    public void addActionView(View view, int pos) {
        leftContainer.addView(view, pos);
    }

    /**
     * pos indexes rightContainer, which starts with rightText at 0 and rightButton at 1; pos 2 or
     * -1 appends after the button.
     */
    public void addRightActionView(View view, int pos) {
        rightContainer.addView(view, pos);
    }

    public void addLeftView(View view, int pos) {
        leftContainer.addView(view, pos);
    }

    public void addRightView(View view, int pos) {
        rightContainer.addView(view, pos);
    }

    /**
     * Always writes the title, even null, and leaves the left button's visibility to the style
     * given to init.
     */
    private void setLeft(String title, int res, OnClickListener listener) {
        setDefaultTitle(title);
        leftButton.setImageResource(res);
        leftButton.setOnClickListener(listener);
    }

    private void setRight(String title, int res, String text, OnClickListener listener) {
        if (title != null) {
            setDefaultTitle(title);
        }
        // Shows the right button whatever style init was given.
        rightButton.setVisibility(VISIBLE);
        rightButton.setImageResource(res);
        rightButton.setOnClickListener(listener);
        rightText.setText(text);
        // Null text hides the label and any other text shows it; the label and the button get the
        // same listener, so tapping either one fires it.
        rightText.setVisibility(text == null ? GONE : VISIBLE);
        rightText.setOnClickListener(listener);
    }
}
