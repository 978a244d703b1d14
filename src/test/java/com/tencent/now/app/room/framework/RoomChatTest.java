package com.tencent.now.app.room.framework;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.NowApplication;
import com.tencent.now.app.room.bizplugin.uicmd.MediaPlayerCmd;
import com.tencent.now.app.videoroom.RoomActivity;
import com.tencent.room.RoomCenter.RoomUICore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// As NowStartTest: MediaInitTask's native library load is a no-op in instrumented classes.
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class RoomChatTest {

    @Test
    public void aTypedMessageGoesOutAndShowsInTheChatList() throws Exception {
        Method start = Class.forName("com.tencent.now.app.NowStart")
                .getDeclaredMethod("startToMainScreen", Intent.class, long.class);
        start.setAccessible(true);
        start.invoke(null, new Intent(Intent.ACTION_MAIN), 60000L);
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        AppRuntime.getTNowHandler().handle("tnow://openpage/anchor?roomid=10001", null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        while (!RoomActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        RoomActivity room = Robolectric.buildActivity(RoomActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Stands in for the player's first video frame (the backend stand-in's room has no stream):
        // MediaPlayerCmd 1 starts the room's first-video plugins, the operate bar among them.
        MediaPlayerCmd firstFrame = new MediaPlayerCmd();
        firstFrame.cmdId = 1;
        RoomUICore.getRoomBootstrap().commandCenter.dispatch(firstFrame);
        shadowOf(Looper.getMainLooper()).idle();

        ListView chatList = (ListView) room.findViewById(R.id.lv_chat_msg);
        int before = chatList.getAdapter().getCount();

        // The operate bar's chat button (extension "show_chat") opens the input box.
        ViewGroup bar = (ViewGroup) room.findViewById(R.id.bottom_operate_bar);
        ArrayList<View> found = new ArrayList<>();
        bar.findViewsWithText(found, "show_chat", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = (EditText) room.findViewById(R.id.et_chat_input);
        assertTrue(input.isShown());
        input.setText("hello room");
        room.findViewById(R.id.btn_send_chat_msg).performClick();
        // InputChatCtrl hands the text on 500 ms after the tap; ChatService sends it (0x7501) and
        // shows it as the viewer's own chat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(before + 1, chatList.getAdapter().getCount());
        View item = chatList.getAdapter().getView(before, null, chatList);
        ArrayList<View> texts = new ArrayList<>();
        item.findViewsWithText(texts, "hello room", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, texts.size());
    }
}
