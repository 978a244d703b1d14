package com.tencent.tencentlive.pages.room;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.utils.SPUtil;
import com.tencent.ilive.LiveSDK;
import com.tencent.ilive.R;
import com.tencent.ilive.base.bizmodule.BizModule;
import com.tencent.ilive.commonpages.room.basemodule.RoomCloseBtnModule;
import com.tencent.ilive.dialog.CustomizedDialog;
import com.tencent.ilive.roomclosecomponent.RoomCloseComponentImpl;
import com.tencent.ilivesdk.loginservice.proto.nano.LoginReply;
import com.tencent.ilivesdk.loginservice.proto.nano.TicketInfo;
import com.tencent.litenow.LiveToolApplication;
import com.tencent.litenow.account.AccountStoreHelper;
import com.tencent.litenow.account.LoginManager;
import com.tencent.protobuf.iliveInformationFlowPopularitySvr.nano.GetRoomPopularityValueRsp;
import com.tencent.protobuf.iliveInformationFlowPopularitySvr.nano.RoomPopularity;
import com.tencent.tencentlive.pages.PageType;
import com.tencent.tencentlive.pages.liveover.LiveOverActivity;
import com.tencent.tencentlive.pages.livestart.ECLiveStartActivity;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.datastruct.MessageItem;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.model.ChatViewMessage;
import com.tencent.wns.ipc.IRemoteCallback;
import com.tencent.wns.ipc.IWnsService;
import com.tencent.wns.ipc.RemoteData;
import com.tencent.wns.service.WnsMain;

import melvoto.nano.BatchGetUserInfosRsp;
import melvoto.nano.UserTlvInfo;
import melvoto.nano.tlv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Program L's going-live path: the anchor, signed in, presses the start button of the EC live
 * start page, which opens the portrait EC room; the room's modules build their components from
 * ECRoomConfig.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiveToolApplication.class,
        instrumentedPackages = {"com.tencent.ilivesdk.avmediaservice", "com.tencent.ilive.beautyfilter.imp"})
public class ECRoomActivityTest {
    static final long UID = 10001L;

    /** The backend's answers the test gives, by WNS command; other commands go to WnsMain's way. */
    public final Map<String, byte[]> replies = new HashMap<>();

    @Before
    public void signIn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        // A device has an id (Robolectric's has none); the channel sends it with every request.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");

        LoginReply login = new LoginReply();
        login.uid = UID;
        login.tinyId = 20002L;
        login.ticketInfo = new TicketInfo();
        login.ticketInfo.authKey = "ticket";
        replies.put("ilive.commproxy.trpc.LoginSvr.Login", MessageNano.toByteArray(login));
        bindWns();

        // The user agreed and signed in with a phone on an earlier run (as LoginManager.loginWithPhone
        // stores it); the app starts the live SDK and signs the saved account in again.
        AccountStoreHelper.putInt("AccountSPKey_LoginType", 3);
        AccountStoreHelper.putString("AccountSPKey_OpenId", "phone-open-1");
        AccountStoreHelper.putString("AccountSPKey_Token", "phone-token-1");
        SPUtil.getInstance(RuntimeEnvironment.getApplication(), "protocol").putBoolean("is_agree", true).apply();
        LiveToolApplication.initLiveSDK();
        LoginManager.autoLogin();
        for (int i = 0; i < 200 && !LiveSDK.userEngine.isAvInitSuccess(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(LiveSDK.userEngine.isAvInitSuccess());

        // The popularity server's answer for the room the anchor enters.
        GetRoomPopularityValueRsp popularity = new GetRoomPopularityValueRsp();
        popularity.roomPopularity = new RoomPopularity();
        popularity.roomPopularity.popularityValue = 1234;
        replies.put("ilive.commproxy.cmd.0x65a_0x1", MessageNano.toByteArray(popularity));
    }

    @Test
    public void theStartButtonOpensThePortraitRoomWithItsModulesViews() {
        ECRoomActivity room = openRoom();

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, room.getRequestedOrientation());
        assertTrue(((ECRoomFragment) room.roomFragment).pageBootModules instanceof ECommercePortraitBootModules);
        // The anchor info shows the room's popularity, the chat list, the operator bar and the
        // video are in place.
        assertEquals("人气1234", ((TextView) room.findViewById(R.id.tv_anchor_onlinenum)).getText().toString());
        assertTrue(room.findViewById(R.id.lv_chat_msg).isShown());
        assertTrue(room.findViewById(R.id.ll_operator).isShown());
        assertTrue(room.findViewById(R.id.ilive_video_view).isShown());
    }

    @Test
    public void aMessageTypedInTheInputReachesTheChatList() {
        BatchGetUserInfosRsp users = new BatchGetUserInfosRsp();
        UserTlvInfo self = new UserTlvInfo();
        self.uid = UID;
        tlv nick = new tlv();
        nick.tid = 1;
        nick.strValue = "Anchor A".getBytes(StandardCharsets.UTF_8);
        self.tlvs = new tlv[]{nick};
        users.infos = new UserTlvInfo[]{self};
        replies.put("ilive.commproxy.cmd.0x4013_0x9", MessageNano.toByteArray(users));
        ECRoomActivity room = openRoom();

        EditText input = room.findViewById(R.id.et_chat_input);
        input.setText("hello room");
        room.findViewById(R.id.btn_send_chat_msg).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        ListView chatList = room.findViewById(R.id.lv_chat_msg);
        ListAdapter messages = ((HeaderViewListAdapter) chatList.getAdapter()).getWrappedAdapter();
        ChatViewMessage shown = ((MessageItem) messages.getItem(messages.getCount() - 1)).message;
        assertEquals("hello room", shown.content);
        assertEquals("Anchor A", shown.getSpeaker().nickName);
    }

    @Test
    public void theCloseButtonEndsTheLiveAndOpensLiveOver() {
        ECRoomActivity room = openRoom();

        for (BizModule module : ((ECRoomFragment) room.roomFragment).pageBootModules.bizModules) {
            if (module instanceof RoomCloseBtnModule) {
                ((RoomCloseComponentImpl) ((RoomCloseBtnModule) module).roomCloseComponent).closeButton.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        CustomizedDialog confirm = (CustomizedDialog) ((FragmentActivity) room).getSupportFragmentManager().findFragmentByTag("liveover");
        assertNotNull(confirm);
        confirm.rightBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent over = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveOverActivity.class.getName(), over.getComponent().getClassName());
        assertEquals(String.valueOf(UID), over.getStringExtra("anchor"));
        assertEquals("p1", over.getStringExtra("program_id"));
        assertTrue(room.isFinishing());
    }

    @Test
    public void backAsksBeforeTheLiveEndsAndKeepsTheRoom() {
        ECRoomActivity room = openRoom();

        room.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(((FragmentActivity) room).getSupportFragmentManager().findFragmentByTag("liveover"));
        assertFalse(room.isFinishing());
    }

    /** The prepare page as Dart opens it, and its start button. */
    ECRoomActivity openRoom() {
        Intent intent = new Intent();
        intent.putExtra("program_id", "p1");
        intent.putExtra("programDesc", "first show");
        LiveSDK.startPage(RuntimeEnvironment.getApplication(), PageType.EC_LIVE_START.value, intent);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity start = Robolectric.buildActivity(ECLiveStartActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        start.findViewById(R.id.start_live_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(start.isFinishing());

        Intent room = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ECRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("p1", room.getStringExtra("program_id"));
        ECRoomActivity page = Robolectric.buildActivity(ECRoomActivity.class, room).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /**
     * WNS bound in-process (Robolectric creates no service): the test answers the commands it has
     * replies for, the rest go to WnsMain.
     */
    public void bindWns() {
        final IWnsService backend = IWnsService.Stub.asInterface(Robolectric.setupService(WnsMain.class).onBind(null));
        IWnsService.Stub answering = new IWnsService.Stub() {
            public boolean ping() throws RemoteException {
                return backend.ping();
            }

            public int setClientInfo(Bundle extras) throws RemoteException {
                return backend.setClientInfo(extras);
            }

            public void invoke(int type, Bundle extras, IRemoteCallback callback) throws RemoteException {
                byte[] reply = type == 9 ? replies.get(new RemoteData.TransferArgs(extras).getCommand()) : null;
                if (reply == null) {
                    backend.invoke(type, extras, callback);
                    return;
                }
                RemoteData.TransferResult result = new RemoteData.TransferResult();
                result.setWnsCode(0);
                result.setBizCode(0);
                result.setBizBuffer(forwardRsp(reply));
                callback.onCallback(result.getExtras());
            }

            public void ackPush(long uin, long seq) throws RemoteException {
                backend.ackPush(uin, seq);
            }

            public void setExtraInfo(String key, String subKey, String value) throws RemoteException {
                backend.setExtraInfo(key, subKey, value);
            }

            public void setExtraInfos(String key, Bundle extras) throws RemoteException {
                backend.setExtraInfos(key, extras);
            }

            public void setExtraParams(String key, String value) throws RemoteException {
                backend.setExtraParams(key, value);
            }

            public Map<Long, String> queryMap() throws RemoteException {
                return backend.queryMap();
            }
        };
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), "com.tencent.wns.service.WnsMain"), answering);
    }

    /** The proxy's answer around a business buffer (ForwardRsp field 1). */
    static byte[] forwardRsp(byte[] busiBuf) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            out.writeByteArray(1, busiBuf);
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
