/*
 * Follows a private-message link into the chat screen and exercises it. A SignedInBackend is
 * created first, and a subscriber records each PMSendData event the NotificationCenter posts while
 * a message is sent. OpenPMChatImpl may start several activities, so the last one aimed at
 * PMChatActivity is kept and its friend_id is checked. Typing into the bottom view and tapping its
 * button must post a send event for uid 4004 with result 0. After that, the report, right-hand
 * title and back controls are tapped in turn.
 */
package com.tencent.now.app.privatemessage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.module.pseudoproto.OpenPMChatImpl;
import com.tencent.now.R;
import com.tencent.now.app.NowApplication;
import com.tencent.now.app.TapAtCentre;
import com.tencent.now.app.userinfomation.SignedInBackend;
import com.tencent.now.app.privatemessage.event.PMSendData;
import com.tencent.now.app.privatemessage.widget.PMChatBottomView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A private message link opens the chat with that user; text typed and sent there goes out
 * through the IM SDK to that user, and the title bar's controls do their jobs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class PMChatActivityTest {


    @Test
    public void aChatLinkOpensTheChatAndSentTextGoesToTheFriend() throws Exception {
        // The backend is constructed only for its effects on the running app; the instance itself
        // is not kept.
        new SignedInBackend();
        final List<PMSendData> sent = new ArrayList<>();
        Subscriber<PMSendData> recorder = new Subscriber<PMSendData>() {
            @Override
            public void onEvent(PMSendData event) {
                sent.add(event);
            }
        };
        // The subscription is made before the link is processed and removed right after the send,
        // so the recorder does not stay in the shared NotificationCenter singleton.
        NotificationCenter.getInstance().subscribe(PMSendData.class, recorder);

        Map<String, String> link = new HashMap<>();
        link.put("uid", "4004");
        new OpenPMChatImpl().process(link, null);
        Intent chat = null;
        // Drains every started intent and keeps the last one that targets PMChatActivity; other
        // screens may be started along the way.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (PMChatActivity.class.getName().equals(next.getComponent().getClassName())) {
                chat = next;
            }
        }
        assertNotNull(chat);
        // The uid string "4004" must arrive as a long extra. A missing extra yields the default 0
        // and fails the check.
        assertEquals(4004L, chat.getLongExtra("friend_id", 0));

        PMChatActivity activity = Robolectric.buildActivity(PMChatActivity.class, chat).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The test relies on the bottom view's child order: the first child is the text field and
        // the second is the send button.
        PMChatBottomView bottom = (PMChatBottomView) activity.findViewById(R.id.chat_bottom);
        ((EditText) bottom.getChildAt(0)).setText("hello");
        ((Button) bottom.getChildAt(1)).performClick();
        // Idling lets the send's result be posted as a PMSendData event before the recorder is
        // unsubscribed.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationCenter.getInstance().unsubscribe(PMSendData.class, recorder);

        assertFalse(sent.isEmpty());
        // Only the last recorded event is checked, so earlier sends picked up by the recorder do
        // not matter.
        assertEquals(4004L, sent.get(sent.size() - 1).uid);
        assertEquals(0, sent.get(sent.size() - 1).result);

        // the credit entry shows only with a failed credit check
        assertFalse(activity.findViewById(R.id.nopermission_reason_btn).isShown());
        // the title bar's controls, tapped: report, the friend's page, back
        TapAtCentre.tap(activity, activity.findViewById(R.id.chat_title_report));
        // Report opens a dialog, which is dismissed so it does not cover the next tap.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        TapAtCentre.tap(activity, activity.findViewById(R.id.chat_title_right));
        // The friend's page receives the same id under the uin extra.
        assertEquals(4004L, shadowOf(activity).getNextStartedActivity().getLongExtra("uin", 0));
        TapAtCentre.tap(activity, activity.findViewById(R.id.pm_back));
        assertTrue(activity.isFinishing());
    }
}
