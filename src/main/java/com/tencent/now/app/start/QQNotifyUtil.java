package com.tencent.now.app.start;

import com.tencent.hy.common.store.StoreMgr;
import com.tencent.hy.kernel.account.AccountMgr;

/**
 * Whom the start of a live notifies among the anchor's QQ friends. The type (QQNotifyPortalActivity's
 * NOTIFY_ values) and the picked friends are kept per user; the s* fields hold this session's picks
 * until the live starts.
 */
public class QQNotifyUtil {
    private static final String KEY_TYPE = "qq_notify_type";
    private static final String KEY_UINS = "qq_notify_uins";

    public static int sNotifyType = QQNotifyPortalActivity.NOTIFY_ALL;
    public static String sSelectedUin;
    public static String sSelectedWordingText;
    public static int sSelectedCount;
    public static String sSelectedUinJsonArray;

    /** Back to the saved choice: the saved type, no picks of this session. */
    public static void init() {
        sNotifyType = StoreMgr.getInt(KEY_TYPE + uid(), QQNotifyPortalActivity.NOTIFY_ALL);
        clearSelected();
    }

    /** Saves the type and, when friends were picked, the picked uins. */
    public static void saveNotify() {
        StoreMgr.putInt(KEY_TYPE + uid(), sNotifyType);
        if (sSelectedUin != null && sSelectedUin.length() > 0) {
            StoreMgr.putString(KEY_UINS + uid(), sSelectedUin);
        }
    }

    /** The uins saved by the last saveNotify with picks. */
    public static String getNotifyUins() {
        return StoreMgr.getString(KEY_UINS + uid(), "");
    }

    public static void clearSelected() {
        sSelectedUin = null;
        sSelectedWordingText = null;
        sSelectedCount = 0;
        sSelectedUinJsonArray = null;
    }

    private static long uid() {
        return AccountMgr.getInstance().getUid();
    }
}
