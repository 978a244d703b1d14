package com.tencent.now.app.room.framework;

import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;

import com.tencent.component.interfaces.channel.Channel;
import com.tencent.now.R;
import com.tencent.now.app.NowApplication;
import com.tencent.now.app.TapAtCentre;
import com.tencent.now.app.videoroom.RoomActivity;
import com.tencent.now.framework.channel.AFChannelPush2Pull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// As NowStartTest: MediaInitTask's native library load is a no-op in instrumented classes.
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class RoomCloseTest {

    @Test
    public void theCloseOffersToFollowTheAnchorAndLeavesTheRoom() throws Exception {
        RoomGiftButtonTest.putChannelFirst(new AFChannelPush2Pull() {
            @Override
            public void send(String serviceCmd, byte[] data, Channel.OnChannel callback) {
                if ("now.room.EnterRoom".equals(serviceCmd)) {
                    callback = RoomGiftButtonTest.addingTheAnchor(20001L, "AnchorAlice", callback);
                }
                super.send(serviceCmd, data, callback);
            }
        });
        RoomActivity room = RoomGiftButtonTest.enterRoomPastItsFirstFrame();

        TapAtCentre.tap(room, room.findViewById(R.id.close));
        room.getFragmentManager().executePendingTransactions();
        DialogFragment offer = (DialogFragment) room.getFragmentManager().findFragmentByTag("subscribe_exit");
        assertNotNull("no offer to follow", offer);

        // the user leaves without following: the room closes
        ArrayList<View> quit = new ArrayList<>();
        offer.getDialog().getWindow().getDecorView().findViewsWithText(quit, "退出", View.FIND_VIEWS_WITH_TEXT);
        quit.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(room.isFinishing());
    }
}
