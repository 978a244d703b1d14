package com.tencent.now.app.room.framework;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.tencent.ilive_word.PublishChat;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.now.R;
import com.tencent.now.app.NowApplication;
import com.tencent.now.app.videoroom.RoomActivity;
import com.tencent.wns.service.WnsMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// As NowStartTest: MediaInitTask's native library load is a no-op in instrumented classes.
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class RoomChatPushTest {

    @Test
    public void aChatPushedByTheBackendShowsInTheChatList() throws Exception {
        RoomActivity room = RoomGiftButtonTest.enterRoomPastItsFirstFrame();
        ListView chatList = (ListView) room.findViewById(R.id.lv_chat_msg);
        int before = chatList.getAdapter().getCount();

        // Another viewer's chat: the backend pushes it (command 33) through WNS to the account's
        // channel, whose receiver of 33 is the room's ChatService.
        PublishChat.BroadCastMsg push = new PublishChat.BroadCastMsg();
        push.from_user.uid.set(42L);
        push.from_user.nick_name.set("viewer");
        PublishChat.MsgElement elem = new PublishChat.MsgElement();
        elem.elem_type.set(1);
        elem.text_elem.text.set(ByteStringMicro.copyFrom("hi all".getBytes("utf-16LE")));
        push.msg_content.msg_elements.add(elem);
        WnsMain.push(33, push.toByteArray());
        // The push comes on WNS's notifier thread; the channel hands it on on the main thread.
        for (int i = 0; i < 100 && chatList.getAdapter().getCount() == before; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }

        assertEquals(before + 1, chatList.getAdapter().getCount());
        View item = chatList.getAdapter().getView(before, null, chatList);
        ArrayList<View> texts = new ArrayList<>();
        item.findViewsWithText(texts, "hi all", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, texts.size());
    }
}
