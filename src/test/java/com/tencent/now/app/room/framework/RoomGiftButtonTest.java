package com.tencent.now.app.room.framework;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.NowApplication;
import com.tencent.now.app.room.bizplugin.uicmd.MediaPlayerCmd;
import com.tencent.now.app.videoroom.GiftDialog;
import com.tencent.now.app.videoroom.RoomActivity;
import com.tencent.room.RoomCenter.RoomUICore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// As NowStartTest: MediaInitTask's native library load is a no-op in instrumented classes.
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class RoomGiftButtonTest {

    /**
     * Starts the program to its main screen, opens a room through its tnow link and stands in for the
     * player's first video frame (the backend stand-in's room has no stream): MediaPlayerCmd 1 starts
     * the room's first-video plugins, the operate bar and the chat among them.
     */
    static RoomActivity enterRoomPastItsFirstFrame() throws Exception {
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

        MediaPlayerCmd firstFrame = new MediaPlayerCmd();
        firstFrame.cmdId = 1;
        RoomUICore.getRoomBootstrap().commandCenter.dispatch(firstFrame);
        shadowOf(Looper.getMainLooper()).idle();

        return room;
    }

    @Test
    public void giftButtonOfTheOperateBarOpensTheGiftDialog() throws Exception {
        RoomActivity room = enterRoomPastItsFirstFrame();

        // OperatorLogic builds each button through the extension of its key ("show_gift").
        ViewGroup bar = (ViewGroup) room.findViewById(R.id.bottom_operate_bar);
        ArrayList<View> found = new ArrayList<>();
        bar.findViewsWithText(found, "show_gift", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, found.size());
        found.get(0).performClick();
        // Runs the main looper only until the dialog is added: the gift list the dialog then asks
        // for is not part of this test.
        android.app.Fragment dialog = null;
        for (int i = 0; i < 50 && dialog == null; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            room.getFragmentManager().executePendingTransactions();
            dialog = room.getFragmentManager().findFragmentByTag("gift_dialog");
        }
        assertTrue(dialog instanceof GiftDialog);
    }
}
