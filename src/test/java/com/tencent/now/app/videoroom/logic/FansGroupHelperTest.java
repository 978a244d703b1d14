/*
 * Tests FansGroupHelper's join flow. setUp installs TestKernel and registers an AFChannel that
 * records each command sent and answers inside send with the current reply, so a test must assign
 * reply before each call that sends. One test joins twice, once with an accepted reply and once
 * with a refused one, and checks the listener callbacks in order. The other cancels the join
 * dialog and expects a failure with nothing sent.
 */
package com.tencent.now.app.videoroom.logic;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.tencent.now.app.TestKernel;
import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.ilive_activity_business.ilive_fans_group_business;
import com.tencent.now.framework.channel.AFChannel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FansGroupHelperTest {
    /**
     * These are the commands passed to send, in the order they were sent.
     */
    private final List<String> sent = new ArrayList<>();
    /**
     * This is read at send time, and sending while it is still null throws a NullPointerException.
     */
    private ilive_fans_group_business.GetFansGroupInfoRsp reply;

    @Before
    public void setUp() throws Exception {
        DeviceUtils.init(RuntimeEnvironment.getApplication());
        TestKernel.install();
        RuntimeCenter.addComponent(new AFChannel() {
            @Override
            public void send(String serviceCmd, byte[] data, Channel.OnChannel callback) {
                sent.add(serviceCmd);
                // The reply arrives synchronously inside send, before enterFansGroup returns.
                callback.onRecv(reply.toByteArray());
            }
        });
    }

    @Test
    public void aJoinTheServerConfirmsReachesSuccessAndARefusedOneReachesFailure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> heard = new ArrayList<>();
        FansGroupHelper helper = new FansGroupHelper(activity);
        // the raffle's listener names
        helper.addEnterFansGroupListener(new FansGroupHelper.EnterFansGroupListener() {
            @Override
            public void onEnterSuccess(int errCode) {
                heard.add("success " + errCode);
            }

            @Override
            public void onEnterFailed() {
                heard.add("failed");
            }
        });

        reply = new ilive_fans_group_business.GetFansGroupInfoRsp();
        // Here result keeps its default of 0 and member_state is 1, which is expected to give
        // success with code 0.
        reply.member_state.set(1);
        helper.enterFansGroup(0, 10001L, 0, 20002L, 3L);
        // Idling runs any callbacks the helper posted to the main looper before the next join.
        ShadowLooper.idleMainLooper();

        // A fresh message resets member_state, and the nonzero result 5 is expected to give
        // failure.
        reply = new ilive_fans_group_business.GetFansGroupInfoRsp();
        reply.result.set(5);
        helper.enterFansGroup(0, 10001L, 0, 20002L, 3L);
        ShadowLooper.idleMainLooper();

        assertEquals(2, sent.size());
        assertEquals(FansGroupHelper.CMD_JOIN, sent.get(0));
        assertEquals("success 0", heard.get(0));
        assertEquals("failed", heard.get(1));
        // Exactly two callbacks are expected, one per join, so neither reply may reach both paths.
        assertEquals(2, heard.size());
    }

    @Test
    public void dismissingTheJoinDialogWithBackReachesFailure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> heard = new ArrayList<>();
        FansGroupHelper helper = new FansGroupHelper(activity);
        // Only onEnterFailed is overridden, so onEnterSuccess runs the interface's default body.
        helper.addEnterFansGroupListener(new FansGroupHelper.EnterFansGroupListener() {
            @Override
            public void onEnterFailed() {
                heard.add("failed");
            }
        });

        helper.showJoinDialog(0, 10001L, "Join for 10 coins?", "Cancel", "Join", 0);
        // Cancelling the dialog acts like pressing back, and is expected to send nothing and
        // report failure.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        ShadowLooper.idleMainLooper();

        assertEquals(0, sent.size());
        assertEquals(1, heard.size());
        assertEquals("failed", heard.get(0));
    }
}
