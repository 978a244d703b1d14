package com.tencent.ilive.uicomponent.luxurygiftcomponent_interface.showview;

/**
 * Function:加载到播放接口
 */
public interface LoadToPlayInter {
    /**
     * 加载到播放的回调
     */
    void onLoadToPlay();
}
