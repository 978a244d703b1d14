/*
 * Supplies the vote component with what it needs from its host: a logger, a message channel, the
 * room and program ids, the orientation and a push receiver. VoteComponentImpl asks the adapter
 * for these each time it uses them and keeps none of the values.
 */
package com.tencent.tencentlive.uicomponents.votecomponent;

import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.tencentlive.services.channel.EChannelInterface;

public interface VoteComponentAdapter {
    LogInterface getLogger();                   // 日志打印
    EChannelInterface getChannel();          // 通道组件
    long getRoomId();                           // 房间号
    String getProgramId();                      // 车播号
    boolean isLandscape();                      // 横屏
    PushReceiver getPushReceiver();              // 注册push回调
}
