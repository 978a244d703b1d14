package com.tencent.qui;

import android.content.Context;
import android.content.DialogInterface;

/** Builds the app's alerts. Button listeners get DialogInterface.BUTTON_NEGATIVE / BUTTON_POSITIVE. */
public class NowDialogUtil {

    /** One button that calls the listener and closes the dialog. */
    public static QQCustomDialog createDialog(Context context, String title, String message, String button,
                                              DialogInterface.OnClickListener listener) {
        QQCustomDialog dialog = new QQCustomDialog(context);
        dialog.setTitleText(title);
        dialog.setMessageText(message);
        dialog.addButton(button, listener, DialogInterface.BUTTON_POSITIVE);
        return dialog;
    }

    /** One button that closes the dialog; cancelable says whether back or a touch outside closes it too. */
    public static QQCustomDialog createDialog(Context context, String title, String message, String button,
                                              boolean cancelable) {
        QQCustomDialog dialog = createDialog(context, title, message, button, (DialogInterface.OnClickListener) null);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    /** A cancel button on the left and a confirm button on the right. */
    public static QQCustomDialog createDialog(Context context, String title, String message, String leftButton,
                                              String rightButton, DialogInterface.OnClickListener leftListener,
                                              DialogInterface.OnClickListener rightListener) {
        QQCustomDialog dialog = new QQCustomDialog(context);
        dialog.setTitleText(title);
        dialog.setMessageText(message);
        dialog.addButton(leftButton, leftListener, DialogInterface.BUTTON_NEGATIVE);
        dialog.addButton(rightButton, rightListener, DialogInterface.BUTTON_POSITIVE);
        return dialog;
    }

    /**
     * Two buttons; with style 1 the dialog stays open until a button is pressed (back and touches
     * outside do not close it).
     */
    public static QQCustomDialog createDialog(Context context, String title, String message, String leftButton,
                                              String rightButton, DialogInterface.OnClickListener leftListener,
                                              DialogInterface.OnClickListener rightListener, int style) {
        QQCustomDialog dialog = createDialog(context, title, message, leftButton, rightButton, leftListener,
                rightListener);
        if (style == 1) {
            dialog.setCancelable(false);
        }
        return dialog;
    }

    /** Two buttons under a title with an icon (-1: none). */
    public static QQCustomDialog createDialog(Context context, int titleIcon, String title, String message,
                                              String leftButton, String rightButton,
                                              DialogInterface.OnClickListener leftListener,
                                              DialogInterface.OnClickListener rightListener) {
        QQCustomDialog dialog = createDialog(context, title, message, leftButton, rightButton, leftListener,
                rightListener);
        if (titleIcon != -1) {
            dialog.setTitleIcon(titleIcon);
        }
        return dialog;
    }
}
