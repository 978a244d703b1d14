/*
 * Checks what a start from LauncherActivity to LiveMainActivity leaves behind. The main screen's
 * visible texts hold the tab names and no raw resource names. A stored tab order that fails to
 * parse still yields the Popular tab, and a tnow link is routed to the page it names. Each item of
 * res/xml/uri_config.xml resolves to the processor class it lists. The first three tests run the
 * shared start of NowStart, so each goes through a full sign-in.
 */
package com.tencent.now.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.component.core.multiprocessstorage.MultiProcessStorageCenter;
import com.tencent.hy.module.pseudoproto.ObjectParser;
import com.tencent.now.mainpage.activity.LiveMainActivity;
import com.tencent.outsourcedef.model.ServerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// The boot task MediaInitTask loads the player's native library, which this host lacks:
// Robolectric makes System.loadLibrary a no-op in the classes it instruments.
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class NowStartTest {

    @Test
    public void startReachesTheMainScreenWithTheTabsOfConfigHome() throws Exception {
        // Starts from a fresh ACTION_MAIN intent and fails with an AssertionError naming the last
        // activity if LiveMainActivity is not up within 60000 ms.
        Activity main = NowStart.startToMainScreen(new Intent(Intent.ACTION_MAIN), 60000);

        assertTrue(main instanceof LiveMainActivity);
        List<String> texts = new ArrayList<>();
        collectTexts(main.getWindow().getDecorView(), texts);
        // the tab names assets/config_home.json gives
        for (String tab : new String[]{"Popular", "Nearby", "Follow", "Messages"}) {
            assertTrue(tab + " in " + texts, texts.contains(tab));
        }
        // no view shows a view id (such as the tabs' badge_num) or a string's name as its text
        for (String text : texts) {
            // getIdentifier returns 0 when no resource of that name exists, so a non-zero result
            // means the text is a resource name shown in place of a value; the string check turns
            // spaces into underscores, so a text "tab name" is tried as the string tab_name.
            assertEquals(text, 0, main.getResources().getIdentifier(text, "id", main.getPackageName()));
            assertEquals(text, 0, main.getResources().getIdentifier(text.replace(' ', '_'), "string", main.getPackageName()));
        }
    }

    @Test
    public void aStoredTabOrderThatIsNotAListOfNumbersGivesTheDefaultOrder() throws Exception {
        Activity first = NowStart.startToMainScreen(new Intent(Intent.ACTION_MAIN), 60000);
        long uid = AppRuntime.getLcsClient().getAccountProxy().getUid();
        // The value is stored under the key for the signed-in uid so that the LiveMainActivity
        // built below reads it; the word "two" keeps it from parsing as a list of numbers.
        MultiProcessStorageCenter.putString(ServerConfig.getTabOrderKey(uid), "[0, 1, two, 3]");

        // Builds a second main screen from the first one's intent, so the tab order is read again
        // after the bad value was stored.
        Activity main = Robolectric.buildActivity(LiveMainActivity.class, first.getIntent()).setup().get();

        List<String> texts = new ArrayList<>();
        collectTexts(main.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("Popular"));
    }

    @Test
    public void tnowLinkOfUriConfigReachesItsProcessor() throws Exception {
        NowStart.startToMainScreen(new Intent(Intent.ACTION_MAIN), 60000);
        Application app = RuntimeEnvironment.getApplication();
        // Empties the started-activity queue so that the intent read after handle is the one the
        // link started.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }

        // res/xml/uri_config.xml: openpage#main -> OpenMainImpl, which opens the main page on a tab
        AppRuntime.getTNowHandler().handle("tnow://openpage/main?tab=2", null);
        // Runs whatever the link's handling queued on the main looper before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveMainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra("select_tab"));
    }

    @Test
    public void eachTnowLinkOfUriConfigMapsToItsProcessorClass() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ObjectParser parser = new ObjectParser();
        parser.loadConfig(app);
        XmlResourceParser xml = app.getResources().getXml(R.xml.uri_config);
        int links = 0;
        // Walks the XML events to the end; each item tag carries cmd and subcmd attributes and the
        // processor class name as its text, which nextText reads while moving the parser past the
        // end tag.
        for (int e = xml.getEventType(); e != XmlPullParser.END_DOCUMENT; e = xml.next()) {
            if (e == XmlPullParser.START_TAG && "item".equals(xml.getName())) {
                String cmd = xml.getAttributeValue(null, "cmd");
                String subcmd = xml.getAttributeValue(null, "subcmd");
                String processor = xml.nextText();
                assertEquals(cmd + "/" + subcmd, processor, parser.getProcessor(cmd, subcmd).getClass().getName());
                links++;
            }
        }
        assertTrue(links > 0);
    }

    /**
     * Collects the text of every TextView under the view in depth-first order, skipping a view
     * that is not VISIBLE together with its whole subtree; empty texts are kept as empty strings.
     */
    static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
