/*
 * Builds a vertical frame holding the title bar and a one-pixel divider, and sends both
 * setContentView overloads into that frame below them, so subclasses keep the usual setContentView
 * call. Later calls find the frame again as the parent of the title bar's view.
 */
package com.tencent.now.app.common.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.now.framework.baseactivity.AppActivity;

/**
 * A screen with program N's title bar above its content. The bar's left text goes back (finishes
 * the screen) until the screen sets its own listener.
 */
public class LiveCommonTitleActivity extends AppActivity {

    protected CommonActionBar titleBar;
    protected TextView titleView;
    private View dividerLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout frame = new LinearLayout(this);
        frame.setOrientation(LinearLayout.VERTICAL);
        // The bar is given the frame; contentFrame later finds that frame as the parent of the
        // bar's view.
        titleBar = new CommonActionBar(this, frame);
        titleView = titleBar.titleView;
        dividerLine = new View(this);
        dividerLine.setBackgroundColor(0xffe5e5e5);
        frame.addView(dividerLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        titleBar.setLeftText("\u2039");
        // Default back action; a later setLeftClickListener from the screen replaces it.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Calls the Activity's method directly, because this class's override adds views into the
        // bar's frame instead of making them the screen's whole content.
        super.setContentView(frame);
    }

    public CommonActionBar getTitleBar() {
        return titleBar;
    }

    /** Colours the title bar with a colour resource. */
    public void setActionBarBackground(int colorRes) {
        titleBar.setBackgroundColor(getResources().getColor(colorRes));
    }

    /** Hides the line under the title bar. */
    public void disableDividerLine() {
        dividerLine.setVisibility(View.GONE);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated against the frame with attachToRoot false, so the layout's root gets
        // LinearLayout params, and then passed to the View overload.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, contentFrame(), false));
    }

    @Override
    public void setContentView(View view) {
        ViewGroup frame = contentFrame();
        // Keeps the first two children of the frame, which sit above the content, and removes any
        // earlier content, so a second call replaces the content instead of stacking it.
        while (frame.getChildCount() > 2) {
            frame.removeViewAt(2);
        }
        // Height 0 with weight 1 makes the content fill the height the bar and line leave.
        frame.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    private ViewGroup contentFrame() {
        return (ViewGroup) titleBar.getView().getParent();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // titleBar is null until onCreate builds it, so a title set before then only reaches the
        // Activity.
        if (titleBar != null) {
            titleBar.setTitle(title);
        }
    }
}
