/*
 * Enters a room from the program's start with a scripted backend and checks two ways a viewer
 * follows its anchor. In one, the anchor bar's avatar opens a card and the bar's follow button
 * sends a follow. In the other, closing the room offers a dialog whose follow-and-leave answer
 * sends a follow and finishes the room. backendWithAnAnchorNotFollowed must run before
 * enterRoomPastItsFirstFrame so its channel answers the calls made while the room starts. The
 * follow request is kept in followRequest, and leaveTheRoom finishes the room after each test.
 */
package com.tencent.now.app.room.bizplugin.anchorinfoplugin;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.ilive_new_anchor_follow_interface;
import com.tencent.now.app.NowApplication;
import com.tencent.now.app.TapAtCentre;
import com.tencent.now.app.room.framework.RoomGiftButtonTest;
import com.tencent.now.app.videoroom.RoomActivity;
import com.tencent.now.framework.channel.AFChannelPush2Pull;
import com.tencent.room.R;

import melvoto.nano.BatchGetUserInfosRsp;
import melvoto.nano.UserTlvInfo;
import melvoto.nano.tlv;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// As NowStartTest: MediaInitTask's native library load is a no-op in instrumented classes.
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class RoomFollowTest {
    /**
     * The anchor's uid; every scripted answer and the follow request checks use this same value.
     */
    private static final long ANCHOR = 20002L;
    /**
     * Set only by the 536/64 branch, so null means no follow was sent.
     */
    private byte[] followRequest;
    private RoomActivity room;

    /**
     * The backend's answers this test needs, put before the program's channels: the room has an
     * anchor (added to the backend's enter answer), the viewer does not follow him yet (536/65),
     * and a follow (536/64) succeeds.
     */
    private void backendWithAnAnchorNotFollowed() throws Exception {
        // Placed ahead of the program's channels so it sees each send first; anything it does not
        // match falls through to super.
        RoomGiftButtonTest.putChannelFirst(new AFChannelPush2Pull() {
            @Override
            public void send(int cmd, int subCmd, byte[] data, Channel.OnChannel callback) {
                if (cmd == 536 && subCmd == 65) {
                    ilive_new_anchor_follow_interface.GetFansNumberRsp rsp =
                            new ilive_new_anchor_follow_interface.GetFansNumberRsp();
                    // Only anchor_uid is set; the rest of the answer keeps its defaults.
                    rsp.anchor_uid.set(ANCHOR);
                    callback.onRecv(rsp.toByteArray());
                } else if (cmd == 16403 && subCmd == 9) {
                    // the card's query for the anchor's name
                    BatchGetUserInfosRsp rsp = new BatchGetUserInfosRsp();
                    tlv nick = new tlv();
                    nick.tid = 1;
                    nick.strValue = "AnchorAlice".getBytes();
                    rsp.infos = new UserTlvInfo[]{new UserTlvInfo()};
                    rsp.infos[0].uid = ANCHOR;
                    rsp.infos[0].tlvs = new tlv[]{nick};
                    callback.onRecv(MessageNano.toByteArray(rsp));
                } else if (cmd == 536 && subCmd == 64) {
                    // The raw request bytes are kept for decoding later; the answer is an empty
                    // FollowActionRsp.
                    followRequest = data;
                    callback.onRecv(new ilive_new_anchor_follow_interface.FollowActionRsp().toByteArray());
                } else {
                    super.send(cmd, subCmd, data, callback);
                }
            }

            @Override
            public void send(String serviceCmd, byte[] data, final Channel.OnChannel callback) {
                // Only the enter-room call is changed; every other service command goes straight
                // on unchanged.
                if (!"now.room.EnterRoom".equals(serviceCmd)) {
                    super.send(serviceCmd, data, callback);
                    return;
                }
                // the backend's answer, with the room's anchor in it
                super.send(serviceCmd, data, RoomGiftButtonTest.addingTheAnchor(ANCHOR, "AnchorAlice", callback));
            }
        });
    }

    /** Each test enters the room from the program's start: the room a test left open is closed. */
    @After
    public void leaveTheRoom() {
        room.finish();
    }

    @Test
    public void theAnchorBarsAvatarOpensTheAnchorsCardAndItsFollowButtonFollowsHim() throws Exception {
        backendWithAnAnchorNotFollowed();
        room = RoomGiftButtonTest.enterRoomPastItsFirstFrame();
        // the follow query's answer expands the anchor bar's pendant with its follow button
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        TapAtCentre.tap(room, room.findViewById(R.id.cav_avatar));
        // The card is looked up by its tag in the support fragment manager; the close dialog below
        // lives in the framework one.
        DialogFragment card = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("mini_user_info_dialog");
        // a card as wide as the screen, the anchor's whole name on one line under his picture's placeholder
        View cardView = card.getDialog().getWindow().getDecorView();
        // Matching the room's decor view width means the card spans the screen.
        assertEquals(room.getWindow().getDecorView().getWidth(), cardView.getWidth());
        ArrayList<View> name = new ArrayList<>();
        cardView.findViewsWithText(name, "AnchorAlice", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, ((TextView) name.get(0)).getLineCount());
        // The first child of the name's parent is the picture placeholder, which must have a
        // background.
        assertNotNull(((ViewGroup) name.get(0).getParent()).getChildAt(0).getBackground());

        ViewGroup pendant = (ViewGroup) room.findViewById(R.id.follow_and_fans);
        View followButton = pendant.getChildAt(0);
        // The pendant's first child is the follow button, visible once the follow query's answer
        // has expanded the pendant.
        assertTrue(followButton.isShown());

        TapAtCentre.touch(room, followButton);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertNotNull("no follow request", followRequest);
        ilive_new_anchor_follow_interface.FollowActionReq sent = new ilive_new_anchor_follow_interface.FollowActionReq();
        sent.mergeFrom(followRequest);
        // The stored bytes decode as a FollowActionReq naming the anchor with action 1.
        assertEquals(ANCHOR, sent.anchor_uin.get());
        assertEquals(1, sent.action.get());
        // followed: the pendant folds the button away
        assertFalse(followButton.isShown());
        // Width 0 shows the pendant itself folded, not only the button hidden.
        assertEquals(0, pendant.getLayoutParams().width);
    }

    /** The view of the dialog showing exactly this text, whole on one line inside the dialog's box. */
    public static TextView wholeOnOneLine(View box, String text) {
        // findViewsWithText also matches views that merely contain the text, so the exact-match
        // check below picks the right one.
        ArrayList<View> found = new ArrayList<>();
        box.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            TextView shown = (TextView) view;
            if (text.contentEquals(shown.getText())) {
                int[] at = new int[2];
                shown.getLocationInWindow(at);
                // One line, nothing ellipsized on it, and right and bottom edges inside the box;
                // in a 500-wide box a view at x 480 and 30 wide ends at 510 and fails.
                assertTrue(text + " cut: " + shown.getWidth() + "x" + shown.getHeight() + " in " + box.getWidth() + "x" + box.getHeight(),
                        shown.getLineCount() == 1 && shown.getLayout().getEllipsisCount(0) == 0
                                && at[0] + shown.getWidth() <= box.getWidth() && at[1] + shown.getHeight() <= box.getHeight());
                return shown;
            }
        }
        // Reached when no found view has exactly this text.
        throw new AssertionError("no " + text);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text laid out in lines as on a device
    public void closeAsksInADialogWithItsWholeWordsAndItsFollowAnswerFollowsTheAnchorAndLeaves() throws Exception {
        backendWithAnAnchorNotFollowed();
        room = RoomGiftButtonTest.enterRoomPastItsFirstFrame();

        // With the anchor not followed, close opens the exit offer instead of leaving at once.
        TapAtCentre.tap(room, room.findViewById(R.id.close));
        Dialog offer = ((android.app.DialogFragment) room.getFragmentManager().findFragmentByTag("subscribe_exit")).getDialog();
        View box = offer.getWindow().getDecorView();
        wholeOnOneLine(box, "关注主播，开播时第一时间通知你");
        TextView quit = wholeOnOneLine(box, "退出");
        TextView follow = wholeOnOneLine(box, "关注并退出");
        // side by side
        assertEquals(quit.getTop(), follow.getTop());

        TapAtCentre.tap(offer, follow);
        assertNotNull("no follow request", followRequest);
        ilive_new_anchor_follow_interface.FollowActionReq sent = new ilive_new_anchor_follow_interface.FollowActionReq();
        sent.mergeFrom(followRequest);
        assertEquals(ANCHOR, sent.anchor_uin.get());
        // The follow answer both sends the request and starts finishing the room.
        assertTrue(room.isFinishing());
    }
}
