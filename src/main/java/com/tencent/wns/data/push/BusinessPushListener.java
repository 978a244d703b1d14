/*
 * Listener for business pushes: it takes a uin, an STMsg list and a byte, and returns a boolean.
 */
package com.tencent.wns.data.push;

import com.tencent.wns.jce.PUSHAPI.STMsg;

import java.util.List;

public interface BusinessPushListener {
    boolean onBusinessPush(long uin, List<STMsg> msg, byte t);
}
