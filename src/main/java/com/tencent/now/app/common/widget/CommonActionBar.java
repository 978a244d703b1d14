/*
 * Builds a title bar in code inside a FrameLayout: a left text, a centred title, a right action
 * text and a small red dot over the action. The FrameLayout is either the given bar view itself or
 * a new layout added to it. All views are created in the constructor. The right text and the dot
 * start hidden, and setRightText shows the text. Back and action icons are created lazily the
 * first time a set method runs. Each icon forwards its clicks to the matching text view, so one
 * listener per side serves both text and icon. The per-icon alpha setters let callers fade a light
 * and a dark icon against each other.
 */
package com.tencent.now.app.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.now.R;

/**
 * The title bar of program N's screens: a back (left) text, the title in the middle and an action
 * (right) text that may carry a red dot. It builds its views into the given bar view.
 */
public class CommonActionBar {

    /**
     * Serves as both the bar height and the width of each icon.
     */
    private static final int HEIGHT_DP = 48;

    private final Context context;
    private final FrameLayout bar;
    public final TextView leftView;
    public final TextView titleView;
    public final TextView rightView;
    private final View rightRedDot;
    private ImageView lightBackIcon;
    private ImageView darkBackIcon;
    private ImageView lightRightIcon;
    private ImageView darkRightIcon;

    public CommonActionBar(Context context, View barView) {
        this.context = context;
        // If barView is neither a FrameLayout nor a ViewGroup, the new FrameLayout is attached
        // nowhere and only getView exposes it.
        this.bar = barView instanceof FrameLayout ? (FrameLayout) barView : new FrameLayout(context);
        if (barView instanceof ViewGroup && barView != bar) {
            ((ViewGroup) barView).addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(HEIGHT_DP)));
        }
        // Views added later draw on top, so the title lies over the left text and icons added
        // later lie over both texts.
        leftView = addText(Gravity.START | Gravity.CENTER_VERTICAL);
        titleView = addText(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        rightView = addText(Gravity.END | Gravity.CENTER_VERTICAL);
        rightView.setId(R.id.rightText);
        rightRedDot = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        rightRedDot.setBackground(dot);
        // Places a 6 dp dot in the top-right corner, 10 dp from the top and 8 dp from the right
        // edge.
        FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(dp(6), dp(6), Gravity.END | Gravity.TOP);
        dotParams.topMargin = dp(10);
        dotParams.rightMargin = dp(8);
        bar.addView(rightRedDot, dotParams);
        // The dot starts hidden; showRightRedDot makes it visible, and nothing in this class hides
        // it again.
        rightRedDot.setVisibility(View.GONE);
        rightView.setVisibility(View.GONE);
    }

    private TextView addText(int gravity) {
        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        text.setPadding(dp(12), 0, dp(12), 0);
        text.setGravity(Gravity.CENTER_VERTICAL);
        bar.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, gravity));
        return text;
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 6 dp at density 1.5 gives 9 + 0.5, which becomes 9.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public View getView() {
        return bar;
    }

    /** White bar, dark texts. */
    public void applyDefaultStyle() {
        bar.setBackgroundColor(Color.WHITE);
        leftView.setTextColor(Color.BLACK);
        titleView.setTextColor(Color.BLACK);
        rightView.setTextColor(Color.BLACK);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setLeftText(CharSequence text) {
        leftView.setText(text);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    public void setRightText(CharSequence text) {
        rightView.setText(text);
        rightView.setVisibility(View.VISIBLE);
    }

    /**
     * colorRes is a color resource id, not a color value.
     */
    public void setRightText(CharSequence text, int colorRes) {
        setRightText(text);
        rightView.setTextColor(context.getResources().getColor(colorRes));
    }

    public void setRightText(CharSequence text, int colorRes, int textSizeSp) {
        setRightText(text, colorRes);
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }

    /** A disabled action is greyed and takes no clicks. */
    public void setRightEnabled(boolean enabled) {
        // At 0.4 the icons' image alpha becomes (int)(0.4 * 255) = 102. Only icons that already
        // exist are faded; one added later starts fully opaque.
        rightView.setEnabled(enabled);
        rightView.setAlpha(enabled ? 1f : 0.4f);
        int imageAlpha = (int) ((enabled ? 1f : 0.4f) * 255);
        if (lightRightIcon != null) {
            lightRightIcon.setImageAlpha(imageAlpha);
        }
        if (darkRightIcon != null) {
            darkRightIcon.setImageAlpha(imageAlpha);
        }
    }

    public void showRightRedDot() {
        rightRedDot.setVisibility(View.VISIBLE);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setBackgroundColor(int color) {
        bar.setBackgroundColor(color);
    }

    /**
     * A see-through bar over a picture: the back text gives way to the back icons set next, a
     * light one for the picture and a dark one for the opaque bar, each faded by its alpha.
     */
    public void initTransparentStyle() {
        bar.setBackgroundColor(Color.TRANSPARENT);
        leftView.setText("");
        titleView.setTextColor(Color.BLACK);
    }

    public void setLightBackIcon(int resId) {
        // A second call reuses the same ImageView and only swaps its picture.
        lightBackIcon = addIcon(lightBackIcon, resId, Gravity.START | Gravity.CENTER_VERTICAL, leftView);
    }

    public void setDarkBackIcon(int resId) {
        darkBackIcon = addIcon(darkBackIcon, resId, Gravity.START | Gravity.CENTER_VERTICAL, leftView);
    }

    /** The action icon shown over the picture; it answers the right click listener. */
    public void setRightImage(int resId) {
        lightRightIcon = addIcon(lightRightIcon, resId, Gravity.END | Gravity.CENTER_VERTICAL, rightView);
    }

    /** The action icon shown on the opaque bar. */
    public void setRightImageBlack(int resId) {
        darkRightIcon = addIcon(darkRightIcon, resId, Gravity.END | Gravity.CENTER_VERTICAL, rightView);
    }

    public void setLightBackIconAlpha(float alpha) {
        setIconAlpha(lightBackIcon, alpha);
    }

    public void setDarkBackIconAlpha(float alpha) {
        setIconAlpha(darkBackIcon, alpha);
    }

    public void setLightRightIconAlpha(float alpha) {
        setIconAlpha(lightRightIcon, alpha);
    }

    public void setDarkRightIconAlpha(float alpha) {
        setIconAlpha(darkRightIcon, alpha);
    }

    /**
     * Each icon is 48 dp wide and as tall as the bar. The icon's click runs the text view's own
     * listener, and only while that text view is enabled, so a disabled action also ignores taps
     * on its icon.
     */
    private ImageView addIcon(ImageView icon, int resId, int gravity, final TextView clickTarget) {
        if (icon == null) {
            icon = new ImageView(context);
            icon.setScaleType(ImageView.ScaleType.CENTER);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickTarget.isEnabled()) {
                        clickTarget.performClick();
                    }
                }
            });
            bar.addView(icon, new FrameLayout.LayoutParams(dp(HEIGHT_DP), ViewGroup.LayoutParams.MATCH_PARENT, gravity));
        }
        icon.setImageResource(resId);
        return icon;
    }

    /**
     * The icon is null until its set method has run, so alpha set earlier is lost rather than
     * applied later.
     */
    private static void setIconAlpha(ImageView icon, float alpha) {
        if (icon != null) {
            icon.setAlpha(alpha);
        }
    }
}
