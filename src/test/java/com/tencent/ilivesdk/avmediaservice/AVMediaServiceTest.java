/*
 * Tests the media service's start-up and its beauty status. MediaServerChannel is a fake server:
 * it answers the tinyId lookup and relayed commands and fails any other request with a timeout.
 * answering builds interface stubs from name/value pairs. The init test waits until the lookup has
 * been asked and init has reported, then checks where the tinyId ended up. It also relays one
 * command through MediaChannelManager. The other tests cover the beauty status lists, how the room
 * panel changes them, how the chosen value is restored, and the gear controller keeping an
 * accepted gear.
 */
package com.tencent.ilivesdk.avmediaservice;

import android.app.Application;
import android.os.Looper;

import com.google.protobuf.nano.MessageNano;
import com.tencent.base.Account;
import com.tencent.base.AppRuntime;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.base.libapi.channel.QuietChannel;
import com.tencent.falco.base.libapi.channel.ChannelCreateCallback;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.channel.helper.CsTask;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.login.LoginInfo;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.ilivesdk.avmediaservice.logic.MediaGearController;
import com.tencent.ilivesdk.avmediaservice.nano.AppCmdReqBody;
import com.tencent.ilivesdk.avmediaservice.nano.AppCmdRspBody;
import com.tencent.ilivesdk.avmediaservice.nano.RelayCmdReq;
import com.tencent.ilivesdk.avmediaservice.nano.RelayCmdRsp;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaServiceAdapter;
import com.tencent.ilivesdk.avmediaservice_interface.AvInitCallBack;
import com.tencent.ilive.beautyfilter.imp.BeautyFilterInterface;
import com.tencent.ilive.beautyfilter.resloader.ResLoader;
import com.tencent.ilive.base.event.ModuleEvent;
import com.tencent.ilive.pages.room.bizmodule.FaceFilterModule;
import com.tencent.ilivesdk.beautyfilterservice_interface.BeautyFilterServiceInterface;
import com.tencent.ilivesdk.opensdkplayerservice.nano.UserId2TinyIdReq;
import com.tencent.ilivesdk.opensdkplayerservice.nano.UserId2TinyIdRsp;
import com.tencent.impl.appchannel.MediaChannelManager;
import com.tencent.trpcprotocol.ilive.common.iliveStreamControl.nano.AnchorGearChangeRsp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The media service of the live SDK starting for a signed-in user: it inits the media SDK, asks
 * the server for the user's tinyId over the channel, and from then on relays the media SDK's
 * commands to the media server through that channel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AVMediaServiceTest {

    /** The media server: answers the tinyId lookup (0x7318/5) and relayed commands (0x7318/1). */
    public static class MediaServerChannel extends QuietChannel {
        /**
         * Raw bytes of each relayed request, kept so a test can parse and check what the service
         * sent.
         */
        public final List<byte[]> relayed = new ArrayList<>();
        /**
         * Stays null until the lookup request arrives; the init test polls on it.
         */
        public long[] askedUids;

        @Override
        public void sendRequest(int sid, int cmd, byte[] data, ChannelCallback callback) {
            try {
                // 29464 is 0x7318 written in decimal.
                if (sid == 29464 && cmd == 5) {
                    askedUids = UserId2TinyIdReq.parseFrom(data).targetUid;
                    UserId2TinyIdRsp rsp = new UserId2TinyIdRsp();
                    rsp.userid = askedUids;
                    // Whatever uid is asked, the answer holds the asked uids and a single tinyId,
                    // 3003.
                    rsp.tinyid = new long[]{3003L};
                    callback.onRecv(MessageNano.toByteArray(rsp));
                } else if (sid == 29464 && cmd == 1) {
                    relayed.add(data);
                    RelayCmdReq req = RelayCmdReq.parseFrom(data);
                    AppCmdRspBody body = new AppCmdRspBody();
                    // Echoes the inner request body with "re:" in front, so a relayed "ping" comes
                    // back as "re:ping".
                    body.rspbody = ("re:" + new String(AppCmdReqBody.parseFrom(req.request).reqbody)).getBytes();
                    RelayCmdRsp rsp = new RelayCmdRsp();
                    rsp.response = MessageNano.toByteArray(body);
                    callback.onRecv(MessageNano.toByteArray(rsp));
                } else {
                    // Any other request fails with code 1000 and "timeout"; the first argument is
                    // true here and false for a parse failure below.
                    callback.onError(true, 1000, "timeout");
                }
            } catch (Exception e) {
                callback.onError(false, -1, e.toString());
            }
        }
    }

    /**
     * Builds a proxy for type. The arguments are alternating method names and return values, and
     * the first pair whose name matches the called method wins. For example,
     * answering(AppGeneralInfoService.class, "getAppId", "1400", "getSdkAppId", 1400) returns
     * "1400" and 1400 for those two methods.
     */
    @SuppressWarnings("unchecked")
    static <T> T answering(Class<T> type, final Object... namesAndValues) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                for (int i = 0; i < namesAndValues.length; i += 2) {
                    if (namesAndValues[i].equals(method.getName())) {
                        return namesAndValues[i + 1];
                    }
                }
                // Unlisted methods return false, 0 or 0L for those three primitive types.
                // Interface return types get a nested empty stub, so chained calls still work, and
                // everything else returns null.
                Class<?> r = method.getReturnType();
                if (r == boolean.class) return false;
                if (r == int.class) return 0;
                if (r == long.class) return 0L;
                if (r.isInterface()) return answering(r);
                return null;
            }
        });
    }

    @Test
    public void initFindsTheUsersTinyIdAndRelaysTheMediaSdksCommands() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.uid = 10L;
        loginInfo.tinyId = 20L;
        loginInfo.authKey = "key".getBytes();
        MediaServerChannel server = new MediaServerChannel();
        // The beauty renderer is native (not loadable here): the service gets one that draws
        // nothing, with the real resource loader.
        BeautyFilterServiceInterface beauty = answering(BeautyFilterServiceInterface.class,
                "getResLoader", new ResLoader(app),
                "getBeautyFilter", answering(BeautyFilterInterface.class));
        AVMediaServiceAdapter adapter = answering(AVMediaServiceAdapter.class,
                "getChannel", server,
                "getLogin", answering(LoginServiceInterface.class, "getLoginInfo", loginInfo),
                "getAppInfo", answering(AppGeneralInfoService.class, "getAppId", "1400", "getSdkAppId", 1400),
                "getBeautyFilter", beauty,
                "getAppVersion", "1.0.0",
                "getAppKey", "");

        AVMediaService service = new AVMediaService();
        service.attachContext(app);
        service.setAdapter(adapter);
        final List<String> outcome = new ArrayList<>();
        service.init(new AvInitCallBack() {
            @Override
            public void onSuccess() {
                outcome.add("success");
            }

            @Override
            public void onFailure() {
                outcome.add("failure");
            }
        });
        // First waits up to five seconds for the lookup, then up to two more for init's outcome,
        // idling the main looper each round.
        for (int i = 0; i < 100 && server.askedUids == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        for (int i = 0; i < 40 && outcome.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The lookup asks only for the signed-in uid 10. The answered 3003 must reach both Account
        // and MediaChannelManager, replacing the login's tinyId 20.
        assertArrayEquals(new long[]{10L}, server.askedUids);
        assertEquals("[success]", outcome.toString());
        assertEquals(3003L, Account.getInstance().getYunTingId());
        assertEquals(3003L, MediaChannelManager.getInstance().getTinyId());
        // Filter items at list position 1 carry the expected name once init has run.
        assertEquals("磨皮", AppRuntime.getInstance().getFilterItems().get(1).name);

        final List<String> answers = new ArrayList<>();
        // The assertion reads the answer straight after this call with no looper idling, so the
        // reply must be delivered before requestAppCmd returns.
        MediaChannelManager.getInstance().requestAppCmd("ping".getBytes(), 5, new com.tencent.av.channel.AVAppChannel.CsCmdCallback() {
            @Override
            public void onSuccess(byte[] value) {
                answers.add(new String(value));
            }

            @Override
            public void onError(int code, String info) {
                answers.add("error " + code);
            }
        });
        assertEquals("re:ping", answers.get(0));
        // The relayed request carries the tinyId from the lookup and the sdkappid from
        // getSdkAppId.
        RelayCmdReq req = RelayCmdReq.parseFrom(server.relayed.get(0));
        assertEquals(3003L, req.tinyid);
        assertEquals(1400, req.sdkappid);
    }

    @Test
    public void beautyStatusGivesBeautyItemsAsBeautyAndFilterItemsAsFilters() {
        // Only attachContext is called, with no init, yet the beauty status already holds both
        // lists.
        AVMediaService service = new AVMediaService();
        service.attachContext(RuntimeEnvironment.getApplication());
        assertEquals("磨皮", service.getBeautyStatus().getBeautyItems().get(1).name);
        assertEquals("normal", service.getBeautyStatus().getFilterItems().get(1).filterId);
    }

    @Test
    public void theRoomPanelsChangeTheBeautyItemAndTheFilterTheyAreGiven() {
        // The status is inited by itself, without the service, and handed to the module directly.
        MediaBeautyStatusImpl status = new MediaBeautyStatusImpl(RuntimeEnvironment.getApplication());
        status.init();
        FaceFilterModule room = new FaceFilterModule();
        room.moduleEvent = new ModuleEvent();
        room.beautyStatus = status;
        // The assertion reads this change from beauty list position 1; the "qingce" filter's value
        // shows up at filter position 2.
        room.onBeautyValueChanged(0, 65);
        room.onFilterSelected("qingce", 40);
        assertEquals(65, status.getBeautyItems().get(1).getValue());
        assertEquals(40, status.getFilterItems().get(2).getValue());
    }

    @Test
    public void theSmoothingLevelChosenLastIsRestoredNextTime() {
        Application app = RuntimeEnvironment.getApplication();
        MediaBeautyStatusImpl status = new MediaBeautyStatusImpl(app);
        status.init();
        // The item is marked selected as well as given a value before uninit.
        status.getBeautyItems().get(1).selected = true;
        status.getBeautyItems().get(1).setValue(80);
        status.uninit();
        MediaBeautyStatusImpl next = new MediaBeautyStatusImpl(app);
        // A fresh instance on the same application, once inited, must read back the 80 left by the
        // first one's uninit.
        next.init();
        assertEquals(80, next.getBeautyItems().get(1).getValue());
    }

    @Test
    public void aGearTheServerAcceptsIsKeptWhenNoOneListens() {
        // The channel answers every packet at once with an empty gear-change response.
        AVMediaServiceAdapter adapter = answering(AVMediaServiceAdapter.class, "getChannel", new QuietChannel() {
            @Override
            public void sendPacket(String receiver, byte[] data, ChannelCallback callback) {
                callback.onRecv(MessageNano.toByteArray(new AnchorGearChangeRsp()));
            }
        });
        // The listener is null, so the accepted gear 4 can only show up in the static currentGear.
        new MediaGearController().setRemoteGear(10L, 777L, 1, 4, null, adapter);
        assertEquals(4, MediaGearController.currentGear);
        // currentGear is static, so it is set to 3 after the check to keep this test's 4 from
        // reaching other tests.
        MediaGearController.currentGear = 3;
    }
}
