/*
 * Follows a fans-list link all the way to a fan's page under Robolectric. A SignedInBackend is
 * loaded with encoded replies keyed by command. The link processor starts an Intent, and the
 * activity is built from that Intent and its looper idled. The test then decodes the requests the
 * page recorded, reads the list's rows and clicks one. The replies are in place before the page is
 * built, because its requests are answered during setup and the idle that follows.
 */
package com.tencent.now.app.userinfomation.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.hy.module.pseudoproto.OpenFansListPageImpl;
import com.tencent.now.app.NowApplication;
import com.tencent.now.app.userinfomation.SignedInBackend;
import com.tencent.now.app.userinfomation.userpage.ClientCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import melvoto.nano.BatchGetUserInfosReq;
import melvoto.nano.BatchGetUserInfosRsp;
import melvoto.nano.UserTlvInfo;
import melvoto.nano.tlv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A fans-list link opens that user's fans, by name; a row opens that fan's page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class RelationshipListActivityTest {

    /**
     * Builds a user record whose only tlv holds the nickname as UTF-8 bytes under tid 1. The row
     * texts checked below are read back from these bytes.
     */
    static UserTlvInfo user(long uin, String nick) {
        UserTlvInfo info = new UserTlvInfo();
        info.uid = uin;
        tlv name = new tlv();
        name.tid = 1;
        name.strValue = nick.getBytes(StandardCharsets.UTF_8);
        info.tlvs = new tlv[]{name};
        return info;
    }

    @Test
    public void theFansListShowsTheAnswersUsers() throws Exception {
        SignedInBackend backend = new SignedInBackend();
        RelationshipListActivity.GetRelationListRsp relations = new RelationshipListActivity.GetRelationListRsp();
        // Two uins in this order; the row count of 2 and the Ann-then-Bo order both rest on it and
        // on the matching name answer.
        relations.uins.set(Arrays.asList(501L, 502L));
        backend.replies.put("now.relation.GetRelationList", relations.toByteArray());
        BatchGetUserInfosRsp infos = new BatchGetUserInfosRsp();
        infos.infos = new UserTlvInfo[]{user(501L, "Ann"), user(502L, "Bo")};
        // The name answer is a nano message, so it is encoded with MessageNano.toByteArray, unlike
        // the relation messages, which encode themselves.
        backend.replies.put("16403/9", MessageNano.toByteArray(infos));

        Map<String, String> link = new HashMap<>();
        link.put("uin", "777");
        // The link carries only the uin. The test takes the Intent that process started rather
        // than building one, so the page reads exactly the extras the link processor writes.
        new OpenFansListPageImpl().process(link, null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RelationshipListActivity page = Robolectric.buildActivity(RelationshipListActivity.class, intent).setup().get();
        // Runs work posted during setup, so every answer has been handled before the checks start.
        shadowOf(Looper.getMainLooper()).idle();

        RelationshipListActivity.GetRelationListReq asked = new RelationshipListActivity.GetRelationListReq();
        asked.mergeFrom(backend.requests.get("now.relation.GetRelationList"));
        assertEquals(777L, asked.uin.get());
        assertEquals(2, asked.type.get());
        BatchGetUserInfosReq named = BatchGetUserInfosReq.parseFrom(backend.requests.get("16403/9"));
        // The name request lists the uins in the relation answer's order, so index 1 is 502.
        assertEquals(502L, named.uinReqInfo[1].uid);
        // The list is found as the first child of the content frame, so this relies on the page
        // setting a ListView as its whole content.
        ListView rows = (ListView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("Ann", ((TextView) rows.getAdapter().getView(0, null, rows)).getText().toString());
        assertEquals("Bo", ((TextView) rows.getAdapter().getView(1, null, rows)).getText().toString());

        // Position 1 is the second fan, 502, so the page opened must be ClientCenterActivity with
        // uin 502.
        rows.performItemClick(null, 1, 1);
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(ClientCenterActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(502L, opened.getLongExtra("uin", 0));
    }
}
