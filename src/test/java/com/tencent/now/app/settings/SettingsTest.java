package com.tencent.now.app.settings;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.tencent.hy.module.pseudoproto.OpenSettingPageImpl;
import com.tencent.now.R;
import com.tencent.now.app.NowApplication;
import com.tencent.now.app.web.webframework.widget.OfflineWebView;
import com.tencent.now.widget.CommonToggleButton;
import com.tencent.wns.service.WnsMain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings page: its switches are kept, and its items open the pages they name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class SettingsTest {

    private Application app;

    @Before
    public void bindWns() {
        app = RuntimeEnvironment.getApplication();
        // WNS bound in-process: Robolectric creates no service on bindService.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, "com.tencent.wns.service.WnsMain"),
                Robolectric.setupService(WnsMain.class).onBind(null));
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
    }

    /** Opens the page the way the settings link does. */
    private SettingActivity openSettings() {
        new OpenSettingPageImpl().process(new HashMap<String, String>(), null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    private <T extends Activity> T follow(Class<T> cls) {
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && !cls.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertTrue(cls.getSimpleName() + " started", next != null);
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    @Test
    public void pausingPlaybackInTheBackgroundIsKept() {
        SettingActivity settings = openSettings();
        CommonToggleButton toggle = (CommonToggleButton) settings.findViewById(R.id.background_avplay_toggleview)
                .findViewById(R.id.toggle);

        toggle.setChecked(true);
        toggle.setChecked(false);
        assertEquals(false, app.getSharedPreferences("saveUser", Context.MODE_PRIVATE)
                .getBoolean("isPauseAVPlayBackground_key", true));
        toggle.setChecked(true);
        assertEquals(true, app.getSharedPreferences("saveUser", Context.MODE_PRIVATE)
                .getBoolean("isPauseAVPlayBackground_key", false));

        // shown checked the next time the page opens
        settings.finish();
        SettingActivity again = openSettings();
        assertTrue(((CommonToggleButton) again.findViewById(R.id.background_avplay_toggleview)
                .findViewById(R.id.toggle)).isChecked());
    }

    @Test
    public void aCheckForUpgradeInAboutSaysThereIsNoNewVersion() {
        openSettings().findViewById(R.id.about).performClick();
        follow(AboutActivity.class).findViewById(R.id.update).performClick();

        assertEquals("You are on the latest version", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpItemOpensTheFeedbackPageForThisClient() {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.feedback).performClick();
        FeedbackActivity feedback = follow(FeedbackActivity.class);

        OfflineWebView web = (OfflineWebView) feedback.findViewById(R.id.tucao_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://feedback.example/product/"));
        assertTrue(url, url.contains("&clientInfo=NOW&"));
        assertTrue(url, url.contains("&os=Android&"));
    }
}
