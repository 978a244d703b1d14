/*
 * Wraps whatever content an activity sets in a shared title bar layout. Both setContentView
 * overloads go through setContentWithTitleView, which inflates the bar, offsets the content by the
 * bar height and installs the bar's root as the real content view. initViews then looks up the
 * bar's widgets and wires three click targets: the left button goes back, and the two right
 * buttons call overridable hooks. The title setters null-check their views, so calls made before
 * any content is set do nothing.
 */
package com.tencent.ilive.actionbar;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

public class CommonTitleActivity extends FragmentActivity {
    public BaseActionBar actionBar = null;
    /**
     * The most recent content view passed in; it becomes a child of titleBarRoot, placed below the
     * bar.
     */
    public View contentView;
    public RelativeLayout commonTitleLayout;
    public ImageView leftImageView;
    public FrameLayout leftButtonLayout;
    public TextView leftTextView;
    public ImageView rightImageView;
    public FrameLayout rightButtonLayout;
    public TextView rightTextView;
    public ImageView rightRedDot;
    public FrameLayout rightButtonLayout2;
    public TextView rightTextView2;
    public ImageView rightImageView2;
    public ImageView rightRedDot2;
    public FrameLayout titleBarRoot;
    /**
     * Top margin given to the content, in pixels: the title_bar_height dimension when the bar is
     * shown, 0 when it is hidden.
     */
    public int titleBarHeight;
    public RelativeLayout titleLayout;
    public TextView titleTop;
    public TextView titleBottom;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Both overrides show the bar; callers that want it hidden use setContentWithTitle or
        // setContentWithTitleView with false.
        setContentWithTitle(layoutResID, true);
    }

    @Override
    public void setContentView(View view) {
        setContentWithTitleView(view, true);
    }

    public void goBackSafely() {
        // An IllegalStateException from the back handling is swallowed, so the tap then has no
        // effect instead of crashing the activity.
        try {
            super.onBackPressed();
        } catch (IllegalStateException e) {
        }
    }

    public void setTitleBarBackgroundColor(int colorRes) {
        if (this.commonTitleLayout != null) {
            this.commonTitleLayout.setBackgroundColor(colorRes);
        }
    }

    public void setTitleLayoutVisibility(int visibility) {
        if (this.titleLayout != null) {
            this.titleLayout.setVisibility(visibility);
        }
    }

    public void setTitleTopVisibility(int visibility) {
        if (this.titleTop != null) {
            this.titleTop.setVisibility(visibility);
        }
    }

    public void setTitleBottomVisibility(int visibility) {
        if (this.titleBottom != null) {
            this.titleBottom.setVisibility(visibility);
        }
    }

    public void setContentWithTitle(int layoutId, boolean bShowBar) {
        // Inflating with no parent drops the layout root's own layout params;
        // setContentWithTitleView supplies its own params instead.
        View contentView = LayoutInflater.from(this).inflate(layoutId, null);
        setContentWithTitleView(contentView, bShowBar);
    }

    public void setContentWithTitleView(View contentView, boolean bShowBar) {
        this.contentView = contentView;
        // A fresh bar is inflated on every call; titleBarRoot receives the content and becomes the
        // activity's content view.
        View commonTitleView = LayoutInflater.from(this).inflate(R.layout.od_action_bar, null);
        this.titleBarRoot = (FrameLayout) commonTitleView.findViewById(R.id.titlebar_root);
        this.commonTitleLayout = (RelativeLayout) commonTitleView.findViewById(R.id.rlCommenTitle);
        // The content fills the root in both directions.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        if (bShowBar) {
            this.titleBarHeight = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
            this.commonTitleLayout.setVisibility(View.VISIBLE);
        } else {
            this.titleBarHeight = 0;
            this.commonTitleLayout.setVisibility(View.GONE);
        }
        // The content sits below the title bar.
        layoutParams.setMargins(0, this.titleBarHeight, 0, 0);
        this.titleBarRoot.addView(this.contentView, layoutParams);
        // super is called because this class's own setContentView overloads would wrap the root in
        // yet another title bar.
        super.setContentView(this.titleBarRoot);
        // initViews must run after super.setContentView, because it finds the bar's widgets
        // through the activity's findViewById, which searches only the installed content.
        initViews();
    }

    public void setTitleText(String title) {
        if (this.titleTop != null) {
            this.titleTop.setText(title);
        }
    }

    public void setTitleTextSize(int unit, float size) {
        if (this.titleTop != null) {
            this.titleTop.setTextSize(unit, size);
        }
    }

    /**
     * The left slot shows an image or a text, never both: each setter shows its own view and hides
     * the other. setLeftText and the right-hand pair work the same way.
     */
    public void setLeftImage(int resId) {
        if (this.leftImageView != null) {
            this.leftImageView.setVisibility(View.VISIBLE);
            this.leftImageView.setImageResource(resId);
        }
        if (this.leftTextView != null) {
            this.leftTextView.setVisibility(View.GONE);
        }
    }

    public void setLeftText(int txtId) {
        if (this.leftTextView != null) {
            this.leftTextView.setVisibility(View.VISIBLE);
            this.leftTextView.setText(txtId);
        }
        if (this.leftImageView != null) {
            this.leftImageView.setVisibility(View.GONE);
        }
    }

    public void setLeftButtonVisibility(int visibility) {
        if (this.leftButtonLayout != null) {
            this.leftButtonLayout.setVisibility(visibility);
        }
    }

    public void setRightImage(Drawable drawable) {
        if (this.rightImageView != null) {
            this.rightImageView.setVisibility(View.VISIBLE);
            this.rightImageView.setImageDrawable(drawable);
        }
        if (this.rightTextView != null) {
            this.rightTextView.setVisibility(View.GONE);
        }
    }

    public void setRightText(int txtId) {
        if (this.rightTextView != null) {
            this.rightTextView.setVisibility(View.VISIBLE);
            this.rightTextView.setText(txtId);
        }
        if (this.rightImageView != null) {
            this.rightImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Empty hook for subclasses, invoked when the first right button is tapped; onRightSecondClick
     * plays the same part for the second right button.
     */
    public void onRightClick() {
    }

    public void setRightButtonVisibility(int visibility) {
        if (this.rightButtonLayout != null) {
            this.rightButtonLayout.setVisibility(visibility);
        }
    }

    public void onRightSecondClick() {
    }

    public final void initViews() {
        this.titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        this.titleTop = (TextView) findViewById(R.id.title_top);
        this.titleBottom = (TextView) findViewById(R.id.title_bottom);
        this.leftButtonLayout = (FrameLayout) findViewById(R.id.ivTitleBtnLeft);
        this.leftImageView = (ImageView) findViewById(R.id.ivTitleImageLeft);
        this.leftTextView = (TextView) findViewById(R.id.ivTitleTextLeft);
        this.rightButtonLayout = (FrameLayout) findViewById(R.id.ivTitleBtnRight);
        this.rightImageView = (ImageView) findViewById(R.id.ivTitleImageRight);
        this.rightTextView = (TextView) findViewById(R.id.ivTitleTextRight);
        this.rightRedDot = (ImageView) findViewById(R.id.ivImageRightPonint);
        this.rightButtonLayout2 = (FrameLayout) findViewById(R.id.ivTitleBtnRight2);
        this.rightImageView2 = (ImageView) findViewById(R.id.ivTitleImageRight2);
        this.rightTextView2 = (TextView) findViewById(R.id.ivTitleTextRight2);
        this.rightRedDot2 = (ImageView) findViewById(R.id.ivImageRightPonint2);
        // Defaults: a back arrow selector on the left, and on the right an image view with no
        // drawable, which also hides the right text.
        setLeftImage(R.drawable.top_back_left_selector);
        setRightImage(null);
        // The button layouts are used without null checks, so the bar layout must contain these
        // button ids.
        this.leftButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonTitleActivity.this.goBackSafely();
            }
        });
        this.rightButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonTitleActivity.this.onRightClick();
            }
        });
        this.rightButtonLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonTitleActivity.this.onRightSecondClick();
            }
        });
        if (this.commonTitleLayout != null) {
            // Raises the bar in its parent's drawing order, so siblings added later don't draw
            // over it.
            this.commonTitleLayout.bringToFront();
        }
    }
}
