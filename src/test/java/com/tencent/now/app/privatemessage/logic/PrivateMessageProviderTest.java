/*
 * Exercises PrivateMessageProvider against the TIM SDK running in-process. Messages are sent while
 * logged in as one uid and then read back after logging in as another. One recorder, subscribed to
 * PMSendData, PMChatData and PMUnReadData, collects the posted events in order, and last picks the
 * newest event of a given type. Each helper idles the main looper after its call so SDK callbacks
 * run and their events are posted before the assertions. setUp subscribes and tearDown
 * unsubscribes, so the recorder does not remain in the shared NotificationCenter between tests.
 */
package com.tencent.now.app.privatemessage.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.now.app.privatemessage.data.PMTextMessage;
import com.tencent.now.app.privatemessage.event.PMChatData;
import com.tencent.now.app.privatemessage.event.PMSendData;
import com.tencent.now.framework.im.event.PMUnReadData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrivateMessageProviderTest {
  /**
   * All three subscriptions share this list, so events of the three types are interleaved in
   * arrival order.
   */
  private final List<Object> events = new ArrayList<>();
  private final Subscriber<Object> recorder = new Subscriber<Object>() {
    @Override
    public void onEvent(Object event) {
      events.add(event);
    }
  };
  private PrivateMessageProvider provider;

  @Before
  public void setUp() {
    // The SDK is initialised before the provider is built and before any login.
    TIMManager.getInstance().init(RuntimeEnvironment.getApplication(), new TIMSdkConfig(1));
    provider = new PrivateMessageProvider(new PMLogicDataProvider());
    NotificationCenter.getInstance().subscribe(PMSendData.class, recorder);
    NotificationCenter.getInstance().subscribe(PMChatData.class, recorder);
    NotificationCenter.getInstance().subscribe(PMUnReadData.class, recorder);
  }

  @After
  public void tearDown() {
    NotificationCenter.getInstance().unsubscribe(PMSendData.class, recorder);
    NotificationCenter.getInstance().unsubscribe(PMChatData.class, recorder);
    NotificationCenter.getInstance().unsubscribe(PMUnReadData.class, recorder);
  }

  /**
   * Logs in as uid with a fixed signature and ignores both outcomes. The idle lets the login
   * complete, so later calls act as this user.
   */
  private static void login(long uid) {
    TIMManager.getInstance().login(String.valueOf(uid), "sig", new TIMCallBack() {
      @Override
      public void onError(int code, String desc) {
      }

      @Override
      public void onSuccess() {
      }
    });
    ShadowLooper.idleMainLooper();
  }

  /**
   * Sends text to uid to as the logged-in user, then idles so the send's PMSendData is posted.
   */
  private void send(long to, String text) {
    PMTextMessage message = new PMTextMessage();
    message.setContent(text);
    provider.sendMessage(to, message);
    ShadowLooper.idleMainLooper();
  }

  /**
   * Scans from the end, so the newest matching event wins; returns null when none was recorded.
   */
  private <T> T last(Class<T> cls) {
    for (int i = events.size() - 1; i >= 0; i--) {
      if (cls.isInstance(events.get(i))) {
        return cls.cast(events.get(i));
      }
    }
    return null;
  }

  @Test
  public void sentMessageReachesReceiversConversation() {
    login(1001);
    send(2001, "hello");
    PMSendData sent = last(PMSendData.class);
    assertNotNull(sent);
    assertEquals(2001, sent.uid);
    assertEquals(0, sent.result);

    // Switching to the receiver and loading the chat with 1001 must give the one message, marked
    // as not sent by self and with friend 1001.
    login(2001);
    provider.loadMessages(20, 1001);
    ShadowLooper.idleMainLooper();
    PMChatData chat = last(PMChatData.class);
    assertEquals(1001, chat.uid);
    assertEquals(1, chat.messages.size());
    assertEquals("hello", chat.messages.get(0).getContent());
    assertFalse(chat.messages.get(0).isSelf());
    assertEquals(1001, chat.messages.get(0).getFriendUin());
  }

  @Test
  public void unreadCountSumsChatsUntilReadOrCleared() {
    login(1002);
    send(3002, "one");
    send(3002, "two");
    login(1003);
    send(3002, "three");

    // 3002 has two messages from 1002 and one from 1003, so the sum is 3. Marking 1002's chat read
    // leaves 1.
    login(3002);
    provider.queryUnread();
    ShadowLooper.idleMainLooper();
    assertEquals(3, last(PMUnReadData.class).unreadCount);

    provider.markAsRead(1002);
    provider.queryUnread();
    ShadowLooper.idleMainLooper();
    assertEquals(1, last(PMUnReadData.class).unreadCount);
  }

  @Test
  public void clearingAChatDropsItsUnreadFromTheSum() {
    // This test keeps its own PMLogicDataProvider so it can clear and read per-friend counts
    // directly.
    PMLogicDataProvider logic = new PMLogicDataProvider();
    provider = new PrivateMessageProvider(logic);
    login(1004);
    send(3004, "a");
    login(1005);
    send(3004, "b");
    login(3004);
    provider.queryUnread();
    // The clear follows the query with no idle in between, and the expected sum of 1 means 1004's
    // cleared chat is left out of the answer. 1004 drops from 1 to 0, while 1005 keeps 1.
    logic.clearUnreadCount(1004, null);
    ShadowLooper.idleMainLooper();
    assertEquals(1, last(PMUnReadData.class).unreadCount);
    assertEquals(0, logic.getUnreadCount(1004));
    assertEquals(1, logic.getUnreadCount(1005));
  }
}
