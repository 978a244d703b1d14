/*
 * A bottom-anchored DialogFragment for text input that copies every edit into a static cache, so
 * unsent text carries over to the next instance until it is sent or cleared. It watches layout
 * changes on the activity's decor view and dismisses itself once the keyboard goes from shown to
 * hidden. onStart sizes the window and records the activity's system UI flags, which onDismiss
 * puts back. Exceptions from show and dismiss are logged and swallowed, and onPause always
 * dismisses.
 */
package com.tencent.ilive.uicomponent.inputcomponent.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.falco.utils.EditorUtil;
import com.tencent.falco.utils.KeyboardUtil;
import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.uicomponent.inputcomponent.R;
import com.tencent.ilive.uicomponent.inputcomponent_interface.InputComponent;
import com.tencent.ilive.uicomponent.inputcomponent_interface.SendClickCallback;

public class InputDialog extends DialogFragment implements View.OnLayoutChangeListener {

    public EditText inputEditText;
    public SendClickCallback sendCallback;
    /**
     * Set once the keyboard is seen; only a later shown-to-hidden change dismisses, so layout
     * changes before the keyboard opens are ignored.
     */
    public boolean keyboardVisible = false;
    /**
     * Static, so it is shared by every instance and outlives them; it stays null until the first
     * edit or clear.
     */
    public static String cachedText;
    public InputComponent.InputComponentAdapter adapter;
    /**
     * Captured in onStart and restored in onDismiss; it stays 0 if onStart never captured it.
     */
    public int systemUiVisibility;
    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (charSequence != null) {
                cachedText = charSequence.toString();
            } else {
                cachedText = "";
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Sets an empty string rather than null, so onCreateView still restores the text, leaving an
     * empty field with the cursor at 0.
     */
    public static void clearCachedText(){
        cachedText = "";
    }

    public void setAdapter(InputComponent.InputComponentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void dismiss() {
        // The callers here (send, onPause, onLayoutChange) never see an exception, because it is
        // logged and dropped.
        try {
            super.dismiss();
        } catch (Exception e) {
            Log.e("InputDialog", "dismiss e " + e);
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            Log.e("InputDialog", "dismissAllowingStateLoss e " + e);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, which is why it is called in
        // onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.InputDialogStyle);//寄存弹窗样式
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.dialog_input, container, false);
        inputEditText = dialogView.findViewById(R.id.et_chat_input);
        inputEditText.setFilters(new InputFilter[] {new EditorUtil.DisableEnterEditLengthFilter(70)});
        // Added before the restore below, so setText fires the watcher: a cache of "abc" is
        // written back as "abc".
        inputEditText.addTextChangedListener(textWatcher);//监听输入框

        if (cachedText != null) {
            inputEditText.setText(cachedText);
            inputEditText.setSelection(cachedText.length());
        }

        final View btnSend = dialogView.findViewById(R.id.btn_send_chat_msg);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whitespace-only text counts as empty, but the untrimmed text is sent; a null
                // callback still clears the field and dismisses.
                if (inputEditText.getText() != null && !TextUtils.isEmpty(inputEditText.getText().toString().trim())) {
                    if (sendCallback != null) {
                        sendCallback.send(inputEditText.getText().toString());
                    }
                    inputEditText.setText("");
                    // setText has already made the watcher write an empty string, and this line
                    // repeats it.
                    cachedText = "";
                    dismiss();
                } else {
                    if (adapter != null) {//弹窗弹出在空文本时，提示toast
                        adapter.getToast().showToast("不能发送空文本");
                    }
                }
            }
        });
        // Orientation is read only when the view is created.
        if (!UIUtil.isScreenPortrait(inputEditText.getContext())) {//横屏修改输入框和发送按钮大小
            inputEditText.setPadding(UIUtil.dpToPx(btnSend.getContext(), 54F), 0, 0, 0);
            LinearLayout.LayoutParams sendlp =
                    (LinearLayout.LayoutParams) btnSend.getLayoutParams();
            if (sendlp != null) {
                sendlp.rightMargin = UIUtil.dpToPx(btnSend.getContext(), 44F);
                btnSend.setLayoutParams(sendlp);
            }
        }
        if (getActivity() != null && getActivity().getWindow() != null) {
            // The listener is on the activity's decor view, because the keyboard resizes that
            // window; onDestroyView removes it.
            getActivity().getWindow().getDecorView().addOnLayoutChangeListener(this);//监听输入法弹出
        }
        return dialogView;
    }

    @Override
    public void onDestroyView() {
        if (getActivity() != null && getActivity().getWindow() != null) {
            // The text watcher is removed only inside this same activity-and-window check.
            getActivity().getWindow().getDecorView().removeOnLayoutChangeListener(this);//取消输入法弹出监听
            inputEditText.removeTextChangedListener(textWatcher);//取消输入框监听
        }
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Activity activity = getActivity();
        if (activity != null) {
            // Restores the flags recorded in the last onStart.
            activity.getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);//恢复系统UI可见
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                               int oldTop, int oldRight, int oldBottom) {
        if (getActivity() != null) {//输入法弹出后再收起时关闭弹窗
            // A change with the keyboard shown sets the flag, and a later change with it hidden
            // clears the flag and dismisses; hidden with no earlier show does nothing.
            if (KeyboardUtil.isKeyboardShown(getActivity())) {
                keyboardVisible = true;
            } else {
                if (keyboardVisible) {
                    keyboardVisible = false;
                    dismiss();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden after 200ms, but dismiss runs at once, so pausing the host always
        // closes the dialog.
        inputEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.hideSoftInput(inputEditText.getContext(), inputEditText);//主动关闭输入法
            }
        }, 200);
        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus is taken at once, and the keyboard is requested 200ms later.
        inputEditText.requestFocus();
        inputEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showKeyboard(inputEditText.getContext(), inputEditText);//主动弹出输入法
            }
        }, 200);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (getActivity() != null && dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                // No dimming behind the dialog; the window is full width and wraps its content at
                // the bottom.
                params.dimAmount = 0;//去除黑色遮罩
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.BOTTOM;
                window.setAttributes(params);
            }
            // Overwritten on every onStart, so onDismiss restores the most recent value.
            systemUiVisibility = getActivity().getWindow().getDecorView().getSystemUiVisibility();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            Log.e("InputDialog", "show e " + e);
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        try {
            return super.show(transaction, tag);
        } catch (Exception e) {
            Log.e("InputDialog", "show e " + e);
        }
        // Returned in place of a back-stack id when the superclass show throws.
        return 0;
    }

    /**
     * Read when send is clicked; a null callback means the text is cleared without being sent.
     */
    public void setSendCallback(SendClickCallback callback) {
        this.sendCallback = callback;
    }
}
