/*
 * Sends the start-live request for the room from a completed auth check, then opens that room as
 * its anchor. init() must run before start(), because the callbacks call activity and event
 * without null checks. start() copies the room id, names, optional location, cover, private key
 * and QQ notify choice into a StartLiveReq. It sends the request on AuthChecker's command with its
 * own sub-command. On result 0 the room activity is launched with a Bundle of the same data. Every
 * outcome, including errors and timeouts, ends in exactly one onStartCompleted call.
 */
package com.tencent.now.app.start;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.R;
import com.tencent.now.app.start.location.LocationInfo;
import com.tencent.now.app.videoroom.RoomActivity;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;

/**
 * Starts the anchor's live: asks the server to open the live in the room the auth check gave,
 * and on its yes opens the room as its anchor. The command numbers are invented (see
 * ilive_start_live).
 */
public class StartLive {
    private static final String TAG = "StartLive";
    /**
     * Shares AuthChecker.CMD; this sub-command is what marks the request as a start.
     */
    static final int SUBCMD_START = 2;

    public interface Event {
        /** code 0: the live started and its room is opening; otherwise msg tells why not. */
        void onStartCompleted(int code, String msg);
    }

    private Activity activity;
    private Event event;
    /**
     * Also read inside the response callback, so changing it through init() before the answer
     * arrives changes what the room receives.
     */
    private NotifyQFriendController notifyQFriendController;

    /** notifyQFriendController is null when the QQ friends notice is off. */
    public void init(Activity activity, Event event, NotifyQFriendController notifyQFriendController) {
        this.activity = activity;
        this.event = event;
        this.notifyQFriendController = notifyQFriendController;
    }

    /**
     * roomName is the name as typed, title the name with its topics; liveType 0 is video, 1 audio.
     */
    public void start(final AuthChecker.AuthData authData, String roomName, String title, final LocationInfo lbsInfo,
                      final int liveType, String coverUrl) {
        ilive_start_live.StartLiveReq req = new ilive_start_live.StartLiveReq();
        req.room_id.set(authData.roomId);
        req.room_name.set(roomName);
        req.title.set(title);
        // With no location, the three place fields keep their empty-string defaults.
        if (lbsInfo != null) {
            req.longitude.set(lbsInfo.getLongitude());
            req.latitude.set(lbsInfo.getLatitude());
            req.city.set(lbsInfo.getCity());
        }
        req.live_type.set(liveType);
        // A null cover or key is left unset and goes out as an empty string.
        if (coverUrl != null) {
            req.cover_url.set(coverUrl);
        }
        if (authData.mSecretLiveKey != null) {
            req.private_live_key.set(authData.mSecretLiveKey);
        }
        if (notifyQFriendController != null) {
            req.notify_type.set(notifyQFriendController.getNotifyType());
            // When the notify uins are null, only the type is sent.
            if (notifyQFriendController.getNotifyUins() != null) {
                req.notify_uins.set(notifyQFriendController.getNotifyUins());
            }
        }
        new CsTask().setCmd(AuthChecker.CMD)
                .setSubCmd(SUBCMD_START)
                .setOnRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] data) {
                        ilive_start_live.StartLiveRsp rsp = new ilive_start_live.StartLiveRsp();
                        try {
                            rsp.mergeFrom(data);
                        } catch (InvalidProtocolBufferMicroException e) {
                            // An unparseable answer is reported as code -1 with the generic
                            // network-failure text.
                            event.onStartCompleted(-1, activity.getString(R.string.network_failed));
                            return;
                        }
                        int result = rsp.result.get();
                        LogUtil.info(TAG, "start live result " + result + " room " + authData.roomId);
                        // The room is launched before the event fires, so a listener seeing code 0
                        // can close the start page.
                        if (result == 0) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("room_id", authData.roomId);
                            bundle.putInt("liveType", liveType);
                            if (lbsInfo != null) {
                                bundle.putString("live_latitude", lbsInfo.getLatitude());
                                // The room side must read this key spelled exactly as written
                                // here.
                                bundle.putString("live_longtitude", lbsInfo.getLongitude());
                            }
                            if (notifyQFriendController != null) {
                                bundle.putInt("notifyType", notifyQFriendController.getNotifyType());
                                // May put null when no friends were picked.
                                bundle.putString("selectedData", notifyQFriendController.getNotifyUins());
                            }
                            RoomActivity.startSelfLiveRoomActivity(activity, bundle);
                        }
                        // On success err_msg is passed along as well, normally the field's empty
                        // default.
                        event.onStartCompleted(result, rsp.err_msg.get());
                    }
                })
                .setOnError(new OnCsError() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // Channel errors keep their own code, while timeouts use -1; both show the
                        // same network-failure text.
                        event.onStartCompleted(errorCode, activity.getString(R.string.network_failed));
                    }
                })
                .setOnTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        event.onStartCompleted(-1, activity.getString(R.string.network_failed));
                    }
                })
                .send(req);
    }
}
