/*
 * Shows a confirm dialog whose title, message, button labels, icon and button count come from
 * fields set through chained setters. onCreate inflates the layout, caches the views, writes the
 * fields into them with updateContent and wires the buttons. show runs updateContent again, so
 * changes made between shows take effect. Button taps go to OnClickBottomListener, and tapping
 * outside the dialog does not close it.
 */
package com.tencent.litenow.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.litenow.R;

/**
 * 通用弹窗
 */
public class CommonDialog extends Dialog {

    public String titleText;
    public String messageText;
    public String positiveText;
    public String negativeText;
    /**
     * -1 means no icon; any other value is treated as a drawable resource id.
     */
    public int iconRes = -1;
    public TextView titleView;
    public TextView messageView;
    public Button negativeButton;
    public Button positiveButton;
    public ImageView iconView;
    public View columnLine;
    /**
     * When true, the negative button and the line between the buttons are hidden.
     */
    public boolean singleButton = false;
    public OnClickBottomListener listener;

    public CommonDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    public final void setButtonListeners() {
        // listener is read at tap time, so setListener also works after the dialog is created.
        // Taps do not dismiss the dialog.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPositiveClick();
                }
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNegativeClick();
                }
            }
        });
    }

    public final void initViews() {
        negativeButton = (Button) findViewById(R.id.negtive);
        positiveButton = (Button) findViewById(R.id.positive);
        titleView = (TextView) findViewById(R.id.title);
        messageView = (TextView) findViewById(R.id.message);
        iconView = (ImageView) findViewById(R.id.image);
        columnLine = findViewById(R.id.column_line);
    }

    /**
     * Needs the views from initViews, so it must not run before onCreate.
     */
    public final void updateContent() {
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        // An empty message leaves messageView's current text in place instead of hiding it.
        if (!TextUtils.isEmpty(messageText)) {
            messageView.setText(messageText);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            positiveButton.setText(positiveText);
        } else {
            // An empty label falls back to the built-in default text.
            positiveButton.setText("确定");
        }
        if (!TextUtils.isEmpty(negativeText)) {
            negativeButton.setText(negativeText);
        } else {
            negativeButton.setText("取消");
        }
        if (iconRes != -1) {
            iconView.setImageResource(iconRes);
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
        if (singleButton) {
            columnLine.setVisibility(View.GONE);
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
            columnLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog);
        setCanceledOnTouchOutside(false);
        initViews();
        updateContent();
        setButtonListeners();
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first display, so the views exist before updateContent
        // runs; on that first show the content is written twice.
        super.show();
        updateContent();
    }

    public CommonDialog setTitleText(String text) {
        this.titleText = text;
        return this;
    }

    public CommonDialog setMessageText(String text) {
        this.messageText = text;
        return this;
    }

    public CommonDialog setPositiveText(String text) {
        this.positiveText = text;
        return this;
    }

    public CommonDialog setListener(OnClickBottomListener listener) {
        this.listener = listener;
        return this;
    }

    public CommonDialog setSingleButton(boolean singleButton) {
        this.singleButton = singleButton;
        return this;
    }

    /**
     * Callbacks for the two bottom buttons; each runs when its button is tapped.
     */
    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegativeClick();
    }
}
