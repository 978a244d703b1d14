/*
 * Hosts TopicSelectorFragment in a bare FrameLayout and returns the caller's topic list with one
 * picked topic merged in. The static starter passes "topic_type" (read by the fragment) and
 * "topic" (the JSON text kept in topicJson). When the fragment reports a pick through
 * onTopicSelect, the topic is appended unless it is already present. The merged array goes back as
 * the "topic" extra with RESULT_OK. An empty pick finishes without a result, which the caller sees
 * as RESULT_CANCELED.
 */
package com.tencent.now.app.shortvideo.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.start.TopicSelectorFragment;
import com.tencent.now.framework.baseactivity.AppActivity;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The topic picker page: shows TopicSelectorFragment, and hands back under "topic" the topics the
 * caller had (a JSON array) with the picked one added. Cancel hands back nothing.
 */
public class ShortVideoTopicActivity extends AppActivity implements TopicSelectorFragment.OnTopicSelectListener {
    private static final String TAG = "ShortVideoTopicActivity";
    /**
     * Callers compare this with the request code in onActivityResult to recognise the answer.
     */
    public static final int REQUEST_CODE = 4099;

    /**
     * The caller's topics as JSON array text, kept from onCreate so onTopicSelect can merge into
     * it; may be null.
     */
    private String topicJson;

    /** topicType 0: the live topics, 1: the short video topics; topicJson the topics chosen so far. */
    public static void startShortVideoTopicActivityForResult(Activity activity, int topicType, String topicJson) {
        Intent intent = new Intent(activity, ShortVideoTopicActivity.class);
        intent.putExtra("topic_type", topicType);
        intent.putExtra("topic", topicJson);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topicJson = getIntent().getStringExtra("topic");
        FrameLayout container = new FrameLayout(this);
        // The fragment transaction needs a real view id to add the fragment into.
        container.setId(View.generateViewId());
        setContentView(container);
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second selector.
        if (savedInstanceState == null) {
            TopicSelectorFragment fragment = new TopicSelectorFragment();
            Bundle args = new Bundle();
            args.putInt("topic_type", getIntent().getIntExtra("topic_type", 0));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        }
    }

    @Override
    public void onTopicSelect(String topic) {
        // A null or empty topic skips setResult, so finish returns the default cancelled result.
        if (!TextUtils.isEmpty(topic)) {
            JSONArray topics = new JSONArray();
            try {
                if (!TextUtils.isEmpty(topicJson)) {
                    topics = new JSONArray(topicJson);
                }
                // Linear scan for an equal entry. For example, topicJson ["a","b"] with topic "b"
                // returns ["a","b"], and topic "c" returns ["a","b","c"].
                boolean present = false;
                for (int i = 0; i < topics.length(); i++) {
                    present |= topic.equals(topics.getString(i));
                }
                if (!present) {
                    topics.put(topic);
                }
            } catch (JSONException e) {
                LogUtil.printStackTrace(e);
            }
            Intent data = new Intent();
            data.putExtra("topic", topics.toString());
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
