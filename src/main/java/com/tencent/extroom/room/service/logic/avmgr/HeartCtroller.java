/*
 * Sends anchor status change requests to the server (command 0x5001, sub-command 19 to go on the
 * mic, 20 to leave) and keeps a periodic heartbeat (command 0x5002) running while on the mic. Both
 * request paths build a ChangeAnchorStatusReq from the room provider and from the capture
 * parameters stored for roomKey. The open-SDK path reports to the caller's callback and starts the
 * heartbeat only when a start reply carries result 0. The in-game path starts or stops the
 * heartbeat on any outcome. The heartbeat runnable reposts itself through ThreadCenter under this
 * object's key until cancelHeartbeat removes it, and each reply may reset the interval.
 */
package com.tencent.extroom.room.service.logic.avmgr;

import android.os.SystemClock;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.extroom.room.service.basicservice.IMicAVService;
import com.tencent.extroom.room.service.basicservice.IProtoRspCallback;
import com.tencent.extroom.room.service.logic.roomstatus.IRoomProvider;
import com.tencent.ilive_start_live_opensdk.ilive_start_live_opensdk;
import com.tencent.ilivesdk.avmediaservice.pb.LinkMicMediaHeartBeat;
import com.tencent.mediasdk.common.AVMediaFoundation;
import com.tencent.mediasdk.interfaces.CommonParam;
import com.tencent.mediasdk.nowsdk.tools.AVConfig;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.qt.framework.network.Network;

/**
 * Implementing HandlerKeyable lets ThreadCenter file posted tasks under this instance, which is
 * what lets removeTask(this, heartbeatRunnable) find the pending beat.
 */
public class HeartCtroller implements ThreadCenter.HandlerKeyable {

    private IRoomProvider roomProvider;
    private IMicAVService micAVService;
    /**
     * Holds only the latest in-game request, so that closeLiveInGame can cancel a start that is
     * still pending.
     */
    private CsTask requestTask;
    /**
     * Milliseconds between beats, starting at 1000; each heartbeat reply with hb_interval of at
     * least 1 replaces it with seconds times 1000, so a reply of 5 gives 5000.
     */
    private long heartbeatInterval = 1*1000;
    private String roomKey;

    public HeartCtroller(IMicAVService micAVService, IRoomProvider roomProvider, String roomKey) {
        this.roomProvider = roomProvider;
        this.micAVService = micAVService;
        this.roomKey = roomKey;
    }

    public void startHeartbeat() {
        LogUtil.info("GameAVLogic|HeartCtroller", "startHeartbeat:", new Object[0]);
        sendHeartbeat();
        // The first beat goes out at once, and the runnable sends the next one after the current
        // interval.
        ThreadCenter.postDelayed(this, this.heartbeatRunnable, (int) this.heartbeatInterval);
    }

    private Runnable heartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            sendHeartbeat();
            // Reposting itself keeps the beats going until cancelHeartbeat removes the pending
            // post. Since the interval is read at each repost, a new server interval takes effect
            // from the next beat.
            ThreadCenter.postDelayed(HeartCtroller.this, this, (int) heartbeatInterval);
        }
    };

    /**
     * 将一个字节数组转换成16进制的格式
     * @param bytes
     */
    private static String toHexString(byte[] bytes) {
        // Returns null for a null or empty array. Masking with 0xFF stops negative bytes from
        // sign-extending, and one-digit values get a leading 0, so {0x0A, (byte)0xFF} gives
        // "0aff".
        String hexString=null;
        if (bytes!=null && bytes.length>0){
            StringBuilder format=new StringBuilder("");
            for (int i=0; i<bytes.length; i++) {
                String hex=Integer.toHexString(0xFF & bytes[i]);
                if(hex.length() < 2) format.append(0);
                format.append(hex);
            }
            hexString=format.toString();


        }
        return hexString;

    }

    /**
     * 请求上麦
     * @param subCmd
     * @param usersigBytes 用户的密钥
     */
    @SuppressWarnings("unused")
	private void requestStartOrCloseLiveForOpenSdk(final int subCmd, final byte[] usersigBytes, final IProtoRspCallback<Integer> callback, final int avType) {
        LogUtil.info("GameAVLogic|HeartCtroller", "requestStartOrCloseLiveForOpenSdk,subCmd:" + subCmd, new Object[0]);
        final ilive_start_live_opensdk.ChangeAnchorStatusReq req = new ilive_start_live_opensdk.ChangeAnchorStatusReq();
        req.roomid.set((int) this.roomProvider.getRoomId());
        req.master_anchor.set(this.roomProvider.getMasterUin());
        // The open-SDK path takes the client type from the app id, while the in-game path sends a
        // fixed value.
        req.client_type.set(AppConfig.getAppId());
        req.live_type.set(4);
        req.room_game_type.set(this.roomProvider.getRoomGameType());
        req.sdk_type.set(1);
        if(usersigBytes != null) {
            // The signature travels as a lowercase hex string; with null bytes the usersig field
            // is left unset.
            String usersig = toHexString(usersigBytes);
            req.usersig.set(usersig);
        }
        ilive_start_live_opensdk.Extinfo ext = new ilive_start_live_opensdk.Extinfo();
        ext.phone_type.set(android.os.Build.MODEL);
        ext.client_version.set(DeviceUtils.getVersionName());
        ilive_start_live_opensdk.Resolution resolution = new ilive_start_live_opensdk.Resolution();
        // Capture parameters are looked up by the roomKey given to the constructor.
        CommonParam.CaptureParameter captureParameter = AVConfig.getCaptureParameter(roomKey);

        resolution.height.set(captureParameter.mWidth);
        resolution.width.set(captureParameter.mHeight);
        ext.resolution.set(resolution);
        ext.content_type.set(this.roomProvider.getRoomGameType());
        ext.net_type.set(Network.getInstance().getNetworkType());
        req.extinfo.set(ext);
        req.av_type.set(this.roomProvider.getAvType());
        // An avType of -1 keeps the room's AV type; any other value is sent as given, so
        // closeLiveForOpenSdk(..., 2) sends 2.
        if(avType == -1) {
            req.av_type.set(this.roomProvider.getAvType());
        }else {
            req.av_type.set(avType);
        }

        new CsTask().setCmd(0x5001).setSubCmd(subCmd).setOnRecv(new OnCsRecv() {
            @Override
            public void onRecv(byte[] bytes) {
                byte[] data = bytes;
                ilive_start_live_opensdk.ChangeAnchorStatusRsp protostar_roomstatus_protoRsp = new ilive_start_live_opensdk.ChangeAnchorStatusRsp();
                try {
                    protostar_roomstatus_protoRsp.mergeFrom(data);
                    int result = protostar_roomstatus_protoRsp.result.get();
                    LogUtil.info("GameAVLogic|HeartCtroller", "0x5001 result " + result, new Object[0]);
                    // Only a start (19) reports to the callback: result 0 starts the heartbeat and
                    // reports 0, and any other result reports -103. A close (20) reply is only
                    // logged, so the callback is never called for a close.
                    if(subCmd == 19) {
                        if(result == 0) {
                            startHeartbeat();
                            if(callback != null) {
                                callback.onEvent(0, "上麦请求成功:" + result, 0);
                            }
                        }else {
                            if(callback != null) {
                                callback.onEvent(-103, "上麦请求失败:" + result, -1);
                            }
                        }
                    }
                    LogUtil.info("GameAVLogic|HeartCtroller", "requestStartOrCloseLiveForOpenSdk|onRecv|ret=" + result + ",subCmd=" + subCmd, new Object[0]);

                } catch (Exception exception) {
                    // A reply that fails to parse is only logged, and the callback is not called
                    // even for a start.
                    LogUtil.error("GameAVLogic|HeartCtroller", "0x5001, "+subCmd+" "+exception.getMessage(), new Object[0]);
                }
            }
        }).setOnError(new OnCsError() {
            @Override
            public void onError(int i, String str) {
                LogUtil.info("GameAVLogic|HeartCtroller", "requestStartOrCloseLiveForOpenSdk|onError| errCode=" + i + ", msg=" + str + ",subCmd=" + subCmd, new Object[0]);
                // Errors and timeouts report -103 for a start only, and never touch the heartbeat.
                if(subCmd == 19) {
                    if (callback != null) {
                        callback.onEvent(-103, str + ": " + i, -1);
                    }
                }
            }
        }).setOnTimeout(new OnCsTimeout() {
            @Override
            public void onTimeout() {
                LogUtil.info("GameAVLogic|HeartCtroller", "requestStartOrCloseLiveForOpenSdk,onTimeout:", new Object[0]);
                if(subCmd == 19) {
                    if(callback != null) {
                        callback.onEvent(-103, "上麦请求onTimeout:", -1);
                    }
                }
            }
        }).send(req.toByteArray());
    }

    /**
     * 请求上麦或下麦
     * @param subCmd
     * @param usersigBytes 用户的密钥
     */
    private void requestStartOrCloseLiveInGame(final int subCmd, final byte[] usersigBytes, final IProtoRspCallback<Integer> callback) {
        LogUtil.info("GameAVLogic|HeartCtroller", "requestStartOrCloseLiveInGame, subCmd:" + subCmd, new Object[0]);
        final ilive_start_live_opensdk.ChangeAnchorStatusReq req = new ilive_start_live_opensdk.ChangeAnchorStatusReq();
        req.roomid.set((int) this.roomProvider.getRoomId());
        req.master_anchor.set(this.roomProvider.getMasterUin());
        // The in-game path uses fixed client type 403, and it fills content_type from
        // getContentType rather than from the game type.
        req.client_type.set(403);
        req.live_type.set(4);
        req.room_game_type.set(this.roomProvider.getRoomGameType());
        req.sdk_type.set(1);
        if(usersigBytes != null) {
            String usersig = toHexString(usersigBytes);
            req.usersig.set(usersig);
        }
        ilive_start_live_opensdk.Extinfo ext = new ilive_start_live_opensdk.Extinfo();
        ext.phone_type.set(android.os.Build.MODEL);
        ext.client_version.set(DeviceUtils.getVersionName());
        ilive_start_live_opensdk.Resolution resolution = new ilive_start_live_opensdk.Resolution();
        CommonParam.CaptureParameter captureParameter = AVConfig.getCaptureParameter(roomKey);

        resolution.height.set(captureParameter.mWidth);
        resolution.width.set(captureParameter.mHeight);
        ext.resolution.set(resolution);
        ext.content_type.set(this.roomProvider.getContentType());
        ext.net_type.set(Network.getInstance().getNetworkType());
        req.extinfo.set(ext);
        req.av_type.set(this.roomProvider.getAvType());

        // Kept in requestTask so that a later closeLiveInGame can cancel it.
        requestTask = new CsTask().setCmd(0x5001).setSubCmd(subCmd).setOnRecv(new OnCsRecv() {
            @Override
            public void onRecv(byte[] bytes) {
                byte[] data = bytes;
                ilive_start_live_opensdk.ChangeAnchorStatusRsp protostar_roomstatus_protoRsp = new ilive_start_live_opensdk.ChangeAnchorStatusRsp();
                try {
                    protostar_roomstatus_protoRsp.mergeFrom(data);
                    int result = protostar_roomstatus_protoRsp.result.get();
                    LogUtil.info("GameAVLogic|HeartCtroller", "requestStartOrCloseLiveInGame: 0x5001 result " + result, new Object[0]);
                    LogUtil.info("GameAVLogic|HeartCtroller", "requestStartOrCloseLiveInGame|onRecv|ret=" + result + ",subCmd=" + subCmd, new Object[0]);
                    // The result code is not checked: any parsed reply starts the heartbeat for 19
                    // and cancels it otherwise. The callback passed in is not used anywhere in
                    // this method.
                    if(subCmd == 19) {
                    	//上麦成功
                        startHeartbeat();
                    }else {
                    	//下麦成功
                    	cancelHeartbeat();
                    }

                } catch (Exception exception) {
                    LogUtil.error("GameAVLogic|HeartCtroller", "requestStartOrCloseLiveInGame: 0x5001, "+subCmd+" "+exception.getMessage(), new Object[0]);
                }
            }
        }).setOnError(new OnCsError() {
            @Override
            public void onError(int i, String str) {
                LogUtil.info("GameAVLogic|HeartCtroller", "requestStartOrCloseLiveInGame|onError| errCode=" + i + ", msg=" + str + ",subCmd=" + subCmd, new Object[0]);
                // Error and timeout follow the same branch as a reply, so a start still begins
                // beating even when the server could not be reached.
                if(subCmd == 19) {
                	startHeartbeat();
                }else {
                    cancelHeartbeat();
                }
            }
        }).setOnTimeout(new OnCsTimeout() {
            @Override
            public void onTimeout() {
                LogUtil.info("GameAVLogic|HeartCtroller", "requestStartOrCloseLiveInGame, onTimeout", new Object[0]);
                if(subCmd == 19) {
                	startHeartbeat();
                }else {
                    cancelHeartbeat();
                }
            }
        }).send(req.toByteArray()).setRetryCount(5);
    }

    /**
     * 请求上麦
     * @param usersigBytes 用户的密钥
     */
    public void startLiveForOpenSdk(byte[] usersigBytes, IProtoRspCallback<Integer> callback) {
    	// Unless sdkType is 1, nothing is sent and the callback is never called.
    	if(AVMediaFoundation.sdkType == 1) {
    		requestStartOrCloseLiveForOpenSdk(19, usersigBytes, callback, -1);
    	}
    }

    /**
     * 请求下麦
     * @param usersigBytes 用户的密钥
     * @param avType 为-1时使用房间的av类型
     */
    public void closeLiveForOpenSdk(byte[] usersigBytes, IProtoRspCallback<Integer> callback, int avType) {
        // The heartbeat stops before the close request is sent, and it stops whatever the SDK type
        // is.
        cancelHeartbeat();
    	if(AVMediaFoundation.sdkType == 1) {
    		requestStartOrCloseLiveForOpenSdk(20, usersigBytes, callback, avType);
    	}
    }

    /**
     * 请求上麦
     * @param usersigBytes 用户的密钥
     */
    public void startLiveInGame(byte[] usersigBytes, IProtoRspCallback<Integer> callback) {
    	if(AVMediaFoundation.sdkType == 1) {
    		requestStartOrCloseLiveInGame(19, usersigBytes, callback);
        }
    }

    /**
     * 请求下麦
     * @param usersigBytes 用户的密钥
     */
    public void closeLiveInGame(byte[] usersigBytes, IProtoRspCallback<Integer> callback) {
    	// Any pending in-game request is cancelled before the close request replaces it in
    	// requestTask.
    	if(requestTask != null) {
    		requestTask.cancel();
    	}
    	cancelHeartbeat();
    	if(AVMediaFoundation.sdkType == 1) {
        	requestStartOrCloseLiveInGame(20, usersigBytes, callback);
        }
    }

    public void cancelHeartbeat() {
        LogUtil.info("GameAVLogic|HeartCtroller", "cancelHeartbeat:", new Object[0]);
        // Removes the pending post of heartbeatRunnable filed under this instance, which ends the
        // self-reposting chain.
        ThreadCenter.removeTask(this, this.heartbeatRunnable);
    }

    private void sendHeartbeat() {
        LinkMicMediaHeartBeat.SendHeartBeatReq req = new LinkMicMediaHeartBeat.SendHeartBeatReq();
        req.roomid.set((int) this.roomProvider.getRoomId());
        req.client_type.set(AppConfig.getAppId());
        req.live_type.set(4);
        // The SDK type is read from AVMediaFoundation at each beat rather than fixed at 4 like
        // live_type.
        req.sdk_type.set(AVMediaFoundation.sdkType);
        req.master_uin.set(this.roomProvider.getMasterUin());
        SystemClock.uptimeMillis();
        // Video info from the mic AV service is attached as bytes when it is present, and left out
        // when it is null.
        byte[] buffer = this.micAVService.getVideoInfo();
        if (buffer != null) {
            req.vinfo.set(ByteStringMicro.copyFrom(buffer));
        }

        new CsTask().setCmd(0x5002).setSubCmd(1).setOnRecv(new OnCsRecv() {
            @Override
            public void onRecv(byte[] bytes) {
                LinkMicMediaHeartBeat.SendHeartBeatRsp rsp = new LinkMicMediaHeartBeat.SendHeartBeatRsp();
                try {
                    rsp.mergeFrom(bytes);
                    // 服务器下发的心跳间隔，单位秒
                    if (rsp.hb_interval.has() && rsp.hb_interval.get() >= 1) {
                        HeartCtroller.this.heartbeatInterval = rsp.hb_interval.get()* 1000 ;
                    }

                } catch (InvalidProtocolBufferMicroException e) {
                    // A reply that fails to parse leaves the interval unchanged.
                    e.printStackTrace();
                }
            }
        }).setOnError(new OnCsError() {
            @Override
            public void onError(int i, String str) {
                // Failed or timed-out beats are only logged; the schedule keeps going.
                LogUtil.info("GameAVLogic|HeartCtroller", "sendHeartbeat,onError,code,msg:" + i + "," + str, new Object[0]);
            }
        }).setOnTimeout(new OnCsTimeout() {
            @Override
            public void onTimeout() {
                LogUtil.info("GameAVLogic|HeartCtroller", "sendHeartbeat,onTimeout:", new Object[0]);
            }
        }).send(req.toByteArray());
    }
}
