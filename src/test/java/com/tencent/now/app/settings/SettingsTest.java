/*
 * Drives the settings page and the pages it opens through Robolectric, tapping views at their
 * centre with TapAtCentre. bindWns maps WnsMain to an in-process binder and empties the queue of
 * activities started while starting up. openSettings reaches SettingActivity through
 * OpenSettingPageImpl. follow skips queued intents until it finds the wanted page. Started intents
 * pile up in one queue on the application shadow, so each helper reads them in order. The tests
 * check shared preferences, toasts, dialogs, loaded URLs and the next started activity.
 */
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
import com.tencent.now.app.TapAtCentre;
import com.tencent.now.app.privatemessage.activity.PMSettingActivity;
import com.tencent.now.app.pushsetting.activity.CommonSettingActivity;
import com.tencent.now.app.userinfomation.activity.BlackListActivity;
import com.tencent.now.app.userinfomation.activity.LiveEffectsSettingActivity;
import com.tencent.now.app.web.WebActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings page: its switches are kept, and its items open the pages they name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class SettingsTest {

    /**
     * The application whose shadow collects the activity starts read by openSettings and follow.
     */
    private Application app;

    @Before
    public void bindWns() {
        app = RuntimeEnvironment.getApplication();
        // WNS bound in-process: Robolectric creates no service on bindService.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        // Maps the WnsMain component to the binder of a WnsMain service built by Robolectric, so a
        // bindService for that component connects.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, "com.tencent.wns.service.WnsMain"),
                Robolectric.setupService(WnsMain.class).onBind(null));
        // Runs queued start-up work, which can start activities.
        shadowOf(Looper.getMainLooper()).idle();
        // Discards activities started during start-up so that openSettings reads its own intent
        // first.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
    }

    /** Opens the page the way the settings link does. */
    private SettingActivity openSettings() {
        // Called with an empty parameter map and a null second argument; the settings intent must
        // be the next start queued on the application.
        new OpenSettingPageImpl().process(new HashMap<String, String>(), null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, so the views are laid out and can be tapped.
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    /**
     * Returns the first queued page of class cls, dropping any intents ahead of it, and fails if
     * the queue runs out first.
     */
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

        // Forces a known starting state so the first tap turns the switch off.
        toggle.setChecked(true);
        TapAtCentre.tap(settings, toggle);
        // The default passed to getBoolean is the opposite of the expected value, so a missing key
        // fails the check.
        assertEquals(false, app.getSharedPreferences("saveUser", Context.MODE_PRIVATE)
                .getBoolean("isPauseAVPlayBackground_key", true));
        // The second tap turns the switch back on and stores true.
        TapAtCentre.tap(settings, toggle);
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
        SettingActivity settings = openSettings();
        TapAtCentre.tap(settings, settings.findViewById(R.id.about));
        // The About page is started through the application, so follow finds it in that queue.
        AboutActivity about = follow(AboutActivity.class);
        TapAtCentre.tap(about, about.findViewById(R.id.update));

        assertEquals("You are on the latest version", ShadowToast.getTextOfLatestToast());
        TapAtCentre.tap(about, about.findViewById(R.id.user_protocol));
        assertEquals(WebActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // no app market here: the rating row asks for a rating in a dialog
        TapAtCentre.tap(about, about.findViewById(R.id.rank));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void eachSettingsRowTappedOpensItsPage() {
        SettingActivity settings = openSettings();
        // rows[i] must open pages[i], so the two arrays keep the same length and order.
        int[] rows = {R.id.common_setting, R.id.message_setting, R.id.disallow_list, R.id.effects_setting};
        Class<?>[] pages = {CommonSettingActivity.class, PMSettingActivity.class, BlackListActivity.class,
                LiveEffectsSettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            TapAtCentre.tap(settings, settings.findViewById(rows[i]));
            // Reads the settings activity's own started queue, which gets one intent per tap.
            assertEquals(pages[i].getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void helpItemOpensTheFeedbackPageForThisClient() {
        SettingActivity settings = openSettings();
        TapAtCentre.tap(settings, settings.findViewById(R.id.feedback));
        // The feedback page is taken from the application queue, skipping anything started ahead
        // of it.
        FeedbackActivity feedback = follow(FeedbackActivity.class);

        OfflineWebView web = (OfflineWebView) feedback.findViewById(R.id.tucao_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        // The loaded URL must have the feedback product path and the clientInfo and os parameters,
        // each bounded by ampersands.
        assertTrue(url, url.startsWith("https://feedback.example/product/"));
        assertTrue(url, url.contains("&clientInfo=NOW&"));
        assertTrue(url, url.contains("&os=Android&"));
    }
}
