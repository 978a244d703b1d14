/*
 * Drives the start-live flow against a fake channel registered in the runtime. The fake records
 * each sub-command and request body in send order and answers inside send: authAnswer goes to the
 * auth sub-command and startAnswer to every other one. The first test runs AuthChecker to AUTH_OK
 * and feeds its auth data into StartLive, then checks the second recorded request and the room
 * activity that starts. The second test skips the check by building auth data by hand, and checks
 * that a refusal reaches the listener with its code and message and that no activity starts. Each
 * answer must be set before the call that sends its request.
 */
package com.tencent.now.app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tencent.now.app.TestKernel;
import com.tencent.base.Global;
import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.now.app.start.location.LocationInfo;
import com.tencent.now.app.videoroom.RoomActivity;
import com.tencent.now.framework.channel.AFChannel;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start-live job: the live right check, then the start, through the channel, ending in the
 * anchor's room.
 */
@RunWith(RobolectricTestRunner.class)
public class StartLiveJobTest {
    /**
     * Appended in send order, so in the first test index 0 is the auth request and index 1 is the
     * start request.
     */
    private final List<Integer> subCmds = new ArrayList<>();
    private final List<byte[]> bodies = new ArrayList<>();
    /**
     * Each test sets these before it sends, because the fake reads them when send runs, not when
     * the fake is registered.
     */
    private byte[] authAnswer;
    private byte[] startAnswer;

    @Before
    public void setUp() throws Exception {
        DeviceUtils.init(RuntimeEnvironment.getApplication());
        Global.init(RuntimeEnvironment.getApplication(), null);
        TestKernel.install();
        // The fake calls onRecv before send returns, so each reply arrives on the sending call's
        // own stack. Only work that the code under test posts is left for idleMainLooper.
        RuntimeCenter.addComponent(new AFChannel() {
            @Override
            public void send(int cmd, int subCmd, byte[] data, Channel.OnChannel callback) {
                subCmds.add(subCmd);
                bodies.add(data);
                callback.onRecv(subCmd == AuthChecker.SUBCMD_AUTH ? authAnswer : startAnswer);
            }
        });
    }

    @After
    public void tearDown() {
        // Paired with the addComponent in setUp, which adds a new anonymous channel on every test.
        RuntimeCenter.release();
    }

    /**
     * Returns a StartLive bound to the activity whose completion callback appends each code and
     * message to the given lists. A test can then check how many times it completed and with what;
     * init's third argument is null.
     */
    private StartLive startLive(Activity activity, final List<Integer> codes, final List<String> msgs) {
        StartLive startLive = new StartLive();
        startLive.init(activity, new StartLive.Event() {
            @Override
            public void onStartCompleted(int code, String msg) {
                codes.add(code);
                msgs.add(msg);
            }
        }, null);
        return startLive;
    }

    @Test
    public void aGrantedAnchorStartsTheLiveInTheRoomTheCheckGave() throws Exception {
        ilive_start_live.LiveAuthRsp granted = new ilive_start_live.LiveAuthRsp();
        granted.room_id.set(1234L);
        granted.user_type.set(1);
        authAnswer = granted.toByteArray();
        AuthChecker checker = new AuthChecker();
        checker.start();
        // Runs the work the checker posted, so its status is final before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals(AuthChecker.Status.AUTH_OK, checker.getStatus());

        // An empty StartLiveRsp: its unset result reads as 0, the code the listener is later
        // expected to report.
        startAnswer = new ilive_start_live.StartLiveRsp().toByteArray();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> codes = new ArrayList<>();
        List<String> msgs = new ArrayList<>();
        LocationInfo place = new LocationInfo();
        place.setInfo("113.9", "22.5", "Shenzhen", "");
        startLive(activity, codes, msgs).start(checker.getAuthData(), "my room", "my room #music", place, 1,
                "http://cover/1");
        ShadowLooper.idleMainLooper();

        // Index 1, because index 0 holds the auth request the checker sent above.
        assertEquals(StartLive.SUBCMD_START, (int) subCmds.get(1));
        ilive_start_live.StartLiveReq sent = new ilive_start_live.StartLiveReq();
        sent.mergeFrom(bodies.get(1));
        // 1234 reaches the request only through the auth answer's room_id carried in getAuthData.
        assertEquals(1234L, sent.room_id.get());
        // The title sent is start's third argument, not its second.
        assertEquals("my room #music", sent.title.get());
        assertEquals(1, sent.live_type.get());
        assertEquals("Shenzhen", sent.city.get());
        assertEquals(1, codes.size());
        assertEquals(0, (int) codes.get(0));
        Intent room = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(1234L, room.getLongExtra("room_id", 0));
        assertTrue(room.getBooleanExtra("self_live", false));
        assertEquals(1, room.getIntExtra("liveType", -1));
    }

    @Test
    public void aRefusedStartOpensNoRoomAndTellsWhy() {
        ilive_start_live.StartLiveRsp no = new ilive_start_live.StartLiveRsp();
        no.result.set(1003);
        no.err_msg.set("room banned");
        startAnswer = no.toByteArray();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> codes = new ArrayList<>();
        List<String> msgs = new ArrayList<>();
        AuthChecker.AuthData data = new AuthChecker.AuthData();
        data.roomId = 1234L;
        // Only roomId is set on the auth data. The location and cover are null, so the start runs
        // without a place or a cover.
        startLive(activity, codes, msgs).start(data, "r", "r", null, 0, null);
        ShadowLooper.idleMainLooper();
        // Code 1003 and the reply's err_msg reach the listener unchanged.
        assertEquals(1003, (int) codes.get(0));
        assertEquals("room banned", msgs.get(0));
        // A null here means no activity was started at all, not even a room.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
