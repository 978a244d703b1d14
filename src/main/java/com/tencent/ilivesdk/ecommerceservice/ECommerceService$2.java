package com.tencent.ilivesdk.ecommerceservice;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.ilivesdk.ecommerceservice_interface.ECommerceServiceInterface;
import com.tencent.protobuf.iliveEbuyAssociate.nano.TotalRsp;

/**
 * Handles a reply parsed as TotalRsp. Code 0 passes total to onTotal, and other codes go to
 * onError with isTimeOut false and are logged.
 */
public class ECommerceService$2 implements ChannelCallback {
    public ECommerceServiceInterface.ECommerceServiceCallBack callBack;
    public ECommerceService service;

    @Override
    public void onRecv(byte[] rspData) {
        try {
            TotalRsp totalRsp = TotalRsp.parseFrom(rspData);
            if (totalRsp.code == 0) {
                if (this.callBack != null) {
                    this.callBack.onTotal(totalRsp.total);
                }
            } else {
                if (this.callBack != null) {
                    this.callBack.onError(false, totalRsp.code, totalRsp.msg);
                }
                // Needs service and its adapter set, or logging the error fails.
                service.adapter.getLogger().e("ECommerceService", "getSelectedGoodsNum errorCode = %d, errMsg = %s", totalRsp.code, totalRsp.msg);
            }
        } catch (InvalidProtocolBufferNanoException e) {
            // Parse failures notify neither the callback nor the logger.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(boolean isTimeOut, int errorCode, String errMsg) {
        if (this.callBack != null) {
            this.callBack.onError(isTimeOut, errorCode, errMsg);
        }
        service.adapter.getLogger().e("ECommerceService", "getSelectedGoodsNum isTimeOut = %b, errorCode = %d, errMsg = %s", isTimeOut, errorCode, errMsg);
    }
}
