package com.tencent.mediasdk.interfaces;

/**
 * <p>Title: IRTMPController</p>
 * <p>Description: RTMP控制器接口</p>
 *
 */
public interface IRtmpController {
    /**
     * 设置RTMP控制器回调
     *
     * @param be
     *            回调接口
     */
    void setListener(IRtmpControllerListener be);

    /**
     * 获取RTMP链接总尝试次数
     *
     * @return 总尝试次数
     */
    int getRetryCount();

    /**
     * 设置RTMP链接总尝试次数
     *
     * @param tryCount
     *            总尝试次数
     */
    void setRetryCount(int tryCount);

    /**
     * <p>Title: IRTMPControllerListener</p>
     * <p>Description: RTMP控制器回调接口</p>
     *
     */
    interface IRtmpControllerListener {

        /**
         * 解析RTMP链接
         *
         * @param originUrl
         *            原始RTMP链接
         * @return 解析后的RTMP链接
         */
        String resolveUrl(String originUrl);
    }
}
