/*
 * Factory helpers that build DialogHelper instances from the simple two-button layout, optionally
 * filled with a title, message, button labels and listeners.
 */
package com.tencent.pe.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.falco.base.opensdk.R;

public class DialogUtilHelper {

    public static DialogHelper createSimpleDialog(Context aContext) {
        Log.i("DiaLog", "createDialogInternal");
        return DialogHelper.create(aContext, R.layout.dialog_simple_layout);
    }

    /**
     * The dialog is made non-cancelable, so back presses and outside touches don't close it,
     * leaving the buttons or a dismiss call. With an empty title the message goes to the
     * title-less view; otherwise it goes under the title.
     */
    public static DialogHelper createDialog(Context aContext, String aTitle, String aMessage, String aLeftText, String aRightText, DialogHelper.OnDialogBtnClickListener aLeftListener, DialogHelper.OnDialogBtnClickListener aRightListener) {
        Log.i("DiaLog", "createDialog");
        DialogHelper dialog = createSimpleDialog(aContext);
        dialog.setTitle(aTitle)
                .setLeftButton(aLeftText, aLeftListener)
                .setRightButton(aRightText, aRightListener)
                .setCancelable(false);

        if (TextUtils.isEmpty(aTitle)) {
            dialog.setMessageWithoutTitle(aMessage);

        } else {
            dialog.setMessage(aMessage);
        }

        return dialog;
    }
}
