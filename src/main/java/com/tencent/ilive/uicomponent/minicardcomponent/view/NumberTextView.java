/*
 * Vertical pair of text views that shows a number above its caption. Each constructor inflates the
 * shared layout and caches both children. setNumValue formats counts and shortens large ones to
 * one decimal place with a w suffix.
 */
package com.tencent.ilive.uicomponent.minicardcomponent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tencent.ilive.uicomponent.minicardcomponent.R;

public class NumberTextView extends LinearLayout {

    public TextView valueView;
    public TextView descView;

    public NumberTextView(Context context) {
        super(context);
        initView(context);
    }

    public NumberTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NumberTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        this.setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.number_text_layout, this, true);
        valueView = (TextView) this.findViewById(R.id.number_value);

        descView = (TextView) this.findViewById(R.id.number_desc);
    }

    public void setNumDesc(String numDesc) {
        descView.setText(numDesc);
    }

    public void setNumValue(int numValue) {
        String value;
        // Values below 10000 print as plain integers, negatives included. From 10000 up, the value
        // is divided by 10000 and printed to one decimal using the default locale, e.g. 12345
        // gives 1.2w and 99999 rounds to 10.0w.
        if(numValue < 10000) {
            value = String.valueOf(numValue);
        } else {
            double w = numValue/10000.0;
            value = String.format("%.1f", w) + "w";
        }
        valueView.setText(value);
    }
}
