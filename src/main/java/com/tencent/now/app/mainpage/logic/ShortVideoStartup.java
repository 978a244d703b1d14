package com.tencent.now.app.mainpage.logic;

import android.app.Activity;
import android.content.Intent;

import com.tencent.now.app.mainpage.widget.FakeRecordActivity;

/**
 * Starts recording a short video from the main page: FakeRecordActivity asks for the camera and
 * microphone and opens the record page; then the caller hears it is done.
 */
public class ShortVideoStartup {

    public interface OnCompleteListener {
        void onComplete();
    }

    private final Activity activity;

    public ShortVideoStartup(Activity activity) {
        this.activity = activity;
    }

    /** fromTab: the main-page tab the user started from, passed on to the record page. */
    public void start(OnCompleteListener listener, int fromTab) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, FakeRecordActivity.class).putExtra("from_tab", fromTab));
        }
        if (listener != null) {
            listener.onComplete();
        }
    }
}
