package com.tencent.now.app.credit;

import android.app.Activity;
import android.content.DialogInterface;

import com.tencent.now.app.web.UserCreditWebActivity;
import com.tencent.qui.NowDialogUtil;

/**
 * The user's credit score: the red dot of the credit entry, and the dialog shown when the score
 * is too low for what the user asked to do.
 */
public class UserCreditBizLogic {

    /** Set when the server marked the credit entry with a red dot. */
    public static boolean creditRedDot;

    public static void updateCreditRedDot() {
        creditRedDot = true;
    }

    public interface DialogBtnClickListener {
        void onLeftClick();

        void onRightClick();
    }

    /**
     * Tells why the action is refused (msgRes). The right button opens the credit page; each
     * button then hands on to the listener. from names the refused action (4: start live).
     */
    public static void showCreditDialog(final Activity activity, int msgRes, int from,
                                        final DialogBtnClickListener listener) {
        NowDialogUtil.createDialog(activity, null, activity.getString(msgRes), "知道了", "查看信用分",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onLeftClick();
                        }
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UserCreditWebActivity.startUserCreditWebActivity(activity);
                        if (listener != null) {
                            listener.onRightClick();
                        }
                    }
                }, 1).show();
    }
}
