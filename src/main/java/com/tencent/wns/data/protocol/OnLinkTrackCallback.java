/*
 * Callback that receives a trace id, two cost values and a proxy IP packed into an int.
 */
package com.tencent.wns.data.protocol;

/**
 * QMF连接质量统计上报回调
 *
 */
public interface OnLinkTrackCallback {
    void onLinkTrack(long traceId, long accCost, int sdkCost, int proxyIp);
}
