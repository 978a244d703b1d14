package com.tencent.now.app.start.data;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.start.ilive_start_live;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;

import java.util.List;

/**
 * Tells the anchor's QQ friends that the anchor's live began. The command numbers are invented
 * (see ilive_start_live).
 */
public class QQFriendsInfoHelper {
    private static final String TAG = "QQFriendsInfoHelper";
    private static final int CMD = 16640;
    private static final int SUBCMD_NOTIFY = 3;

    /** notifyAll tells all friends, else those in uins (may be null); jumpUrl is null unless private. */
    public static void notifyQQFriends(final long roomId, boolean notifyAll, List<Long> uins, boolean isPrivate, String jumpUrl) {
        ilive_start_live.NotifyQQFriendsReq req = new ilive_start_live.NotifyQQFriendsReq();
        req.room_id.set(roomId);
        req.notify_all.set(notifyAll ? 1 : 0);
        if (uins != null) {
            req.uins.set(uins);
        }
        req.is_private.set(isPrivate ? 1 : 0);
        if (jumpUrl != null) {
            req.jump_url.set(jumpUrl);
        }
        new CsTask().setCmd(CMD).setSubCmd(SUBCMD_NOTIFY).setOnRecv(new OnCsRecv() {
            @Override
            public void onRecv(byte[] data) {
                LogUtil.info(TAG, "qq friends told of room " + roomId);
            }
        }).setOnError(new OnCsError() {
            @Override
            public void onError(int code, String msg) {
                LogUtil.error(TAG, "telling qq friends failed " + code + " " + msg);
            }
        }).send(req);
    }
}
