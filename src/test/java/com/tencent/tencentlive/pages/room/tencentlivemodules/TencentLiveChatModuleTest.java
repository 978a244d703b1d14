/*
 * Tests drive TencentLiveChatModule by assigning its event bus, chat component and message service
 * fields directly, with recording fakes, then calling its subscribe and observe methods before
 * anything is delivered. Incoming messages reach the module through the listener it registered
 * with the fake service, and room events are posted on module.getEvent(). The fakes record only
 * what the module hands to the chat list, and the assertions read those records. Each test makes
 * its setup calls before it delivers any message or event.
 */
package com.tencent.tencentlive.pages.room.tencentlivemodules;

import com.tencent.ilive.base.event.ModuleEvent;
import com.tencent.ilive.pages.room.events.GiftOverEvent;
import com.tencent.ilive.pages.room.events.RecordScreenEvent;
import com.tencent.ilive.uicomponent.chatcomponentinterface.ChatComponent;
import com.tencent.ilive.uicomponent.chatcomponentinterface.ChatComponentAdapter;
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.ChatMessageData;
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.OnClickChatItemListener;
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.UIChatUidInfo;
import com.tencent.ilivesdk.messageservice_interface.MessageServiceAdapter;
import com.tencent.ilivesdk.messageservice_interface.MessageServiceInterface;
import com.tencent.ilivesdk.messageservice_interface.model.MessageData;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TencentLiveChatModuleTest {

    /** The chat list of the EC room: keeps what it is told to show. */
    public static class TheChatList implements ChatComponent {
        /**
         * Every message passed to addMessage, in arrival order, so assertions can index the first
         * and second entries.
         */
        public List<ChatMessageData> shown = new ArrayList<>();
        /**
         * Every setBottomOffset value in call order, so the recording test can check both the
         * count and the sequence.
         */
        public List<Integer> offsets = new ArrayList<>();

        /**
         * The remaining interface methods do nothing and getAdapter returns null, so calls to them
         * leave no trace for the assertions.
         */
        public void setMaxMessageCount(int maxMessageCount) {
        }

        public void setAdapter(ChatComponentAdapter adapter) {
        }

        public ChatComponentAdapter getAdapter() {
            return null;
        }

        public void addMessage(ChatMessageData msg) {
            shown.add(msg);
        }

        public void addOnClickChatItemListener(OnClickChatItemListener listener) {
        }

        public void showUserCard(UIChatUidInfo uiChatUidInfo) {
        }

        public void setListFocusable(boolean focusable, boolean clickable) {
        }

        public void removeOnClickChatItemListener(OnClickChatItemListener listener) {
        }

        public void setBottomOffset(int bottomOffset) {
            offsets.add(bottomOffset);
        }
    }

    /** The room's message service: hands on what the test receives. */
    public static class TheMessages implements MessageServiceInterface {
        /**
         * Each listener the module registers is kept, so the test can call onReceive itself in
         * place of real network delivery.
         */
        public List<ReceiveMessageListener> listeners = new ArrayList<>();

        public void init(MessageServiceAdapter adapter) {
        }

        public MessageServiceAdapter getAdapter() {
            return null;
        }

        public void sendMessage(MessageData data, OnSendMessageCallback callback) {
        }

        public void addReceiveMessageListener(ReceiveMessageListener listener) {
            listeners.add(listener);
        }

        public void setIllegalMessageListener(IllegalMessageListener listener) {
        }

        public void fetchRecentMessage(long roomId) {
        }

        public void attachContext(Context c) {
        }

        public void onDestroy() {
        }
    }

    @Test
    public void theRoomsMessagesAndGiftsReachTheChatListWhichRecordingHides() {
        TencentLiveChatModule module = new TencentLiveChatModule();
        // The event bus, chat list and message service are set as plain fields before
        // subscribeMessages and observeLiveEvents run.
        module.moduleEvent = new ModuleEvent();
        TheChatList chatList = new TheChatList();
        TheMessages messages = new TheMessages();
        module.chatComponent = chatList;
        module.messageService = messages;
        module.subscribeMessages();
        module.observeLiveEvents();

        // Builds one text message: type 1, speaker uid 9 named "viewer", holding one element of
        // type 1 with raw text bytes.
        MessageData text = new MessageData();
        text.msgType = 1;
        text.speakerInfo.uid = 9;
        text.speakerInfo.nickName = "viewer";
        // MsgElement and TextElement are inner classes, so they must be created through the
        // enclosing message instance with text.new.
        MessageData.MsgElement element = text.new MsgElement();
        element.elemType = 1;
        element.textElement = text.new TextElement();
        element.textElement.text = new byte[]{104, 0, 105, 0};
        text.msgContent.msgElements.add(element);
        // Delivers through the first registered listener; if subscribeMessages registered none,
        // get(0) throws IndexOutOfBoundsException and the test fails here.
        messages.listeners.get(0).onReceive(text);

        // A gift from sender 9 named "rose" with count 3, posted on the module's own bus rather
        // than through the message service.
        GiftOverEvent gift = new GiftOverEvent();
        gift.senderUin = 9;
        gift.giftName = "rose";
        gift.giftCount = 3;
        module.getEvent().post(gift);

        // Expects two entries in order: the text message keeps type 1, its nickname and one
        // element, now read from msgContent.elements; the gift becomes type 2 with giftName and
        // giftCount carried into giftInfo.giftName and giftNum.
        assertEquals(2, chatList.shown.size());
        assertEquals(1, chatList.shown.get(0).msgType);
        assertEquals("viewer", chatList.shown.get(0).speakerInfo.nickName);
        assertEquals(1, chatList.shown.get(0).msgContent.elements.size());
        assertEquals(2, chatList.shown.get(1).msgType);
        assertEquals("rose", chatList.shown.get(1).giftInfo.giftName);
        assertEquals(3, chatList.shown.get(1).giftInfo.giftNum);

        // The recorder hides the list while it runs and shows it again after.
        RecordScreenEvent recording = new RecordScreenEvent(1);
        // The first event has visible false and the second has visible true, both built with the
        // same constructor argument.
        recording.visible = false;
        module.getEvent().post(recording);
        RecordScreenEvent done = new RecordScreenEvent(1);
        done.visible = true;
        module.getEvent().post(done);
        // Exactly one setBottomOffset call per event: 4 while the list is hidden, then 0 when it
        // is shown again.
        assertEquals(2, chatList.offsets.size());
        assertEquals(4, (int) chatList.offsets.get(0));
        assertEquals(0, (int) chatList.offsets.get(1));
    }

    @Test
    public void aGiftInTheChatCarriesTheSendersAvatar() {
        // No message service is assigned here, so only the gift path runs.
        TencentLiveChatModule module = new TencentLiveChatModule();
        module.moduleEvent = new ModuleEvent();
        TheChatList chatList = new TheChatList();
        module.chatComponent = chatList;
        module.observeLiveEvents();

        GiftOverEvent gift = new GiftOverEvent();
        gift.senderUin = 9;
        gift.headUrl = "https://img.example/9.png";
        // Only the sender and head URL are set; the assertion checks that headUrl is copied into
        // the shown message's speakerInfo.avatarUrl.
        module.getEvent().post(gift);

        assertEquals("https://img.example/9.png", chatList.shown.get(0).speakerInfo.avatarUrl);
    }

    @Test
    public void aRecordingThatEndsAfterTheRoomClosedLeavesTheChatAlone() {
        TencentLiveChatModule module = new TencentLiveChatModule();
        module.moduleEvent = new ModuleEvent();
        module.chatComponent = new TheChatList();
        module.observeLiveEvents();
        // onDestroy runs before the record event is posted; the test has no assertion, so it
        // passes only if handling that later RecordScreenEvent(4) does not throw.
        module.onDestroy();

        // The recorder's stop arrives once the chat slot is gone.
        module.getEvent().post(new RecordScreenEvent(4));
    }
}
