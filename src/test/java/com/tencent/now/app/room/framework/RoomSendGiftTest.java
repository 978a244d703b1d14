/*
 * Drives a room's gift panel end to end against a fake backend put in front of the program's
 * channels. The test enters a room, opens the panel, sends the first gift, presses its combo ring,
 * and then checks what reached the gift server and the balance shown. Finally it opens recharge
 * and checks that page's window size and gravity. The fake channel and the test share the sent
 * list: each send request is decoded into it, and the combo-end answer derives the remaining
 * balance from it. backendWithTwoGifts must run before the room is entered, so that the room's
 * queries reach it.
 */
package com.tencent.now.app.room.framework;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.component.interfaces.channel.Channel;
import com.tencent.ilive_word.PublishChat;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.now.app.NowApplication;
import com.tencent.now.app.charge.ChargeProto;
import com.tencent.now.app.videoroom.RoomActivity;
import com.tencent.now.framework.channel.AFChannelPush2Pull;
import com.tencent.pbgiftinfo.pbgiftinfo;
import com.tencent.pbpaygiftsvr.pbpaygiftsvr;
import com.tencent.room.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.tencent.now.app.TapAtCentre.press;
import static com.tencent.now.app.TapAtCentre.tapFingerSized;
import static com.tencent.now.app.TapAtCentre.touch;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// As NowStartTest: MediaInitTask's native library load is a no-op in instrumented classes.
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class RoomSendGiftTest {
    /**
     * Every decoded send request, in the order it arrived. The combo-end answer sums their
     * gift_num.
     */
    final List<pbpaygiftsvr.GivePayGiftReq> sent = new ArrayList<>();
    /**
     * Chat requests (0x7501/2) are decoded here before being passed on to the program's channel.
     */
    final List<PublishChat.NewPublicChatReq> chats = new ArrayList<>();

    /**
     * The backend's answers, put before the program's channels: the room's anchor (added to the
     * enter answer), a balance of 1000 (to the balance and the recharge queries), two combo gifts (type 101) at 70 and 80, a send that goes
     * through (16390/1) and the combo's end (16390/16) leaving 1000 less 70 a gift sent; chats
     * (0x7501/2) it keeps.
     */
    void backendWithTwoGifts() throws Exception {
        RoomGiftButtonTest.putChannelFirst(new AFChannelPush2Pull() {
            @Override
            public void send(int cmd, int subCmd, byte[] data, Channel.OnChannel callback) {
                try {
                    // The gift list answer has a single tab of type 1 holding the two gifts.
                    if (cmd == 0x4008 && subCmd == 119) {
                        pbgiftinfo.TabAndGiftInfo tab = new pbgiftinfo.TabAndGiftInfo();
                        tab.tab_type.set(1);
                        // Ids 7 and 8 give prices of 70 and 80 through id * 10, with names "gift7"
                        // and "gift8".
                        for (int id = 7; id <= 8; id++) {
                            pbgiftinfo.GiftInfoRsp gift = new pbgiftinfo.GiftInfoRsp();
                            gift.gift_id.set(id);
                            gift.gift_name.set(ByteStringMicro.copyFromUtf8("gift" + id));
                            gift.price.set(id * 10);
                            gift.gift_type.set(101);
                            tab.gift_info_list.add(gift);
                        }
                        pbgiftinfo.PersonGiftListNewRsp rsp = new pbgiftinfo.PersonGiftListNewRsp();
                        rsp.gift_info_list.add(tab);
                        callback.onRecv(rsp.toByteArray());
                    } else if (cmd == 16390 && subCmd == 1) {
                        pbpaygiftsvr.GivePayGiftReq req = new pbpaygiftsvr.GivePayGiftReq();
                        req.mergeFrom(data);
                        sent.add(req);
                        // An empty GivePayGiftRsp is enough for the send to count as gone through.
                        callback.onRecv(new pbpaygiftsvr.GivePayGiftRsp().toByteArray());
                    } else if (cmd == 16390 && subCmd == 16) {
                        pbpaygiftsvr.GivePayOverRsp rsp = new pbpaygiftsvr.GivePayOverRsp();
                        int given = 0;
                        for (pbpaygiftsvr.GivePayGiftReq req : sent) {
                            given += req.gift_num.get();
                        }
                        // The 70 is fixed whatever the gift id. For example, gift_num summing to 2
                        // over the sends gives 1000 - 140 = 860, the balance the test expects.
                        rsp.balance.set(1000 - 70 * given);
                        callback.onRecv(rsp.toByteArray());
                    } else {
                        if (cmd == 0x7501 && subCmd == 2) {
                            chats.add(new PublishChat.NewPublicChatReq().mergeFrom(data));
                        }
                        // Commands not faked here go to the program's own channel handling.
                        super.send(cmd, subCmd, data, callback);
                    }
                } catch (Exception e) {
                    // A decode failure fails the test at once, instead of leaving a callback that
                    // never fires.
                    throw new AssertionError(e);
                }
            }

            @Override
            public void send(String serviceCmd, byte[] data, final Channel.OnChannel callback) {
                if ("now.charge.QueryBalance".equals(serviceCmd)) {
                    ChargeProto.QueryBalanceRsp rsp = new ChargeProto.QueryBalanceRsp();
                    rsp.balance.set(1000);
                    callback.onRecv(rsp.toByteArray());
                } else if ("now.charge.GetRechargeInfo".equals(serviceCmd)) {
                    ChargeProto.GetRechargeInfoRsp rsp = new ChargeProto.GetRechargeInfoRsp();
                    rsp.balance.set(1000);
                    callback.onRecv(rsp.toByteArray());
                } else if ("now.room.EnterRoom".equals(serviceCmd)) {
                    // The enter answer passes through addingTheAnchor, so the room's anchor has
                    // uin 20001. The send request's uin is checked against that later.
                    super.send(serviceCmd, data, RoomGiftButtonTest.addingTheAnchor(20001L, "AnchorAlice", callback));
                } else {
                    super.send(serviceCmd, data, callback);
                }
            }
        });
    }

    /** The shown gift of the panel at list index index. */
    private static View giftAt(View view, int index) {
        // Depth-first search in child order: the first shown view whose VIEW_TAG_INDEX tag equals
        // index wins. A view with no tag is passed over, and null means no match.
        Object tag = view.getTag(R.id.VIEW_TAG_INDEX);
        if (tag != null && (Integer) tag == index && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = giftAt(((ViewGroup) view).getChildAt(i), index);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Each round sleeps 20 ms of real time and advances the main looper by 200 ms. For example,
     * idle(5) runs 25 rounds: 5 s of looper time in about 0.5 s of wall time.
     */
    private static void idle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 5; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    /** The operate bar's gift button, tapped at its centre, opens the gift panel; the first opening's guide over it is put away by a tap. */
    static Dialog openTheGiftPanel(RoomActivity room) throws Exception {
        // The gift button is found by its content description "show_gift", searching only inside
        // the bottom operate bar. The first match is used.
        ArrayList<View> found = new ArrayList<>();
        ((ViewGroup) room.findViewById(R.id.bottom_operate_bar)).findViewsWithText(found, "show_gift", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        touch(room, found.get(0));
        // One second of looper time lets the "gift_dialog" fragment show its dialog before it is
        // looked up.
        idle(1);
        Dialog dialog = ((DialogFragment) room.getFragmentManager().findFragmentByTag("gift_dialog")).getDialog();
        ViewGroup container = (ViewGroup) dialog.findViewById(R.id.container);
        // The guide is taken to be the container's last child, the topmost one, and that is the
        // view tapped.
        tapFingerSized(dialog, container.getChildAt(container.getChildCount() - 1));
        return dialog;
    }

    /** The first gift chosen by a tap on it, then its send button (drawn over the gift pages) tapped at its centre: it goes out. */
    void sendTheFirstGift(Dialog dialog) {
        // List index 0 is the first gift, id 7.
        tapFingerSized(dialog, giftAt(dialog.getWindow().getDecorView(), 0));
        touch(dialog, dialog.findViewById(R.id.ll_pay_gift));
        // Steps the main looper one task at a time, not idling it. It stops as soon as the first
        // send is recorded, before later posted tasks run, and it only returns once sent is
        // non-empty.
        while (sent.isEmpty()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    @Test
    public void aComboGiftChosenAndSentGoesToTheGiftServerAndShowsTheNewBalance() throws Exception {
        // Must come before entering the room, so that the enter and gift-list queries reach the
        // fake.
        backendWithTwoGifts();
        RoomActivity room = RoomGiftButtonTest.enterRoomPastItsFirstFrame();
        Dialog dialog = openTheGiftPanel(room);
        View panel = dialog.getWindow().getDecorView();
        TextView balance = (TextView) panel.findViewById(R.id.left_balance);
        // 1000 is the balance both charge queries answer.
        assertEquals("余额:1000", balance.getText().toString());

        // The combo sends the first gift, and its ring, tapped there within the count-down, one more.
        sendTheFirstGift(dialog);
        press(dialog, panel.findViewById(R.id.send_frame_bkg));
        // Five seconds of looper time let the combo's count-down run out, so that the combo-end
        // query is answered.
        idle(5);

        // Gift 7 is the first one in the list. The uin is the anchor's, 20001, added to the enter
        // answer.
        assertEquals(7, sent.get(0).gift_id.get());
        assertEquals(20001L, sent.get(0).uin.get());
        // 860 is 1000 - 70 * 2, following the combo-end formula for the two gifts sent.
        assertEquals("余额:860", balance.getText().toString());

        // Recharge opens its page at the bottom, as wide as the screen and half as high.
        tapFingerSized(dialog, panel.findViewById(R.id.recharge));
        // The recharge page is the dialog of the fragment tagged "recharge_dialog".
        android.view.Window page = ((DialogFragment) room.getFragmentManager().findFragmentByTag("recharge_dialog")).getDialog().getWindow();
        android.util.DisplayMetrics screen = room.getResources().getDisplayMetrics();
        // Width, height and gravity are compared as one string, so a failure shows all three
        // values. A 480x800 screen, for example, expects "480x400 at 80", since Gravity.BOTTOM is
        // 80.
        assertEquals(screen.widthPixels + "x" + screen.heightPixels / 2 + " at " + android.view.Gravity.BOTTOM,
                page.getDecorView().getWidth() + "x" + page.getDecorView().getHeight() + " at " + page.getAttributes().gravity);
    }
}
