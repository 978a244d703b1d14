package com.tencent.now.app.shortvideo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.tencent.now.R;
import com.tencent.now.app.NowApplication;
import com.tencent.now.app.shortvideo.widget.ShortVideoTopicActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The topic page the start-live page opens: a typed topic is handed back with the ones chosen before. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class ShortVideoTopicActivityTest {

    @Test
    public void typedTopicIsAddedToTheChosenOnes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        Activity startLive = Robolectric.buildActivity(Activity.class).setup().get();
        ShortVideoTopicActivity.startShortVideoTopicActivityForResult(startLive, 0, "[\"music\"]");
        ShadowActivity.IntentForResult asked = shadowOf(startLive).getNextStartedActivityForResult();
        assertEquals(ShortVideoTopicActivity.REQUEST_CODE, asked.requestCode);
        ShortVideoTopicActivity topics = Robolectric.buildActivity(ShortVideoTopicActivity.class, asked.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        EditText field = (EditText) topics.findViewById(R.id.topic_text);
        field.setText("dance");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);

        assertTrue(topics.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(topics).getResultCode());
        JSONArray handed = new JSONArray(shadowOf(topics).getResultIntent().getStringExtra("topic"));
        assertEquals(2, handed.length());
        assertEquals("music", handed.getString(0));
        assertEquals("dance", handed.getString(1));
    }
}
