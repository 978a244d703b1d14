/*
 * Shows violation-strike messages to the anchor as a one-button dialog. onCreate registers a
 * listener with the violation strike service, and each non-empty message is logged and then shown
 * with an OK button that only dismisses it.
 */
package com.tencent.ilive.pages.room.bizmodule;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilive.anchor.R;
import com.tencent.ilive.dialog.CustomizedDialog;
import com.tencent.ilive.dialog.DialogUtil;
import com.tencent.ilivesdk.violationstrikeservice_interface.ViolationStrikeServiceInterface;

public class PunishNoticeModule extends RoomBizModule {
    @Override
    public void onCreate(final Context context) {
        super.onCreate(context);
        // The listener is registered once per onCreate and captures the final context parameter
        // for later callbacks.
        getRoomEngine().getService(ViolationStrikeServiceInterface.class).addViolationStrikeListener(new ViolationStrikeServiceInterface.ViolationStrikeListener() {
            @Override
            public void onViolationStrike(ViolationStrikeServiceInterface.StrikeType type, String msg) {
                // Null or empty messages are dropped before logging, so they leave no trace.
                if (TextUtils.isEmpty(msg)) {
                    return;
                }
                // The callback requires the context to be a FragmentActivity, both for the theme
                // color and for the fragment manager.
                FragmentActivity activity = (FragmentActivity) context;
                getModuleLogger().i("PunishNoticeModule", "on PunishNotice,type: " + type + " msg: " + msg);
                // The button handler only dismisses the dialog. The dialog is shown with the
                // fragment tag "supervise", and its button uses the app theme color.
                DialogUtil.createOneBtnDialog(
                        context,
                        null,
                        msg,
                        "确定",
                        new CustomizedDialog.OnDialogBtnClickListener() {
                            @Override
                            public void onClick(Dialog dlg, CustomizedDialog.DialogBtn btn) {
                                dlg.dismiss();
                            }
                        }
                ).setRightBtnTextColor(activity.getResources().getColor(R.color.app_theme_color)).show(activity.getSupportFragmentManager(), "supervise");

            }
        });

    }

    /**
     * Looks the log service up from the room engine on every call rather than caching it.
     */
    public final LogInterface getModuleLogger() {
        return this.getRoomEngine().getService(LogInterface.class);
    }

}
