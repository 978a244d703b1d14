/*
 * Gives the room's like count two ways: getRoomlikeInfo asks the star server over the trpc channel
 * for one room's count and answers the callback once, while star pushes received under
 * PUSH_ROOM_STAR are parsed and handed to each listener added so far. The push callback is
 * registered in the constructor, so pushes are handled from then on; onDestroy drops all listeners
 * and releases the push receiver.
 */
package com.tencent.tencentlive.services.star;

import android.content.Context;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.base.libapi.channel.PushCallback;
import com.tencent.falco.base.libapi.channel.helper.MsgExtInfo;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilivesdk.roomlikeservice_interface.GetRoomlikeInfoCallback;
import com.tencent.ilivesdk.roomlikeservice_interface.Model;
import com.tencent.ilivesdk.roomlikeservice_interface.RoomlikeServiceInterface;
import com.tencent.protobuf.iliveBrowserStarSvr.nano.GetRoomStarCountReq;
import com.tencent.protobuf.iliveBrowserStarSvr.nano.GetRoomStarCountRsp;
import com.tencent.protobuf.iliveBrowserStarSvr.nano.IncrRoomOrVideoStarHippo;
import com.tencent.protobuf.iliveBrowserStarSvr.nano.RoomStar;
import com.tencent.tencentlive.services.channel.EChannelInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's likes ("stars"): the count asked of the star server by trpc, and the star pushes of the
 * room handed to the listeners.
 */
public class TencentLiveRoomlikeService implements RoomlikeServiceInterface {
    private static final String TAG = "TencentLiveRoomlikeService";
    /**
     * Servant the trpc requests below are sent to, with GetRoomStarCount as the method.
     */
    public static final String SERVANT = "ilive-ilive_browser_star_svr-ilive_browser_star_svr";
    // The tree names no push id for the room's star pushes; this build takes 180 (free among the room's pushes).
    public static final int PUSH_ROOM_STAR = 180;

    private final EChannelInterface channel;
    private final PushReceiver pushReceiver;
    private final LogInterface logger;
    private final List<ReceiveLikeListener> listeners = new ArrayList<>();

    public TencentLiveRoomlikeService(EChannelInterface channel, PushReceiver pushReceiver, LogInterface logger) {
        this.channel = channel;
        this.pushReceiver = pushReceiver;
        this.logger = logger;
        // Only the push bytes reach onStarPush; the error code and extra info are not passed on.
        pushReceiver.registerCallback(PUSH_ROOM_STAR, new PushCallback() {
            @Override
            public void onPush(int errCode, byte[] data, MsgExtInfo ext) {
                onStarPush(data);
            }
        });
    }

    void onStarPush(byte[] data) {
        IncrRoomOrVideoStarHippo push;
        try {
            // A push that does not parse is logged and dropped, and listeners hear nothing of it.
            push = IncrRoomOrVideoStarHippo.parseFrom(data);
        } catch (InvalidProtocolBufferNanoException e) {
            logger.e(TAG, "star push parse failed " + e);
            return;
        }
        Model.RoomlikeInfo info = new Model.RoomlikeInfo();
        // newNum becomes the info's likeCount, and each listener gets the info first and then the
        // plain like signal.
        info.likeCount = push.newNum;
        // Loops over a copy, so a listener that adds another one during the callback causes no
        // ConcurrentModificationException; the added listener is called from the next push.
        for (ReceiveLikeListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLikeInfo(info);
            listener.onReceiveLike();
        }
    }

    @Override
    public void addReceiveLikeListener(ReceiveLikeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void getRoomlikeInfo(Model.RoomlikeInfoReq req, final GetRoomlikeInfoCallback callback) {
        final long roomId;
        try {
            // The room id arrives as a string; a non-numeric id fails the callback at once with
            // code -1 and sends nothing.
            roomId = Long.parseLong(req.id);
        } catch (NumberFormatException e) {
            callback.onFail(false, -1, "bad room id " + req.id);
            return;
        }
        GetRoomStarCountReq starReq = new GetRoomStarCountReq();
        starReq.roomIds = new long[]{roomId};
        channel.sendTrpc(SERVANT, "GetRoomStarCount", MessageNano.toByteArray(starReq), new ChannelCallback() {
            @Override
            public void onRecv(byte[] data) {
                GetRoomStarCountRsp rsp;
                try {
                    rsp = GetRoomStarCountRsp.parseFrom(data);
                } catch (InvalidProtocolBufferNanoException e) {
                    callback.onFail(false, -1, "bad reply");
                    return;
                }
                // A nonzero errCode goes to onFail as it is, with the server's message; the
                // timeout flag is false because the server did answer.
                if (rsp.errCode != 0) {
                    callback.onFail(false, rsp.errCode, rsp.errMsg);
                    return;
                }
                Model.RoomlikeInfo info = new Model.RoomlikeInfo();
                // Takes the entry whose roomId matches; if none matches, the count stays at what a
                // new RoomlikeInfo holds, and if several match, the last one wins.
                for (RoomStar star : rsp.roomStars) {
                    if (star.roomId == roomId) {
                        info.likeCount = star.num;
                    }
                }
                callback.onSuccess(info);
            }

            @Override
            public void onError(boolean isTimeout, int code, String msg) {
                logger.e(TAG, "GetRoomStarCount failed " + code + " " + msg);
                callback.onFail(isTimeout, code, msg);
            }
        });
    }

    @Override
    public void attachContext(Context context) {
    }

    @Override
    public void onDestroy() {
        listeners.clear();
        pushReceiver.release();
    }
}
