package com.tencent.ilivesdk.charmservice_interface;

import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.log.LogInterface;

/**
 * 魅力值服务依赖
 */
public interface CharmServiceAdapter {

    /**
     * 获取发包信道，发包用
     * @return 发包信道
     */
    public ChannelInterface getChannel();

    /**
     * 获取收包信道，订阅收包用
     * @return 收包信道
     */
    public PushReceiver getPushReceiver();

    /**
     * 获取日志工具
     * @return 日志工具
     */
    public LogInterface getLogger();
}
