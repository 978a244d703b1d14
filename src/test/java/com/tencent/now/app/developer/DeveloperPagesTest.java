/*
 * Walks the developer pages in Robolectric under NowApplication. Each test turns
 * DebugSwitch.enabled on, opens the settings page, clicks its debug entry, and follows
 * started-activity intents to DeveloperActivity and then to the page under test. Robolectric only
 * queues started activities, so follow pops intents from the shadow application and builds the
 * matching activity itself. Before each test, WNS is bound in-process and leftover intents are
 * drained. After each test, the static DebugSwitch flags are reset so they do not carry into later
 * tests.
 */
package com.tencent.now.app.developer;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.DebugSwitch;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.NowApplication;
import com.tencent.now.app.developer.PushAll.activity.PushAllActivity;
import com.tencent.now.app.settings.SettingActivity;
import com.tencent.now.app.settings.ToggleSettingItemView;
import com.tencent.now.app.web.WebActivity;
import com.tencent.now.widget.CommonToggleButton;
import com.tencent.wns.service.WnsMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static com.tencent.now.app.TapAtCentre.tapFingerSized;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The developer page, opened from the settings page once debugging is on, and the pages it leads to. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class DeveloperPagesTest {

    /**
     * The application under test, set before each test and shared by every helper.
     */
    private Application app;

    @Before
    public void bindWns() {
        app = RuntimeEnvironment.getApplication();
        // WNS bound in-process: Robolectric creates no service on bindService.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        // Binding to this component name hands back the binder of a WnsMain built by setupService,
        // so code that binds WNS gets a live service.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, "com.tencent.wns.service.WnsMain"),
                Robolectric.setupService(WnsMain.class).onBind(null));
        // Idling runs the startup work. The empty loop then discards every intent queued so far,
        // so follow sees only activities started by the test.
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
    }

    @After
    public void debugOff() {
        DebugSwitch.enabled = false;
        DebugSwitch.isWnsTestEnv = false;
        DebugSwitch.isPushAllTestEnv = false;
    }

    /**
     * Pops queued intents, dropping any for other classes, until one targets cls. It asserts one
     * was found, then builds and sets up that activity with the intent, so its extras reach the
     * page.
     */
    private <T extends Activity> T follow(Class<T> cls) {
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && !cls.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertTrue(cls.getSimpleName() + " started", next != null);
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Debugging on (the about page's hidden switch), the settings page shows its entry to the developer page. */
    private DeveloperActivity openDeveloperPage() {
        // A static flag read by the settings page; debugOff resets it after the test.
        DebugSwitch.enabled = true;
        SettingActivity.startSettingActivity(app);
        SettingActivity settings = follow(SettingActivity.class);
        View entry = settings.findViewById(R.id.debug);
        // The entry must be shown once debugging is on, or the click below would reach a hidden
        // view.
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        return follow(DeveloperActivity.class);
    }

    private static CommonToggleButton toggleOf(ToggleSettingItemView item) {
        return (CommonToggleButton) item.findViewById(R.id.toggle);
    }

    /**
     * Collects the text of every TextView in the tree, depth first, including subclasses such as
     * Button and EditText.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void wnsTestEnvironmentSwitchIsKeptForTheNextStart() {
        DeveloperActivity developer = openDeveloperPage();
        // The WNS test environment starts off.
        assertFalse(AppConfig.isTestEnv());

        // Setting false first makes the switch to true a change from off, whatever state the page
        // started in.
        toggleOf(developer.binding.wnsEnvItem).setChecked(false);
        toggleOf(developer.binding.wnsEnvItem).setChecked(true);
        assertTrue(AppConfig.isTestEnv());

        toggleOf(developer.binding.wnsEnvItem).setChecked(false);
        assertFalse(AppConfig.isTestEnv());
    }

    @Test
    public void pushAllTestEnvironmentTurnsOnTheSdkTestEnvironmentAndShowsItsConfigPage() {
        DeveloperActivity developer = openDeveloperPage();
        shadowOf(Looper.getMainLooper()).idle();
        // The OpenSDK test toggle starts unchecked, so the check below shows the push-all switch
        // turned it on.
        assertFalse(toggleOf(developer.binding.toggleItemB).isChecked());
        toggleOf(developer.binding.pushAllEnvItem).setChecked(false);
        toggleOf(developer.binding.pushAllEnvItem).setChecked(true);
        assertEquals(View.VISIBLE, developer.binding.pushAllConfigItem.getVisibility());
        // the OpenSDK test environment goes on with it, and is kept
        assertTrue(toggleOf(developer.binding.toggleItemB).isChecked());
        // The key is spelled exactly as StoreMgr stores it; reading it with default false proves
        // the value was written.
        assertTrue(StoreMgr.get("DEV_OPENSDK_TEST_ENVIROMENT", false));

        developer.binding.pushAllConfigItem.performClick();
        PushAllActivity config = follow(PushAllActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        collectTexts(config.getWindow().getDecorView(), texts);
        // The config page must list the test environment as on (测试环境: 开). The full text list is
        // the failure message.
        assertTrue(texts.toString(), texts.toString().contains("测试环境: 开"));
    }

    @Test
    public void quickJumpOpensTheTypedWebPage() {
        DeveloperActivity developer = openDeveloperPage();
        developer.binding.settingItemX.performClick();
        QuickJumpActivity jump = follow(QuickJumpActivity.class);
        // Children are picked by position within this parent, so reordering the layout changes
        // which views these indexes reach.
        ViewGroup fields = (ViewGroup) jump.findViewById(R.id.notity_content).getParent();
        // the url field, then its button
        ((EditText) fields.getChildAt(4)).setText("https://web.example/page.html");
        fields.getChildAt(1).performClick();

        WebActivity web = follow(WebActivity.class);
        // The typed address must arrive unchanged in the web page's "url" extra.
        assertEquals("https://web.example/page.html", web.getIntent().getStringExtra("url"));
    }

    @Test
    public void appInformationShowsTheSignedInUid() {
        DeveloperActivity developer = openDeveloperPage();
        developer.binding.settingItemA.performClick();
        AppInformationActivity info = follow(AppInformationActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        collectTexts(info.getWindow().getDecorView(), texts);
        // The uid and the client version must each appear as the exact text of some view.
        assertTrue(texts.toString(), texts.contains(String.valueOf(AppRuntime.getAccount().getUid())));
        assertTrue(texts.toString(), texts.contains(AppConfig.getClientVersion()));
    }

    /**
     * Filters ShadowLog's "common_test" entries for those containing "got ext call". The log
     * accumulates during a test, so counts are cumulative.
     */
    private static List<String> extensionCalls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("common_test")) {
            if (item.msg.contains("got ext call")) {
                calls.add(item.msg);
            }
        }
        return calls;
    }

    @Test
    public void commonTestCallReachesTheRegisteredExtensionsOnly() {
        DeveloperActivity developer = openDeveloperPage();
        developer.binding.settingItemD.performClick();
        CommonTestActivity page = follow(CommonTestActivity.class);

        // Registers two extensions, then calls; each registered extension logs one line, giving 2.
        tapFingerSized(page, page.findViewById(R.id.dynamic_register));
        tapFingerSized(page, page.findViewById(R.id.dynamic_register2));
        tapFingerSized(page, page.findViewById(R.id.call_ext));
        assertEquals(2, extensionCalls().size());

        // After unregister, one more call adds a single line (2+1 = 3). Its text names ext 2, so
        // only the second extension was still registered.
        tapFingerSized(page, page.findViewById(R.id.unregister));
        tapFingerSized(page, page.findViewById(R.id.call_ext));
        List<String> calls = extensionCalls();
        assertEquals(3, calls.size());
        assertEquals("ext 2, got ext call, msg hello, ext", calls.get(2));
    }
}
