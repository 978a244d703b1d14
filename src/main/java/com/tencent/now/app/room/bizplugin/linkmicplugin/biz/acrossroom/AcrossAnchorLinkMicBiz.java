/*
 * Runs the anchor side of a cross-room link. initView builds the view, a push listener for command
 * 82 and an upload listener. An accepted push is parsed into a MatchAnchor, which drives
 * requestRoomKey; when the signature request succeeds, the player's linkRoom is called with the
 * view's top rectangle and uploadMicListener. onLinkStart posts a 60 s timeout on the UI thread.
 * onLinkSuccess, upload event 4, onLinkEnd and onUninit each cancel it; if it fires first, the
 * link is stopped. Link state goes out through notifyH5LinkState as 1 for linked and 0 for ended
 * or timed out.
 */
package com.tencent.now.app.room.bizplugin.linkmicplugin.biz.acrossroom;

import android.os.Bundle;

import com.tencent.component.core.extension.ExtensionCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.av.AVPlayer;
import com.tencent.linkmic.UploadAccessProto;
import com.tencent.linkmic.ilive_link_multi_room;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.room.bizplugin.linkmicplugin.biz.BaseAnchorLinkMicBiz;
import com.tencent.now.app.room.bizplugin.linkmicplugin.data.LinkUserInfo;
import com.tencent.now.app.room.bizplugin.linkmicplugin.view.ILinkMicViewPresent;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.push.RoomPushReceiver;

import java.io.IOException;

/**
 * 同主播连麦管理
 */
public class AcrossAnchorLinkMicBiz extends BaseAnchorLinkMicBiz {

    private static final String TAG = "AcrossAnchorLinkMicBiz";

    /**
     * Wall-clock time in ms of the last accepted push, used to throttle pushes. It starts at 0, so
     * the first push always passes the 5000 ms check.
     */
    private long lastPushTime;
    /**
     * Passed to linkRoom in requestRoomKey, so it must be built by initView before a push is
     * handled. Each initView call replaces it.
     */
    private AVPlayer.IUploadMicEventListener uploadMicListener;
    /**
     * Created at most once per instance; onUninit removes its listeners.
     */
    private RoomPushReceiver pushReceiver;

    /**
     * Only builds anything when mRootView is set. Without a root, neither the view, the push
     * listener nor uploadMicListener exists, and the later calls that depend on them are skipped
     * by their null checks.
     */
    @Override
    protected void initView() {
        LogUtil.info(TAG, "initView:mRootView=" + mRootView);
        if (mRootView != null) {
            mLinkMicView = new AcrossAnchorLinkMicView();
            mLinkMicView.setCallBack((ILinkMicViewPresent.CallBack) this);
            mLinkMicView.bindLayout(mRootView);

            // The null check keeps a repeated initView from registering a second listener on the
            // same receiver, while mLinkMicView and uploadMicListener are still rebuilt.
            if (pushReceiver == null) {
                // 跨房连麦匹配命令字
                pushReceiver = new RoomPushReceiver()
                        .addListener(
                                82,
                                new RoomPushReceiver.PushListener() {
                                    @Override
                                    public void handleData(byte[] data, Bundle extra) {
                                        LogUtil.info(TAG, "mAcrossRoomLincMicMatchPushReceiver:cmd=82,data="
                                                + data + ",extra=" + extra);
                                        // A null payload is dropped without touching lastPushTime,
                                        // so it does not start a throttle window.
                                        if (data != null) {
                                            // Pushes within 5000 ms of the last accepted one, on
                                            // either side because of Math.abs, are dropped. With a
                                            // last push at 10000, a push at 13000 is ignored and
                                            // one at 15000 passes, since a difference of 5000 is
                                            // not below 5000.
                                            if (Math.abs(System.currentTimeMillis()
                                                    - lastPushTime) < 5000) {
                                                return;
                                            }

                                            // The time is stored before parsing, so even a payload
                                            // that fails to parse blocks further pushes for 5 s.
                                            lastPushTime = System.currentTimeMillis();
                                            ilive_link_multi_room.PushInfo pushInfo;

                                            try {
                                                pushInfo = new ilive_link_multi_room.PushInfo();
                                                pushInfo.mergeFrom(data);
                                                ilive_link_multi_room.MatchAnchor anchor = pushInfo.match_anchor.get();
                                                LogUtil.info(TAG, this
                                                        + "---mAcrossRoomLincMicMatchPushReceiver:my_room_id="
                                                        + anchor.my_room_id.get()
                                                        + ",to_room_id=" + anchor.to_room_id.get()
                                                        + ",to_uin=" + anchor.to_uin.get()
                                                        + ",ts=" + anchor.ts.get()
                                                        + ",link_mic_id=" + anchor.link_mic_id.get());

                                                // to_uin is turned into a String by concatenation,
                                                // because linkRoom takes the peer uin as text.
                                                requestRoomKey(anchor.to_room_id.get(),
                                                        "" + anchor.to_uin.get(), anchor.link_mic_id.get());
                                            } catch (IOException e) {
                                                // A parse failure is only printed; no request is
                                                // sent and no state is reported.
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
            }

            uploadMicListener = new AVPlayer.IUploadMicEventListener() {
                @Override
                public void onUploadMicEvent(int event, int code, String desc) {
                    // Only event 4 is acted on: it reports state 1 and cancels the pending
                    // timeout. All other events, codes and descriptions are ignored.
                    if (event == 4) {
                        notifyH5LinkState(1);
                        LogUtil.info(TAG, "remove time out runnable");
                        ThreadCenter.removeUITask(AcrossAnchorLinkMicBiz.this, timeoutRunnable);
                    }
                }
            };
        }
    }

    /**
     * Empty body without a super call, so nothing happens here on the anchor side.
     */
    @Override
    public void onLinkCancelRequest(boolean isByPush) {
    }

    @Override
    public void onLinkShown() {
    }

    /**
     * Keyed on this biz through ThreadCenter. If it is still pending 60 s after onLinkStart, it
     * calls stopLink(false) and reports state 0.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            stopLink(false);
            notifyH5LinkState(0);
        }

    };

    @Override
    public void onLinkStart() {
        super.onLinkStart();
        // Removing before posting means a repeated onLinkStart restarts the 60 s window instead of
        // queuing a second runnable.
        ThreadCenter.removeUITask(this, timeoutRunnable);
        ThreadCenter.postDelayedUITask(this, timeoutRunnable, 60000);
        LogUtil.info(TAG, "post timeout runnable");
    }

    @Override
    public void onLinkEnd() {
        super.onLinkEnd();
        LogUtil.info(TAG, "remove time out runnable");
        // State 0 is reported on every end, even if the timeout already reported it.
        notifyH5LinkState(0);
        ThreadCenter.removeUITask(this, timeoutRunnable);
    }

    @Override
    public void onLinkUserUpdated(LinkUserInfo info) {
        super.onLinkUserUpdated(info);
    }

    @Override
    public void onLinkSuccess() {
        super.onLinkSuccess();
        // The timeout can also be cleared by upload event 4; removing an already removed task does
        // nothing.
        notifyH5LinkState(1);
        LogUtil.info(TAG, "remove time out runnable");
        ThreadCenter.removeUITask(this, timeoutRunnable);
    }

    @Override
    public void onLinkConnected() {
        super.onLinkConnected();
    }

    @Override
    public void onLinkDisconnected() {
        super.onLinkDisconnected();
    }

    /**
     * Sends a GetConnRoomSigReq for the target room and link id as cmd 16423, sub cmd 3. On result
     * 0 the signature bytes are read as UTF-8 and used as the key for linkRoom. Errors and
     * timeouts are only logged, so a timeout runnable posted earlier is the only thing that ends a
     * stuck attempt.
     */
    private void requestRoomKey(final int toRoomid, final String toUin, String linkMicId) {
        LogUtil.info(TAG, "getKey  ToRoomid=" + toRoomid
                + " ToUin=" + toUin + ",s=" + linkMicId);
        UploadAccessProto.GetConnRoomSigReq req = new UploadAccessProto.GetConnRoomSigReq();
        req.roomid.set(toRoomid);
        req.link_mic_id.set(linkMicId);
        new CsTask().setCmd(16423)
                .setSubCmd(3)
                .setOnRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] bytes) {
                        UploadAccessProto.GetConnRoomSigRsp rsp = new UploadAccessProto.GetConnRoomSigRsp();
                        try {
                            rsp.mergeFrom(bytes);
                            LogUtil.info(TAG, "getKey  code=" + rsp.result.get());
                            // A nonzero result is only logged; linkRoom is not called.
                            if (rsp.result.get() == 0) {
                                LogUtil.info(TAG, "getKey  srckey received");
                                String key = rsp.sig.get().toStringUtf8();
                                LogUtil.info(TAG, "getKey  mLinkMicModel="
                                        + mLinkMicModel + ",mLinkMicView=" + mLinkMicView);
                                if (mLinkMicModel != null) {
                                    LogUtil.info(TAG, "getKey  mLinkMicModel.getLinkMicPlayer()="
                                            + mLinkMicModel.getLinkMicPlayer());
                                }

                                // If the model, its player or the view is missing, the fetched key
                                // is dropped without any report.
                                if (mLinkMicModel != null
                                        && mLinkMicModel.getLinkMicPlayer() != null
                                        && mLinkMicView != null) {
                                    // SDK接口，指定用户连麦
                                    mLinkMicModel.getLinkMicPlayer().linkRoom(toRoomid, toUin, key,
                                            mLinkMicView.getTopRect(), uploadMicListener);
                                }
                            }
                        } catch (InvalidProtocolBufferMicroException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setOnError(new OnCsError() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        LogUtil.error(TAG, "getKey|onError| errCode=" + errCode
                                + ", msg=" + errMsg + ",subCmd=5");
                    }
                }).setOnTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        LogUtil.error(TAG, "getKey  onTimeout");
                    }
                }).send(req.toByteArray());
    }

    @Override
    public void onUninit() {
        LogUtil.info(TAG, "uninit");
        super.onUninit();

        // Only the listeners are removed; the receiver object itself is kept.
        if (pushReceiver != null) {
            pushReceiver.removeAllListeners();
        }

        LogUtil.info(TAG, "remove time out runnable");
        // Ensures the 60 s timeout cannot call stopLink after teardown.
        ThreadCenter.removeUITask(this, timeoutRunnable);
    }

    /**
     * Sends an ExtensionData with cmd 2 and the given state to the extension named
     * "acroosH5callback". State 1 comes from onLinkSuccess and upload event 4; state 0 comes from
     * onLinkEnd and the timeout.
     */
    private void notifyH5LinkState(int state) {
        ExtensionData data = new ExtensionData();
        data.putInt("cmd", 2);
        data.putInt("linkMicState", state);
        ExtensionCenter.callExtension("acroosH5callback", data);
    }

    /**
     * Empty override, so a reset does nothing for this biz.
     */
    @Override
    public void onLinkReset() {
    }

    /**
     * Empty override, so a cleanup does nothing for this biz.
     */
    @Override
    public void onLinkCleanup() {
    }
}
