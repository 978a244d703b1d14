package com.tencent.now.app;

import android.content.Intent;

import com.tencent.now.R;
import com.tencent.now.mainpage.activity.LiveMainActivity;
import com.tencent.signin.SignInService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class NowWeChatSignInTest {

    /** The login screen shows the WeChat button; tapping it signs in with the WeChat account. */
    @Test
    public void weChatSignInOnTheLoginScreenReachesTheMainScreen() throws Exception {
        NowStart.signInButtons = new int[]{R.id.btnWxLogin};

        assertTrue(NowStart.startToMainScreen(new Intent(Intent.ACTION_MAIN), 60000) instanceof LiveMainActivity);
        // WeChat is platform 1 of the sign-in service.
        assertEquals(1, AppRuntime.getLcsClient().getAccountProxy().getLoginType());
        assertEquals(SignInService.signIn(RuntimeEnvironment.getApplication(), 1).uin, AppRuntime.getLcsClient().getAccountProxy().getUin());
    }
}
