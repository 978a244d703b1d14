/*
 * Checks in Robolectric that a chat line typed in a room is sent and then shown in the room's chat
 * list, prefixed with the user's own nickname. The user's profile is answered first, then the room
 * is entered past its first frame. openTheChatInput opens the input and is shared with other room
 * tests. The test also checks that a tap on the input raises a ChatViewClickEvent, before it types
 * and sends the line.
 */
package com.tencent.now.app.room.framework;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.now.R;
import com.tencent.now.app.MePageTest;
import com.tencent.now.app.NowApplication;
import com.tencent.now.app.TapAtCentre;
import com.tencent.now.app.videoroom.Event.ChatViewClickEvent;
import com.tencent.now.app.videoroom.RoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// As NowStartTest: MediaInitTask's native library load is a no-op in instrumented classes.
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class RoomChatTest {

    /** The operate bar's chat button (extension "show_chat") opens the input box once the user's credit is checked. */
    static EditText openTheChatInput(RoomActivity room) {
        ViewGroup bar = (ViewGroup) room.findViewById(R.id.bottom_operate_bar);
        ArrayList<View> found = new ArrayList<>();
        bar.findViewsWithText(found, "show_chat", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Throws if the bar holds no view described as "show_chat".
        TapAtCentre.touch(room, found.get(0));
        EditText input = (EditText) room.findViewById(R.id.et_chat_input);
        // Polls at most 20 times, 100 ms of looper time each, so the input has about 2 s to show
        // before the assertion fails.
        for (int i = 0; i < 20 && !input.isShown(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(input.isShown());
        return input;
    }

    @Test
    public void aTypedMessageGoesOutAndShowsInTheChatListUnderTheUsersName() throws Exception {
        MePageTest.answeringTheUsersOwnProfile("SelfNick");
        RoomActivity room = RoomGiftButtonTest.enterRoomPastItsFirstFrame();

        ListView chatList = (ListView) room.findViewById(R.id.lv_chat_msg);
        // The count taken here lets the test check that exactly one row was added, at index
        // before.
        int before = chatList.getAdapter().getCount();

        EditText input = openTheChatInput(room);
        // A tap on the input reaches its touch handler, which tells the room (ChatViewClickEvent).
        final boolean[] inputTouched = {false};
        Eventor eventor = new Eventor().addOnEvent(new OnEvent<ChatViewClickEvent>() {
            @Override
            public void onRecv(ChatViewClickEvent event) {
                inputTouched[0] = true;
            }
        });
        TapAtCentre.tap(room, input);
        assertTrue(inputTouched[0]);
        // Unregisters the listener so it does not outlive the check.
        eventor.removeAll();
        input.setText("hello room");
        TapAtCentre.touch(room, room.findViewById(R.id.btn_send_chat_msg));
        // InputChatCtrl hands the text on 500 ms after the tap; ChatService sends it (0x7501) and
        // shows it as the viewer's own chat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(before + 1, chatList.getAdapter().getCount());
        // Rows are zero-based, so with 3 rows before the send, the new row is at index 3.
        View item = chatList.getAdapter().getView(before, null, chatList);
        ArrayList<View> texts = new ArrayList<>();
        item.findViewsWithText(texts, "hello room", View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view in the new row may carry the text, and it must read nickname, colon,
        // then message.
        assertEquals(1, texts.size());
        assertEquals("SelfNick: hello room", ((TextView) texts.get(0)).getText().toString());
    }
}
