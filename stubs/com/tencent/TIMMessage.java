// Stand-in for the IM SDK's message (com.tencent.TIMMessage): its elements, state and conversation.
// TIMConversation fills in the sender's and the receiver's copy when a message is sent.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    private long msgUniqueId;
    private long timestamp;
    private boolean self;
    private TIMMessageStatus status = TIMMessageStatus.Sending;
    private TIMConversation conversation;

    public int addElement(TIMElem elem) {
        elements.add(elem);
        return 0;
    }

    /** The copy the sender or the receiver keeps in its conversation with the other. */
    TIMMessage copyFor(TIMConversation owner, boolean self, long uniqueId, long time) {
        TIMMessage copy = new TIMMessage();
        copy.elements.addAll(elements);
        copy.msgUniqueId = uniqueId;
        copy.timestamp = time;
        copy.self = self;
        copy.status = TIMMessageStatus.SendSucc;
        copy.conversation = owner;
        return copy;
    }

    void setStatus(TIMMessageStatus status) {
        this.status = status;
    }

    public long getMsgUniqueId() {
        return msgUniqueId;
    }

    public long timestamp() {
        return timestamp;
    }

    public boolean isSelf() {
        return self;
    }

    public TIMMessageStatus status() {
        return status;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int i) {
        return elements.get(i);
    }
}
