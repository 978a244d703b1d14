package com.tencent.litenow;

import com.tencent.litenow.activity.LiveMainActivity;
import com.tencent.tencentlive.pages.room.ECRoomActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = LiveToolApplication.class,
        instrumentedPackages = {"com.tencent.ilivesdk.avmediaservice", "com.tencent.ilive.beautyfilter.imp"})
public class AccountPluginTest {

    @Test
    public void afterTheLoginDataIsClearedTheLoginInfoIsTheSignedOutOne() throws Exception {
        new ECRoomActivityTest().signIn();
        LiveMainActivity main = LiteNowStart.startToMainActivity();

        LiteNowStart.call(main, "flutter_base/account_plugin", "cleanLoginData", null);

        assertEquals("success {uid=, ticket=, loginType=0, tinyId=, loginStatus=1}",
                LiteNowStart.call(main, "flutter_base/account_plugin", "getLoginInfo", null)[0]);
    }
}
