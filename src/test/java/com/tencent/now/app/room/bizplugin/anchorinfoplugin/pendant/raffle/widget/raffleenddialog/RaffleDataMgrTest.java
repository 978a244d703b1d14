/*
 * Checks RaffleDataMgr's winner and award helpers, and CommonRaffleDialog's static show methods
 * and viewer dialog inside a plain activity. drawnStat builds what the server sends, packs winner
 * and loser lists into ext, and decodes the bytes again so the helpers read parsed data.
 * roomWithWns binds the WNS service in-process before the activity starts. The dialog tests show
 * dialogs through the framework FragmentManager and flush its transactions. They find each dialog
 * by the prefix CommonRaffleDialog plus its DialogType name and feed it stats through
 * onRaffleStatReceived.
 */
package com.tencent.now.app.room.bizplugin.anchorinfoplugin.pendant.raffle.widget.raffleenddialog;

import static com.tencent.now.app.TapAtCentre.tapFingerSized;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ComponentName;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.now.R;
import com.tencent.now.app.NowApplication;
import com.tencent.now.app.web.WebActivity;
import com.tencent.raffle.RaffleProto;
import com.tencent.wns.service.WnsMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class RaffleDataMgrTest {

    /**
     * The nickname is u followed by the uid, so user 1001 is u1001.
     */
    private static RaffleProto.UserInfo user(long uid) {
        RaffleProto.UserInfo user = new RaffleProto.UserInfo();
        user.uid.set(uid);
        user.nickname.set(ByteStringMicro.copyFromUtf8("u" + uid));
        return user;
    }

    /** A drawn raffle as the server sends it: the result travels in ext, then the stat in bytes. */
    private static RaffleProto.RaffleStat drawnStat(int status) throws Exception {
        RaffleProto.ExtRaffleResult result = new RaffleProto.ExtRaffleResult();
        result.winner.add(user(1001L));
        result.loser.add(user(1002L));
        RaffleProto.RaffleStat stat = new RaffleProto.RaffleStat();
        stat.status.set(status);
        stat.ext.set(ByteStringMicro.copyFrom(result.toByteArray()));
        RaffleProto.RaffleAward award = new RaffleProto.RaffleAward();
        award.award_desc.set(ByteStringMicro.copyFromUtf8("rose"));
        award.gift_num.set(3);
        stat.info.award.add(award);
        RaffleProto.RaffleStat received = new RaffleProto.RaffleStat();
        // Parsing the serialized stat gives the helpers a message as received, not the object just
        // built.
        received.mergeFrom(stat.toByteArray());
        return received;
    }

    @Test
    public void onlyAWinnerOfADrawnRaffleCountsAsWinner() throws Exception {
        RaffleProto.RaffleStat drawn = drawnStat(2);
        // 1001 is in winner and counts; 1002 is only in loser and does not.
        assertTrue(RaffleDataMgr.isUserWinner(drawn, 1001L));
        assertFalse(RaffleDataMgr.isUserWinner(drawn, 1002L));
        // The same winner in a stat with status 1 does not count, so the status is checked as well
        // as the list.
        assertFalse(RaffleDataMgr.isUserWinner(drawnStat(1), 1001L));
        // Award text is the description, " x ", then the gift count: rose and 3 give rose x 3.
        assertEquals("rose x 3", RaffleDataMgr.buildAwardText(drawn));
    }

    private static Activity roomWithWns() {
        // WNS bound in-process: Robolectric creates no service on bindService.
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        // Any bindService to this component name gets the binder of the WnsMain set up here.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), "com.tencent.wns.service.WnsMain"),
                Robolectric.setupService(WnsMain.class).onBind(null));
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        // Runs main-looper work queued by the activity setup and the binding before any dialog is
        // shown.
        shadowOf(Looper.getMainLooper()).idle();
        return room;
    }

    @Test
    @Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
    public void theWinnerListOpenedOverTheEndDialogTakesThePlaceOfTheViewersRaffleDialog() throws Exception {
        FragmentManager fm = roomWithWns().getFragmentManager();
        // Each show is flushed at once so the next show and the tag lookups see the fragment
        // added.
        CommonRaffleDialog.showEnd(fm, null, drawnStat(2));
        fm.executePendingTransactions();
        CommonRaffleDialog.showAudienceRaffle(fm, null);
        fm.executePendingTransactions();
        // The viewer's dialog is captured before the winner list is shown, so its removal can be
        // checked after.
        Fragment audience = fm.findFragmentByTag("CommonRaffleDialog" + CommonRaffleDialog.DialogType.AUDIENCE_RAFFLE_DIALOG.name());
        CommonRaffleDialog.showWinnerList(fm, drawnStat(2));
        fm.executePendingTransactions();
        // The winner list must take the viewer's raffle dialog out while it is itself added.
        assertFalse(audience.isAdded());
        assertTrue(fm.findFragmentByTag("CommonRaffleDialog" + CommonRaffleDialog.DialogType.WINNER_LIST_DIALOG.name()).isAdded());
    }

    @Test
    @Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
    public void aRuleTheViewerHasMetLeavesTheButtonToTheRuleStillToMeet() throws Exception {
        FragmentManager fm = roomWithWns().getFragmentManager();
        CommonRaffleDialog.showAudienceRaffle(fm, null);
        fm.executePendingTransactions();
        CommonRaffleDialog dialog = (CommonRaffleDialog) fm.findFragmentByTag(
                "CommonRaffleDialog" + CommonRaffleDialog.DialogType.AUDIENCE_RAFFLE_DIALOG.name());
        // The viewer has sent the one chat line asked for, but not yet followed the anchor.
        RaffleProto.ExtRaffleStat ext = new RaffleProto.ExtRaffleStat();
        // Two one-step rules: type 3, the chat line, is done; type 1, following, is not.
        for (int type : new int[]{3, 1}) {
            RaffleProto.RaffleRuleProgress progress = new RaffleProto.RaffleRuleProgress();
            progress.rule.type.set(type);
            progress.rule.total_num.set(1);
            progress.completed_num.set(type == 3 ? 1 : 0);
            ext.rule_progress.add(progress);
        }
        RaffleProto.RaffleStat stat = new RaffleProto.RaffleStat();
        stat.status.set(1);
        stat.ext.set(ByteStringMicro.copyFrom(ext.toByteArray()));
        // The stat goes straight to the dialog; idling the looper lets any posted UI update run
        // before the button is read.
        dialog.onRaffleStatReceived(stat);
        shadowOf(Looper.getMainLooper()).idle();
        // The button names the rule still unmet, not the first rule in the list.
        assertEquals("Follow", ((TextView) dialog.getDialog().findViewById(R.id.raffle_btn)).getText().toString());
    }

    @Test
    @Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
    public void theViewersRaffleDialogShowsTheRuleToMeetAndOpensTheRulesAndCloses() throws Exception {
        Activity room = roomWithWns();
        CommonRaffleDialog.showAudienceRaffle(room.getFragmentManager(), null);
        room.getFragmentManager().executePendingTransactions();
        CommonRaffleDialog dialog = (CommonRaffleDialog) room.getFragmentManager()
                .findFragmentByTag("CommonRaffleDialog" + CommonRaffleDialog.DialogType.AUDIENCE_RAFFLE_DIALOG.name());
        // A running raffle whose one rule, following the anchor, the viewer has not met.
        RaffleProto.RaffleRuleProgress follow = new RaffleProto.RaffleRuleProgress();
        follow.rule.type.set(1);
        follow.rule.total_num.set(1);
        follow.rule.desc.set(ByteStringMicro.copyFromUtf8("Follow the anchor"));
        RaffleProto.ExtRaffleStat ext = new RaffleProto.ExtRaffleStat();
        ext.rule_progress.add(follow);
        RaffleProto.RaffleStat stat = new RaffleProto.RaffleStat();
        stat.status.set(1);
        stat.ext.set(ByteStringMicro.copyFrom(ext.toByteArray()));
        dialog.onRaffleStatReceived(stat);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog window = dialog.getDialog();
        // The rule's desc becomes the text of the first rule line.
        assertEquals("Follow the anchor", ((TextView) window.findViewById(R.id.raffle_rule1_content)).getText().toString());
        assertEquals("Follow", ((TextView) window.findViewById(R.id.raffle_btn)).getText().toString());

        tapFingerSized(window, window.findViewById(R.id.raffle_rule_info));
        // Tapping the rule info must start a WebActivity, read off the started-activity queue.
        assertEquals(WebActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        tapFingerSized(window, window.findViewById(R.id.close_img));
        // Close must remove the dialog fragment, not just hide its window.
        assertFalse(dialog.isAdded());
    }
}
