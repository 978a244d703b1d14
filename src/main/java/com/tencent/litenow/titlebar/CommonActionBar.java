/*
 * Drives a title bar laid out in an existing root view and implements ITitle. The constructor
 * stores the view and looks up each child by id through initViews, so every setter works on those
 * cached views and assumes each one was found. Each side pairs a text view with an image view:
 * setting one shows it and hides the other. The click listener is attached to both views, so it
 * fires whichever is visible. setSubTitle also shifts the title's gravity so that the title and
 * subtitle stack. The web client and share tip hooks do nothing.
 */
package com.tencent.litenow.titlebar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.litenow.R;
import com.tencent.okweb.framework.component.ITitle;
import com.tencent.okweb.framework.core.client.BaseWebClient;

/**
 * app标准模式标题栏
 */
public class CommonActionBar extends BaseActionBar implements ITitle {

    /**
     * Used for reading the bar height dimension; the same Context is also passed to the base
     * class.
     */
    public Context hostContext;// For Resource
    public TextView titleView;
    public TextView subTitleView;
    public TextView leftTextView;
    public TextView rightTextView;
    public ImageView leftImageView;
    public ImageView rightImageView;
    public ImageView leftImageHideView;
    public ImageView rightImageHideView;
    public ImageView rightImageFirstView;
    public View dividerLine;
    /**
     * Pixel height read from the title_bar_height dimension in initViews.
     */
    public int titleBarHeight;
    public TextView rightRedPoint;
    public TextView rightImageFirstRedPointView;

    public CommonActionBar(Context hostContext, View rootView) {
        super(hostContext);
        this.hostContext = hostContext;
        this.rootView = rootView;
        // Views must be looked up before any setter is called, so this runs in the constructor.
        initViews();
    }

    public void setRightText(CharSequence text) {
        rightTextView.setText(text);
        rightTextView.setVisibility(View.VISIBLE);
        // Text and image on the right are exclusive: showing the text hides the image.
        rightImageView.setVisibility(View.GONE);
    }

    public void initViews() {
        titleBarHeight = hostContext.getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        titleView = (TextView) rootView.findViewById(R.id.title);
        subTitleView = (TextView) rootView.findViewById(R.id.subTitle);
        leftTextView = (TextView) rootView.findViewById(R.id.leftText);
        rightTextView = (TextView) rootView.findViewById(R.id.rightText);
        leftImageView = (ImageView) rootView.findViewById(R.id.leftImage);
        rightImageView = (ImageView) rootView.findViewById(R.id.rightImage);
        rightImageFirstView = (ImageView) rootView.findViewById(R.id.rightImage_first);
        leftImageHideView = (ImageView) rootView.findViewById(R.id.leftImage_hide);
        rightImageHideView = (ImageView) rootView.findViewById(R.id.rightImage_hide);
        rightRedPoint = (TextView) rootView.findViewById(R.id.right_red_point);
        rightImageFirstRedPointView = (TextView) rootView.findViewById(R.id.rightImage_first_red_point);
        dividerLine = rootView.findViewById(R.id.divider_line);
    }

    @Override
    public void setTitle(CharSequence text) {
        titleView.setText(text);
    }

    @Override
    public void setLeftText(CharSequence text) {
        leftTextView.setText(text);
        leftTextView.setVisibility(View.VISIBLE);
        leftImageView.setVisibility(View.GONE);
    }

    @Override
    public void setOnLeftBtnClickListener(View.OnClickListener listener) {
        leftTextView.setOnClickListener(listener);
        leftImageView.setOnClickListener(listener);
    }

    @Override
    public void setLeftImage(int resId) {
        leftImageView.setImageResource(resId);
        leftTextView.setVisibility(View.GONE);
        leftImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setRightImage(int resId) {
        rightImageView.setImageResource(resId);
        rightTextView.setVisibility(View.GONE);
        rightImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setRightTextColor(CharSequence text, ColorStateList color) {
        // Goes through setRightText so the image is hidden as well, then applies the color.
        setRightText(text);
        rightTextView.setTextColor(color);
    }

    @Override
    public void setOnRightGroupClickListener(View.OnClickListener listener) {
        rightTextView.setOnClickListener(listener);
        rightImageView.setOnClickListener(listener);
    }

    @Override
    public void setLeftVisible(boolean visible) {
        // Only the image is toggled; leftTextView keeps its visibility.
        leftImageView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSubTitle(CharSequence subTitle) {
        subTitleView.setText(subTitle);
        // Null counts as empty here, so null hides the subtitle just as an empty string does.
        if (TextUtils.isEmpty(subTitle)) {
            // Layout changes happen only on a visibility transition, so repeated calls with the
            // same state skip them. The cast needs titleView's parent to be a FrameLayout.
            if (subTitleView.getVisibility() == View.VISIBLE) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) titleView.getLayoutParams();
                if (layoutParams != null) {
                    // With no subtitle, the title is centred in both directions.
                    layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
                    titleView.setLayoutParams(layoutParams);
                }
                subTitleView.setVisibility(View.GONE);
            }
        } else {
            //原来没有,现在有了
            if (subTitleView.getVisibility() == View.GONE) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) titleView.getLayoutParams();
                if (layoutParams != null) {
                    // Pins the title to the top centre to leave room for the subtitle.
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                    titleView.setLayoutParams(layoutParams);
                }

                subTitleView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setWebClient(BaseWebClient baseWebClient) {
        // do nothing
    }

    @Override
    public void hideShareTip() {
        // do nothing
    }

    @Override
    public void setBackground(int id) {
        rootView.setBackgroundResource(id);
    }

    @Override
    public void hideRightGroup() {
        // Only the text and main image are hidden; rightImageFirstView and the red point views
        // keep their state.
        rightTextView.setVisibility(View.GONE);
        rightImageView.setVisibility(View.GONE);
    }

    @Override
    public void hideLeftGroup() {
        leftImageView.setVisibility(View.GONE);
        leftTextView.setVisibility(View.GONE);
    }

    @Override
    public void hideDividerLine() {
        dividerLine.setVisibility(View.GONE);
    }

    @Override
    public void setRightEnabled(boolean isShow) {
        // isShow sets the enabled state of both right views; their visibility is untouched.
        rightTextView.setEnabled(isShow);
        rightImageView.setEnabled(isShow);
    }

    /**
     * colorRes is a color resource, painted on the divider line.
     */
    public void setDividerColor(int colorRes) {
        dividerLine.setBackgroundResource(colorRes);
    }

    public void show() {
        rootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void performBack() {
        // Simulates a tap on the left image, which runs whatever listener
        // setOnLeftBtnClickListener installed.
        leftImageView.performClick();
    }
}
