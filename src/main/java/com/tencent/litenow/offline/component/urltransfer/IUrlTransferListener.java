package com.tencent.litenow.offline.component.urltransfer;

/**
 * 回调接口
 */
public interface IUrlTransferListener {

    /**
     * 转换结束后的回调
     * 如果没有被转换，返回原地址
     * @param url 转换后的地址
     * @param mode 加载方式
     */
    void onTransferred(String url, int mode);
}
