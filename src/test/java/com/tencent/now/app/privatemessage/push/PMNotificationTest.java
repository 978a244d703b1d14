/*
 * Shows a private-message notification through PMNotificationHelper from a Bundle naming friend
 * 4005, then follows its tap. The notification's content intent must target PushTransmitActivity.
 * Building that activity from the intent and advancing the looper by 600 ms must start
 * PMChatActivity with friend_id 4005 and come_from 4. Started activities are cleared before the
 * landing page runs, so only the page's own starts are scanned.
 */
package com.tencent.now.app.privatemessage.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.now.app.NowApplication;
import com.tencent.now.app.userinfomation.SignedInBackend;
import com.tencent.now.app.privatemessage.activity.PMChatActivity;
import com.tencent.now.app.pushsetting.activity.PushTransmitActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * A private message notification: tapping it goes through the push landing page to the chat
 * with the sender.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class PMNotificationTest {


    @Test
    public void tappingAMessageNotificationOpensTheChatWithTheSender() throws Exception {
        new SignedInBackend();
        Bundle data = new Bundle();
        data.putLong("friend_id", 4005L);
        data.putString("title", "title");
        data.putString("content", "friend:hello");
        data.putInt("push_type", 5);
        // Exactly one notification must be posted from this bundle.
        PMNotificationHelper.showNotification(data);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        // getSavedIntent reads the Intent stored in the PendingIntent without sending it.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(PushTransmitActivity.class.getName(), tap.getComponent().getClassName());

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Robolectric.buildActivity(PushTransmitActivity.class, tap).setup();
        // Advances the main looper by 600 ms so that delayed posts from the landing page run.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent chat = null;
        // Keeps the last started intent that targets PMChatActivity and skips any others.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (PMChatActivity.class.getName().equals(next.getComponent().getClassName())) {
                chat = next;
            }
        }
        assertEquals(4005L, chat.getLongExtra("friend_id", 0));
        // Reached this way, the chat must receive come_from 4.
        assertEquals(4, chat.getIntExtra("come_from", 0));
    }
}
