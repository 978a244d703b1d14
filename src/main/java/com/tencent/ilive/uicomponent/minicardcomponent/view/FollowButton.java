/*
 * Compound view that shows an icon beside a text label in one horizontal row. Every constructor
 * inflates the same child layout into this view and caches the two children. setState can then
 * swap the icon, the text and the text colour in one call without looking the children up again.
 */
package com.tencent.ilive.uicomponent.minicardcomponent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.tencent.ilive.uicomponent.minicardcomponent.R;

public class FollowButton extends LinearLayout {
    public ImageView plusImage;
    public TextView followText;

    public FollowButton(Context context) {
        super(context);
        initView(context);
    }

    public FollowButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FollowButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        this.setOrientation(HORIZONTAL);
        // With attachToRoot set to true, the inflated children go straight into this layout, so
        // the findViewById calls below resolve against them.
        LayoutInflater.from(context).inflate(R.layout.follow_button_layout, this, true);
        plusImage = (ImageView) this.findViewById(R.id.plus_img);
        followText = (TextView) this.findViewById(R.id.follow_text);
    }

    /**
     * Takes a drawable resource id and a resolved colour int, not a colour resource id; both
     * children must already be set by initView.
     */
    public void setState(@DrawableRes int plusResId, String followMsg, @ColorInt int color) {
        this.plusImage.setImageResource(plusResId);
        this.followText.setText(followMsg);
        this.followText.setTextColor(color);
    }
}
