// Stand-in for the IM SDK's conversation (com.tencent.TIMConversation): the peer a message is with.
package com.tencent;

public class TIMConversation {
    private String peer;

    public String getPeer() {
        return peer;
    }
}
