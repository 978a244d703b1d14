/*
 * Factory methods that build CustomizedDialog instances from the simple layout and fill in the
 * title, message and buttons in one call. Each builder picks the message view from the title: an
 * empty title sends the content to the untitled message view, otherwise it goes under the title.
 * Dialogs come back unshown, and the caller shows them through a FragmentManager.
 */
package com.tencent.ilive.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * 提示弹框
 *
 */
public class DialogUtil {

    /**
     * Every builder below starts here, so all of them use dialog_simple_layout.
     */
    public static CustomizedDialog createSimpleDialog(Context context) {
        Log.i("DiaLog", "createDialogInternal");
        return CustomizedDialog.newInstance(context, R.layout.dialog_simple_layout);
    }

    /**
     * 创建默认dialog,左右按钮
     */
    public static CustomizedDialog createDialog(Context context, String title, String content,
                                                String defaultLeftText, String defaultRightText, CustomizedDialog.OnDialogBtnClickListener leftListener,
                                                CustomizedDialog.OnDialogBtnClickListener rightListener) {
        Log.i("DiaLog", "createDialog");
        CustomizedDialog dialog = createSimpleDialog(context);
        // setCancelable returns void, so it has to end the chain; false means back press and
        // outside touches do not close the dialog, leaving that to the buttons.
        dialog.setTitle(title)
                .setLeftButton(defaultLeftText, leftListener)
                .setRightButton(defaultRightText, rightListener)
                .setCancelable(false);
        // This check has to match the title just set, because setTitle hides an empty title and
        // the untitled message view takes its place.
        if (TextUtils.isEmpty(title)) {
            dialog.setMsgWithoutTitle(content);
        } else {
            dialog.setMsg(content);
        }
        return dialog;
    }

    /**
     * 创建默认dialog,左右按钮,点击按钮后不自动关闭
     */
    public static CustomizedDialog createDialogNoCancel(Context context, String title, String content,
                                                        String defaultLeftText, String defaultRightText, CustomizedDialog.OnDialogBtnClickListener leftListener,
                                                        CustomizedDialog.OnDialogBtnClickListener rightListener, boolean cancelable) {
        Log.i("DiaLog", "createDialog");
        CustomizedDialog dialog = createSimpleDialog(context);
        // Same as createDialog, except that button clicks do not close the dialog and the caller
        // decides whether back presses and outside touches close it.
        dialog.setTitle(title)
                .setLeftButton(defaultLeftText, leftListener)
                .setRightButton(defaultRightText, rightListener)
                .setCancelable(cancelable);
        dialog.setAutoDismiss(false);
        if (TextUtils.isEmpty(title)) {
            dialog.setMsgWithoutTitle(content);
        } else {
            dialog.setMsg(content);
        }
        return dialog;
    }

    public static CustomizedDialog createOneBtnDialog(Context context, String title, String content,
                                                      String defaultOKText, CustomizedDialog.OnDialogBtnClickListener listener) {
        Log.i("DiaLog", "createOneBtnDialog,one");
        CustomizedDialog dialog = createSimpleDialog(context);
        // Only the right button stays visible; on a click its listener runs first, then auto
        // dismiss closes the fragment.
        dialog.setTitle(title).setSingleButton(defaultOKText, listener).setCancelable(false);
        if (TextUtils.isEmpty(title)) {
            dialog.setMsgWithoutTitle(content);
        } else {
            dialog.setMsg(content);
        }
        return dialog;
    }

    public static CustomizedDialog createOneBtnDialogWithDismiss(Context context, String title, String content,
                                                                 String defaultOKText, boolean cancelable) {
        Log.i("DiaLog", "createOneBtnDialog,two");
        // The flag only picks the listener: true closes the Dialog directly and false passes none.
        // In both cases setCancelable(false) still holds, and autoDismiss, still true, closes the
        // fragment on click.
        return createOneBtnDialog(context, title, content, defaultOKText, cancelable ? new CustomizedDialog.OnDialogBtnClickListener() {
            @Override
            public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } : null);
    }

}
