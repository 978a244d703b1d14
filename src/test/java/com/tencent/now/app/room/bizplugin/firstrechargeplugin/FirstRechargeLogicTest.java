/*
 * Verifies how FirstRechargeLogic reacts to a TBalanceEvent posted on NotificationCenter. setUp
 * installs TestKernel, a RoomReportMgr and a fake AFChannel whose send only records command
 * numbers. This lets the test see which requests the logic issues without any network. A viewer
 * whose allin is 0 must trigger command 25137 and leave no hasRecharged flag. A viewer with allin
 * 600 must not send it and must have the flag stored in preferences.
 */
package com.tencent.now.app.room.bizplugin.firstrechargeplugin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.tencent.now.app.TestKernel;
import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.hy.module.roomlist.TBalanceEvent;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.channel.AFChannel;
import com.tencent.now.framework.report.RoomReportMgr;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirstRechargeLogicTest {
    /**
     * Command numbers handed to the fake channel, in send order; cleared between the newcomer and
     * payer phases.
     */
    private final List<Integer> sentCmds = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        DeviceUtils.init(RuntimeEnvironment.getApplication());
        TestKernel.install();
        RuntimeCenter.addComponent(new RoomReportMgr());
        // The fake channel never calls the callback, so the logic gets no reply to what it sends.
        RuntimeCenter.addComponent(new AFChannel() {
            @Override
            public void send(int cmd, int subCmd, byte[] data, Channel.OnChannel callback) {
                sentCmds.add(cmd);
            }
        });
    }

    @After
    public void tearDown() {
        RuntimeCenter.release();
    }

    /**
     * Reads the per-account preference file named "first_charge_" plus the uid, returning false
     * when the key was never written.
     */
    private boolean hasRechargedFlag(Activity activity) {
        return activity.getSharedPreferences("first_charge_" + AppRuntime.getAccountInfo().getUid(),
            Context.MODE_PRIVATE).getBoolean("hasRecharged", false);
    }

    @Test
    public void aViewerWhoNeverPaidGetsTheOfferAndOneWhoPaidIsRemembered() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FirstRechargeLogic newcomer = new FirstRechargeLogic();
        newcomer.init(activity, new RoomContext(false));
        TBalanceEvent never = new TBalanceEvent();
        never.allin = 0;
        NotificationCenter.getInstance().post(never);
        assertTrue(sentCmds.contains(25137));
        assertFalse(hasRechargedFlag(activity));
        newcomer.release();

        // Cleared so the checks below see only commands sent while handling the paying viewer's
        // event.
        sentCmds.clear();
        FirstRechargeLogic payer = new FirstRechargeLogic();
        payer.init(activity, new RoomContext(false));
        TBalanceEvent paid = new TBalanceEvent();
        // A positive allin takes the other path: command 25137 is not sent and the flag is
        // persisted.
        paid.allin = 600;
        NotificationCenter.getInstance().post(paid);
        assertFalse(sentCmds.contains(25137));
        assertTrue(hasRechargedFlag(activity));
    }
}
