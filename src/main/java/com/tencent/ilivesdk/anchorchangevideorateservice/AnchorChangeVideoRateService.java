/*
 * Fetches the bitrate gears available to an anchor. getAnchorGearList builds a protobuf request
 * from the anchor and room ids, sends it over the channel supplied by the adapter, and turns each
 * returned gear into a RateInfo for the receiver. setAdapter must be called before any request,
 * because adapter is dereferenced when the packet is sent. A reply that parses goes to onSuccess
 * with the converted list. A reply that cannot be parsed is reported as error -1. A transport
 * failure passes on the channel's own code and message.
 */
package com.tencent.ilivesdk.anchorchangevideorateservice;

import android.content.Context;

import com.google.protobuf.InvalidProtocolBufferException;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.ilivesdk.anchorchangerateservice.AnchorChangeRateAdapter;
import com.tencent.ilivesdk.anchorchangerateservice.AnchorChangeRateInterface;
import com.tencent.ilivesdk.anchorchangerateservice.RateInfo;
import com.tencent.ilivesdk.anchorchangerateservice.RateRequestInfo;
import com.tencent.ilivesdk.anchorchangerateservice.VideoRateReceiver;
import com.tencent.trpcprotocol.anchor.iliveStreamControl.IliveStreamControl;

import java.util.ArrayList;
import java.util.List;

public class AnchorChangeVideoRateService implements AnchorChangeRateInterface {

    public AnchorChangeRateAdapter adapter;

    @Override
    public void attachContext(Context context) {
    }

    public void setAdapter(AnchorChangeRateAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void getAnchorGearList(RateRequestInfo requestInfo, VideoRateReceiver receiver) {
        IliveStreamControl.GetAnchorGearListReq request = buildGearListRequest(requestInfo);
        byte[] reqPayload = request.toByteArray();
        adapter.getChannel().sendPacket("ilive-ilive_stream_control-ilive_stream_control-GetAnchorGearList", reqPayload, new ChannelCallback() {
            @Override
            public void onRecv(byte[] data) {
                try {
                    IliveStreamControl.GetAnchorGearListRsp response = IliveStreamControl.GetAnchorGearListRsp.parseFrom(data);
                    List<RateInfo> rlist = new ArrayList<>();
                    // Gears are converted in the order the server lists them; only bitrate, level
                    // and name are copied, so RateInfo.index stays at its default 0.
                    for (IliveStreamControl.GearInfo g :
                            response.getGearListList()) {
                        RateInfo info = new RateInfo();
                        info.bitrate = g.getBitrate();
                        info.level = g.getLevel();
                        info.name = g.getName();
                        rlist.add(info);
                    }
                    receiver.onSuccess(rlist);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                    receiver.onError(-1, "response error");
                }
            }

            @Override
            public void onError(boolean isTimeout, int errCode, String errMsg) {
                // The timeout flag is dropped; the receiver sees only the code and message.
                receiver.onError(errCode, errMsg);
            }
        });
    }

    public final IliveStreamControl.GetAnchorGearListReq buildGearListRequest(RateRequestInfo requestInfo) {
        return IliveStreamControl.GetAnchorGearListReq.newBuilder()
                .setAnchorId(requestInfo.anchorId)
                .setRoomId(requestInfo.roomId)
                .build();
    }
}
