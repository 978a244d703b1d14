/*
 * Covers the two ways ShortVideoTopicActivity hands topics back in its "topic" result extra:
 * typing one and pressing done, or tapping one it offers. The first test starts the page through
 * its static launcher from a plain activity, passing one chosen topic as a JSON array string. It
 * expects the typed topic to be appended after that topic. The second test primes SignedInBackend
 * with a ShortVideoTopicRsp under the key "20738/1", opens the page with topic_type 1 and taps the
 * first list row. Both tests expect the page to finish with only the intended topics in the
 * result.
 */
package com.tencent.now.app.shortvideo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.livetopic.livetopic;

import com.tencent.now.R;
import com.tencent.now.app.NowApplication;
import com.tencent.now.app.shortvideo.widget.ShortVideoTopicActivity;
import com.tencent.now.app.userinfomation.SignedInBackend;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static com.tencent.now.app.TapAtCentre.tapFingerSized;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The topic page the start-live page opens: a typed topic is handed back with the ones chosen
 * before, and so is an offered topic the user taps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class ShortVideoTopicActivityTest {

    @Test
    public void typedTopicIsAddedToTheChosenOnes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Stops Robolectric from reporting a service disconnect when a service is unbound.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        // A plain activity is the caller whose queue of intents started for a result is read next.
        Activity startLive = Robolectric.buildActivity(Activity.class).setup().get();
        // The third argument is the topics already chosen, as a JSON array string.
        ShortVideoTopicActivity.startShortVideoTopicActivityForResult(startLive, 0, "[\"music\"]");
        ShadowActivity.IntentForResult asked = shadowOf(startLive).getNextStartedActivityForResult();
        // The launcher must use the class's own REQUEST_CODE.
        assertEquals(ShortVideoTopicActivity.REQUEST_CODE, asked.requestCode);
        ShortVideoTopicActivity topics = Robolectric.buildActivity(ShortVideoTopicActivity.class, asked.intent).setup().get();
        // Runs work posted during creation before the field is used.
        shadowOf(Looper.getMainLooper()).idle();

        EditText field = (EditText) topics.findViewById(R.id.topic_text);
        field.setText("dance");
        // Pressing done with text in the field submits: the page finishes with RESULT_OK.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);

        assertTrue(topics.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(topics).getResultCode());
        JSONArray handed = new JSONArray(shadowOf(topics).getResultIntent().getStringExtra("topic"));
        // Order is kept: earlier topics come first and the typed one last, so "music" then
        // "dance".
        assertEquals(2, handed.length());
        assertEquals("music", handed.getString(0));
        assertEquals("dance", handed.getString(1));
    }

    @Test
    public void anOfficialTopicTappedIsHandedBack() throws Exception {
        SignedInBackend backend = new SignedInBackend();
        livetopic.ShortVideoTopicRsp offered = new livetopic.ShortVideoTopicRsp();
        offered.string_offical_topics.add("Travel");
        // The backend answers the key "20738/1" with this reply, and the list's only row comes
        // from it.
        backend.replies.put("20738/1", offered.toByteArray());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShortVideoTopicActivity.class);
        intent.putExtra("topic_type", 1);
        ShortVideoTopicActivity topics = Robolectric.buildActivity(ShortVideoTopicActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // getChildAt returns the first visible row, which exists only after layout and after the
        // reply above has been handled.
        View row = ((ListView) topics.findViewById(R.id.topic_list)).getChildAt(0);
        assertEquals("Travel", ((TextView) row.findViewById(R.id.text)).getText().toString());
        tapFingerSized(topics, row);
        // a list takes a row's tap once the row has shown itself pressed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(topics.isFinishing());
        // Only the tapped topic is handed back, as a one-element JSON array.
        assertEquals("[\"Travel\"]", shadowOf(topics).getResultIntent().getStringExtra("topic"));
    }
}
