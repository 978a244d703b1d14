// Stand-in for the IM SDK's listener of newly arrived messages (com.tencent.imsdk.TIMMessageListener).
package com.tencent.imsdk;

import com.tencent.TIMMessage;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
