/*
 * A support Toolbar that shows its title in its own centered, single-line, all-caps TextView and
 * extends its height to cover the status bar. The constructor styles that view, reads the platform
 * status bar height, and registers a pre-draw listener that adds this height to the top padding
 * and the layout height; onLayout re-centers the title after each layout pass.
 */
package ru.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import ru.R;

public class ToolBar extends Toolbar {

    private int topInsets;
    private TextView titleView;
    int height = 0;

    public ToolBar(Context context) {
        this(context, null);
    }

    public ToolBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.toolbarStyle);
    }

    public ToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setBackground(ContextCompat.getDrawable(context, R.drawable.app_bar));
        if (titleView == null) titleView = new TextView(getContext());
        titleView.setTextColor(ContextCompat.getColor(context, R.color.action_bar_title));
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView.setSingleLine();
        titleView.setAllCaps(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.titleTextSize));
        titleView.setBackgroundColor(Color.TRANSPARENT);

        // The status bar height is looked up by name among the platform's dimens; an id of 0 means
        // not found, so topInsets stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            topInsets =  getResources().getDimensionPixelSize(resourceId);
        }
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        getViewTreeObserver().addOnPreDrawListener(() -> {
            // Insets are applied on the first pre-draw (height still 0), or when the measured
            // height drops below the recorded one. For example, measured 56 with insets 24 records
            // 80, so later passes measuring 80 skip this block.
            if (getMeasuredHeight() < height || height == 0) {
                setPadding(getPaddingLeft(), topInsets + getPaddingTop(), getPaddingRight(), getPaddingBottom());
                height = getMeasuredHeight() + topInsets;
                getLayoutParams().height = getMeasuredHeight() + topInsets;
            }
            return true;
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Integer division centers the title: a width of 1080 with a 300-wide title gives x = 390.
        titleView.setX((getWidth() - titleView.getWidth()) / 2);
    }

    @Override
    public void setTitle(CharSequence title) {
        if (titleView == null) titleView = new TextView(getContext());
        // The text goes only to titleView, not to super.setTitle. A null title throws on toString.
        titleView.setText(title.toString());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}
