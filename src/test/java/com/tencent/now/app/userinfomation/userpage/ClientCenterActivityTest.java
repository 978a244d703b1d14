/*
 * Opens another user's page the way a link does and checks how it is wired. openEvesPage loads the
 * personal-info answer, runs the link processor, builds the activity from the Intent it started
 * and idles the main looper. The tests then decode the requests the page sent and read the texts
 * and colours its views show. They also follow the fans count, message and follow buttons to the
 * Intents or requests each produces. Each test has its own SignedInBackend, and every reply is put
 * in before the page is opened.
 */
package com.tencent.now.app.userinfomation.userpage;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.hy.kernel.account.Account;
import com.tencent.ilive_new_anchor_follow_interface;
import com.tencent.hy.module.pseudoproto.OpenUserInfomationImpl;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.R;
import com.tencent.now.app.NowApplication;
import com.tencent.now.app.TapAtCentre;
import com.tencent.now.app.privatemessage.activity.PMChatActivity;
import com.tencent.now.app.userinfomation.activity.RelationshipListActivity;
import com.tencent.now.app.userinfomation.SignedInBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Another user's page, opened by its link, shows the user the backend answers with; its fans count
 * opens their fans and its message button the chat with them; its tabs' words can be read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class ClientCenterActivityTest {

    @Test
    public void theOtherUsersPageShowsTheirName() throws Exception {
        SignedInBackend backend = new SignedInBackend();
        // Offsetting the signed-in uin makes this user differ from the account, so the page is not
        // the own page.
        long other = Account.getUin() + 12345L;
        ClientCenterActivity page = openEvesPage(backend, other);

        // A page that closed itself while opening would be finishing here.
        assertFalse(page.isFinishing());
        java.util.List<String> texts = new java.util.ArrayList<>();
        // collect skips views that are not visible, so the name only counts if it is actually
        // shown.
        collect(page.getWindow().getDecorView(), texts);
        NewUserCenterInfo.GetPersonalInfoReq asked = new NewUserCenterInfo.GetPersonalInfoReq();
        asked.mergeFrom(backend.requests.get("now.newuserinfo.GetPersonalInfo"));
        // The page asks the backend for the user named in the link's uid.
        assertEquals(other, asked.uid.get());
        // Using the collected texts as the message prints everything found when the name is
        // missing.
        assertTrue(texts + "", texts.contains("Eve"));

        // the fans count opens their fans list
        page.findViewById(R.id.nest_scroll_header_fans_num).performClick();
        Intent fans = shadowOf(page).getNextStartedActivity();
        assertEquals(RelationshipListActivity.class.getName(), fans.getComponent().getClassName());
        assertEquals(other, fans.getLongExtra("uin", 0));
        // The fans list gets the same uin and type 2 that the fans link produces in the
        // relationship list test.
        assertEquals(2, fans.getIntExtra("type", 0));
        // the message button opens the chat with them
        View pm = page.findViewById(R.id.nest_scroll_header_pm);
        // A down then an up touch at (1, 1), 10 ms apart, so the press goes through the view's
        // touch handling as a finger tap would, not only a click call.
        pm.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        pm.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(PMChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(other, chat.getLongExtra("friend_id", 0));
        // The chat receives the nick from the personal-info answer as its name.
        assertEquals("Eve", chat.getStringExtra("friend_name"));
    }

    /** Both tabs' words read on the white page, the unselected 他的动态 as well as 个人资料. */
    @Test
    public void itsTabsWordsAreReadable() throws Exception {
        SignedInBackend backend = new SignedInBackend();
        ClientCenterActivity page = openEvesPage(backend, Account.getUin() + 12345L);
        for (String word : new String[]{"他的动态", "个人资料"}) {
            java.util.ArrayList<View> tab = new java.util.ArrayList<>();
            // FIND_VIEWS_WITH_TEXT matches views whose text contains the word, ignoring case. Only
            // the first match is checked.
            page.getWindow().getDecorView().findViewsWithText(tab, word, View.FIND_VIEWS_WITH_TEXT);
            int colour = ((android.widget.TextView) tab.get(0)).getCurrentTextColor();
            // calculateContrast gives a ratio from 1 to 21, and each tab colour must reach at
            // least 3 against white.
            assertTrue(word, androidx.core.graphics.ColorUtils.calculateContrast(colour, android.graphics.Color.WHITE) >= 3);
        }
    }

    /** The page of a user the backend says you follow reads 已关注, and one tap unfollows (action 2). */
    @Test
    public void aFollowedUsersPageReadsFollowedAndOneTapUnfollows() throws Exception {
        SignedInBackend backend = new SignedInBackend();
        long other = Account.getUin() + 12345L;
        ilive_new_anchor_follow_interface.GetFansNumberRsp fan = new ilive_new_anchor_follow_interface.GetFansNumberRsp();
        fan.anchor_uid.set(other);
        // is_fans 1, stored under the fans-number command, is the answer that puts the page in its
        // followed state.
        fan.is_fans.set(1);
        backend.replies.put("536/65", fan.toByteArray());
        // An empty follow-action answer is stored so the tap's request gets a reply.
        backend.replies.put("536/64", new ilive_new_anchor_follow_interface.FollowActionRsp().toByteArray());
        ClientCenterActivity page = openEvesPage(backend, other);
        assertEquals("已关注", ((android.widget.TextView) page.findViewById(R.id.nest_scroll_header_follow_text)).getText().toString());

        // TapAtCentre.tap presses the follow button. The request it caused is then decoded from
        // the bytes recorded under the follow-action command.
        TapAtCentre.tap(page, page.findViewById(R.id.nest_scroll_header_follow));
        ilive_new_anchor_follow_interface.FollowActionReq sent = new ilive_new_anchor_follow_interface.FollowActionReq();
        sent.mergeFrom(backend.requests.get("536/64"));
        assertEquals(2, sent.action.get());
        assertEquals(other, sent.anchor_uin.get());
    }

    /** Opens, by its link, the page of the user other, whom the backend answers as Eve. */
    static ClientCenterActivity openEvesPage(SignedInBackend backend, long other) {
        // The answer sets only the nick and the logo URL; every other field keeps its default.
        NewUserCenterInfo.GetPersonalInfoRsp info = new NewUserCenterInfo.GetPersonalInfoRsp();
        info.user_basic_info.user_nick.set("Eve");
        info.user_basic_info.user_logo_url.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8("https://head.example/eve"));
        backend.replies.put("now.newuserinfo.GetPersonalInfo", info.toByteArray());

        Map<String, String> link = new HashMap<>();
        // This link names the user under "uid", while the fans link uses "uin".
        link.put("uid", String.valueOf(other));
        new OpenUserInfomationImpl().process(link, null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Robolectric's setup() drives the activity through create, start, resume and visible
        // before the looper runs posted work.
        ClientCenterActivity page = Robolectric.buildActivity(ClientCenterActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /**
     * Depth-first walk that adds the text of every visible TextView. A view that is not VISIBLE is
     * skipped together with all its children.
     */
    static void collect(android.view.View view, java.util.List<String> texts) {
        if (view.getVisibility() != android.view.View.VISIBLE) {
            return;
        }
        if (view instanceof android.widget.TextView) {
            texts.add(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
