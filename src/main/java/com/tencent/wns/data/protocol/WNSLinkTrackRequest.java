/*
 * Builds a request with the command wns.linktrack that carries a trace id and two cost values. Its
 * body is those values encoded by WupTool as a QmfLinkTrackSdk. The success and failure callbacks
 * only write a log line and act on nothing else in the response.
 */
package com.tencent.wns.data.protocol;

import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfLinkTrackSdk;
import com.tencent.wns.log.WnsLogUtils;
import com.tencent.wns.util.WupTool;

public class WNSLinkTrackRequest extends Request {
    public long traceId;
    public int  sdkCost;
    public int  accCost;

    public WNSLinkTrackRequest(long uin, long traceId, int sdkCost, int accCost) {
        super(uin);
        setCommand("wns.linktrack");
        this.traceId = traceId;
        this.sdkCost = sdkCost;
        this.accCost = accCost;
    }

    @Override
    public void onRequestSuccess(QmfDownstream data) {
        WnsLogUtils.debug("WNSLinkTrackRequest", "requestSuccess for wnsLinkTrackRequest when traceId:" + traceId + " sdkCost:" + sdkCost + " accCost:" + accCost);
    }

    @Override
    public void onRequestFailed(int resultCode, String resultDesc) {
        WnsLogUtils.warn("WNSLinkTrackRequest", "requestFailed when err:" + resultCode + " as:" + resultDesc);
    }

    @Override
    public byte[] buildRequestBody() {
        // QmfLinkTrackSdk's constructor takes accCost before sdkCost, the reverse of this class's
        // constructor, so the arguments are swapped here to land on tags 1 and 2 as intended.
        return WupTool.encode(new QmfLinkTrackSdk(traceId, accCost, sdkCost));
    }
}
