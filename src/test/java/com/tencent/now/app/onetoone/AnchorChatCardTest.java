/*
 * Drives a chat-card link through OpenAnchorChatCardImpl and checks that the started
 * ChatAnchorCardActivity carries the anchor id and chat type from the link. It then waits for the
 * card to fill its views from the server's answer. Before the link is processed, WNS is bound
 * inside the test process and the activities started during that setup are drained, so the next
 * started activity is the card. The price text turning non-empty is the sign that the answer has
 * been applied.
 */
package com.tencent.now.app.onetoone;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.hy.module.pseudoproto.OpenAnchorChatCardImpl;
import com.tencent.now.R;
import com.tencent.now.app.NowApplication;
import com.tencent.wns.service.WnsMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The chat-card link processor (OpenAnchorChatCardImpl) opens the anchor's chat card, filled from the server's answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class AnchorChatCardTest {

    @Test
    public void cardShowsTheServersAnswerForTheAskedChatKind() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // WNS bound in-process: Robolectric creates no service on bindService.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        // Every bindService for the WnsMain component receives the binder of a Robolectric-built
        // WnsMain. Because unbinding does not call onServiceDisconnected, the client keeps this
        // binder for the whole test.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, "com.tencent.wns.service.WnsMain"),
                Robolectric.setupService(WnsMain.class).onBind(null));
        // Idling the main looper lets startup work run. The empty loop then pops every activity
        // that work started, so getNextStartedActivity below returns only what the link opens.
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedActivity() != null) {
        }

        Map<String, String> link = new HashMap<>();
        link.put("anchorid", "10086");
        // The link values are strings; the card must read them back as a long anchorUid of 10086
        // and an int chatType of 1.
        link.put("mediatype", "1");
        new OpenAnchorChatCardImpl().process(link, null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatAnchorCardActivity.class.getName(), intent.getComponent().getClassName());
        ChatAnchorCardActivity card = Robolectric.buildActivity(ChatAnchorCardActivity.class, intent).setup().get();
        assertEquals(10086L, card.anchorUid);
        assertEquals(1, card.chatType);

        // the server stand-in answers with an empty anchor: the card shows it, priced for a voice chat
        TextView price = (TextView) card.findViewById(R.id.anchor_info_price);
        // Polls at most 250 times, sleeping 20 ms each time (about five seconds), and runs pending
        // main-looper tasks on each pass until the price text is non-empty. Both real time and
        // looper idling are needed for the answer to arrive.
        for (int i = 0; i < 250 && price.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("", ((TextView) card.findViewById(R.id.anchor_info_state)).getText().toString());
        // The expected text is the anchor_info_price resource formatted with 0L and 0, the values
        // an empty anchor yields.
        assertEquals(card.getString(R.string.anchor_info_price, 0L, 0), price.getText().toString());
    }
}
