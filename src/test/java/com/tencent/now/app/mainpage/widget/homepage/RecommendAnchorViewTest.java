/*
 * Boots the main screen with a stub backend that answers the recommend request with two items. It
 * then clicks the recommend anchor view and checks that RoomActivity starts with the first item's
 * anchor id as its room_id. SignedInBackend maps a request key to the reply bytes it returns. The
 * reply is registered before boot so that the home page's request at startup finds it.
 */
package com.tencent.now.app.mainpage.widget.homepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.tencent.litehomepage.WnsHomePage;
import com.tencent.now.R;
import com.tencent.now.app.NowApplication;
import com.tencent.now.app.userinfomation.SignedInBackend;
import com.tencent.now.app.videoroom.RoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// As NowStartTest: MediaInitTask's native library load is a no-op in instrumented classes.
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class RecommendAnchorViewTest {

    @Test
    public void tappingARoomOfThePopularListOpensThatRoom() throws Exception {
        SignedInBackend backend = new SignedInBackend();
        WnsHomePage.RecommendPageRsp rsp = new WnsHomePage.RecommendPageRsp();
        // Each item gets the key "room" plus its id and an anchor id of that id. The first, 20001,
        // is the room the click must open.
        for (String id : new String[]{"20001", "20002"}) {
            WnsHomePage.RecommendItem item = new WnsHomePage.RecommendItem();
            item.string_key.set("room" + id);
            item.msg_anchor.string_id.set(id);
            item.msg_anchor.string_name.set("anchor " + id);
            rsp.rpt_msg_rcmd.add(item);
        }
        backend.replies.put("20736/100", rsp.toByteArray());
        Method start = Class.forName("com.tencent.now.app.NowStart")
                .getDeclaredMethod("startToMainScreen", Intent.class, long.class);
        start.setAccessible(true);
        Activity main = (Activity) start.invoke(null, new Intent(Intent.ACTION_MAIN), 60000L);
        // Pops every activity started during boot, so the read after the click sees only the
        // room's start.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }

        View room = main.findViewById(R.id.recommend_anchor_view);
        room.performClick();
        // Runs any work the click posted to the main looper before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), next.getComponent().getClassName());
        // The anchor's string id "20001" must arrive as the long extra 20001. The 0 default makes
        // a missing extra fail.
        assertEquals(20001L, next.getLongExtra("room_id", 0));
    }
}
