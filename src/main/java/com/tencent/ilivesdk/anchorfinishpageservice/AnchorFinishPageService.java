/*
 * Loads the statistics shown at the end of a broadcast. getFinishInfo encodes the program id and
 * anchor uid into a GetEndPage request and sends it over the channel that setAdapter took from the
 * adapter. setAdapter must therefore run before any request. On reply, parseFinishInfo builds a
 * FinishInfoRsp holding the live duration and a list of named metric totals. A reply that fails to
 * parse yields null, and that null is still passed to onSuccess. Transport errors go to onError
 * only when a callback was given.
 */
package com.tencent.ilivesdk.anchorfinishpageservice;

import android.content.Context;

import com.google.protobuf.InvalidProtocolBufferException;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.ilivesdk.anchorfinishpageserviceinterface.AnchorFinishPageServiceAdapter;
import com.tencent.ilivesdk.anchorfinishpageserviceinterface.AnchorFinishPageServiceInterface;
import com.tencent.ilivesdk.anchorfinishpageserviceinterface.FinishDataCallBack;
import com.tencent.ilivesdk.anchorfinishpageserviceinterface.FinishInfoReq;
import com.tencent.ilivesdk.anchorfinishpageserviceinterface.FinishInfoRsp;
import com.tencent.ilivesdk.anchorfinishpageserviceinterface.ListItem;
import com.tencent.trpcprotocol.ilive.iliveLiveHistorySvr.iliveLiveHistorySvr.GetEndPageReq;
import com.tencent.trpcprotocol.ilive.iliveLiveHistorySvr.iliveLiveHistorySvr.GetEndPageRsp;
import com.tencent.trpcprotocol.ilive.iliveLiveHistorySvr.iliveLiveHistorySvr.LiveInfo;
import com.tencent.trpcprotocol.ilive.iliveLiveHistorySvr.iliveLiveHistorySvr.MetricsItem;

import java.util.LinkedList;
import java.util.List;

public class AnchorFinishPageService implements AnchorFinishPageServiceInterface {
    public ChannelInterface channel;

    /**
     * Static bridge through which the anonymous callback reaches parseFinishInfo on the given
     * service instance.
     */
    public static FinishInfoRsp parseFinishInfoFrom(AnchorFinishPageService service, byte[] data) {
        return service.parseFinishInfo(data);
    }

    @Override
    public void attachContext(Context context) {

    }

    public void setAdapter(AnchorFinishPageServiceAdapter adapter) {
        channel = adapter.getChannel();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void getFinishInfo(FinishInfoReq req, final FinishDataCallBack callback) {
        byte[] sendPackage = GetEndPageReq.newBuilder()
                .setProgramID(req.programId)
                .setAnchorUID(req.anchorUid)
                .build().toByteArray();

        channel.sendPacket("ilive-ilive_live_history_svr-ilive_live_history_svr-GetEndPage", sendPackage, new ChannelCallback() {
            @Override
            public void onRecv(byte[] data) {
                FinishInfoRsp info = parseFinishInfoFrom(AnchorFinishPageService.this, data);
                callback.onSuccess(info);
            }

            @Override
            public void onError(boolean isTimeout, int errCode, String errMsg) {
                if (callback != null) {
                    callback.onError(errCode, errMsg);
                }
            }
        });

    }

    public final FinishInfoRsp parseFinishInfo(byte[] data) {
        FinishInfoRsp info = null;
        try {
            GetEndPageRsp rsp = GetEndPageRsp.parseFrom(data);
            if (rsp != null) {
                info = new FinishInfoRsp();
                // Protobuf getters return a default instance when a field is absent, so a reply
                // with no live info gives a liveTime of 0 and an empty item list.
                LiveInfo lInfo = rsp.getLiveInfo();
                info.liveTime = lInfo.getLiveTime().getTimeLong();
                // Metric items keep the order in which the server sent them.
                info.items = new LinkedList<>();
                List<MetricsItem> itemList = lInfo.getLiveMetrics().getItemsList();
                for (MetricsItem item : itemList) {
                    ListItem listItem = new ListItem();
                    listItem.name = item.getName();
                    listItem.totalNum = item.getTotalNum();
                    info.items.add(listItem);
                }
            }

        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return info;
    }
}
