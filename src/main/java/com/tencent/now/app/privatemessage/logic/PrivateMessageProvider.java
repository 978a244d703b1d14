/*
 * Wraps IM SDK conversations for private chat and turns their messages into PMChatMessage objects.
 * Each conversation is looked up by the partner's uid as a decimal string. Every path converts
 * through toChatMessage, so only text messages survive. Loads and sends answer asynchronously
 * through SDK callbacks and report by posting events, while loadRecentChats answers through its
 * own callback once every conversation has replied. The only held state is the logic data provider
 * that receives the unread counts.
 */
package com.tencent.now.app.privatemessage.logic;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMTextElem;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.now.app.privatemessage.data.PMChatMessage;
import com.tencent.now.app.privatemessage.data.PMTextMessage;
import com.tencent.now.app.privatemessage.event.PMChatData;
import com.tencent.now.app.privatemessage.event.PMMessageComeData;
import com.tencent.now.app.privatemessage.event.PMSendData;
import com.tencent.now.im.util.IMUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Private messages through the IM SDK: one C2C conversation per chat partner, keyed by the
 * partner's uid. Results are posted on the NotificationCenter: PMChatData for a loaded chat,
 * PMSendData for a send, PMMessageComeData for an arrival, PMUnReadData (through the logic data
 * provider) for the unread count.
 */
public class PrivateMessageProvider {
  private static final String TAG = "PrivateMessageProvider";

  private final PMLogicDataProvider logicDataProvider;

  public PrivateMessageProvider(PMLogicDataProvider logicDataProvider) {
    this.logicDataProvider = logicDataProvider;
  }

  /**
   * Turns the uid into the peer string that C2C conversations are keyed by, e.g. 10001 becomes
   * "10001", so the same uid always reaches the same conversation.
   */
  private static TIMConversation conversation(long uid) {
    return TIMManager.getInstance().getConversation(TIMConversationType.C2C, String.valueOf(uid));
  }

  /** Loads the last count messages with uid and posts them, oldest first. */
  public void loadMessages(int count, final long uid) {
    conversation(uid).getMessage(count, null, new TIMValueCallBack<List<TIMMessage>>() {
      @Override
      public void onError(int code, String desc) {
        // A failed load posts nothing, so PMChatData listeners get no answer for this uid.
        LogUtil.error(TAG, "load messages of " + uid + " failed: " + code + " " + desc);
      }

      @Override
      public void onSuccess(List<TIMMessage> msgs) {
        PMChatData data = new PMChatData();
        data.uid = uid;
        // Walks the SDK list from its end, so the SDK's last item comes first in data.messages.
        // Non-text messages are dropped, so fewer than count may be posted.
        for (int i = msgs.size() - 1; i >= 0; i--) {
          PMChatMessage message = toChatMessage(msgs.get(i));
          if (message != null) {
            data.messages.add(message);
          }
        }
        NotificationCenter.getInstance().post(data);
      }
    });
  }

  public void markAsRead(long uid) {
    conversation(uid).setReadMessage();
  }

  public void sendMessage(final long uid, final PMChatMessage message) {
    TIMTextElem elem = new TIMTextElem();
    // Only the text content goes to the SDK; the message's other fields are not sent.
    elem.setText(message.getContent());
    TIMMessage msg = new TIMMessage();
    msg.addElement(elem);
    // The caller's object itself is changed. It is marked as this user's, addressed to uid and set
    // to sending before the SDK call, and the callbacks later set the same object to sent or
    // failed, so any list holding it sees the new state.
    message.setSelf(true);
    message.setFriendUin(uid);
    message.setState(PMChatMessage.STATE_SENDING);
    conversation(uid).sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
      @Override
      public void onError(int code, String desc) {
        LogUtil.error(TAG, "send to " + uid + " failed: " + code + " " + desc);
        message.setState(PMChatMessage.STATE_FAILED);
        // Failure posts the SDK code and description; success posts result 0 with no text.
        postSendResult(uid, code, desc);
      }

      @Override
      public void onSuccess(TIMMessage sent) {
        message.setState(PMChatMessage.STATE_SENT);
        postSendResult(uid, 0, null);
      }
    });
  }

  public void resendMessage(long uid, PMChatMessage message) {
    // The same object goes through sendMessage again, moving it from failed back to sending.
    sendMessage(uid, message);
  }

  private static void postSendResult(long uid, int result, String errorMsg) {
    PMSendData data = new PMSendData();
    data.uid = uid;
    data.result = result;
    data.errorMsg = errorMsg;
    NotificationCenter.getInstance().post(data);
  }

  public interface LoadRecentChatsCallBack {
    void onRecentChatsLoaded(List<PMChatMessage> lastMessages);
  }

  /** The last message of every chat, the most recent chat first. */
  public void loadRecentChats(final LoadRecentChatsCallBack callBack) {
    final List<TIMConversation> conversations = TIMManager.getInstance().getConversationList();
    final List<PMChatMessage> lastMessages = new ArrayList<>();
    // A one-element array lets the anonymous callbacks change the count. Each conversation answers
    // once, by success or by error, and the callback runs when the count reaches the list size.
    final int[] answered = {0};
    // Without this early return an empty list would never fire the callback, since no answer would
    // ever arrive.
    if (conversations.isEmpty()) {
      callBack.onRecentChatsLoaded(lastMessages);
      return;
    }
    for (TIMConversation conversation : conversations) {
      conversation.getMessage(1, null, new TIMValueCallBack<List<TIMMessage>>() {
        @Override
        public void onError(int code, String desc) {
          answer();
        }

        @Override
        public void onSuccess(List<TIMMessage> msgs) {
          // A chat whose last message is missing or not text is left out of the result.
          if (!msgs.isEmpty()) {
            PMChatMessage message = toChatMessage(msgs.get(0));
            if (message != null) {
              lastMessages.add(message);
            }
          }
          answer();
        }

        private void answer() {
          if (++answered[0] == conversations.size()) {
            Collections.sort(lastMessages, new Comparator<PMChatMessage>() {
              @Override
              public int compare(PMChatMessage a, PMChatMessage b) {
                // Sorts newest first. With times 200 and 100, compare(100, 200) is
                // Long.compare(200, 100) = 1, so 100 sorts after 200.
                return Long.compare(b.getTime(), a.getTime());
              }
            });
            callBack.onRecentChatsLoaded(lastMessages);
          }
        }
      });
    }
  }

  /** Reads the unread count of every chat and posts their sum. */
  public void queryUnread() {
    Map<Long, Long> counts = new HashMap<>();
    for (TIMConversation conversation : TIMManager.getInstance().getConversationList()) {
      long unread = conversation.getUnreadMessageNum();
      // Only chats that have unread messages get an entry, keyed by partner uid.
      if (unread > 0) {
        counts.put(IMUtils.toLongUin(conversation.getPeer()), unread);
      }
    }
    logicDataProvider.updateUnreadCounts(counts);
  }

  /** Messages that reached this user: each sender's chat is told, and the unread count is re-read. */
  List<PMChatMessage> onMessagesCome(List<TIMMessage> msgs) {
    List<PMChatMessage> messages = new ArrayList<>();
    for (TIMMessage msg : msgs) {
      PMChatMessage message = toChatMessage(msg);
      if (message == null) {
        continue;
      }
      messages.add(message);
      PMMessageComeData data = new PMMessageComeData();
      // Posts one event per message, so two messages from one sender post two events for that uid.
      data.uid = message.getFriendUin();
      NotificationCenter.getInstance().post(data);
    }
    // Counts are read after the loop so they include the messages that just arrived.
    queryUnread();
    // PrivateMessageCenter shows a notification for each returned message.
    return messages;
  }

  /** A text message becomes a PMTextMessage; messages of other kinds are not shown. */
  private static PMChatMessage toChatMessage(TIMMessage msg) {
    // The first text element is used; e.g. an image followed by text yields the text at index 1. A
    // message with no text element gives null, and every caller skips null.
    for (int i = 0; i < msg.getElementCount(); i++) {
      TIMElem elem = msg.getElement(i);
      if (elem.getType() == TIMElemType.Text) {
        PMTextMessage message = new PMTextMessage();
        message.setContent(((TIMTextElem) elem).getText());
        message.setFriendUin(IMUtils.toLongUin(msg.getConversation().getPeer()));
        message.setSelf(msg.isSelf());
        // The timestamp is kept in seconds; timeText multiplies it by 1000 for display.
        message.setTime(msg.timestamp());
        message.setMsgSeq(msg.getMsgUniqueId());
        // Any status other than SendFail, including one still sending, becomes STATE_SENT.
        message.setState(msg.status() == TIMMessageStatus.SendFail
            ? PMChatMessage.STATE_FAILED : PMChatMessage.STATE_SENT);
        return message;
      }
    }
    return null;
  }
}
