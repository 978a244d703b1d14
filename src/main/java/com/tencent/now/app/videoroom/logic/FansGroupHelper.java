package com.tencent.now.app.videoroom.logic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.tencent.component.core.log.LogUtil;
import com.tencent.ilive_activity_business.ilive_fans_group_business;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins or renews the user's membership of an anchor's fans group: asks the user to confirm the
 * price, then sends the join through the fans group channel that FansGroupController queries.
 * Listeners hear the result (0 joined) or the cancel.
 */
public class FansGroupHelper {
    private static final String TAG = "FansGroupHelper";
    // No join command exists in the tree's protocol: this name is made up beside the query
    // command "now.fans_group.GetFansGroupInfo", and the reply is read as that query's reply.
    static final String CMD_JOIN = "now.fans_group.JoinFansGroup";

    /**
     * A finished join tells onEnterFinished (0 joined, else the error); by default that reaches
     * onResult, then onEnterSuccess or onEnterFailed. A cancel reaches onCancel and onEnterFailed.
     */
    public interface EnterFansGroupListener {
        default void onEnterFinished(int code) {
            onResult(code);
            if (code == 0) {
                onEnterSuccess(code);
            } else {
                onEnterFailed();
            }
        }

        default void onEnterCancelled() {
            onCancel();
            onEnterFailed();
        }

        default void onResult(int code) {
        }

        default void onEnterSuccess(int code) {
        }

        default void onEnterFailed() {
        }

        default void onCancel() {
        }
    }

    private final Activity activity;
    private final List<EnterFansGroupListener> listeners = new ArrayList<>();
    private long roomId;
    private long subRoomId;

    public FansGroupHelper(Activity activity) {
        this.activity = activity;
    }

    public void addEnterFansGroupListener(EnterFansGroupListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeEnterFansGroupListener(EnterFansGroupListener listener) {
        listeners.remove(listener);
    }

    public void setRoomIds(long roomId, long subRoomId) {
        this.roomId = roomId;
        this.subRoomId = subRoomId;
    }

    public void showBalanceNotEnough() {
        UIUtil.showToast("余额不足，请先充值", false);
    }

    /**
     * Asks to confirm text; confirming joins (type 0) or renews (type 1) the group of anchorUin.
     */
    public void showJoinDialog(final int type, final long anchorUin, String text, String cancel, String confirm, final int from) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(text)
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (EnterFansGroupListener listener : new ArrayList<>(listeners)) {
                            listener.onEnterCancelled();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        for (EnterFansGroupListener listener : new ArrayList<>(listeners)) {
                            listener.onEnterCancelled();
                        }
                    }
                })
                .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        enterFansGroup(type, anchorUin, from, roomId, subRoomId);
                    }
                })
                .show();
    }

    /**
     * Sends the join for anchorUin from roomId; the listeners hear 0 once the reply names the
     * user a member, else the error.
     */
    public void enterFansGroup(int type, long anchorUin, int from, long roomId, long showId) {
        LogUtil.info(TAG, "enterFansGroup type " + type + " anchor " + anchorUin + " from " + from + " room " + roomId + " show " + showId);
        ilive_fans_group_business.GetFansGroupInfoReq req = new ilive_fans_group_business.GetFansGroupInfoReq();
        req.anchor_uin.set(anchorUin);
        req.room_id.set(roomId);
        new CsTask().setServiceCmd(CMD_JOIN)
                .setOnRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] data) {
                        onJoinReply(data);
                    }
                })
                .setOnError(new OnCsError() {
                    @Override
                    public void onError(int code, String msg) {
                        LogUtil.error(TAG, "join error " + code + " " + msg);
                        notifyFinished(code != 0 ? code : -1);
                    }
                })
                .setOnTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        LogUtil.error(TAG, "join timeout");
                        notifyFinished(-1);
                    }
                })
                .send(req);
    }

    void onJoinReply(byte[] data) {
        ilive_fans_group_business.GetFansGroupInfoRsp rsp = new ilive_fans_group_business.GetFansGroupInfoRsp();
        try {
            rsp.mergeFrom(data);
        } catch (Exception e) {
            LogUtil.error(TAG, "bad join reply " + e);
            notifyFinished(-1);
            return;
        }
        if (rsp.result.get() != 0) {
            notifyFinished(rsp.result.get());
        } else {
            notifyFinished(rsp.member_state.get() == 1 ? 0 : -1);
        }
    }

    private void notifyFinished(int code) {
        if (code == 0) {
            UIUtil.showToast("加入粉丝团成功", true);
        }
        for (EnterFansGroupListener listener : new ArrayList<>(listeners)) {
            listener.onEnterFinished(code);
        }
    }
}
