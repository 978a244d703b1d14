package com.tencent.now.app.room.framework;

import android.os.Looper;
import android.view.View;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.now.app.NowApplication;
import com.tencent.now.app.videoroom.RoomActivity;
import com.tencent.pbgiftinfo.pbgiftinfo;
import com.tencent.pbpaygiftsvr.pbpaygiftsvr;
import com.tencent.wns.service.WnsMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// As NowStartTest: MediaInitTask's native library load is a no-op in instrumented classes.
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class RoomGiftPushTest {

    /**
     * A viewer's combo gift 7: the backend's gift broadcast (command 48), minor id 1011, kind 4
     * wrapping the gift's protobuf.
     */
    private static void pushGift(long uin, String name) throws Exception {
        pbpaygiftsvr.BroadcastPersonGift gift = new pbpaygiftsvr.BroadcastPersonGift();
        gift.gift_type.set(101);
        gift.gift_id.set(7);
        gift.gift_num.set(1);
        gift.dwUserUin.set(uin);
        gift.userQtName.set(ByteStringMicro.copyFromUtf8(name));
        gift.combo_seq.set(1);
        gift.combo_count.set(1);
        byte[] body = gift.toByteArray();
        ByteArrayOutputStream inner = new ByteArrayOutputStream();
        DataOutputStream innerOut = new DataOutputStream(inner);
        innerOut.writeByte(4);
        innerOut.writeShort(body.length);
        innerOut.write(body);
        ByteArrayOutputStream push = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(push);
        out.writeInt(1011);
        out.writeInt(0);
        out.writeShort(inner.size());
        out.write(inner.toByteArray());
        WnsMain.push(48, push.toByteArray());
    }

    /** The shown views with text, once they show (within 10 s). */
    private static ArrayList<View> shownWithText(RoomActivity room, String text) throws Exception {
        View decor = room.getWindow().getDecorView();
        ArrayList<View> shown = new ArrayList<>();
        for (int i = 0; i < 100 && shown.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            decor.findViewsWithText(shown, text, View.FIND_VIEWS_WITH_TEXT);
            shown.removeIf(view -> !view.isShown());
        }
        return shown;
    }

    @Test
    public void giftsPushedByTheBackendShowOnTheComboBanner() throws Exception {
        RoomActivity room = RoomGiftButtonTest.enterRoomPastItsFirstFrame();
        // The room knows no gift 7 yet: it asks the gift server for it (0x4008, 0x27).
        RoomGiftButtonTest.answerOnTheBackend("0x4008_0x27", request -> {
            pbgiftinfo.PersonGetGiftRsp rsp = new pbgiftinfo.PersonGetGiftRsp();
            rsp.gift_info.gift_id.set(7);
            rsp.gift_info.gift_name.set(ByteStringMicro.copyFromUtf8("rose"));
            return rsp.toByteArray();
        });

        pushGift(42L, "viewer");
        assertEquals(1, shownWithText(room, "送一个rose").size());
        // Once that banner has faded out (no hit for 3 s), another viewer's gift takes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        pushGift(43L, "viewerTwo");
        assertEquals(1, shownWithText(room, "viewerTwo").size());
    }
}
