// Stand-in for the IM SDK's conversation (com.tencent.TIMConversation): the peer a message is with.
// The IM server can't be had: this process keeps every user's mailbox, so a message sent by the
// signed-in user lands in the receiver's conversation with the sender (unread there) and in the
// sender's own, and is handed to the message listeners when the receiver is the signed-in user.
package com.tencent;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TIMConversation {
    /** owner identifier -> peer identifier -> messages, oldest first. */
    private static final Map<String, Map<String, List<TIMMessage>>> MAILBOXES = new HashMap<>();
    /** owner identifier -> peer identifier -> unread messages. */
    private static final Map<String, Map<String, Integer>> UNREAD = new HashMap<>();
    private static long nextUniqueId = 1;

    private final String owner;
    private String peer;

    public TIMConversation(String owner, String peer) {
        this.owner = owner;
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public TIMConversationType getType() {
        return TIMConversationType.C2C;
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        if (owner == null) {
            msg.setStatus(TIMMessageStatus.SendFail);
            callback.onError(6014, "not logged in");
            return;
        }
        TIMMessage received;
        synchronized (MAILBOXES) {
            long id = nextUniqueId++;
            long now = System.currentTimeMillis() / 1000;
            mailbox(owner, peer).add(msg.copyFor(this, true, id, now));
            received = msg.copyFor(new TIMConversation(peer, owner), false, id, now);
            mailbox(peer, owner).add(received);
            Map<String, Integer> unread = unread(peer);
            Integer count = unread.get(owner);
            unread.put(owner, count == null ? 1 : count + 1);
        }
        msg.setStatus(TIMMessageStatus.SendSucc);
        callback.onSuccess(msg);
        if (peer.equals(TIMManager.getInstance().getLoginUser())) {
            List<TIMMessage> arrived = new ArrayList<>();
            arrived.add(received);
            TIMManager.getInstance().notifyNewMessages(arrived);
        }
    }

    /** The last {@code count} messages, newest first. */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callback) {
        List<TIMMessage> result = new ArrayList<>();
        synchronized (MAILBOXES) {
            List<TIMMessage> all = mailbox(owner, peer);
            for (int i = all.size() - 1; i >= 0 && result.size() < count; i--) {
                result.add(all.get(i));
            }
        }
        callback.onSuccess(result);
    }

    public long getUnreadMessageNum() {
        synchronized (MAILBOXES) {
            Integer count = unread(owner).get(peer);
            return count == null ? 0 : count;
        }
    }

    public void setReadMessage() {
        synchronized (MAILBOXES) {
            unread(owner).remove(peer);
        }
    }

    /** The conversations of {@code owner}, one per peer it has messages with. */
    public static List<TIMConversation> listOf(String owner) {
        List<TIMConversation> list = new ArrayList<>();
        synchronized (MAILBOXES) {
            Map<String, List<TIMMessage>> boxes = MAILBOXES.get(owner);
            if (boxes != null) {
                for (String peer : boxes.keySet()) {
                    list.add(new TIMConversation(owner, peer));
                }
            }
        }
        return list;
    }

    private static List<TIMMessage> mailbox(String owner, String peer) {
        Map<String, List<TIMMessage>> boxes = MAILBOXES.get(owner);
        if (boxes == null) {
            boxes = new LinkedHashMap<>();
            MAILBOXES.put(owner, boxes);
        }
        List<TIMMessage> box = boxes.get(peer);
        if (box == null) {
            box = new ArrayList<>();
            boxes.put(peer, box);
        }
        return box;
    }

    private static Map<String, Integer> unread(String owner) {
        Map<String, Integer> map = UNREAD.get(owner);
        if (map == null) {
            map = new HashMap<>();
            UNREAD.put(owner, map);
        }
        return map;
    }
}
