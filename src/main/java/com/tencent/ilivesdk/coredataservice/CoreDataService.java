/*
 * Collects live metrics for a room from two sources and turns both into a list of
 * CoreDataServiceItem for the listener: a GetRealTimeMetrics request sent by fetchInitialData, and
 * pushes registered under 0x00D5. Both paths meet in onGetLiveInfo, which drops empty lists.
 * setAdapter must come before attachContext and fetchInitialData, since both read mAdapter. The
 * listener can be set at any time, but results arriving while it is null are dropped.
 */
package com.tencent.ilivesdk.coredataservice;

import android.content.Context;
import android.text.TextUtils;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.base.libapi.channel.PushCallback;
import com.tencent.falco.base.libapi.channel.helper.MsgExtInfo;
import com.tencent.ilivesdk.coredataserviceinterface.CoreDataServiceAdapter;
import com.tencent.ilivesdk.coredataserviceinterface.CoreDataServiceInterface;
import com.tencent.ilivesdk.coredataserviceinterface.CoreDataServiceItem;
import com.tencent.ilivesdk.coredataserviceinterface.OnGetCoreDataListener;
import com.tencent.trpcprotocol.ilive.iliveMetricsSvr.iliveMetricsSvr.DataItem;
import com.tencent.trpcprotocol.ilive.iliveMetricsSvr.iliveMetricsSvr.GetRealTimeMetricsReq;
import com.tencent.trpcprotocol.ilive.iliveMetricsSvr.iliveMetricsSvr.GetRealTimeMetricsRsp;
import com.tencent.trpcprotocol.ilive.iliveMetricsSvr.iliveMetricsSvr.IliveInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class CoreDataService implements CoreDataServiceInterface {

    private static final String TAG = "CoreDataService";

    CoreDataServiceAdapter mAdapter;
    OnGetCoreDataListener mListener;

    public CoreDataService() {
    }

    @Override
    public void attachContext(Context context) {
        // Registration needs the adapter's push receiver, so setAdapter has to be called first.
        registerPushCallback();
    }

    @Override
    public void setAdapter(CoreDataServiceAdapter adapter) {
        this.mAdapter = adapter;
    }

    @Override
    public void setOnGetCoreDataListener(OnGetCoreDataListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void fetchInitialData() {
        long roomId = mAdapter.getRoomId();
        String programId = mAdapter.getProgramId();
        getCoreDataFirst(roomId, programId);
    }

    private void registerPushCallback() {
        // Each push payload is a whole IliveInfo message, handled the same way as the metrics
        // inside a request reply.
        mAdapter.getPushReceiver().registerCallback(0x00D5, new PushCallback() {
            @Override
            public void onPush(int uri, byte[] payload, MsgExtInfo msgExtInfo) {
                try {
                    IliveInfo rsp = IliveInfo.parseFrom(payload);
                    onGetLiveInfo(rsp);
                } catch (InvalidProtocolBufferException e) {
                    // A payload that fails to parse is only logged, and the listener hears
                    // nothing.
                    e.printStackTrace();
                    mAdapter.getLogger().e(TAG, "onRecv 0xD5 err");
                }
            }
        });
    }

    /**
     * Builds one item per DataItem, in the order received; an IliveInfo with no metrics gives an
     * empty list.
     */
    private ArrayList<CoreDataServiceItem> buildItemList(IliveInfo rsp) {
        ArrayList<CoreDataServiceItem> resultList = new ArrayList<>();

        for (DataItem item : rsp.getMetricsDataList()) {
            CoreDataServiceItem coreDataServiceItem = new CoreDataServiceItem();
            // getTypeValue gives the enum's numeric value, so even values unknown to this client
            // come through as numbers.
            coreDataServiceItem.type = item.getTypeValue();
            coreDataServiceItem.name = item.getName();
            coreDataServiceItem.value = item.getValue();
            coreDataServiceItem.isShow = item.getIsShow();
            mAdapter.getLogger().i(TAG, "get Item " + coreDataServiceItem.toString());
            resultList.add(coreDataServiceItem);
        }
        return resultList;
    }

    private void onGetLiveInfo(IliveInfo rsp) {
        ArrayList<CoreDataServiceItem> resultList = buildItemList(rsp);

        // Empty results are logged and never delivered, so the listener only sees non-empty lists.
        if (resultList.size() == 0) {
            mAdapter.getLogger().i(TAG, "onGetLiveInfo dataList == null || dataList.size() == 0");
            return;
        }

        if (mListener != null) {
            mListener.onGetCoreData(resultList);
        }
    }

    private void getCoreDataFirst(long roomId, String programId) {
        mAdapter.getLogger().i(TAG, "getCoreDataFirst roomId = " + roomId
                                              + " programId = " + programId);
        // The room id is always set; the program id is set only when it is non-empty.
        GetRealTimeMetricsReq.Builder builder = GetRealTimeMetricsReq.newBuilder().setRoomID(roomId);
        if(!TextUtils.isEmpty(programId)){
            // The program id is sent as its UTF-8 bytes.
            builder.setProgramID(ByteString.copyFrom(programId, StandardCharsets.UTF_8));
        }
        GetRealTimeMetricsReq getRealTimeMetricsReq = builder.build();

        // Sent by service name rather than by command numbers; the reply carries an IliveInfo in
        // its metrics field.
        mAdapter.getChannel().sendPacket("ilive-ilive_metrics_svr-ilive_metrics_svr-GetRealTimeMetrics",
                getRealTimeMetricsReq.toByteArray(), new ChannelCallback() {

                    @Override
                    public void onRecv(byte[] payload) {
                        try {
                            GetRealTimeMetricsRsp rsp = GetRealTimeMetricsRsp.parseFrom(payload);
                            // If the reply has no metrics field, the getter gives an empty
                            // message, whose empty list is then dropped.
                            onGetLiveInfo(rsp.getMetrics());
                        } catch (InvalidProtocolBufferException e) {
                            // A malformed response is printed and logged, but not reported to the listener.
                            e.printStackTrace();
                            mAdapter.getLogger().e(TAG, "getCoreDataFirst parse err");
                        }
                    }

                    @Override
                    public void onError(boolean isTimeOut, int errCode, String errMsg) {
                        // Errors are only logged, so a failed first fetch leaves the listener
                        // without data until a push arrives.
                        mAdapter.getLogger().e(TAG, "getCoreDataFirst isTimeout = " + isTimeOut
                                                                + " code = " + errCode + " msg = " + errMsg);
                    }
                });
    }
}
