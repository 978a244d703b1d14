/*
 * Builds a two-button dialog fragment from a layout resource that must contain a title, two
 * message views and left and right buttons. A caller uses create, which inflates the layout and
 * wires the buttons, then chains the setters to fill in text and listeners before calling show.
 * Each button click runs its listener, if any, and then dismisses the fragment unless
 * dismissOnClick is false. The show and dismiss overrides print and drop exceptions rather than
 * throwing them.
 */
package com.tencent.pe.helper;

import android.app.Dialog;
import android.content.Context;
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

import com.tencent.falco.base.opensdk.R;

public class DialogHelper extends DialogFragment {
    public static enum DialogBtn {
        LEFT, RIGHT
    }

    public static interface OnDialogBtnClickListener {
        void onBtnClick(Dialog aDialog, DialogBtn aDialogBtn);
    }

    /**
     * Called on click with the fragment's dialog and the side clicked; when null, the click only
     * dismisses (if dismissOnClick is true).
     */
    public OnDialogBtnClickListener leftListener;
    public OnDialogBtnClickListener rightListener;

    public TextView title;
    public TextView message;
    public TextView messageWithoutTitle;
    public Button leftButton;
    public Button rightButton;
    public View contentView;
    /**
     * When true, each button click dismisses the fragment after its listener runs, so a listener
     * that must keep the dialog open needs this set to false beforehand.
     */
    public boolean dismissOnClick = true;

    /**
     * Layout resource id, saved in onSaveInstanceState so onCreateView can inflate the same layout
     * when contentView is null.
     */
    public int layout;

    /**
     * Static and shared by every instance: each initView overwrites contentWidth and the paint's
     * text size from dimension resources, and setMessage measures against both.
     */
    public static int contentWidth;
    public static Paint textPaint = new Paint();

    /**
     * Shared listener that only dismisses the dialog passed to it, printing any exception instead
     * of throwing.
     */
    public static final OnDialogBtnClickListener dismissListener = new OnDialogBtnClickListener() {
        @Override
        public void onBtnClick(Dialog aDialog, DialogBtn aDialogBtn) {
            try {
                aDialog.dismiss();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The setters act only on views found by initView, so on an instance not built through create
     * or initView they do nothing.
     */
    public static DialogHelper create(Context aContext, int aLayout) {
        DialogHelper result = new DialogHelper();
        result.initView(aContext, aLayout);
        return result;
    }

    public DialogHelper setRightListener(OnDialogBtnClickListener aListener) {
        this.rightListener = aListener;
        return this;
    }

    public DialogHelper setLeftListener(OnDialogBtnClickListener aListener) {
        this.leftListener = aListener;
        return this;
    }

    /**
     * Sets the label first, then the listener; each setter returns this so calls chain.
     */
    public DialogHelper setRightButton(String aText, OnDialogBtnClickListener aListener) {
        return setRightText(aText).setRightListener(aListener);
    }

    public DialogHelper setLeftButton(String aText, OnDialogBtnClickListener aListener) {
        return setLeftText(aText).setLeftListener(aListener);
    }

    public DialogHelper setLeftText(String aText) {
        if (leftButton != null) {
            leftButton.setText(aText);
        }

        return this;
    }

    public DialogHelper setRightText(String aText) {
        if (rightButton != null) {
            rightButton.setText(aText);
        }

        return this;
    }

    /**
     * Empty or null text hides the message. Otherwise the text is truncated and centered
     * horizontally when its width measured with textPaint is below contentWidth, e.g. a short line
     * narrower than the content area. Either way the title-less message is hidden, so only the
     * view of the last message setter called stays visible.
     */
    public DialogHelper setMessage(String aString) {
        if (message != null) {
            if (TextUtils.isEmpty(aString)) {
                message.setVisibility(View.GONE);

            } else {
                aString = truncateText(aString);
                if (textPaint.measureText(aString) < contentWidth) {
                    message.setGravity(Gravity.CENTER_HORIZONTAL);
                }
                message.setText(aString);
                message.setVisibility(View.VISIBLE);
            }
        }

        if (messageWithoutTitle != null) {
            messageWithoutTitle.setVisibility(View.GONE);
        }

        return this;
    }

    /**
     * Counterpart of setMessage for dialogs without a title: empty text hides the view, no
     * centering is applied, and message is hidden.
     */
    public DialogHelper setMessageWithoutTitle(String aString) {
        if (messageWithoutTitle != null) {
            aString = truncateText(aString);
            messageWithoutTitle.setText(aString);
            messageWithoutTitle.setVisibility(!TextUtils.isEmpty(aString) ? View.VISIBLE : View.GONE);
        }

        if (message != null) {
            message.setVisibility(View.GONE);
        }

        return this;
    }

    /**
     * Empty or null text hides the title view.
     */
    public DialogHelper setTitle(String aText) {
        if (title != null) {
            title.setText(aText);
            title.setVisibility(TextUtils.isEmpty(aText) ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    /**
     * Exceptions from the fragment manager are printed and dropped, so the dialog may silently
     * fail to appear.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the back stack id from super, or 0 when showing threw.
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        try {
            return super.show(transaction, tag);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both button handlers call this variant; any error is printed rather than thrown.
     */
    @Override
    public void dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the window with the AppDialog style through SafeDialogHelper; its content comes from
     * onCreateView.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new SafeDialogHelper(getActivity(), R.style.AppDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // contentView is null when the fragment was recreated by the system rather than built
        // through create; the layout id is then read back from saved state, defaulting to the
        // simple layout.
        if (contentView == null) {
            int layout = savedInstanceState.getInt("layout", R.layout.dialog_simple_layout);
            initView(inflater.getContext(), layout);
        }
        return contentView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Keeps the layout id so a recreated fragment inflates the same layout.
        outState.putInt("layout", layout);
    }

    /*
     * 初始化dialog
     * */
    public void initView(Context aContext, int aLayout) {
        // Updates the shared static paint and width that setMessage measures against.
        textPaint.setTextSize(aContext.getResources().getDimension(R.dimen.customized_dialog_content_text_size));
        contentWidth = aContext.getResources().getDimensionPixelSize(R.dimen.customized_dialog_content_width);

        // Inflated without a parent; the fragment attaches it once onCreateView returns it.
        View contentView = LayoutInflater.from(aContext).inflate(aLayout, null, false);

        title = (TextView) contentView.findViewById(R.id.dialog_title);
        message = (TextView) contentView.findViewById(R.id.dialog_msg_text);
        messageWithoutTitle = (TextView) contentView.findViewById(R.id.dialog_msg_text_without_title);
        leftButton = (Button) contentView.findViewById(R.id.dialog_left_btn);
        rightButton = (Button) contentView.findViewById(R.id.dialog_right_btn);

        // Each lookup above must find its view, because the listener and visibility calls below
        // use the views without null checks.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftListener != null) {
                    leftListener.onBtnClick(getDialog(), DialogBtn.LEFT);
                }
                if (dismissOnClick) {
                    dismissAllowingStateLoss();
                }
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListener != null) {
                    rightListener.onBtnClick(getDialog(), DialogBtn.RIGHT);
                }

                if (dismissOnClick) {
                    dismissAllowingStateLoss();
                }
            }
        });

        // All text views start hidden; the setters show them when given non-empty text.
        title.setVisibility(View.GONE);
        message.setVisibility(View.GONE);
        messageWithoutTitle.setVisibility(View.GONE);

        // Assigned last, after all views are wired, so onCreateView returns a fully prepared view.
        this.layout = aLayout;
        this.contentView = contentView;
    }

    /*
    * 截断过长的文本
    * */
    public String truncateText(String aText) {
        // Text over 512 characters is cut to its first 511, e.g. 600 characters become 511, while
        // text of exactly 512 is kept unchanged.
        if (aText.length() > 512) {
            return aText.substring(0, 511);
        }
        return aText;
    }
}
