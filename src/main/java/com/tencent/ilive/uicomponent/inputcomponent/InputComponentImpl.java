/*
 * Provides the chat input: a clickable view inflated from the onCreate stub opens input, guests
 * are sent to a no-login notice, and other users get an inline panel or a separate InputDialog.
 * The adapter, send callback and views are shared state. initInputLayout inflates the views and
 * wires touch and click listeners. Those listeners call hideKeyboard, which uses resetInputViews
 * to go back to the collapsed bar. showInputView dereferences adapter and inputView without
 * checks, so setInputAdapter and initInputLayout must both run before the first call.
 */
package com.tencent.ilive.uicomponent.inputcomponent;

import android.app.Activity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.tencent.falco.base.libapi.login.NoLoginObserver;
import com.tencent.falco.utils.EditorUtil;
import com.tencent.falco.utils.KeyboardUtil;
import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.ilive.uicomponent.inputcomponent.R;
import com.tencent.ilive.uicomponent.inputcomponent.dialog.InputDialog;
import com.tencent.ilive.uicomponent.inputcomponent_interface.InputComponent;
import com.tencent.ilive.uicomponent.inputcomponent_interface.InputLayoutStyle;
import com.tencent.ilive.uicomponent.inputcomponent_interface.SendClickCallback;

/**
 * Portrait input uses the inline dialog view built in initInputLayout; landscape opens a separate
 * InputDialog. onCreate must run before initInputLayout, because initInputLayout casts
 * stubView to ViewStub.
 */
public class InputComponentImpl extends UIBaseComponent implements InputComponent {
    /**
     * Set only when initInputLayout gets a ViewStub for the dialog; otherwise it stays null, like
     * dialogView.
     */
    public EditText inputEditText;
    public final String logTag = "InputComponentImpl";
    /**
     * stubView is the view given to onCreate, and inputView is inflated from it; dialogView is
     * inflated from the dialog stub, while collapsedView and keyboardExtraView come from the
     * caller.
     */
    public View dialogView, inputView, stubView, collapsedView, keyboardExtraView;
    public InputComponentAdapter adapter;
    public SendClickCallback sendCallback;
    public boolean keyboardShown = false;
    public RelativeLayout.LayoutParams parentLayoutParams;
    public View dialogParentView;

    @Override
    public void showInputView() {

        // adapter must already be set, since it is read with no null check; a guest gets a GUEST
        // no-login notice and no input opens.
        if (adapter.getLoginService().isGuest()) { //检测游客登陆
            adapter.getLoginService().notifyNoLogin(NoLoginObserver.NoLoginReason.GUEST);
        } else {
            // If the context is not a FragmentActivity, neither branch runs and the call does
            // nothing.
            if (inputView.getContext() instanceof FragmentActivity) {
                //竖屏时展示内嵌输入框，否则弹出输入对话框
                if (UIUtil.isScreenPortrait(inputView.getContext())) {
                    // Swaps the collapsed bar for the inline panel; resetInputViews undoes this
                    // swap.
                    if (collapsedView != null) {
                        collapsedView.setVisibility(View.GONE);
                    }
                    if (dialogView != null) {
                        dialogView.setVisibility(View.VISIBLE);
                        getLog().i(logTag, "keyboard shown");
                        if (keyboardExtraView != null) {
                            keyboardExtraView.setVisibility(View.VISIBLE);
                        }
                        // inputEditText is non-null here because it is assigned together with
                        // dialogView; focus and keyboard are posted so they run on a later UI
                        // pass, after the visibility change.
                        inputEditText.post(new Runnable() {
                            @Override
                            public void run() {
                                inputEditText.requestFocus();
                                KeyboardUtil.showKeyboard(inputEditText.getContext(), inputEditText);
                            }
                        });
                    }
                } else {
                    // Each call builds a new dialog that gets the current adapter and callback,
                    // and it is shown under an empty tag.
                    InputDialog dialog = new InputDialog();
                    dialog.setAdapter(adapter);
                    dialog.setSendCallback(sendCallback);
                    dialog.show(((FragmentActivity) inputView.getContext()).getSupportFragmentManager(), "");
                }
            }
        }
    }

    @Override
    public void hideStubView() {
        // No-op before onCreate has stored a view.
        if (stubView != null) {
            stubView.setVisibility(View.GONE);
        }
    }

    /**
     * Each view is null-checked because initInputLayout may have been given null or no ViewStub
     * for it.
     */
    public void resetInputViews() {
        if (dialogView != null) {
            dialogView.setVisibility(View.GONE);
        }
        if (collapsedView != null) {
            collapsedView.setVisibility(View.VISIBLE);
        }
        if (keyboardExtraView != null) {
            keyboardExtraView.setVisibility(View.GONE);
        }
    }

    public final void hideKeyboard() {
        // The stub's context is cast to Activity, so this needs onCreate to have run with a view
        // hosted in an Activity.
        KeyboardUtil.hideKeyboard((Activity) stubView.getContext());
        keyboardShown = false;
        getLog().i(logTag, "keyboard hide");
        resetInputViews();
    }

    @Override
    public void clearInputCache() {
        // Clears the static text shared by every InputDialog, so the next landscape dialog opens
        // empty.
        InputDialog.clearCachedText();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        keyboardShown = false;
    }

    @Override
    public void setInputAdapter(InputComponentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCreate(View view) {
        super.onCreate(view);
        // Kept for initInputLayout, which inflates it as a ViewStub.
        stubView = view;
    }

    @Override
    public void initInputLayout(boolean vertical, InputLayoutStyle style,
                                View dailogStubView, View extraView, View collapsedView) {
        // Stored before inflating so that showInputView and resetInputViews can toggle them later.
        this.keyboardExtraView = extraView;
        this.collapsedView = collapsedView;
        ViewStub viewStub = (ViewStub) stubView;
        // A null style throws here; a style matching neither case keeps the stub's existing layout
        // resource.
        switch (style) {
            case STYLE_SINGLE_ICON:
                viewStub.setLayoutResource(R.layout.input_layout);
                break;
            case STYLE_TEXT_LAYOUT:
                viewStub.setLayoutResource(R.layout.input_layout_text);
                break;
        }
        // A ViewStub can be inflated only once, so this method must run only once per stub.
        inputView = viewStub.inflate();
        inputView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInputView();
            }
        });


        // Without a ViewStub, dialogView stays null, and the portrait showInputView then only
        // hides the collapsed bar.
        if (dailogStubView instanceof ViewStub) {
            ViewStub dialogStubView = (ViewStub) dailogStubView;
            dialogStubView.setLayoutResource(R.layout.dialog_input);
            dialogView = dialogStubView.inflate();
            dialogView.setVisibility(View.GONE);
            // The parent's own layout params are cast to RelativeLayout.LayoutParams, so that
            // parent must sit in a RelativeLayout.
            dialogParentView = (View) dialogView.getParent();
            parentLayoutParams = (RelativeLayout.LayoutParams) dialogParentView.getLayoutParams();
            // Any touch on the parent closes the keyboard and resets the views; returning false
            // lets the touch carry on to other handlers.
            dialogParentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (inputView.getContext() instanceof FragmentActivity) {
                        hideKeyboard();
                    }
                    return false;
                }
            });
            inputEditText = dialogView.findViewById(R.id.et_chat_input);

            inputEditText.setFilters(new InputFilter[] {new EditorUtil.DisableEnterEditLengthFilter(70)});
            final View btnSend = dialogView.findViewById(R.id.btn_send_chat_msg);
            btnSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Whitespace-only text counts as empty, but the untrimmed text is what gets
                    // sent: "  hi " sends "  hi ", while "   " shows the toast.
                    if (inputEditText.getText() != null && !TextUtils.isEmpty(inputEditText.getText().toString().trim())) {
                        if (sendCallback != null) {
                            sendCallback.send(inputEditText.getText().toString());
                        }
                        // The field is cleared even when no callback is set.
                        inputEditText.setText("");
                        if (inputView.getContext() instanceof FragmentActivity) {
                            hideKeyboard();
                        }
                    } else {
                        if (adapter != null) {
                            adapter.getToast().showToast("不能发送空文本");
                        }
                    }
                }
            });
            if (extraView != null) {
                extraView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (inputView.getContext() instanceof FragmentActivity) {
                            hideKeyboard();
                        }
                    }
                });
            }
            // Orientation is checked only once, here; in landscape the field gets 54dp left
            // padding and the button a 44dp right margin, which needs LinearLayout params.
            if (!UIUtil.isScreenPortrait(inputEditText.getContext())) {
                inputEditText.setPadding(UIUtil.dpToPx(btnSend.getContext(), 54F), 0, 0, 0);
                LinearLayout.LayoutParams sendlp =
                        (LinearLayout.LayoutParams) btnSend.getLayoutParams();
                if (sendlp != null) {
                    sendlp.rightMargin = UIUtil.dpToPx(btnSend.getContext(), 44F);
                    btnSend.setLayoutParams(sendlp);
                }
            }
        }
    }

    /**
     * Read when the inline send is clicked, and handed to each new InputDialog when it is shown.
     */
    @Override
    public void setSendCallback(SendClickCallback callback) {
        this.sendCallback = callback;
    }
}
