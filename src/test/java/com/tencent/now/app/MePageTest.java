package com.tencent.now.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.component.interfaces.channel.Channel;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.R;
import com.tencent.now.app.room.framework.RoomGiftButtonTest;
import com.tencent.now.app.settings.SettingActivity;
import com.tencent.now.app.userinfomation.userpage.MineActivity;
import com.tencent.now.app.userinfomation.userpage.MineCenterActivity;
import com.tencent.now.framework.channel.AFChannelPush2Pull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Its own class: a second program start in one Robolectric sandbox is not signed in.
@RunWith(RobolectricTestRunner.class)
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class MePageTest {

    /** The backend answers the user's own profile (GetPersonalInfo) with this nickname. */
    public static void answeringTheUsersOwnProfile(final String nickname) throws Exception {
        RoomGiftButtonTest.putChannelFirst(new AFChannelPush2Pull() {
            @Override
            public void send(String serviceCmd, byte[] data, Channel.OnChannel callback) {
                if ("now.newuserinfo.GetPersonalInfo".equals(serviceCmd)) {
                    NewUserCenterInfo.GetPersonalInfoRsp rsp = new NewUserCenterInfo.GetPersonalInfoRsp();
                    rsp.user_basic_info.user_nick.set(nickname);
                    callback.onRecv(rsp.toByteArray());
                } else {
                    super.send(serviceCmd, data, callback);
                }
            }
        });
    }

    /**
     * The avatar opens the user's own page (MineActivity), named as the backend answers the user's
     * own profile; its profile block opens the own page, which a user with no head picture yet
     * closes by Back; each of its rows and its Settings entry, tapped, open their pages.
     */
    @Test
    public void avatarOpensTheMePageWithTheUsersNameAndItsSettings() throws Exception {
        answeringTheUsersOwnProfile("SelfNick");
        Application app = RuntimeEnvironment.getApplication();
        Activity main = NowStart.startToMainScreen(new Intent(Intent.ACTION_MAIN), 60000);
        LogoutTest.lastStarted(app);
        TapAtCentre.tap(main, main.findViewById(R.id.btn_left));
        Intent started = LogoutTest.lastStarted(app);
        assertEquals(MineActivity.class, NowStart.activityOf(app, started));
        MineActivity mine = Robolectric.buildActivity(MineActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(mine.isFinishing());
        assertEquals("SelfNick", ((TextView) mine.findViewById(R.id.nick_name)).getText().toString());
        TapAtCentre.tap(mine, mine.findViewById(R.id.user_profile_part));
        ActivityController<MineCenterActivity> own = Robolectric.buildActivity(MineCenterActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup();
        own.get().onBackPressed();
        assertTrue(own.get().isFinishing());
        own.pause().stop().destroy();

        // each row, scrolled into view and tapped at its centre, opens its page
        for (int row : new int[]{R.id.my_follow, R.id.my_fans, R.id.account, R.id.income, R.id.task_center,
                R.id.medal_wall, R.id.usercredit, R.id.visit_history}) {
            View view = mine.findViewById(row);
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            TapAtCentre.tap(mine, view);
            assertNotNull(mine.getResources().getResourceEntryName(row), LogoutTest.lastStarted(app));
        }

        ArrayList<View> entry = new ArrayList<>();
        mine.getWindow().getDecorView().findViewsWithText(entry, mine.getString(R.string.setting_system),
                View.FIND_VIEWS_WITH_TEXT);
        TapAtCentre.tap(mine, entry.get(0));
        assertEquals(SettingActivity.class.getName(),
                shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }
}
