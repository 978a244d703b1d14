/*
 * Base of the music panel entries: a centred, clickable vertical layout holding one white label,
 * set by each subclass's constructor and swapped by setLabel.
 */
package com.tencent.ilive.accompanycomponent.menu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One entry of the music setting panel: its label, which some entries change with the music's
 * state.
 */
public class MusicMenu extends LinearLayout {
    public TextView labelView;

    public MusicMenu(Context context, AttributeSet attrs, String label) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Clickable so the entry itself takes taps; the label inside is not made clickable, so
        // taps on it reach the entry.
        setClickable(true);
        labelView = new TextView(context);
        labelView.setGravity(Gravity.CENTER);
        labelView.setTextColor(Color.WHITE);
        labelView.setText(label);
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLabel(String label) {
        labelView.setText(label);
    }
}
