/*
 * Fetches the post-broadcast harvest summary for a room over the adapter's channel. queryLiveOver
 * builds a protobuf GetHarvestReq from the LiveOverReq and sends it. In the callback it parses
 * GetHarvestRsp, maps it with toLiveOverRsp, and reports a RetCode, message and result to the
 * listener. The adapter must be set through setAdapter before querying, since both the channel and
 * getLogger come from it. The listener may be null.
 */
package com.tencent.ilivesdk.liveoverservice;

import android.content.Context;

import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilivesdk.liveoverservice_interface.LiveOverServiceAdapter;
import com.tencent.ilivesdk.liveoverservice_interface.LiveOverServiceInterface;
import com.tencent.ilivesdk.liveoverservice_interface.model.DistributedDetailBean;
import com.tencent.ilivesdk.liveoverservice_interface.model.LiveOverReq;
import com.tencent.ilivesdk.liveoverservice_interface.model.LiveOverRsp;
import com.tencent.protobuf.iliveHarvestSvr.nano.DistributedDetail;
import com.tencent.protobuf.iliveHarvestSvr.nano.GetHarvestReq;
import com.tencent.protobuf.iliveHarvestSvr.nano.GetHarvestRsp;

import java.util.ArrayList;

public class LiveOverService implements LiveOverServiceInterface {

    /**
     * Null until setAdapter runs; both queries and logging dereference it.
     */
    public LiveOverServiceAdapter adapter;

    public final LogInterface getLogger() {
        return adapter.getLogger();
    }

    @Override
    public void attachContext(Context context) {

    }

    public void setAdapter(LiveOverServiceAdapter referee) {
        this.adapter = referee;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void queryLiveOver(LiveOverReq liveOverReq, final LiveOverRequestListener listener) {
        GetHarvestReq liveOverReqPB = new GetHarvestReq();
        liveOverReqPB.isAnchor = liveOverReq.isAnchor ? 1 : 0;
        liveOverReqPB.roomid = liveOverReq.roomId;
        liveOverReqPB.subcmd = 1;
        liveOverReqPB.needAnchorInfo = 1;
        // Location is sent only when both strings are non-empty. A non-numeric string makes
        // Float.valueOf throw NumberFormatException out of this method before any request is sent.
        if (!isEmpty(liveOverReq.latitude) && !isEmpty(liveOverReq.longitude)) {
            liveOverReqPB.latitude = Float.valueOf(liveOverReq.latitude);
            liveOverReqPB.longitude = Float.valueOf(liveOverReq.longitude);
        }
        if (!isEmpty(liveOverReq.programId)) {
            liveOverReqPB.programId = liveOverReq.programId;
        }
        adapter.getChannel().sendRequest(16389, 5, MessageNano.toByteArray(liveOverReqPB), new ChannelCallback() {
            @Override
            public void onError(boolean isTimeout, int errorCode, String errorMsg) {
                // A timeout maps to ERROR_TIMEOUT and any other channel error to ERROR_UNKNOWN,
                // both with a null result. The error is logged after the listener runs.
                if (listener != null) {
                    if (isTimeout) {
                        listener.onResult(RetCode.ERROR_TIMEOUT, errorMsg, null);
                    } else {
                        listener.onResult(RetCode.ERROR_UNKNOWN, errorMsg, null);
                    }
                }
                getLogger().e("LiveOverService", "CMD_QUERY_LIVE_Harvest Error!! Code: %d , Msg: %s", errorCode, errorMsg);
            }

            @Override
            public void onRecv(byte[] bytes) {
                // Anything thrown in this block, including by the listener's own onResult, is
                // caught below and reported as ERROR_PARSE with the exception message.
                try {
                    GetHarvestRsp rsp = GetHarvestRsp.parseFrom(bytes);
                    // Only retcode 0 counts as success. For example, retcode 3 yields
                    // ERROR_REQUEST with the message "Ret Error Code: 3" and a null result.
                    if (rsp.retcode == 0) {
                        LiveOverRsp liveOverRsp = toLiveOverRsp(rsp);
                        getLogger().i("LiveOverService", "liveOverRsp: " + liveOverRsp.toString());
                        if (listener != null) {
                            listener.onResult(RetCode.SUCCESS, "OK", liveOverRsp);
                        }
                    } else {
                        if (listener != null) {
                            listener.onResult(RetCode.ERROR_REQUEST, "Ret Error Code: " + rsp.retcode, null);
                        }
                    }
                    getLogger().i("LiveOverService", "QUERY_LIVE_Harvest retCode: " + rsp.retcode + "rsp: " + rsp.toString());
                } catch (Exception e) {
                    getLogger().logWithThrowable("LiveOverService", e);
                    if (listener != null) {
                        listener.onResult(RetCode.ERROR_PARSE, e.getMessage(), null);
                    }
                }
            }
        });
    }

    /**
     * Copies the summary fields one to one and converts each DistributedDetail to a bean. details
     * is a new list in every case, left empty when rsp.detail is null or empty.
     */
    public final LiveOverRsp toLiveOverRsp(GetHarvestRsp rsp) {
        LiveOverRsp ret = new LiveOverRsp();
        ret.nickName = rsp.nickName;
        ret.uid = rsp.uid;
        ret.logoFullUrl = rsp.logoFullUrl;

        ret.totalTime = rsp.totalTime;
        ret.totalPeople = rsp.totalPeople;
        ret.orderAmount = rsp.orderAmount;

        ret.orderCount = rsp.orderCount;
        ret.totalPopularity = rsp.totalPopularity;

        ret.details = new ArrayList<>();
        DistributedDetail[] distributedDetails = rsp.detail;
        if (distributedDetails != null) {
            for (DistributedDetail distributedDetail : distributedDetails) {
                DistributedDetailBean detailBean = new DistributedDetailBean();
                detailBean.appId = distributedDetail.appid;
                detailBean.name = distributedDetail.name;
                detailBean.popularity = distributedDetail.popularity;
                detailBean.unit = distributedDetail.unit;
                ret.details.add(detailBean);
            }
        }
        return ret;
    }

    /**
     * True for null or zero-length text.
     */
    public final boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
