/*
 * Builds and shows an indeterminate, non-cancelable progress dialog in one call, moving its window
 * down from the screen's centre by a distance given in dp.
 */
package com.tencent.now.app.common.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/** A spinning wait dialog, lowered yOffsetDp below the screen's centre. */
public class QTXProgressDialog extends ProgressDialog {

    public QTXProgressDialog(Context context) {
        super(context);
    }

    public static QTXProgressDialog showProgressDialog(Context context, CharSequence message, float yOffsetDp) {
        QTXProgressDialog dialog = new QTXProgressDialog(context);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        // Not cancelable, so the back key does not close it; the caller must dismiss the returned
        // dialog itself.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        // With no window the offset is skipped, but the dialog is still shown.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // Converts dp to pixels with the screen density and truncates: 10.5 dp at density 1.5
            // gives 15.75, cast to 15 px. With CENTER gravity, a positive y moves the window down.
            params.y = (int) (yOffsetDp * context.getResources().getDisplayMetrics().density);
            window.setAttributes(params);
        }
        dialog.show();
        return dialog;
    }
}
