package com.tencent.now.app.room.framework;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.now.app.NowApplication;
import com.tencent.now.app.TapAtCentre;
import com.tencent.now.app.videoroom.RoomActivity;
import com.tencent.room.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// As NowStartTest: MediaInitTask's native library load is a no-op in instrumented classes.
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class RoomLandscapeTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theFullScreenButtonTurnsTheRoomToLandscapeWhereTheVideoPlaysOn() throws Exception {
        // The anchor's stream is 640x360, wider than high: the room offers landscape.
        RoomActivity room = RoomGiftButtonTest.enterAlicesRoom();

        TapAtCentre.tap(room, room.findViewById(R.id.live_full_screen));

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, room.getRequestedOrientation());
        // The device turns; the room takes the change itself and lays out its landscape views.
        RuntimeEnvironment.setQualifiers("+land");
        RoomGiftButtonTest.roomController.configurationChange();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(room, RoomGiftButtonTest.roomController.get());
        TextView name = (TextView) room.findViewById(R.id.anchor_info).findViewById(R.id.txt_roomtype);
        assertEquals("AnchorAlice", name.getText().toString());
        // each of its buttons shows one word: its own text on a plain face, or a worded face
        for (int id : new int[]{R.id.exit_landscape, R.id.btn_share, R.id.switch_landscape_stream_btn, R.id.btn_hot_word, R.id.danmaku_controler}) {
            View button = room.findViewById(id);
            assertTrue(button + " shows no word", RoomGiftButtonTest.showsLightLettersOnADarkFace(button));
            if (button instanceof TextView && ((TextView) button).length() > 0) {
                View face = new View(room);
                face.setBackground(button.getBackground().getConstantState().newDrawable());
                face.layout(0, 0, button.getWidth(), button.getHeight());
                assertFalse(button + " shows two words", RoomGiftButtonTest.showsLightLettersOnADarkFace(face));
            }
        }
        // Share's word is narrower than the box its face clips it to: its last "e" reads whole
        TextView share = (TextView) room.findViewById(R.id.btn_share);
        assertTrue(share.getLayout().getLineWidth(0) < share.getLayout().getWidth());
        // the landscape room's player plays the anchor's video on
        RoomGiftButtonTest.showFirstFrame(room);

        // Back to portrait: the video plays on there too.
        TapAtCentre.tap(room, room.findViewById(R.id.exit_landscape));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, room.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+port");
        RoomGiftButtonTest.roomController.configurationChange();
        shadowOf(Looper.getMainLooper()).idle();
        RoomGiftButtonTest.showFirstFrame(room);

        // In landscape again, its Share sends the room as the portrait tool bar's does.
        TapAtCentre.tap(room, room.findViewById(R.id.live_full_screen));
        RuntimeEnvironment.setQualifiers("+land");
        RoomGiftButtonTest.roomController.configurationChange();
        TapAtCentre.tap(room, room.findViewById(R.id.btn_share));
        room.getFragmentManager().executePendingTransactions();
        RoomGiftButtonTest.shareToWeChatShowsAlicesRoom((DialogFragment) room.getFragmentManager().findFragmentByTag(""), "WeChat");
    }

    @Test
    public void aFingerOnTheVideoAfterTheRoomTurnedThrowsNothing() throws Exception {
        RoomSendGiftTest backend = new RoomSendGiftTest();
        backend.backendWithTwoGifts();
        RoomActivity room = RoomGiftButtonTest.enterRoomPastItsFirstFrame();
        TapAtCentre.tap(room, room.findViewById(R.id.live_full_screen));
        turn(room, "+land");
        // Share hides the controls; the dialog put away, a finger on the video, Back to portrait
        // and a finger on the video there: the plugins the turns released take no touch.
        TapAtCentre.tap(room, room.findViewById(R.id.btn_share));
        room.getFragmentManager().executePendingTransactions();
        assertFalse(room.findViewById(R.id.btn_share).isShown());
        ((DialogFragment) room.getFragmentManager().findFragmentByTag("")).getDialog().onBackPressed();
        TapAtCentre.tap(room, room.findViewById(R.id.iv_video));
        // the touch brings the controls back
        assertTrue(room.findViewById(R.id.all_ctrl_container).isShown() && room.findViewById(R.id.btn_share).isShown());
        room.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, room.getRequestedOrientation());
        turn(room, "+port");
        TapAtCentre.tap(room, room.findViewById(R.id.iv_video));
        // a while later the controls are still shown: Gift and Chat, each tapped at its centre,
        // send a gift and a chat line there with the room's id
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Dialog gifts = RoomSendGiftTest.openTheGiftPanel(room);
        backend.sendTheFirstGift(gifts);
        assertEquals(10001, backend.sent.get(0).room_id.get());
        gifts.onBackPressed();
        EditText input = RoomChatTest.openTheChatInput(room);
        input.setText("hello room");
        TapAtCentre.touch(room, room.findViewById(R.id.btn_send_chat_msg));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(10001, backend.chats.get(0).rootid.get());
    }

    /** The device turns and the turned room's new player shows its first frame. */
    private static void turn(RoomActivity room, String orientation) throws Exception {
        RuntimeEnvironment.setQualifiers(orientation);
        RoomGiftButtonTest.roomController.configurationChange();
        shadowOf(Looper.getMainLooper()).idle();
        RoomGiftButtonTest.showFirstFrame(room);
    }
}
