/*
 * These tests drive user-page navigation under Robolectric. Each one first builds a
 * SignedInBackend, opens a page through OpenUserInfomationImpl or BaseUserCenterActivity, and
 * checks the class named by the recorded start intent. A started intent is read back from the
 * shadow of whichever context started it, the application or a caller activity, so the shadow
 * queried must match that context. The last test queues a GetPersonalInfo reply in the backend
 * before building MineCenterActivity. It then idles the main looper so the reply can be shown, and
 * only after that taps and swipes with synthetic touch events.
 */
package com.tencent.now.app.userinfomation.userpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.hy.kernel.account.Account;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.R;
import com.tencent.now.app.NowApplication;
import com.tencent.now.app.userinfomation.SignedInBackend;
import com.tencent.now.app.userinfomation.activity.ModifySelfInfoActivity;
import com.tencent.now.app.web.WebActivity;

import com.tencent.hy.module.pseudoproto.OpenUserInfomationImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.tencent.now.app.TapAtCentre.tapFingerSized;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user-page link opens that user's page; the signed-in user's own uin opens the "mine" page,
 * whose profile block opens the own page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class UserPageTest {


    @Test
    public void otherUsersOpenTheirPageAndTheOwnUinOpensMine() throws Exception {
        // The instance is not kept, and the assertion below fails with "not signed in" unless
        // building it left Account.getUin() nonzero.
        new SignedInBackend();
        // A plain activity serves as the caller, so shadowOf(from) records what show starts from
        // it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        assertTrue("not signed in", Account.getUin() != 0);
        // Offsetting the own uin gives a different user, for example own uin 1000 becomes 13345.
        long other = Account.getUin() + 12345L;
        // A user-page link (tnow://openpage/userinfo?uid=...&enterroom=1) opens that user's page.
        java.util.Map<String, String> link = new java.util.HashMap<>();
        link.put("uid", String.valueOf(other));
        link.put("enterroom", "1");
        // No caller activity is passed, so the started intent is read from the application's
        // shadow on the next line.
        assertTrue(new OpenUserInfomationImpl().process(link, null));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ClientCenterActivity.class.getName(), opened.getComponent().getClassName());
        // The default of 0 makes a missing uin extra fail, because other is nonzero here.
        assertEquals(other, opened.getLongExtra("uin", 0));
        // The link's enterroom=1 is expected to come back as check_live; the default false makes a
        // missing extra fail.
        assertTrue(opened.getBooleanExtra("check_live", false));

        // The signed-in user's own uin opens the "mine" page.
        BaseUserCenterActivity.show(from, Account.getUin());
        // The same show call that the other user's page goes through picks MineActivity when given
        // the own uin.
        assertEquals(MineActivity.class.getName(),
                shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMePagesProfileBlockOpensTheOwnPage() throws Exception {
        new SignedInBackend();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        BaseUserCenterActivity.show(from, Account.getUin());
        // MineActivity is built from the exact intent show started, so it receives the extras show
        // put in.
        MineActivity me = Robolectric.buildActivity(MineActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // The tap is dispatched on me, so the started page is read from shadowOf(me).
        tapFingerSized(me, me.findViewById(R.id.user_profile_part));
        assertEquals(MineCenterActivity.class.getName(),
                shadowOf(me).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theOwnPagesEditButtonAndFansGroupRowTakeTaps() throws Exception {
        SignedInBackend backend = new SignedInBackend();
        NewUserCenterInfo.GetPersonalInfoRsp info = new NewUserCenterInfo.GetPersonalInfoRsp();
        info.user_basic_info.user_nick.set("Eve");
        info.user_basic_info.user_logo_url.set(ByteStringMicro.copyFromUtf8("https://head.example/eve"));
        info.fan_group_info.group_name.set("EveFans");
        info.fan_group_info.member_count.set(12);
        // The reply is stored encoded, keyed by the command name, and must be in place before the
        // page asks for it.
        backend.replies.put("now.newuserinfo.GetPersonalInfo", info.toByteArray());
        BaseUserCenterActivity.showUserCenterPager(RuntimeEnvironment.getApplication(), Account.getUin());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MineCenterActivity page = Robolectric.buildActivity(MineCenterActivity.class, intent).setup().get();
        // Idling runs the work posted to the main looper, such as delivering the queued reply,
        // before any check reads the page.
        shadowOf(Looper.getMainLooper()).idle();
        readsMyDynamics(page);

        tapFingerSized(page, page.findViewById(R.id.nest_scroll_header_edit));
        assertEquals(ModifySelfInfoActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // The user swipes the page up, past the header and the own pictures, to the fans group
        // row, which opens the fans group page.
        View list = page.findViewById(R.id.user_center_list);
        // The list's window position anchors the swipe, so the drag starts inside the list
        // wherever the layout put it.
        int[] at = new int[2];
        list.getLocationInWindow(at);
        for (int i = 0; i <= 10; i++) {
            // Eleven events form one gesture: i=0 is DOWN, i=1..9 are MOVE and i=10 is UP, spaced
            // 20 ms apart.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // The y coordinate starts 150 px below the list's top and falls 60 px per step, ending
            // at top minus 450, which is a 600 px upward drag at a fixed x 10 px in.
            page.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, action, at[0] + 10, at[1] + 150 - i * 60, 0));
        }
        // Idling lets the posted scroll and layout work finish before the fans row is looked up
        // and tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tapFingerSized(page, page.findViewById(R.id.fans_container));
        Intent fansGroup = shadowOf(page).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), fansGroup.getComponent().getClassName());
        // The url itself is the failure message, so a failing run shows what was opened.
        assertTrue(fansGroup.getStringExtra("url"), fansGroup.getStringExtra("url").contains("fans_group"));
    }

    /** The own page (as the Me page opens it, by Account.getUin) knows it as the user's: "我的动态". */
    public static void readsMyDynamics(Activity page) {
        java.util.ArrayList<View> tab = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case,
        // anywhere under the decor view.
        page.getWindow().getDecorView().findViewsWithText(tab, "我的动态", View.FIND_VIEWS_WITH_TEXT);
        // Exactly one match is required, so both a missing label and a duplicated one fail.
        assertEquals(1, tab.size());
    }
}
