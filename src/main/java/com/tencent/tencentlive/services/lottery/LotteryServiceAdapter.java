/*
 * Supplies LotteryService with the push receiver it subscribes to and the logger it writes
 * notification maps to.
 */
package com.tencent.tencentlive.services.lottery;

import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.log.LogInterface;

public interface LotteryServiceAdapter {
    PushReceiver getPushReceiver();
    LogInterface getLogger();
}
