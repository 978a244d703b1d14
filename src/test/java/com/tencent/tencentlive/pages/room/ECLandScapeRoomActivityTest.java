/*
 * Drives the landscape EC room in Robolectric under the "land" qualifier. The test reuses
 * ECRoomActivityTest's sign-in and WNS replies. It opens the EC start page with a room id, clicks
 * start, and checks that the started intent targets ECLandScapeRoomActivity with the landscape
 * flag set. It then checks the room's requested orientation, its boot modules, the popularity text
 * and main views, the goods strip, and the admin and history panels through the portrait test's
 * static helpers. Finally it checks that confirming close opens the live-over page and finishes
 * the room. The test depends on that class's static replies map and helpers.
 */
package com.tencent.tencentlive.pages.room;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.ilive.LiveSDK;
import com.tencent.ilive.R;
import com.tencent.ilive.dialog.CustomizedDialog;
import com.tencent.ilivesdk.webcomponent.dialog.LandscapeHalfWebDialog;
import com.tencent.litenow.LiveToolApplication;
import com.tencent.tencentlive.pages.PageType;
import com.tencent.tencentlive.pages.liveover.LiveOverActivity;
import com.tencent.tencentlive.pages.livestart.ECLiveStartActivity;
import com.tencent.tencentlive.uicomponents.morecomponent.OnMoreItemClick;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.tencent.now.app.TapAtCentre.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Program L's going-live path held sideways: the start button of the EC live start page opens the
 * landscape EC room, whose close button ends the live on the live-over page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiveToolApplication.class, qualifiers = "land",
        instrumentedPackages = {"com.tencent.ilivesdk.avmediaservice", "com.tencent.ilive.beautyfilter.imp"})
public class ECLandScapeRoomActivityTest {

    @Test
    public void aLandscapeStartOpensTheLandscapeRoomWhoseCloseEndsOnTheLiveOverPage() throws Exception {
        // Signed in and answered by the backend the way the portrait room's test does it.
        new ECRoomActivityTest().signIn();
        // The goods answer goes into the replies map before the room opens, so the room's goods
        // request finds it.
        ECRoomActivityTest.answerGoods();

        Intent intent = new Intent();
        intent.putExtra("program_id", "p1");
        intent.putExtra("programDesc", "first show");
        // The room id is passed as the string "8888"; the room itself reads it back as the long
        // extra "roomid".
        intent.putExtra("roomId", String.valueOf(ECRoomActivityTest.ROOM_ID));
        LiveSDK.startPage(RuntimeEnvironment.getApplication(), PageType.EC_LIVE_START.value, intent);
        Activity start = Robolectric.buildActivity(ECLiveStartActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        start.findViewById(R.id.start_live_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ECLandScapeRoomActivity.class.getName(), opened.getComponent().getClassName());
        // getBooleanExtra defaults to false, so a missing flag fails this check.
        assertTrue(opened.getBooleanExtra("screen_orientation_landscape", false));

        ECLandScapeRoomActivity room = Robolectric.buildActivity(ECLandScapeRoomActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, room.getRequestedOrientation());
        // roomFragment is cast to ECRoomFragment to reach its pageBootModules; the landscape room
        // must pick the landscape set.
        assertTrue(((ECRoomFragment) room.roomFragment).pageBootModules instanceof ECommerceLandScapeBootModules);
        // The landscape modules' views: anchor info with the room's popularity, chat, operator bar, video.
        assertEquals("人气1234", ((TextView) room.findViewById(R.id.tv_anchor_onlinenum)).getText().toString());
        assertTrue(room.findViewById(R.id.lv_chat_msg).isShown());
        assertTrue(room.findViewById(R.id.ll_operator).isShown());
        assertTrue(room.findViewById(R.id.ilive_video_view).isShown());
        // Goods opens the landscape strip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The tap goes to the parent of the count view, the entry's container.
        tap(room, (View) room.findViewById(R.id.commodity_icon_num).getParent());
        // findFragmentByTag returns null when nothing opened, and instanceof is false for null, so
        // a missing strip fails too.
        assertTrue(room.getSupportFragmentManager().findFragmentByTag("shopListFragmentTag") instanceof LandscapeHalfWebDialog);

        // More → admins and More → management record open as side panels inside the screen.
        ECRoomActivityTest.chooseInMore(room, OnMoreItemClick.MoreItemType.ADMIN);
        // The admin panel is found through its DialogFragment's tag, then its Dialog is read.
        Dialog admins = ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("RoomAdminListComponentImpl")).getDialog();
        ECRoomActivityTest.assertInsideTheScreen(room, admins, admins.findViewById(R.id.room_admins_count_text_view));
        // Dismissed so the history check below starts with no admin panel on top.
        admins.dismiss();
        ECRoomActivityTest.assertTheHistoryTabsShow(room);

        // Closing asks first; on yes the room is left and the live-over page opens.
        room.findViewById(R.id.close_btn_slot).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CustomizedDialog confirm = (CustomizedDialog) ((FragmentActivity) room).getSupportFragmentManager().findFragmentByTag("liveover");
        // The right button is the confirming choice of the close dialog.
        confirm.rightBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent over = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveOverActivity.class.getName(), over.getComponent().getClassName());
        // The program id p1 is carried from the start intent through the room to the live-over
        // page.
        assertEquals("p1", over.getStringExtra("program_id"));
        // isFinishing is true once finish has been called, even though Robolectric has not
        // destroyed the activity.
        assertTrue(room.isFinishing());
    }
}
