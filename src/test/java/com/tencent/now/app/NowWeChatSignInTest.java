/*
 * Signs in through btnWxLogin instead of the default buttons, checks that the account proxy
 * records login type 1 and the uin the sign-in service gives for platform 1, then taps btn_left to
 * reach MineActivity and user_profile_part to reach MineCenterActivity, whose page
 * UserPageTest.readsMyDynamics checks.
 */
package com.tencent.now.app;

import android.app.Activity;
import android.content.Intent;

import com.tencent.now.R;
import com.tencent.now.app.userinfomation.userpage.MineActivity;
import com.tencent.now.app.userinfomation.userpage.MineCenterActivity;
import com.tencent.now.app.userinfomation.userpage.UserPageTest;
import com.tencent.now.mainpage.activity.LiveMainActivity;
import com.tencent.signin.SignInService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class NowWeChatSignInTest {

    /**
     * The login screen shows the WeChat button; tapping it signs in with the WeChat account, whose
     * uin is its uid: the own page opened from the Me page is the own.
     */
    @Test
    public void weChatSignInOnTheLoginScreenReachesTheMainScreen() throws Exception {
        // signInOnLoginScreen taps the first shown id of this array, so btnWxLogin is the only one
        // tried.
        NowStart.signInButtons = new int[]{R.id.btnWxLogin};

        Activity main = NowStart.startToMainScreen(new Intent(Intent.ACTION_MAIN), 60000);
        assertTrue(main instanceof LiveMainActivity);
        // WeChat is platform 1 of the sign-in service.
        assertEquals(1, AppRuntime.getLcsClient().getAccountProxy().getLoginType());
        // The uin the sign-in service returns for platform 1 must equal what getOriginalQq reports
        // for the signed-in account.
        assertEquals(SignInService.signIn(RuntimeEnvironment.getApplication(), 1).uin, AppRuntime.getLcsClient().getAccountProxy().getOriginalQq());

        // Its result is dropped; the call after the tap is the one whose intent builds
        // MineActivity.
        LogoutTest.lastStarted(RuntimeEnvironment.getApplication());
        TapAtCentre.tap(main, main.findViewById(R.id.btn_left));
        MineActivity me = Robolectric.buildActivity(MineActivity.class, LogoutTest.lastStarted(RuntimeEnvironment.getApplication())).setup().get();
        TapAtCentre.tap(me, me.findViewById(R.id.user_profile_part));
        // The intent that the user_profile_part tap started from MineActivity builds
        // MineCenterActivity.
        UserPageTest.readsMyDynamics(Robolectric.buildActivity(MineCenterActivity.class, shadowOf(me).getNextStartedActivity()).setup().get());
    }
}
