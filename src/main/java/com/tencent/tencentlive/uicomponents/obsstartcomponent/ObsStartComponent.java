package com.tencent.tencentlive.uicomponents.obsstartcomponent;

import com.tencent.ilive.uicomponent.UIOuter;

/**
 *  Obs开播引导组件
 */
public interface ObsStartComponent extends UIOuter {

    /**
     * 组件初始化
     *
     * @param programId     节目ID
     * @param programSource 节目来源
     * @param rtmpUrl       rtmp url
     * @param rtmpCode      rtmp code
     * @param adapter       外部组件实现类
     */
    void init(String programId, String programSource, String rtmpUrl, String rtmpCode, ObsStartComponentAdapter adapter);

    /**
     * 请求开播并播放直播动画
     */
    void start();

    /**
     * Counterpart to start(). In ObsStartComponentImpl it does nothing, so it never sends an
     * end-live request.
     */
    void release();
}
