/*
 * Goes from the settings link to the blacklist page. A SignedInBackend answers the relation list
 * with uins 601 and 602, the batched user info with the names Cy and Di, and command 536/32 with
 * an empty response. The test checks that the relation request carries the signed-in uin with type
 * 3 and that two rows show. Clicking the first row must send an unblock request naming uin 601 and
 * leave only Di's row.
 */
package com.tencent.now.app.userinfomation.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.protobuf.nano.MessageNano;
import com.qt.qq.anchorfollow.AnchorFollowProtos;
import com.tencent.hy.kernel.account.Account;
import com.tencent.hy.module.pseudoproto.OpenSettingPageImpl;
import com.tencent.now.R;
import com.tencent.now.app.NowApplication;
import com.tencent.now.app.settings.SettingActivity;
import com.tencent.now.app.userinfomation.SignedInBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;

import melvoto.nano.BatchGetUserInfosRsp;
import melvoto.nano.UserTlvInfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The blacklist of the settings page shows the blacklisted users; tapping one unblocks them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class BlackListActivityTest {

    @Test
    public void unblockingRemovesTheRow() throws Exception {
        SignedInBackend backend = new SignedInBackend();
        RelationshipListActivity.GetRelationListRsp relations = new RelationshipListActivity.GetRelationListRsp();
        relations.uins.set(Arrays.asList(601L, 602L));
        // A service-command key, unlike the "cmd/subcmd" keys that follow.
        backend.replies.put("now.relation.GetRelationList", relations.toByteArray());
        BatchGetUserInfosRsp infos = new BatchGetUserInfosRsp();
        // RelationshipListActivityTest.user builds one UserTlvInfo from a uin and a name.
        infos.infos = new UserTlvInfo[]{RelationshipListActivityTest.user(601L, "Cy"),
                RelationshipListActivityTest.user(602L, "Di")};
        backend.replies.put("16403/9", MessageNano.toByteArray(infos));
        backend.replies.put("536/32", new AnchorFollowProtos.UserBlackRes().toByteArray());

        // Opens settings through its link handler; the page is then built from the intent it put
        // in the application's queue.
        new OpenSettingPageImpl().process(new HashMap<String, String>(), null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        settings.findViewById(R.id.disallow_list).performClick();
        // Taken from the settings activity's own queue, so the intent's extras reach the blacklist
        // page built from it.
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(BlackListActivity.class.getName(), opened.getComponent().getClassName());
        BlackListActivity page = Robolectric.buildActivity(BlackListActivity.class, opened).setup().get();
        // Runs the queued work so the list reflects both answered requests before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        RelationshipListActivity.GetRelationListReq asked = new RelationshipListActivity.GetRelationListReq();
        asked.mergeFrom(backend.requests.get("now.relation.GetRelationList"));
        assertEquals(Account.getUin(), asked.uin.get());
        assertEquals(3, asked.type.get());
        // The ListView is taken as the first child of the content frame, so this relies on the
        // page putting its list there.
        ListView rows = (ListView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, rows.getAdapter().getCount());

        // Only the position matters here; the view and id passed are null and 0.
        rows.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        AnchorFollowProtos.UserBlackReq unblock = new AnchorFollowProtos.UserBlackReq();
        unblock.mergeFrom(backend.requests.get("536/32"));
        assertEquals(Account.getUin(), unblock.uin.get());
        assertEquals(601L, unblock.anchor_uin.get());
        assertEquals(1, rows.getAdapter().getCount());
        // Row 0 now reads Di, so the row removed was Cy's, uin 601.
        assertEquals("Di", ((TextView) rows.getAdapter().getView(0, null, rows)).getText().toString());
    }
}
