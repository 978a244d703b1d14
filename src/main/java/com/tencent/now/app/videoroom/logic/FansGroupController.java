package com.tencent.now.app.videoroom.logic;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.kernel.account.Account;
import com.tencent.ilive_activity_business.ilive_fans_group_business;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;

/**
 * The anchor's fans group: asks whether the anchor has one and whether the user is a member (and
 * whether that membership ran out), and builds the intents that open the fans group web page.
 * The room that is open sets mainRoomId and subRoomId; the page is told which room it opened from.
 */
public class FansGroupController {
    private static final String TAG = "FansGroupController";
    static final String FANS_GROUP_PAGE = "https://now.example/fans_group/index.html";

    public static long mainRoomId;
    public static long subRoomId;

    public interface QueryFansGroupListener {
        /** fansState 1: the user is a member; fansExpire 1: the membership ran out. */
        void onQueryFansGroup(boolean hasFans, int fansState, int fansExpire, String name);
    }

    private QueryFansGroupListener queryFansGroupListener;

    public void setQueryFansGroupListener(QueryFansGroupListener listener) {
        this.queryFansGroupListener = listener;
    }

    public void queryFansGroup(RoomContext roomContext, long anchorUin) {
        ilive_fans_group_business.GetFansGroupInfoReq req = new ilive_fans_group_business.GetFansGroupInfoReq();
        req.anchor_uin.set(anchorUin);
        if (roomContext != null) {
            req.room_id.set(roomContext.getMainRoomId());
        }
        new CsTask().setServiceCmd("now.fans_group.GetFansGroupInfo")
                .setOnRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] data) {
                        onFansGroupInfo(data);
                    }
                })
                .setOnError(new OnCsError() {
                    @Override
                    public void onError(int code, String msg) {
                        LogUtil.error(TAG, "queryFansGroup error " + code + " " + msg);
                    }
                })
                .setOnTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        LogUtil.error(TAG, "queryFansGroup timeout");
                    }
                })
                .send(req);
    }

    /** A failed reply or one that does not parse reaches no listener. */
    void onFansGroupInfo(byte[] data) {
        ilive_fans_group_business.GetFansGroupInfoRsp rsp = new ilive_fans_group_business.GetFansGroupInfoRsp();
        try {
            rsp.mergeFrom(data);
        } catch (Exception e) {
            LogUtil.error(TAG, "bad fans group reply " + e);
            return;
        }
        if (rsp.result.get() != 0) {
            LogUtil.error(TAG, "fans group reply result " + rsp.result.get());
            return;
        }
        if (queryFansGroupListener != null) {
            queryFansGroupListener.onQueryFansGroup(rsp.has_group.get() == 1, rsp.member_state.get(),
                    rsp.expired.get(), rsp.group_name.get());
        }
    }

    public static Intent getFansGroupUrl(Context context, boolean isSelf, long anchorUin, int from) {
        return getFansGroupUrlFrom(context, isSelf, anchorUin, from, null, 0);
    }

    /**
     * The anchor's own page when isSelf (anchorUin is then the signed-in user), else the page of
     * anchorUin's group. from says which entry opened it, source names the page part; fromKge 1 marks
     * a song room.
     */
    public static Intent getFansGroupUrlFrom(Context context, boolean isSelf, long anchorUin, int from,
                                             String source, int fromKge) {
        StringBuilder url = new StringBuilder(FANS_GROUP_PAGE)
                .append("?anchor=").append(isSelf ? Account.getUin() : anchorUin)
                .append("&self=").append(isSelf ? 1 : 0)
                .append("&from=").append(from)
                .append("&roomid=").append(mainRoomId)
                .append("&subroomid=").append(subRoomId);
        if (!TextUtils.isEmpty(source)) {
            url.append("&source=").append(source);
        }
        if (fromKge == 1) {
            url.append("&from_kge=1");
        }
        return new Intent().putExtra("url", url.toString());
    }
}
