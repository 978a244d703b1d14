/*
 * Drives AuthChecker against an AFChannel that records each sub-command and answers every send at
 * once with the encoded LiveAuthRsp the test supplies. check encodes the reply, starts a checker
 * and attaches an Event that writes the result code into code[0]. It then idles the main looper so
 * the reply is handled before the status and AuthData are read. The tests cover a granted reply
 * and three refusals: a nonzero result, auth_type 2 and credit_low 1.
 */
package com.tencent.now.app.start;

import static org.junit.Assert.assertEquals;

import com.tencent.now.app.TestKernel;
import com.tencent.base.Global;
import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.now.framework.channel.AFChannel;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The live right check of the start-live page, through the channel.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthCheckerTest {
    /**
     * Sub-commands in send order; only the first one is checked.
     */
    private final List<Integer> subCmds = new ArrayList<>();
    /**
     * Bytes that every send is answered with; check sets it before each start.
     */
    private byte[] authAnswer;

    @Before
    public void setUp() throws Exception {
        DeviceUtils.init(RuntimeEnvironment.getApplication());
        Global.init(RuntimeEnvironment.getApplication(), null);
        TestKernel.install();
        RuntimeCenter.addComponent(new AFChannel() {
            @Override
            public void send(int cmd, int subCmd, byte[] data, Channel.OnChannel callback) {
                subCmds.add(subCmd);
                // Every send is answered synchronously, whatever the command.
                callback.onRecv(authAnswer);
            }
        });
    }

    @After
    public void tearDown() {
        RuntimeCenter.release();
    }

    /**
     * code is a one-element array so that the anonymous Event can write back into it; it keeps its
     * old value if no result reaches the event.
     */
    private AuthChecker check(ilive_start_live.LiveAuthRsp rsp, final int[] code) {
        authAnswer = rsp.toByteArray();
        AuthChecker checker = new AuthChecker();
        checker.start();
        // The event is attached after start, yet the tests expect it to get the code, so the
        // result reaches it no earlier than the looper idle below.
        checker.setEvent(new AuthChecker.Event() {
            @Override
            public void onAuthResult(int c) {
                code[0] = c;
            }
        });
        ShadowLooper.idleMainLooper();
        return checker;
    }

    @Test
    public void aGrantedUserGetsTheRoomAndCoverTheCheckAnswers() {
        ilive_start_live.LiveAuthRsp rsp = new ilive_start_live.LiveAuthRsp();
        rsp.room_id.set(1234L);
        rsp.logo_id.set(77L);
        rsp.user_type.set(1);
        // -9 is a value no reply here produces, so an unchanged code[0] shows the event never
        // fired.
        int[] code = {-9};
        AuthChecker checker = check(rsp, code);
        // The first request must use AuthChecker.SUBCMD_AUTH.
        assertEquals(AuthChecker.SUBCMD_AUTH, (int) subCmds.get(0));
        assertEquals(AuthChecker.Status.AUTH_OK, checker.getStatus());
        // A reply with result left unset reports code 0 and AUTH_OK.
        assertEquals(0, code[0]);
        assertEquals(1234L, checker.getAuthData().roomId);
        assertEquals(77L, checker.getAuthData().logoId);
        assertEquals(1, checker.getAuthData().mUserType);
    }

    @Test
    public void aRefusedOrUncheckedUserGetsTheStatusTheAnswerGives() {
        ilive_start_live.LiveAuthRsp refused = new ilive_start_live.LiveAuthRsp();
        refused.result.set(5);
        refused.room_id.set(1234L);
        int[] code = {-9};
        AuthChecker checker = check(refused, code);
        assertEquals(AuthChecker.Status.AUTH_FAIL, checker.getStatus());
        assertEquals(5, code[0]);
        // The refused reply carries room_id 1234, but AuthData.roomId stays 0, so only a granted
        // reply fills the room.
        assertEquals(0L, checker.getAuthData().roomId);

        ilive_start_live.LiveAuthRsp needsId = new ilive_start_live.LiveAuthRsp();
        needsId.auth_type.set(2);
        // code is reused here; for these replies only the status is checked.
        assertEquals(AuthChecker.Status.ID_CARD_CONFIRM_FAIL, check(needsId, code).getStatus());

        ilive_start_live.LiveAuthRsp lowCredit = new ilive_start_live.LiveAuthRsp();
        lowCredit.credit_low.set(1);
        assertEquals(AuthChecker.Status.USER_CREDIT_NOTENOUGH, check(lowCredit, code).getStatus());
    }
}
