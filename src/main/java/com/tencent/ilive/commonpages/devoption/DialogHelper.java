/*
 * Shows a modal text-input dialog and hands the confirmed text to a callback. showEditDialog
 * inflates the input layout, prefills it, builds the dialog with a positive button, sizes the
 * window, and then shows it.
 */
package com.tencent.ilive.commonpages.devoption;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.live_base.R;

public class DialogHelper {
    /**
     * Receives the field's text, and only when the positive button is pressed.
     */
    public interface DlgListener {
        void onInput(String content);
    }

    public static void showEditDialog(Activity activity, String title, String positiveText, String prefill, final DlgListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_edit_text, null);
        final EditText inputView = view.findViewById(R.id.dialog_edit_text);
        // A null or empty prefill leaves the field at its layout default.
        if (!TextUtils.isEmpty(prefill)) {
            inputView.setText(prefill);
        }
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.AppDialog)
                .setTitle(title)
                .setView(view)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // There is no negative button, so dismissing or cancelling the dialog
                        // never calls the listener.
                        listener.onInput(inputView.getText().toString());
                    }
                }).create();
        // Edited in place before show(). The width is 90% of the screen width, so a 1080 px screen
        // gives 972 px.
        final WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.width = (int) (UIUtil.getScreenWidth(activity) * 0.90f);
        attributes.gravity = Gravity.CENTER;
        dialog.show();
    }
}
