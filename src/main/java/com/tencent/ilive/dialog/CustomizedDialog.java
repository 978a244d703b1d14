/*
 * Builds a two-button alert dialog as a DialogFragment whose view newInstance inflates before the
 * fragment is attached. Chained setters fill the title, one of two message views and the left and
 * right buttons. A button click calls its listener with the underlying Dialog and then, while
 * autoDismiss is true, dismisses the fragment allowing state loss. The window is a SafeDialog, and
 * show and dismiss catch framework exceptions. Only the layout id survives fragment recreation, so
 * a restored instance rebuilds a view with hidden texts and no listeners.
 */
package com.tencent.ilive.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class CustomizedDialog extends DialogFragment {

    /**
     * Shared by all instances; initView sets its text size so setMsg can measure how wide a
     * message will render.
     */
    public static Paint textPaint = new Paint();

    /**
     * dialog内容区域宽度最大值
     */
    public static int lastContentWidth = 0;

    /**
     * Kept so onSaveInstanceState can store it and onCreateView can inflate the same layout after
     * recreation.
     */
    public int layoutRes;

    public TextView titleView;
    public TextView msgTextView;
    public TextView msgTextNoTitleView;
    public Button leftBtn;
    public Button rightBtn;

    public OnDialogBtnClickListener leftListener;
    public OnDialogBtnClickListener rightListener;

    public View contentView;
    /**
     * 点击按钮后是否自动关闭dialog
     */
    public boolean autoDismiss = true;

    /**
     * Closes the Dialog object directly instead of the fragment; exceptions are printed and
     * ignored.
     */
    public static final OnDialogBtnClickListener defaultBtnListener = new OnDialogBtnClickListener() {
        @Override
        public void onClick(Dialog dialog, DialogBtn btn) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public enum DialogBtn {
        LEFT,
        RIGHT;
    }

    public interface OnDialogBtnClickListener {
        void onClick(Dialog dialog, DialogBtn btn);
    }

    public OnDismissListener dismissListener;

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * The views exist as soon as this returns, so setters can be chained before show is called.
     */
    public static CustomizedDialog newInstance(Context context, int layoutRes) {
        CustomizedDialog dialog = new CustomizedDialog();
        dialog.initView(context, layoutRes);
        return dialog;
    }

    public void initView(Context context, int layoutRes) {
        // Both statics are overwritten on every initView, so the most recently created dialog sets
        // them for all instances.
        textPaint.setTextSize(context.getResources().getDimension(R.dimen.customized_dialog_content_text_size));
        lastContentWidth = context.getResources().getDimensionPixelSize(R.dimen.customized_dialog_content_width);
        // Inflated with no parent because no container exists yet; onCreateView later returns this
        // same view.
        View contentView = LayoutInflater.from(context).inflate(layoutRes, null, false);

        titleView = (TextView) contentView.findViewById(R.id.dialog_title);
        msgTextView = (TextView) contentView.findViewById(R.id.dialog_msg_text);
        msgTextNoTitleView = (TextView) contentView.findViewById(R.id.dialog_msg_text_without_title);
        leftBtn = (Button) contentView.findViewById(R.id.dialog_left_btn);
        rightBtn = (Button) contentView.findViewById(R.id.dialog_right_btn);

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getDialog() can be null when the fragment holds no dialog at that moment, so a
                // listener should handle a null dialog.
                if (getLeftListener(CustomizedDialog.this) != null) {
                    getLeftListener(CustomizedDialog.this).onClick(getDialog(), DialogBtn.LEFT);
                }
                // Dismissal comes after the listener, so the listener still sees a showing dialog;
                // with autoDismiss false the listener has to close it itself.
                if (isAutoDismiss(CustomizedDialog.this)) {
                    dismissAllowingStateLoss();
                }
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRightListener(CustomizedDialog.this) != null) {
                    getRightListener(CustomizedDialog.this).onClick(getDialog(), DialogBtn.RIGHT);
                }
                if (isAutoDismiss(CustomizedDialog.this)) {
                    dismissAllowingStateLoss();
                }
            }
        });

        // All three text views start hidden; setTitle, setMsg or setMsgWithoutTitle turns the
        // matching one on.
        titleView.setVisibility(View.GONE);
        msgTextView.setVisibility(View.GONE);
        msgTextNoTitleView.setVisibility(View.GONE);

        this.layoutRes = layoutRes;
        this.contentView = contentView;
    }

    /**
     * 设置title
     */
    public CustomizedDialog setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
            // An empty or null title hides the title row entirely.
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    /**
     * 设置内容文案
     */
    public CustomizedDialog setMsg(String text) {
        if (msgTextView != null) {
            if (TextUtils.isEmpty(text)) {
                msgTextView.setVisibility(View.GONE);
            } else {
                // Long text is cut first, so the width check below measures the text that will
                // actually be shown.
                text = truncateText(text);
                // A message that fits within the content width is centered, while a wider one
                // keeps the layout's own gravity; for example, 200 px measured against a 600 px
                // width is centered.
                if (textPaint.measureText(text) < lastContentWidth) {
                    msgTextView.setGravity(Gravity.CENTER_HORIZONTAL);
                }
                msgTextView.setText(text);
                msgTextView.setVisibility(View.VISIBLE);
            }
        }
        // Only one message view shows at a time: this setter hides the untitled one, and
        // setMsgWithoutTitle hides the titled one.
        if (msgTextNoTitleView != null) {
            msgTextNoTitleView.setVisibility(View.GONE);
        }
        return this;
    }

    public CustomizedDialog setMsgWithoutTitle(String text) {
        if (msgTextNoTitleView != null) {
            // truncateText dereferences its argument, so null skips it, goes to the view unchanged
            // and is then hidden as empty.
            if (text != null) {
                text = truncateText(text);
            }
            msgTextNoTitleView.setText(text);
            msgTextNoTitleView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
        if (msgTextView != null) {
            msgTextView.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 设置左侧按钮文案
     */
    public CustomizedDialog setLeftBtnText(String text) {
        if (leftBtn != null) {
            leftBtn.setText(text);
        }
        return this;
    }

    /**
     * Requires initView to have run, because leftBtn is used here without a null check.
     */
    public CustomizedDialog setLeftBtnTextColor(int color) {
        leftBtn.setTextColor(color);
        return this;
    }

    /**
     * 设置右侧按钮文案
     */
    public CustomizedDialog setRightBtnText(String text) {
        if (rightBtn != null) {
            rightBtn.setText(text);
        }
        return this;
    }

    public CustomizedDialog setRightBtnTextColor(int color) {
        rightBtn.setTextColor(color);
        return this;
    }

    /**
     * Turns the right button into the only one: black text, the alert background and the given
     * listener, with the divider and left button hidden, so any left listener can no longer be
     * reached.
     */
    public CustomizedDialog setSingleButton(String text, OnDialogBtnClickListener listener) {
        rightBtn.setText(text);
        rightBtn.setTextColor(Color.BLACK);
        rightBtn.setBackgroundResource(R.drawable.dialog_alert_btn_bg);
        rightListener = listener;
        contentView.findViewById(R.id.dialog_vert_divider).setVisibility(View.GONE);
        leftBtn.setVisibility(View.GONE);
        return this;
    }

    /**
     * With false, clicks only call the listeners, and closing is left to them or to a cancel when
     * the dialog is cancelable.
     */
    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    /**
     * 设置左侧按钮监听
     */
    public CustomizedDialog setLeftListener(OnDialogBtnClickListener listener) {
        leftListener = listener;
        return this;
    }

    public static OnDialogBtnClickListener getLeftListener(CustomizedDialog dialog) {
        return dialog.leftListener;
    }

    /**
     * Pairs setLeftBtnText with setLeftListener; with a null listener, a click only triggers the
     * auto dismiss.
     */
    public CustomizedDialog setLeftButton(String text, OnDialogBtnClickListener listener) {
        setLeftBtnText(text);
        setLeftListener(listener);
        return this;
    }

    /**
     * 设置右侧按钮监听
     */
    public CustomizedDialog setRightListener(OnDialogBtnClickListener listener) {
        rightListener = listener;
        return this;
    }

    public static OnDialogBtnClickListener getRightListener(CustomizedDialog dialog) {
        return dialog.rightListener;
    }

    public CustomizedDialog setRightButton(String text, OnDialogBtnClickListener listener) {
        setRightBtnText(text);
        setRightListener(listener);
        return this;
    }

    public static boolean isAutoDismiss(CustomizedDialog dialog) {
        return dialog.autoDismiss;
    }

    /**
     * 截取内容，最多512个字符
     */
    public String truncateText(String text) {
        // Text of up to 512 characters comes back unchanged and longer text keeps only its leading
        // part; null input throws a NullPointerException.
        if (text.length() > 512) {
            text = text.substring(0, 511);
        }
        return text;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getActivity supplies the context, and the window is a SafeDialog, so its listener slots
        // and show handling apply here too.
        Context context = getActivity();

        SafeDialog dialog = new SafeDialog(context, R.style.AppDialog);
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the layout id is saved; title, message, colors and listeners are not.
        outState.putInt("layout", layoutRes);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment the framework recreates has no contentView because newInstance never ran, so
        // it reinflates from the saved id, falling back to the simple layout when the key is
        // missing.
        if (contentView == null) {
            int layout = savedInstanceState.getInt("layout", R.layout.dialog_simple_layout);
            initView(inflater.getContext(), layout);
        }
        return contentView;
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        try {
            // Returns the framework's back stack id, or 0 when showing failed.
            return super.show(transaction, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // A destroyed manager can no longer commit, so the call returns quietly and nothing is
            // shown.
            if (manager.isDestroyed()) {
                return;
            }
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
            // The dismiss listener runs only when super.dismiss returned normally; closing the
            // Dialog object directly, as defaultBtnListener does, never reaches it.
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss();
            // Same order as dismiss: the fragment is removed first, then the listener is told.
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
