/*
 * Tests ChatService with two fake channel components added to a fresh runtime. One decodes each
 * outgoing chat request (0x7501/2) into sent and never answers. The other collects push receivers,
 * so that the test can push a chat to them directly. The first test sends a chat and checks the
 * request and the local chat event; it then pushes a broadcast to the receivers registered for cmd
 * 33 and checks the second event. The second test checks that sending leaves the room's type
 * unchanged. tearDown releases the runtime so that its components don't reach the next test.
 */
package com.tencent.now.app.room.serivce;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.now.app.TestKernel;
import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.hy.module.room.ChatEvent;
import com.tencent.hy.module.room.ChatMessage;
import com.tencent.hy.module.room.OnChatListener;
import com.tencent.hy.module.room.Room;
import com.tencent.ilive_word.PublishChat;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.now.app.room.framework.RoomPluginConfig;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.channel.AFChannel;
import com.tencent.now.framework.channel.AFChannelPush2Pull;
import com.tencent.now.framework.report.RoomReportMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatServiceTest {
    /**
     * Filled by the fake AFChannel, one entry per chat request in send order.
     */
    private final List<PublishChat.NewPublicChatReq> sent = new ArrayList<>();
    /**
     * Every receiver ChatService registers for pushes, whatever its cmd.
     */
    private final List<Channel.PushReceiver> pushReceivers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // DeviceUtils gets the Robolectric application before the kernel and components are set
        // up.
        DeviceUtils.init(RuntimeEnvironment.getApplication());
        TestKernel.install();
        RuntimeCenter.addComponent(new RoomReportMgr());
        RuntimeCenter.addComponent(new AFChannel() {
            @Override
            public void send(int cmd, int subCmd, byte[] data, Channel.OnChannel callback) {
                // Only chat requests are decoded and kept. The callback is never called, so no
                // send gets a server answer.
                if (cmd == 0x7501 && subCmd == 2) {
                    PublishChat.NewPublicChatReq req = new PublishChat.NewPublicChatReq();
                    try {
                        req.mergeFrom(data);
                    } catch (Exception e) {
                        throw new AssertionError(e);
                    }
                    sent.add(req);
                }
            }
        });
        RuntimeCenter.addComponent(new AFChannelPush2Pull() {
            @Override
            public void addPushReceiver(Channel.PushReceiver receiver) {
                pushReceivers.add(receiver);
            }
        });
    }

    @After
    public void tearDown() {
        // Releasing the runtime removes both fake channels before the next test.
        RuntimeCenter.release();
    }

    @Test
    public void aChatGoesOutForTheRoomAndAPushedChatReachesTheListeners() throws Exception {
        RoomContext roomContext = new RoomContext(false);
        // Room(5001, 5002) gives the rootid 5001 and the roomid 5002 the request must carry.
        roomContext.room = new Room(5001, 5002);
        final List<ChatEvent> events = new ArrayList<>();
        ChatService service = new ChatService();
        service.addChatListener(new OnChatListener() {
            @Override
            public void onChatEvent(ChatEvent event) {
                events.add(event);
            }
        });
        // init must come before sendChat, since it gives the service its room context.
        service.init(roomContext, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE);

        service.sendChat("hello");
        // Idling lets posted work send the request and deliver the local event.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sent.size());
        assertEquals(5001, sent.get(0).rootid.get());
        assertEquals(5002, sent.get(0).roomid.get());
        // Text in the request is stored as UTF-16LE bytes, so it is decoded with that charset.
        assertEquals("hello", new String(sent.get(0).msg_content.msg_elements.get(0).text_elem.text.get().toByteArray(), "utf-16LE"));
        assertEquals(1, events.size());
        // The local event for the user's own chat has subType 0.
        assertEquals(0, events.get(0).subType);
        assertEquals("hello", ((ChatMessage) events.get(0).data).getText());

        PublishChat.BroadCastMsg push = new PublishChat.BroadCastMsg();
        push.from_user.uid.set(42L);
        push.from_user.nick_name.set("viewer");
        PublishChat.MsgElement elem = new PublishChat.MsgElement();
        elem.elem_type.set(1);
        // A pushed text element is likewise encoded as UTF-16LE.
        elem.text_elem.text.set(ByteStringMicro.copyFrom("hi all".getBytes("utf-16LE")));
        push.msg_content.msg_elements.add(elem);
        // Only receivers registered for cmd 33 get the push. If none were registered, the later
        // check for a second event fails.
        for (Channel.PushReceiver receiver : pushReceivers) {
            if (receiver.cmd == 33) {
                receiver.onPush.onPush(33, push.toByteArray(), null);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, events.size());
        // The pushed chat's event has subType 1, carrying the sender's nickname from from_user.
        assertEquals(1, events.get(1).subType);
        ChatMessage pushed = (ChatMessage) events.get(1).data;
        assertEquals("hi all", pushed.getText());
        assertEquals("viewer", pushed.getSender().getNickName());
    }

    @Test
    public void sendingAChatLeavesTheRoomTypeAsItIs() {
        RoomContext roomContext = new RoomContext(false);
        roomContext.room = new Room(5001, 5002);
        // Type 2 is set before sending, so the check after sending shows that sendChat left it as
        // it was.
        roomContext.room.type = 2;
        ChatService service = new ChatService();
        service.init(roomContext, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE);

        service.sendChat("hello");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sent.size());
        assertEquals(2, roomContext.room.type);
    }
}
