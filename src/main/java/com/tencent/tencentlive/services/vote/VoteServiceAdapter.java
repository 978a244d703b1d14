/*
 * Supplies VoteService with its logger and channel.
 */
package com.tencent.tencentlive.services.vote;

import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.tencentlive.services.channel.EChannelInterface;

public interface VoteServiceAdapter {
    LogInterface getLogger();

    EChannelInterface getChannel();
}
