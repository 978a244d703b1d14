/*
 * Drives TruthPickQuestionDialog through its change-topic and answer buttons. setUp puts a fake
 * AFChannel into RuntimeCenter that records each sub-command and request body. When answer is set,
 * the channel replies synchronously with those bytes through the callback, so the dialog's
 * response handling runs inside the tap. The test shows the dialog with a topic priced at 10 coins
 * and checks that a balance of 5 sends nothing. It then checks that a balance of 20 sends a change
 * request for the same mid and shows the returned topic. Finally, answering must send a different
 * sub-command carrying the new topic's type and dismiss the dialog.
 */
package com.tencent.now.app.room.bizplugin.linkmicplugin.biz.truth;

import static com.tencent.now.app.TapAtCentre.tapFingerSized;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.now.app.TestKernel;
import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.linkmic.LinkMicTopic;
import com.tencent.now.R;
import com.tencent.now.app.charge.BalanceHelper;
import com.tencent.now.app.room.bizplugin.linkmicplugin.biz.truth.widget.view.TruthPickQuestionDialog;
import com.tencent.now.framework.channel.AFChannel;
import com.tencent.now.framework.report.RoomReportMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TruthPickQuestionDialogTest {
    /**
     * Sub-command of each send, in order; bodies holds the matching request bytes at the same
     * index.
     */
    private final List<Integer> subCmds = new ArrayList<>();
    private final List<byte[]> bodies = new ArrayList<>();
    /**
     * Canned reply bytes; while null, send only records the request and never calls back.
     */
    private byte[] answer;

    @Before
    public void setUp() throws Exception {
        DeviceUtils.init(RuntimeEnvironment.getApplication());
        TestKernel.install();
        RuntimeCenter.addComponent(new RoomReportMgr());
        RuntimeCenter.addComponent(new AFChannel() {
            @Override
            public void send(int cmd, int subCmd, byte[] data, Channel.OnChannel callback) {
                subCmds.add(subCmd);
                bodies.add(data);
                // The reply is delivered before send returns, so assertions right after a tap
                // already see its effect.
                if (answer != null) {
                    callback.onRecv(answer);
                }
            }
        });
    }

    @After
    public void tearDown() {
        RuntimeCenter.release();
    }

    @Test
    public void aPaidTopicChangeShowsTheNewTopicAndAnsweringSendsTheTopicPicked() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TruthPickQuestionDialog dialog = new TruthPickQuestionDialog();
        Bundle args = new Bundle();
        // need_gold_mount is the price; the balances 5 and 20 set below sit on either side of it.
        args.putInt("type", 1);
        args.putString("mid", "m1");
        args.putString("question", "first topic");
        args.putInt("need_gold_mount", 10);
        dialog.setArguments(args);
        dialog.show(activity.getFragmentManager(), "truth");
        // Runs the pending fragment transaction and main-looper work so getView and getDialog
        // return the shown dialog before any lookups.
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        TextView question = (TextView) dialog.getView().findViewById(R.id.tv_question);
        Dialog window = dialog.getDialog();

        // Too few coins: no change is asked for.
        BalanceHelper.setBalance(5);
        tapFingerSized(window, window.findViewById(R.id.ll_change_question));
        // With 5 coins against a price of 10, nothing reaches the channel.
        assertTrue(subCmds.isEmpty());

        // The reply keeps mid m1 but carries type 2 and new topic text; type 2 is later expected
        // in the select request.
        LinkMicTopic.ChangeTopicRsp rsp = new LinkMicTopic.ChangeTopicRsp();
        rsp.ret_code.set(0);
        rsp.topic_info.mid.set("m1");
        rsp.topic_info.type.set(2);
        rsp.topic_info.topic.set("second topic");
        answer = rsp.toByteArray();
        BalanceHelper.setBalance(20);
        tapFingerSized(window, window.findViewById(R.id.ll_change_question));
        assertEquals(1, subCmds.size());
        LinkMicTopic.ChangeTopicReq change = new LinkMicTopic.ChangeTopicReq();
        // Parses the recorded bytes back into the request message to check the fields that were
        // sent.
        change.mergeFrom(bodies.get(0));
        assertEquals("m1", change.mid.get());
        assertEquals("second topic", question.getText().toString());

        // No reply is given for the select request, so its body is only recorded.
        answer = null;
        tapFingerSized(window, window.findViewById(R.id.btn_answer));
        assertEquals(2, subCmds.size());
        assertFalse(subCmds.get(0).equals(subCmds.get(1)));
        LinkMicTopic.SelectTopicReq select = new LinkMicTopic.SelectTopicReq();
        select.mergeFrom(bodies.get(1));
        assertEquals("m1", select.mid.get());
        // The type sent is the one from the change reply (2), not the starting argument (1), so
        // the pick follows the latest topic.
        assertEquals(2, select.type.get());
        // Answering removes the dialog fragment.
        assertFalse(dialog.isAdded());
    }
}
