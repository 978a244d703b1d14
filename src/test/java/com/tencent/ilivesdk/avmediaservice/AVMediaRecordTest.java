/*
 * Tests the anchor side of the media service. A helper builds the media service on a fake channel
 * and waits for init to report. It then starts the record on a page that notes what it is told and
 * hands it request info for room 777. The first test checks the start request the server receives
 * and the page's notes. The second answers with a reply that cannot be read and expects a warning.
 * LiveServer answers the start command and passes every other request to the shared media server
 * fake.
 */
package com.tencent.ilivesdk.avmediaservice;

import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.login.LoginInfo;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.ilive.beautyfilter.imp.BeautyFilterInterface;
import com.tencent.ilive.beautyfilter.resloader.ResLoader;
import com.tencent.ilive.pages.liveprepare.DefaultPlayerStatusNotify;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaRecordInterface;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaServiceAdapter;
import com.tencent.ilivesdk.avmediaservice_interface.AvInitCallBack;
import com.tencent.ilivesdk.avmediaservice_interface.model.AVMediaRequestInfo;
import com.tencent.ilivesdk.beautyfilterservice_interface.BeautyFilterServiceInterface;
import com.tencent.protobuf.mediaLogic4opensdk.nano.ChangeAnchorStatusReq;
import com.tencent.protobuf.mediaLogic4opensdk.nano.ChangeAnchorStatusRsp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The anchor's record: once the media room is entered it asks the live server to start the live
 * (0x5001/19) and, on the server's yes, tells the page that the live is on. Its class loads a
 * native library when first used; instrumenting its package lets Robolectric skip that load.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = {"com.tencent.ilivesdk.avmediaservice"})
public class AVMediaRecordTest {

    // Every parsed start request is kept in starts, so a test can count them and read their
    // fields.
    static class LiveServer extends AVMediaServiceTest.MediaServerChannel {
        final List<ChangeAnchorStatusReq> starts = new ArrayList<>();

        @Override
        public void sendRequest(int sid, int cmd, byte[] data, ChannelCallback callback) {
            // Only the start command is handled here; the tinyId lookup and relayed commands fall
            // through to the parent.
            if (sid == 0x5001 && cmd == 19) {
                try {
                    // If the bytes do not parse as a start request, the error goes back through
                    // onError and nothing is added to starts.
                    starts.add(ChangeAnchorStatusReq.parseFrom(data));
                } catch (Exception e) {
                    callback.onError(false, -1, e.toString());
                    return;
                }
                // The reply is an empty response message with every field at its default, encoded
                // for the callback.
                callback.onRecv(MessageNano.toByteArray(new ChangeAnchorStatusRsp()));
                return;
            }
            super.sendRequest(sid, cmd, data, callback);
        }
    }

    /** The anchor's page: it notes what the media service and the record tell it. */
    static class AnchorPage extends DefaultPlayerStatusNotify {
        /**
         * Notes arrive in order: the init outcome from the helper first, then whatever the record
         * reports.
         */
        final List<String> told = new ArrayList<>();

        @Override
        public void onFirstFrame() {
            told.add("live on");
        }
    }

    /**
     * Sets up the media service of the anchor (uid 10) on this live server, inits it, telling the page
     * whether the media is ready, and has its record start the live of room 777 (program-1).
     */
    private static AVMediaRecordInterface initTheMediaAndStartTheLiveOfRoom777(LiveServer server, final AnchorPage page) throws Exception {
        // The anchor is uid 10 with tinyId 20; the tinyId the lookup answers for uid 10 is 3003,
        // from the parent fake.
        Application app = RuntimeEnvironment.getApplication();
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.uid = 10L;
        loginInfo.tinyId = 20L;
        loginInfo.authKey = "key".getBytes();
        // Uses the same proxy stubs as AVMediaServiceTest: a real resource loader and a beauty
        // filter whose calls all return defaults.
        BeautyFilterServiceInterface beauty = AVMediaServiceTest.answering(BeautyFilterServiceInterface.class,
                "getResLoader", new ResLoader(app),
                "getBeautyFilter", AVMediaServiceTest.answering(BeautyFilterInterface.class));
        AVMediaServiceAdapter adapter = AVMediaServiceTest.answering(AVMediaServiceAdapter.class,
                "getChannel", server,
                "getLogin", AVMediaServiceTest.answering(LoginServiceInterface.class, "getLoginInfo", loginInfo),
                "getAppInfo", AVMediaServiceTest.answering(AppGeneralInfoService.class, "getAppId", "1400", "getSdkAppId", 1400),
                "getBeautyFilter", beauty,
                "getAppVersion", "1.0.0",
                "getAppKey", "");
        AVMediaService service = new AVMediaService();
        service.attachContext(app);
        service.setAdapter(adapter);

        // The init outcome is written into the page's own list, so its first note is "media ready"
        // or "media failed".
        service.init(new AvInitCallBack() {
            @Override
            public void onSuccess() {
                page.told.add("media ready");
            }

            @Override
            public void onFailure() {
                page.told.add("media failed");
            }
        });
        // Waits up to 100 rounds of 50 ms, about five seconds, idling the main looper each round
        // so posted callbacks run, and stops at the first note.
        for (int i = 0; i < 100 && page.told.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AVMediaRecordInterface record = service.getRecord();
        // The record is started on the page first; the request info that names the room is set
        // only afterwards.
        record.startRecord(app, new FrameLayout(app), page, 0);
        AVMediaRequestInfo info = new AVMediaRequestInfo();
        info.roomId = 777L;
        info.userId = 10L;
        info.sdkType = 1;
        info.programId = "program-1";
        // The test expects these two bytes to reach the server as the hex text "0abc", compared in
        // lower case.
        info.userSig = new byte[]{0x0a, (byte) 0xbc};
        record.setRequestInfo(info);
        return record;
    }

    @Test
    public void enteringTheMediaRoomStartsTheLiveOnTheServer() throws Exception {
        LiveServer server = new LiveServer();
        AnchorPage page = new AnchorPage();
        AVMediaRecordInterface record = initTheMediaAndStartTheLiveOfRoom777(server, page);
        // Waits up to 40 rounds of 50 ms, about two seconds, for the start request to arrive.
        for (int i = 0; i < 40 && server.starts.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, server.starts.size());
        ChangeAnchorStatusReq req = server.starts.get(0);
        assertEquals(777, req.roomid);
        assertEquals("0abc", req.usersig.toLowerCase());
        assertEquals(1, req.sdkType);
        assertEquals("program-1", req.sceneId);
        // Init's note comes first; "live on" is written by the page's onFirstFrame, which follows
        // the server's reply.
        assertEquals("[media ready, live on]", page.told.toString());
        // isBroadcasting is read on the implementation class, so the helper's record must be an
        // AVMediaRecordImpl.
        assertTrue(((AVMediaRecordImpl) record).isBroadcasting);
    }

    @Test
    public void aStartReplyThatCannotBeReadTellsTheAnchorTheStartFailed() throws Exception {
        LiveServer server = new LiveServer() {
            @Override
            public void sendRequest(int sid, int cmd, byte[] data, ChannelCallback callback) {
                if (sid == 0x5001 && cmd == 19) {
                    // An empty request is still recorded, so the test can check that exactly one
                    // start was sent.
                    starts.add(new ChangeAnchorStatusReq());
                    // A reply cut short: field 1's value is missing.
                    callback.onRecv(new byte[]{0x08});
                    return;
                }
                super.sendRequest(sid, cmd, data, callback);
            }
        };
        // The page records each warning's message, so a failed start shows as a second note.
        AnchorPage page = new AnchorPage() {
            @Override
            public void onWarning(int code, String message) {
                told.add(message);
            }
        };
        initTheMediaAndStartTheLiveOfRoom777(server, page);
        // Waits until the page holds two notes: init's and the warning.
        for (int i = 0; i < 40 && page.told.size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The second note is the expected start-failure message, and no second start request was
        // sent.
        assertEquals("[media ready, 开播失败，请重试]", page.told.toString());
        assertEquals(1, server.starts.size());
    }
}
