/*
 * Tracks a room's popularity value from two sources: a one-off command sent over the channel and
 * pushes arriving on the room push receiver. setAdapter must be called first, since it stores the
 * adapter, resolves the channel and logger and registers the push listener. Pushed values go to
 * every callback registered through the callback-only fetchRoomHarvest, while the roomId overload
 * answers its own callback once; both paths overwrite harvestCount with the latest value.
 */
package com.tencent.tencentlive.services.popularity;

import android.content.Context;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.base.libapi.channel.PushCallback;
import com.tencent.falco.base.libapi.channel.helper.MsgExtInfo;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilivesdk.harvestservice_interface.GetRoomHarvestCallback;
import com.tencent.ilivesdk.harvestservice_interface.HarvestServiceAdapter;
import com.tencent.ilivesdk.harvestservice_interface.HarvestServiceInterface;
import com.tencent.ilivesdk.harvestservice_interface.RoomHarvestInfo;
import com.tencent.protobuf.iliveInformationFlowPopularitySvr.nano.GetRoomPopularityValueReq;
import com.tencent.protobuf.iliveInformationFlowPopularitySvr.nano.GetRoomPopularityValueRsp;
import com.tencent.protobuf.iliveInformationFlowPopularitySvr.nano.PushRoomPopularityMsg;
import com.tencent.tencentlive.services.channel.EChannelInterface;

import java.util.HashSet;
import java.util.Set;

public class TencentLiveHarvestService implements HarvestServiceInterface {

    /**
     * Listeners for pushed values; as a HashSet it ignores a callback that is already present.
     */
    public Set<GetRoomHarvestCallback> callbacks = new HashSet<>();
    public HarvestServiceAdapter adapter;
    public EChannelInterface channel;
    public LogInterface logger;
    /**
     * Last value seen from either a push or a matching fetch response, written from both callback
     * paths.
     */
    public long harvestCount;
    @Override
    public void onDestroy() {
        // Asks the adapter for the push receiver again and releases that receiver.
        adapter.getPushReceiver().release();
    }




    public final void registerPushListener() {
        // Pushes under command 160 are decoded as popularity messages and always reported with
        // errCode 0.
        adapter.getPushReceiver().registerCallback(160, new PushCallback() {
                    @Override
                    public void onPush(int i, byte[] bytes, MsgExtInfo msgExtInfo) {
                        PushRoomPopularityMsg rsp = null;
                        try {
                            rsp = PushRoomPopularityMsg.parseFrom(bytes);
                            logger.d("TencentLiveHarvestService", "get room harvest message push " + rsp.popularityValue);
                            RoomHarvestInfo info = new RoomHarvestInfo();
                            info.errCode = 0;
                            info.errMsg = "";
                            info.harvestCount = rsp.popularityValue;
                            harvestCount = rsp.popularityValue;
                            // Every registered listener receives the same info object.
                            for (GetRoomHarvestCallback callback : callbacks) {
                                callback.onRoomHarvest(info);
                            }
                        } catch (InvalidProtocolBufferNanoException e) {
                            // A push that fails to decode is only printed; no listener hears about
                            // it.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void setAdapter(HarvestServiceAdapter harvestServiceAdapter) {
        adapter = harvestServiceAdapter;
        // The cast requires the adapter to implement EcHarvestServiceAdapter; a plain
        // HarvestServiceAdapter throws ClassCastException here.
        channel = ((EcHarvestServiceAdapter)adapter).getChannel2();
        // logger is set before registerPushListener so the push handler has a logger to write to.
        logger = adapter.getLogger();
        registerPushListener();
    }

    @Override
    public void attachContext(Context context) {

    }

    @Override
    public void fetchRoomHarvest(String roomId, final GetRoomHarvestCallback callback) {
        // A roomId that is not a long, such as "abc", leaves id at 0 and the request is still sent
        // for room 0; a null roomId makes parseLong throw and is caught the same way.
        long id = 0L;
        try{
            id = Long.parseLong(roomId);
            adapter.getLogger().i("TencentLiveHarvestService", "getRoomHarvest roomId = " + id);
        }catch (Exception e) {
            adapter.getLogger().i("TencentLiveHarvestService", "get roomId e "+e );
        }
        GetRoomPopularityValueReq req = new GetRoomPopularityValueReq();
        req.roomId = id;
        byte[] reqByte = MessageNano.toByteArray(req);
        // id is assigned twice and so cannot be captured by the anonymous callback; this final
        // copy is what the response's room id is compared against.
        final long requestedId = id;


        channel.sendCmd(1626, 1,
                reqByte, new ChannelCallback() {
                    @Override
                    public void onRecv(byte[] bytes) {
                        GetRoomPopularityValueRsp rsp = null;
                        try {
                            rsp = GetRoomPopularityValueRsp.parseFrom(bytes);
                            logger.i("TencentLiveHarvestService", "GetRoomPopularityValueRsp code = " + rsp.errCode);
                            if (rsp.errCode == 0) {
                                // A successful response naming another room is ignored, and the
                                // callback then gets neither a result nor an error.
                                if (rsp.roomPopularity.roomId == requestedId) {
                                    RoomHarvestInfo info = new RoomHarvestInfo();

                                    info.errCode = rsp.errCode;
                                    info.errMsg = rsp.errMsg;

                                    info.harvestCount = rsp.roomPopularity.popularityValue;
                                    logger.i("TencentLiveHarvestService", "GetRoomPopularityValueRsp mHarvestCount " + info.harvestCount);
                                    harvestCount = info.harvestCount;
                                    callback.onRoomHarvest(info);
                                }
                            } else {
                                callback.onError(rsp.errCode, rsp.errMsg);
                            }
                        } catch (InvalidProtocolBufferNanoException e) {
                            e.printStackTrace();
                            // Replies that cannot be decoded surface as -1 with the exception
                            // text.
                            callback.onError(-1, e.toString());
                        }
                    }

                    @Override
                    public void onError(boolean isTimeout, int errorCode, String s) {
                        // Timeouts are reported as 404 with the text timeout; other channel errors
                        // pass through unchanged.
                        if (isTimeout) {
                            logger.e("TencentLiveHarvestService", "time out 0x4ca 0x1");
                            callback.onError(404, "timeout");
                        } else {
                            callback.onError(errorCode, s);
                        }
                    }
                });
    }

    @Override
    public void fetchRoomHarvest(GetRoomHarvestCallback getRoomHarvestCallback) {
        // Only registers for pushed values; it sends no request and does not deliver the current
        // harvestCount.
        callbacks.add(getRoomHarvestCallback);
    }
}
