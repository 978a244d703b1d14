package com.tencent.litenow.offline.component.update;

import java.util.Map;

/**
 * 更新CGI接口
 */

public interface IUpdateCGI2Server {

    /**
     * 获取离线包离线信息
     *
     * @param data        bid 和 version 的数据
     * @param uin         用户id string
     * @param inforLevel  请求来源
     * @param listener 结果通知
     */
    void fetchUpdates(Map<String, String> data, String uin, int inforLevel, IUpdateInfoListener listener);
}
