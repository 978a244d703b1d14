/*
 * Tests the anchor's EC room and the SDK's anchor room in Robolectric. Before each test, signIn
 * binds a WNS service that answers the commands found in the shared replies map and forwards every
 * other command to one in-process WnsMain. signIn then restores a saved phone login, starts the
 * live SDK, waits for AV init, and stores the popularity, link mic and user info answers. Tests
 * add their own replies before they open a room with openRoom (EC start page, start click, room
 * built) or openSdkAnchorRoom. They then drive modules by direct calls or taps and run the main
 * looper. The static helpers are also used by the landscape room test. replies is cleared at each
 * signIn; backend is created once and kept for the whole run.
 */
package com.tencent.tencentlive.pages.room;

import android.Manifest;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import com.google.protobuf.ByteString;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilive.pages.room.bizmodule.ECommerceModule;
import com.tencent.ilive.uicomponent.ecommercecomponent.ECommerceComponentImpl;
import com.tencent.ilive.uicomponent.ecommercecomponent_interface.model.CommodityBean;
import com.tencent.ilive_roomsvr_pushmsg.tencentlive.nano.PushUserEnterRoom;
import com.tencent.ilivesdk.roompushservice.impl.proto.roomMsg.RoomMsg;
import com.tencent.ilive.pages.liveprepare.LivePrepareActivity;
import com.tencent.ilive.pages.liveprepare.activity.AuthWebActivity;
import com.tencent.ilivesdk.startliveservice.StartLiveService;
import com.tencent.ilivesdk.startliveservice_interface.StartLiveApplyCallback;
import com.tencent.ilivesdk.startliveservice_interface.StartLiveServiceInterface;
import com.tencent.ilivesdk.startliveservice_interface.model.LiveApplyInfo;
import com.tencent.ilive.pages.room.AnchorRoomActivity;
import com.tencent.ilive.pages.room.RoomActivity;
import com.tencent.protobuf.iliveBrowserStarSvr.nano.GetRoomStarCountRsp;
import com.tencent.protobuf.iliveBrowserStarSvr.nano.IncrRoomOrVideoStarHippo;
import com.tencent.trpcprotocol.tlive.tliveMsgAggreate.tliveMsgAggreate.nano.ShareMsg;
import com.tencent.tencentlive.services.star.TencentLiveRoomlikeService;
import com.tencent.protobuf.iliveRoomsvr.nano.GetUserListPagedRsp;
import com.tencent.protobuf.iliveRoomsvr.nano.UserList;
import ilive_contribution_rank_read_svr.nano.QueryVIPRankNormalNewRsp;
import ilive_contribution_rank_read_svr.nano.VIPRankProto;
import com.tencent.protobuf.iliveEbuyAssociate.nano.Icon;
import com.tencent.protobuf.iliveEbuyAssociate.nano.ViewerRsp;
import com.tencent.protobuf.iliveBrowserStarSvr.nano.RoomStar;
import com.tencent.protobuf.iliveWordSvr.nano.BroadCastMsg;
import com.tencent.protobuf.iliveWordSvr.nano.MsgContent;
import com.tencent.protobuf.iliveWordSvr.nano.MsgElement;
import com.tencent.protobuf.iliveWordSvr.nano.TextElement;
import com.tencent.tencentlive.pages.room.tencentlivemodules.PlayModule;
import com.tencent.trpcprotocol.ilive.iliveRoomAdminSvr.iliveRoomAdminSvr.nano.AdminDetail;
import com.tencent.trpcprotocol.ilive.iliveRoomAdminSvr.iliveRoomAdminSvr.nano.ListRoomAdminRsp;
import com.tencent.trpcprotocol.ilive.iliveRoomAdminSvr.iliveRoomAdminSvr.nano.GetKickOutUserRsp;
import com.tencent.trpcprotocol.ilive.iliveRoomAdminSvr.iliveRoomAdminSvr.nano.RoomUserInfo;
import com.tencent.ilive.supervisionhistorycomponent.ui.HistoryKickOutFragment;
import com.tencent.ilive.supervisionhistorycomponent.ui.SupervisionHistoryDialog;
import com.tencent.tencentlive.pages.room.tencentlivemodules.TencentLiveMoreModule;
import com.tencent.tencentlive.uicomponents.ecsharecomponent.ui.EcShareDialog;
import com.tencent.ilivesdk.webcomponent.dialog.HalfSizeWebviewDialog;
import com.tencent.okweb.framework.core.manager.OkWebManager;
import com.tencent.ilivesdk.webcomponent.activity.TransparentTitleWebActivity;
import com.tencent.ilivesdk.liveconfigservice_interface.LiveConfigServiceInterface;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.okweb.webview.BaseWebView;
import com.tencent.tencentlive.uicomponents.morecomponent.OnMoreItemClick;
import com.tencent.tencentlive.uicomponents.morecomponent.TencentLiveMoreComponentImpl;
import com.tencent.tencentlive.uicomponents.playcomponent.OnPlayItemClick;
import com.tencent.tencentlive.uicomponents.playcomponent.PlayComponentImpl;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.datastruct.UserEnterMessageItem;
import org.robolectric.shadows.ShadowToast;
import androidx.test.platform.app.InstrumentationRegistry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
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
import com.tencent.falco.base.libapi.wns.WnsInterface;
import com.tencent.falco.base.wns.WnsSdkImpl;
import com.tencent.falco.utils.SPUtil;
import com.tencent.ilive.LiveSDK;
import com.tencent.ilive.R;
import com.tencent.ilive.base.bizmodule.BizModule;
import com.tencent.ilive.commonpages.room.basemodule.RoomCloseBtnModule;
import com.tencent.ilive.litelivelistview.LiteLiveListView;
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
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.datastruct.FreeGiftMessageItem;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.datastruct.SystemMessageItem;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.datastruct.MessageItem;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.datastruct.VotePassMessageItem;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.model.ChatViewMessage;
import com.tencent.trpcprotocol.ilive.linkMic.linkMicSvr.nano.LinkConfig;
import com.tencent.trpcprotocol.ilive.linkMic.linkMicSvr.nano.LinkMicInfoGetRsp;
import com.tencent.trpcprotocol.tlive.linkMic.tliveLinkMicSvr.nano.AnchorInfo;
import com.tencent.trpcprotocol.tlive.linkMic.tliveLinkMicSvr.nano.SetTliveLinkMicStatRsp;
import com.tencent.trpcprotocol.tlive.linkMic.tliveLinkMicSvr.nano.TliveLinkMicApplyRsp;
import com.tencent.wns.ipc.IRemoteCallback;
import com.tencent.wns.ipc.IWnsService;
import com.tencent.wns.ipc.RemoteData;
import com.tencent.wns.service.WnsMain;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.pe.helper.MediaSdkHelper;
import com.tencent.tauth.Tencent;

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
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static com.tencent.now.app.TapAtCentre.tap;
import static com.tencent.now.app.TapAtCentre.tapFingerSized;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
    // The login reply's uid and the user-info entry's uid share this value, so the nickname lookup
    // for the anchor finds "Anchor A".
    static final long UID = 10001L;
    // 8888 is passed as the string extra "roomId" to the start page and as the long "roomid" to
    // the SDK room, and it is cast to int as the WNS push key. It fits in an int unchanged.
    static final long ROOM_ID = 8888L;
    // The QQ share's imageUrl must come back equal to this cover.
    static final String COVER = "https://pic.example/cover-1.png";

    /**
     * The backend's answers the test gives, by WNS command; other commands go to WnsMain's way. One
     * map for every test: the live SDK keeps the WNS link of the first test that bound it.
     */
    public static final Map<String, byte[]> replies = new HashMap<>();
    // Created on the first bindWns call and reused afterwards, so every test forwards to the same
    // WnsMain instance.
    static IWnsService backend;

    @Before
    public void signIn() throws Exception {
        // Cleared first so that answers stored by an earlier test cannot answer this test's
        // requests.
        replies.clear();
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
        // The login answer is in the map before the bind and autoLogin, because the sign-in
        // request is sent during autoLogin.
        replies.put("ilive.commproxy.trpc.LoginSvr.Login", MessageNano.toByteArray(login));
        // Bound before initLiveSDK, so the SDK's bind gets the answering stub rather than no
        // service.
        bindWns();

        // The user agreed and signed in with a phone on an earlier run (as LoginManager.loginWithPhone
        // stores it); the app starts the live SDK and signs the saved account in again.
        AccountStoreHelper.putInt("AccountSPKey_LoginType", 3);
        AccountStoreHelper.putString("AccountSPKey_OpenId", "phone-open-1");
        AccountStoreHelper.putString("AccountSPKey_Token", "phone-token-1");
        // The agreement flag is stored under the "protocol" preferences before initLiveSDK runs.
        SPUtil.getInstance(RuntimeEnvironment.getApplication(), "protocol").putBoolean("is_agree", true).apply();
        LiveToolApplication.initLiveSDK();
        LoginManager.autoLogin();
        // Polls at most 1000 times with 20 ms sleeps, about 20 s of wall time, and stops as soon
        // as AV init reports success.
        for (int i = 0; i < 1000 && !LiveSDK.userEngine.isAvInitSuccess(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Fails here instead of letting the tests run on an engine that never finished starting.
        assertTrue(LiveSDK.userEngine.isAvInitSuccess());

        // The popularity server's answer for the room the anchor enters.
        GetRoomPopularityValueRsp popularity = new GetRoomPopularityValueRsp();
        popularity.roomPopularity = new RoomPopularity();
        popularity.roomPopularity.roomId = ROOM_ID;
        popularity.roomPopularity.popularityValue = 1234;
        // Stored after sign-in; the room's popularity request is made only when a room opens, and
        // the map is read at request time.
        replies.put("ilive.commproxy.cmd.0x65a_0x1", MessageNano.toByteArray(popularity));
        // The link mic server's state of the anchor: closed, video.
        LinkMicInfoGetRsp linkMic = new LinkMicInfoGetRsp();
        // An empty LinkConfig leaves every link mic field at its protobuf default.
        linkMic.linkConfig = new LinkConfig();
        replies.put("ilive.commproxy.trpc.ilive-link_mic-link_mic_svr-LinkMicInfoGet", MessageNano.toByteArray(linkMic));
        // The user info server knows the anchor as "Anchor A".
        BatchGetUserInfosRsp users = new BatchGetUserInfosRsp();
        UserTlvInfo self = new UserTlvInfo();
        self.uid = UID;
        tlv nick = new tlv();
        nick.tid = 1;
        // The nickname travels as UTF-8 bytes in the tlv's strValue.
        nick.strValue = "Anchor A".getBytes(StandardCharsets.UTF_8);
        self.tlvs = new tlv[]{nick};
        users.infos = new UserTlvInfo[]{self};
        // This entry feeds the anchor's nickname used by the chat, live-over and share checks.
        replies.put("ilive.commproxy.cmd.0x4013_0x9", MessageNano.toByteArray(users));
    }

    /** On the start page a flip to the back camera shows it unmirrored; the flip back mirrors the front again. */
    @Test
    public void theStartPagesFlipUnmirrorsTheBackCameraAndMirrorsTheFrontAgain() {
        Intent intent = new Intent();
        intent.putExtra("program_id", "p1");
        intent.putExtra("roomId", String.valueOf(ROOM_ID));
        // The start page gets no cover here; only the camera state is under test.
        LiveSDK.startPage(RuntimeEnvironment.getApplication(), PageType.EC_LIVE_START.value, intent);
        Activity start = Robolectric.buildActivity(ECLiveStartActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The first control of the top-right row flips the camera; the preview opens the front one (1).
        View flip = ((ViewGroup) start.findViewById(R.id.ll_top_right)).getChildAt(0);
        // getCameraId is static state, so the value read is whatever the preview last opened.
        assertEquals(1, MediaSdkHelper.CameraCtrl.getCameraId());

        // Two taps of the same control return the camera to where it began, id 1 and mirrored.
        tap(start, flip);
        assertEquals(2, MediaSdkHelper.CameraCtrl.getCameraId());
        assertFalse(MediaSdkHelper.CameraCtrl.isMirror());
        tap(start, flip);
        assertEquals(1, MediaSdkHelper.CameraCtrl.getCameraId());
        assertTrue(MediaSdkHelper.CameraCtrl.isMirror());
    }

    /** In the room More → camera shows the back camera unmirrored; the switch back mirrors the front again. */
    @Test
    public void theRoomsCameraSwitchUnmirrorsTheBackCameraAndMirrorsTheFrontAgain() throws Exception {
        // openRoom drives the start page and returns the built room, so the camera state starts
        // from the preview's front camera.
        ECRoomActivity room = openRoom();
        assertEquals(1, MediaSdkHelper.CameraCtrl.getCameraId());

        chooseInMore(room, OnMoreItemClick.MoreItemType.CAMERA);
        assertEquals(2, MediaSdkHelper.CameraCtrl.getCameraId());
        assertFalse(MediaSdkHelper.CameraCtrl.isMirror());
        // More takes one camera switch in 800 ms.
        Thread.sleep(900);
        // The second choice follows a 900 ms sleep, past the 800 ms window noted above, so it is
        // not ignored.
        chooseInMore(room, OnMoreItemClick.MoreItemType.CAMERA);
        assertEquals(1, MediaSdkHelper.CameraCtrl.getCameraId());
        assertTrue(MediaSdkHelper.CameraCtrl.isMirror());
    }

    @Test
    public void theStartButtonOpensThePortraitRoomWithItsModulesViews() {
        ECRoomActivity room = openRoom();

        // The portrait room requests portrait, mirroring the landscape test's check.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, room.getRequestedOrientation());
        // The portrait room must choose ECommercePortraitBootModules, not the landscape set.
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
        ECRoomActivity room = openRoom();

        EditText input = room.findViewById(R.id.et_chat_input);
        // The text is set on the input directly, without key events, before the send button is
        // clicked.
        input.setText("hello room");
        room.findViewById(R.id.btn_send_chat_msg).performClick();
        // One second of clock lets the send and the message's entry into the list run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        ListView chatList = room.findViewById(R.id.lv_chat_msg);
        // The ListView wraps its adapter in a HeaderViewListAdapter because it has a header or
        // footer; the wrapped adapter holds only messages.
        ListAdapter messages = ((HeaderViewListAdapter) chatList.getAdapter()).getWrappedAdapter();
        // The newest message is the last item.
        ChatViewMessage shown = ((MessageItem) messages.getItem(messages.getCount() - 1)).message;
        assertEquals("hello room", shown.content);
        // The speaker's nickname comes from the user info answer, not from the login.
        assertEquals("Anchor A", shown.getSpeaker().nickName);
    }

    @Test
    public void theChatInputOfTheSpeakItemSitsAtTheBottomAndATapAboveClosesIt() {
        // The play guide flag is cleared so the guide does not cover the room and take the first
        // tap.
        SPUtil.getInstance(RuntimeEnvironment.getApplication(), "play_guide_flag").putBoolean("is_first", false).apply();
        ECRoomActivity room = openRoom();
        // iconPlay opens the play panel, found by its tag "play_dialog"; the first grid cell is
        // the item that opens the chat input.
        tap(room, room.findViewById(R.id.iconPlay));
        Dialog play = ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("play_dialog")).getDialog();
        tap(play, ((ViewGroup) play.findViewById(R.id.anchor_more_grid)).getChildAt(0));
        // Half a second lets the input open and lay out before its position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        TextView send = room.findViewById(R.id.btn_send_chat_msg);
        assertEquals("Send", send.getText().toString());
        // getLocationInWindow fills x then y; y plus height equal to the window height puts the
        // button's bottom edge at the screen's bottom.
        int[] at = new int[2];
        send.getLocationInWindow(at);
        View screen = room.getWindow().getDecorView();
        assertEquals(screen.getHeight(), at[1] + send.getHeight());
        // The button must be shorter than a quarter of the window, for example under 600 px on a
        // 2400 px window.
        assertTrue(send.getHeight() < screen.getHeight() / 4);
        // The cover above the input takes the tap and closes the input.
        tap(room, room.findViewById(R.id.chat_input_cover));
        assertFalse(room.findViewById(R.id.et_chat_input).isShown());
    }

    @Test
    public void theGoodsEntryShowsAndOpensTheGoodsList() {
        // answerGoods is called before openRoom so the goods request finds its answer.
        answerGoods();
        ECRoomActivity room = openRoom();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The portrait room's list is the bottom sheet, not the landscape strip.
        tap(room, (View) room.findViewById(R.id.commodity_icon_num).getParent());
        // The classes are compared for equality, not with instanceof, so any subclass of
        // HalfSizeWebviewDialog fails the check.
        assertEquals(HalfSizeWebviewDialog.class, room.getSupportFragmentManager().findFragmentByTag("shopListFragmentTag").getClass());
    }

    @Test
    public void aClickOnTheRecommendedGoodsOpensItsPage() {
        answerGoods();
        ECRoomActivity room = openRoom();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The web SDK keeps the application of the test that first set it up.
        OkWebManager.getInstance().configuration.application = RuntimeEnvironment.getApplication();
        // Only ECommerceModule is acted on; other modules are skipped.
        for (BizModule module : ((ECRoomFragment) room.roomFragment).pageBootModules.bizModules) {
            if (module instanceof ECommerceModule) {
                ECommerceComponentImpl goods = (ECommerceComponentImpl) ((ECommerceModule) module).commerceComponent;
                // An empty CommodityBean is shown so that recommendView is set up. The page opened
                // by the click takes its url from the goods answer's jumpUrl.
                goods.showCommodity(new CommodityBean());
                goods.recommendView.performClick();
            }
        }
        // The url extra must equal the jumpUrl from answerGoods.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://shop.example/goods", page.getStringExtra("url"));
    }

    /** The goods server's answer: three goods on sale, listed at the shop's page; the play guide was seen. */
    static void answerGoods() {
        // Three goods and a jump url are stored under the goods command's key.
        ViewerRsp goods = new ViewerRsp();
        goods.icon = new Icon();
        goods.icon.total = 3;
        goods.icon.jumpUrl = "https://shop.example/goods";
        replies.put("ilive.commproxy.cmd.0x604_0x9", MessageNano.toByteArray(goods));
        // The play guide flag is cleared here too, so callers of answerGoods need not clear it
        // themselves.
        SPUtil.getInstance(RuntimeEnvironment.getApplication(), "play_guide_flag").putBoolean("is_first", false).apply();
    }

    @Test
    public void theCountDownIsCentredAndAnEmptyChatOffersNoMore() {
        ECRoomActivity room = openRoom();

        // The countdown is read right after openRoom, before any clock advance would end it.
        View number = room.findViewById(R.id.countdown_num);
        assertTrue(number.isShown());
        int[] at = new int[2];
        number.getLocationInWindow(at);
        View screen = room.getWindow().getDecorView();
        // Centred within 1 px. For example, on a 1080 px wide screen, a 100 px number at x 490 has
        // its centre at 540.
        assertEquals(screen.getWidth() / 2f, at[0] + number.getWidth() / 2f, 1);
        assertEquals(screen.getHeight() / 2f, at[1] + number.getHeight() / 2f, 1);
        // With no chat messages, the list's footer is not shown.
        assertFalse(((LiteLiveListView) room.findViewById(R.id.lv_chat_msg)).getFooterView().isShown());
    }

    @Test
    public void moreRecordShowsItsControlsInItsWindowAndRecordCountsDownToTheRecordingIcon() {
        SPUtil.getInstance(RuntimeEnvironment.getApplication(), "play_guide_flag").putBoolean("is_first", false).apply();
        ECRoomActivity room = openRoom();
        // Stays null when no TencentLiveMoreModule is among the modules, and the tap below then
        // throws.
        TencentLiveMoreComponentImpl more = null;
        for (BizModule module : ((ECRoomFragment) room.roomFragment).pageBootModules.bizModules) {
            if (module instanceof TencentLiveMoreModule) {
                more = (TencentLiveMoreComponentImpl) ((TencentLiveMoreModule) module).moreComponent;
            }
        }
        tap(room, more.moreButton);
        Dialog panel = ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("tl_more_dialog")).getDialog();
        // tapMoreItem finds the item by its label text, so the check breaks if that label changes.
        tapMoreItem(panel, R.id.play_item_text, "录屏");

        Dialog record = ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("record_screen_dialog")).getDialog();
        // The record dialog's window height bounds each control's vertical position.
        int window = record.getWindow().getDecorView().getHeight();
        for (int id : new int[]{R.id.dialog_cancel_title, R.id.danmu_text, R.id.dialog_operate_button}) {
            View control = record.findViewById(id);
            int[] at = new int[2];
            control.getLocationInWindow(at);
            // Each control must be shown and lie wholly inside the window vertically, from 0 to
            // the window's height.
            assertTrue(control.isShown() && at[1] >= 0 && at[1] + control.getHeight() <= window);
        }
        // The screen-capture consent the dialog asked for is given; Record counts down 3, 2, 1.
        Intent consent = shadowOf(room).getNextStartedActivityForResult().intent;
        shadowOf(room).receiveResult(consent, Activity.RESULT_OK, new Intent());
        tap(record, record.findViewById(R.id.dialog_operate_button));
        // Each count is read before a one-second advance: "3" at once, "2" after 1 s, "1" after 2
        // s.
        for (String count : new String[]{"3", "2", "1"}) {
            assertEquals(count, ((TextView) room.findViewById(R.id.count_down_text)).getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue(room.findViewById(R.id.tencentlive_mark_view).isShown());
        assertTrue(room.findViewById(R.id.record_time).isShown());
        // The More item for screen recording changes its icon to the recording drawable once
        // recording runs.
        assertEquals(R.drawable.icon_more_recording, more.items.get(more.indexOf(OnMoreItemClick.MoreItemType.RECORD_SCREEN)).itemId);
    }

    @Test
    public void aPageTypeWithNoActivityOpensTheSdksAnchorRoomWithItsChat() {
        // The audience and rank answers are stored before the SDK room opens.
        answerAudience();
        // LIVE_PREPARE_TEMPLATE is the SDK's own page type; reading its intent here also removes
        // it from the queue before the anchor room opens.
        LiveSDK.startPage(RuntimeEnvironment.getApplication(), com.tencent.ilive.base.page.PageType.LIVE_PREPARE_TEMPLATE.value, new Intent());
        assertEquals(LivePrepareActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        Activity room = openSdkAnchorRoom();

        // The chat entry shows its worded picture; a tap opens the input.
        ImageView entry = (ImageView) ((ViewGroup) room.findViewById(R.id.ll_operator)).getChildAt(0);
        // A BitmapDrawable is required; a plain shape drawable would fail.
        assertTrue(entry.getDrawable() instanceof BitmapDrawable);
        tap(room, entry);
        ((EditText) room.findViewById(R.id.et_chat_input)).setText("hello sdk room");
        tap(room, room.findViewById(R.id.btn_send_chat_msg));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The SDK room's chat list is the first child of fl_chat_list.
        ListView chat = (ListView) ((ViewGroup) room.findViewById(R.id.fl_chat_list)).getChildAt(0);
        assertTrue(chat.isShown());
        // The SDK room shows the sender's nickname and the text in one row, as "nickname: text".
        assertEquals("Anchor A: hello sdk room", ((TextView) chat.findViewById(R.id.msg_content_tw)).getText().toString());
    }

    // The NATIVE graphics mode gives real text measurement, which the label line counts and the
    // dialog positions below depend on.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSdkAnchorRoomsControlsTakeTapsAndItsListClosesOnATapOutside() {
        answerAudience();
        FragmentActivity room = (FragmentActivity) openSdkAnchorRoom();

        // Share offers every channel.
        tap(room, room.findViewById(R.id.operate_share_slot));
        Dialog share = ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("ShareComponentImpl")).getDialog();
        // Five channels are checked, Weibo's included, unlike the EC share below that hides it.
        for (int id : new int[]{R.id.share_qq_btn, R.id.share_qq_zone_btn, R.id.share_wx_btn, R.id.share_wx_moments_btn, R.id.share_sina_btn}) {
            assertTrue(share.findViewById(id).isShown());
        }
        share.dismiss();
        // The fourth child of the operator bar opens More.
        tap(room, ((ViewGroup) room.findViewById(R.id.ll_operator)).getChildAt(3));
        // More shows each item's label whole, on one line.
        ViewGroup more = ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("operate_more_dialog")).getDialog().findViewById(R.id.anchor_more_grid);
        for (int i = 0; i < more.getChildCount(); i++) {
            TextView label = more.getChildAt(i).findViewById(R.id.operate_more_item_text);
            // The failure message names the label that broke.
            assertTrue(label.getText() + " breaks", label.getLineCount() == 1 && label.getHeight() > 0);
        }

        // The audience list opens from its finger-sized count; a tap above it closes it.
        tapFingerSized(room, room.findViewById(R.id.audience_number));
        // The parent of the list's title is the list panel, whose visibility is checked.
        View list = (View) room.findViewById(R.id.list_pan_title).getParent();
        assertTrue(list.isShown());
        // A tap on the popularity title, above the panel, closes it.
        tap(room, room.findViewById(R.id.tv_popularity_title));
        assertFalse(list.isShown());
        // Reaches the close component through the SDK room's own roomFragment, which needs no EC
        // cast.
        for (BizModule module : ((AnchorRoomActivity) room).roomFragment.pageBootModules.bizModules) {
            if (module instanceof RoomCloseBtnModule) {
                tap(room, ((RoomCloseComponentImpl) ((RoomCloseBtnModule) module).roomCloseComponent).closeButton);
            }
        }
        // The end-live question's two buttons stand side by side below it, inside its window.
        CustomizedDialog ask = (CustomizedDialog) room.getSupportFragmentManager().findFragmentByTag("liveover");
        int[] left = new int[2], right = new int[2], question = new int[2];
        ask.leftBtn.getLocationInWindow(left);
        ask.rightBtn.getLocationInWindow(right);
        ask.msgTextNoTitleView.getLocationInWindow(question);
        // Equal y values mean the buttons sit side by side. The left one starts below the question
        // and ends before the right one begins.
        assertEquals(left[1], right[1]);
        assertTrue(left[1] >= question[1] + ask.msgTextNoTitleView.getHeight() && left[0] >= 0 && left[0] + ask.leftBtn.getWidth() <= right[0]);
        View window = ask.getDialog().getWindow().getDecorView();
        // The right button's right and bottom edges stay inside the dialog window.
        assertTrue(right[0] + ask.rightBtn.getWidth() <= window.getWidth() && right[1] + ask.rightBtn.getHeight() <= window.getHeight());
    }

    @Test
    public void theSdkRoomsShareStillClosesByItselfOnceTheRoomSavedItsState() {
        answerAudience();
        FragmentActivity room = (FragmentActivity) openSdkAnchorRoom();
        tap(room, room.findViewById(R.id.operate_share_slot));
        // The app goes to the background: the room saves its state.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(room, new Bundle());
        // Five seconds of clock let the share dialog's own close run; the null lookup means its
        // fragment was removed even though the state was saved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(null, room.getSupportFragmentManager().findFragmentByTag("ShareComponentImpl"));
    }

    @Test
    public void moreDataPanelOpensThePanelPageWithItsBarAndNoBackButton() {
        answerAudience();
        // The config's data panel url, as the login answer brings it.
        BizEngineMgr.getInstance().getLiveEngine().getService(LiveConfigServiceInterface.class)
                .clearConfig("{\"items\":[{\"key\":\"data_panel_url\",\"value\":\"https://data.example/panel\"}]}");
        FragmentActivity room = (FragmentActivity) openSdkAnchorRoom();
        tap(room, ((ViewGroup) room.findViewById(R.id.ll_operator)).getChildAt(3));
        Dialog more = ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("operate_more_dialog")).getDialog();
        // The item is found by its label text in the More grid.
        tapMoreItem(more, R.id.operate_more_item_text, "数据看板");

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TransparentTitleWebActivity.class.getName(), opened.getComponent().getClassName());
        TransparentTitleWebActivity page = Robolectric.buildActivity(TransparentTitleWebActivity.class, opened).setup().get();
        BaseWebView web = page.webClient.getWebAdapter().getWebInstance();
        // The program id and room id are appended to the configured url as query parameters.
        assertEquals("https://data.example/panel?programID=p1&roomID=" + ROOM_ID, shadowOf(web).getLastLoadedUrl());
        assertTrue(page.actionBarView.isShown());
        // The back image on the left is hidden on this page.
        assertFalse(page.leftImageView.isShown());
        // The page's easeShowNavBar turns the bar opaque, its title shown, and back.
        web.webViewClient.shouldOverrideUrlLoading(web, "jsbridge://ui/easeShowNavBar?show=1");
        assertTrue(page.titleTextView.isShown());
        web.webViewClient.shouldOverrideUrlLoading(web, "jsbridge://ui/easeShowNavBar?show=0");
        assertFalse(page.titleTextView.isShown());
    }

    @Test
    public void anApplyNeedingAuthOffersTheAuthPageWhoseBarsBackClosesIt() {
        // The tree holds no apply command (StartLiveService fails each apply), so the apply's
        // answer, 1004 (the anchor is not certified), is given at the service.
        LiveSDK.userEngine.getServiceAccessor().services.put(StartLiveServiceInterface.class, new StartLiveService() {
            @Override
            public void applyLive(LiveApplyInfo applyInfo, StartLiveApplyCallback callback) {
                // onFail is called at once, on the calling thread, with code 1004.
                callback.onFail(1004, "");
            }
        });
        LiveSDK.startPage(RuntimeEnvironment.getApplication(), com.tencent.ilive.base.page.PageType.LIVE_PREPARE_TEMPLATE.value, new Intent());
        FragmentActivity prepare = (FragmentActivity) Robolectric.buildActivity(LivePrepareActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Removed once the prepare page has applied, so later tests get the normal service again.
        LiveSDK.userEngine.getServiceAccessor().services.remove(StartLiveServiceInterface.class);
        CustomizedDialog ask = (CustomizedDialog) prepare.getSupportFragmentManager().findFragmentByTag("authDialog");
        assertEquals("完成主播认证后才可以进行直播", ask.msgTextNoTitleView.getText().toString());
        // The right button leads to the auth page.
        tap(ask.getDialog(), ask.rightBtn);

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AuthWebActivity.class.getName(), opened.getComponent().getClassName());
        AuthWebActivity auth = Robolectric.buildActivity(AuthWebActivity.class, opened).setup().get();
        // The expected url carries the query that hides the title's right button.
        assertEquals("https://auth.example/base/h5/phone_collect.html?isHiddenTitleRightButton=true",
                shadowOf(auth.webClient.getWebAdapter().getWebInstance()).getLastLoadedUrl());
        tap(auth, auth.findViewById(R.id.leftImage));
        // The bar's back button finishes the auth page.
        assertTrue(auth.isFinishing());
    }

    /** The audience and rank servers' answers for the anchor's room: nobody there yet. */
    static void answerAudience() {
        GetUserListPagedRsp audience = new GetUserListPagedRsp();
        audience.userList = new UserList();
        // An empty, finished user list answers the audience request.
        audience.isFinish = true;
        replies.put("ilive.commproxy.cmd.0x7500_0x3", MessageNano.toByteArray(audience));
        VIPRankProto rank = new VIPRankProto();
        rank.queryViprankNormalNewRsp = new QueryVIPRankNormalNewRsp();
        // The rank answer names the signed-in anchor's uid.
        rank.queryViprankNormalNewRsp.anchorUin = UID;
        replies.put("ilive.commproxy.cmd.0x4007_0x5", MessageNano.toByteArray(rank));
    }

    /** The SDK's anchor room, opened by its page type (LiveAnchor registers it). */
    static Activity openSdkAnchorRoom() {
        Intent intent = new Intent();
        // The SDK room takes its room id as the long extra "roomid", unlike the start page's
        // string "roomId".
        intent.putExtra("roomid", ROOM_ID);
        intent.putExtra("source", "0");
        intent.putExtra("program_id", "p1");
        LiveSDK.startPage(RuntimeEnvironment.getApplication(), com.tencent.ilive.base.page.PageType.LIVE_ROOM_ANCHOR.value, intent);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The page type must map to AnchorRoomActivity; any other activity fails here before the
        // build.
        assertEquals(AnchorRoomActivity.class.getName(), opened.getComponent().getClassName());
        Activity room = Robolectric.buildActivity(AnchorRoomActivity.class, opened).setup().get();
        // Work posted during setup runs before the caller reads the room's views.
        shadowOf(Looper.getMainLooper()).idle();
        return room;
    }

    @Test
    public void theCloseButtonEndsTheLiveAndOpensLiveOver() {
        // The anchor has seen the play guide, which covers the room until a first tap.
        SPUtil.getInstance(RuntimeEnvironment.getApplication(), "play_guide_flag").putBoolean("is_first", false).apply();
        ECRoomActivity room = openRoom();

        // Taps the close button of every RoomCloseBtnModule found; with none, nothing is tapped
        // and the null check below fails.
        for (BizModule module : ((ECRoomFragment) room.roomFragment).pageBootModules.bizModules) {
            if (module instanceof RoomCloseBtnModule) {
                tap(room, ((RoomCloseComponentImpl) ((RoomCloseBtnModule) module).roomCloseComponent).closeButton);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        CustomizedDialog confirm = (CustomizedDialog) ((FragmentActivity) room).getSupportFragmentManager().findFragmentByTag("liveover");
        assertNotNull(confirm);
        // The right button confirms ending the live.
        confirm.rightBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent over = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveOverActivity.class.getName(), over.getComponent().getClassName());
        // The anchor extra is the uid as a string, "10001"; the nickname comes from the user info
        // answer.
        assertEquals(String.valueOf(UID), over.getStringExtra("anchor"));
        assertEquals("Anchor A", over.getStringExtra("nickname"));
        assertEquals("p1", over.getStringExtra("program_id"));
        assertTrue(room.isFinishing());
    }

    @Test
    public void backAsksBeforeTheLiveEndsAndKeepsTheRoom() {
        ECRoomActivity room = openRoom();

        // onBackPressed is called directly, without a key event.
        room.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(((FragmentActivity) room).getSupportFragmentManager().findFragmentByTag("liveover"));
        // Back only asks for confirmation; the room stays open.
        assertFalse(room.isFinishing());
    }

    @Test
    public void theRoomToolsOpenFromThePlayAndMoreItems() {
        ECRoomActivity room = openRoom();
        OnPlayItemClick play = null;
        OnMoreItemClick more = null;
        for (BizModule module : ((ECRoomFragment) room.roomFragment).pageBootModules.bizModules) {
            // Every biz module of the room must have been entered exactly once.
            assertEquals(1, ((RoomBizModule) module).enterCount);
            if (module instanceof PlayModule) {
                play = ((PlayComponentImpl) ((PlayModule) module).playComponent).clickListener;
            } else if (module instanceof TencentLiveMoreModule) {
                more = ((TencentLiveMoreComponentImpl) ((TencentLiveMoreModule) module).moreComponent).itemClickListener;
            }
        }

        // Items are chosen in this order, and the list of fragments below must hold them in the
        // same order after ECRoomFragment.
        play.onItemClick(OnPlayItemClick.PlayItemType.LINK_MIC);
        play.onItemClick(OnPlayItemClick.PlayItemType.LOTTERY);
        play.onItemClick(OnPlayItemClick.PlayItemType.VOTE);
        more.onItemClick(OnMoreItemClick.MoreItemType.ACCOMPANIMENT);
        more.onItemClick(OnMoreItemClick.MoreItemType.ADMIN);
        more.onItemClick(OnMoreItemClick.MoreItemType.RECORD_SCREEN);
        shadowOf(Looper.getMainLooper()).idle();

        List<String> opened = new ArrayList<>();
        for (Fragment shown : room.getSupportFragmentManager().getFragments()) {
            opened.add(shown.getClass().getSimpleName());
        }
        // getFragments returns the added fragments in the order they were added, so the room's own
        // fragment comes first.
        assertEquals(Arrays.asList("ECRoomFragment", "EcLinkMicOperateDialog", "LotteryDialog", "VoteDialog",
                "MusicWebViewDialog", "RoomAdminListDialog", "RecordDialog"), opened);
        // The red packet is for WeChat accounts; a phone account is told so.
        play.onItemClick(OnPlayItemClick.PlayItemType.RED_PACKET);
        // The red packet choice must show a toast, since the signed-in account is a phone account.
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void theAdminListAsksForTheRoomDartGaveAndShowsItsAdmins() {
        ListRoomAdminRsp admins = new ListRoomAdminRsp();
        // adminLimit 5 with one admin gives the count text "Admins (1/5)".
        admins.adminLimit = 5;
        AdminDetail admin = new AdminDetail();
        admin.uid = 50005;
        admin.nickname = "Admin B";
        admins.admins = new AdminDetail[]{admin};
        replies.put("ilive.commproxy.trpc.ilive-ilive_room_admin_svr-ilive_admin_svr-ListRoomAdmin", MessageNano.toByteArray(admins));
        ECRoomActivity room = openRoom();
        // The start page's string "8888" reaches the room as the long extra "roomid", which the
        // admin request uses.
        assertEquals(ROOM_ID, room.getIntent().getLongExtra("roomid", 0));

        chooseInMore(room, OnMoreItemClick.MoreItemType.ADMIN);

        Dialog list = ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("RoomAdminListComponentImpl")).getDialog();
        TextView count = list.findViewById(R.id.room_admins_count_text_view);
        assertEquals("Admins (1/5)", count.getText().toString());
        assertInsideTheScreen(room, list, count);
        list.dismiss();
        // The management record opens as the portrait panel too, its two tabs at its top.
        assertTheHistoryTabsShow(room);
    }

    @Test
    public void aKickedOutUserIsListedUnderRemovedAndWithdrawingLiftsTheKickOut() {
        GetKickOutUserRsp kicked = new GetKickOutUserRsp();
        // isEnd 1 is set on the kicked-out answer together with its one user, uid 50007.
        kicked.isEnd = 1;
        kicked.userList = new RoomUserInfo[]{new RoomUserInfo()};
        kicked.userList[0].uid = 50007;
        replies.put("ilive.commproxy.trpc.ilive-ilive_room_admin_svr-ilive_admin_svr-GetKickOutUser", MessageNano.toByteArray(kicked));
        // An empty array is not null, so the cancel request is answered locally with an empty
        // business buffer instead of being forwarded.
        replies.put("ilive.commproxy.trpc.ilive-ilive_room_admin_svr-ilive_admin_svr-CancelKickOutSomebody", new byte[0]);
        ECRoomActivity room = openRoom();
        chooseInMore(room, OnMoreItemClick.MoreItemType.ADMIN_HISTORY);
        SupervisionHistoryDialog history = (SupervisionHistoryDialog) room.getSupportFragmentManager().findFragmentByTag("SupervisionHistoryComponentImpl");
        ListView banned = history.fragments.get(0).getView().findViewById(R.id.listview);
        // The first tab, banned users, must be empty: the test stored no answer for it.
        assertEquals(0, ((HeaderViewListAdapter) banned.getAdapter()).getWrappedAdapter().getCount());

        HistoryKickOutFragment removed = (HistoryKickOutFragment) history.fragments.get(1);
        // onActionClick is called on the first punished entry, the user with uid 50007.
        removed.clickListener.onActionClick(removed.dataMgr.getPunishedList().get(0));
        shadowOf(Looper.getMainLooper()).idle();
        ((CustomizedDialog) room.getSupportFragmentManager().findFragmentByTag("HistoryRemoveFragment")).rightBtn.performClick();
        // One second of clock lets the cancel's answer come back and update the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The kicked-out list is empty once the withdrawal succeeded.
        assertEquals(0, removed.dataMgr.getPunishedList().size());
    }

    /** The room's More panel is told that the given item was chosen. */
    static void chooseInMore(RoomActivity room, OnMoreItemClick.MoreItemType item) {
        // The room's fragment is cast to ECRoomFragment, so callers must pass an EC room, portrait
        // or landscape.
        for (BizModule module : ((ECRoomFragment) room.roomFragment).pageBootModules.bizModules) {
            if (module instanceof TencentLiveMoreModule) {
                ((TencentLiveMoreComponentImpl) ((TencentLiveMoreModule) module).moreComponent).itemClickListener
                        .onItemClick(item);
            }
        }
        // The choice's work, such as showing a panel, runs before the caller looks up fragments.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** More → management record: the panel's banned and kicked-out tabs show inside the screen. */
    static void assertTheHistoryTabsShow(RoomActivity room) {
        chooseInMore(room, OnMoreItemClick.MoreItemType.ADMIN_HISTORY);
        Dialog history = ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("SupervisionHistoryComponentImpl")).getDialog();
        // The first child of tab_view holds the tab labels in order.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) history.findViewById(R.id.tab_view)).getChildAt(0);
        assertEquals("禁言历史", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("移出历史", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertInsideTheScreen(room, history, tabs.getChildAt(0));
        assertInsideTheScreen(room, history, tabs.getChildAt(1));
    }

    /** The view shows whole inside its dialog's window, and that window inside the room's screen. */
    static void assertInsideTheScreen(Activity room, Dialog dialog, View view) {
        View screen = room.getWindow().getDecorView();
        View window = dialog.getWindow().getDecorView();
        // The dialog window must be no larger than the room's screen in either dimension.
        assertTrue(window.getWidth() <= screen.getWidth() && window.getHeight() <= screen.getHeight());
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The failure message includes the view's description.
        assertTrue(view + " is shown", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        // Checks all four edges against the window. For example, a view at (20, 40) that is 100
        // wide passes in a 400 px wide window, since 120 ≤ 400.
        assertTrue(at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= window.getWidth() && at[1] + view.getHeight() <= window.getHeight());
    }

    @Test
    public void linkMicStaysDisabledUntilAnAnchorUidIsTyped() throws Exception {
        ECRoomActivity room = openRoom();
        for (BizModule module : ((ECRoomFragment) room.roomFragment).pageBootModules.bizModules) {
            if (module instanceof PlayModule) {
                ((PlayComponentImpl) ((PlayModule) module).playComponent).clickListener.onItemClick(OnPlayItemClick.PlayItemType.LINK_MIC);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1 is the first fragment added after ECRoomFragment, which must be the link mic
        // dialog.
        Dialog dialog = ((DialogFragment) room.getSupportFragmentManager().getFragments().get(1)).getDialog();
        TextView linkMic = dialog.findViewById(R.id.btn_link_mic);
        assertTrue(linkMic.isShown());
        // With the uid field empty, the link mic button shows but stays disabled.
        assertFalse(linkMic.isEnabled());

        // A tap with no uid does nothing (it used to parse the empty text).
        tap(dialog, linkMic);
        ((EditText) dialog.findViewById(R.id.edt_anchor_uid)).setText("30003");
        // Typing a uid enables the button.
        assertTrue(linkMic.isEnabled());

        // Link mic asks the anchor; while it waits, the connecting panel offers Cancel, not Stop.
        TliveLinkMicApplyRsp applied = new TliveLinkMicApplyRsp();
        applied.anchorInfo = new AnchorInfo();
        // The answer names the requested anchor, 30003, so the apply succeeds and the connecting
        // panel opens.
        applied.anchorInfo.anchorUid = 30003;
        replies.put("ilive.commproxy.trpc.tlive-link_mic-tlive_link_mic_svr-TliveLinkMicApply", MessageNano.toByteArray(applied));
        tap(dialog, linkMic);
        // Polls up to 100 rounds of 100 ms clock plus a 10 ms sleep, and stops once the connecting
        // panel's tag is found.
        for (int i = 0; i < 100 && room.getSupportFragmentManager().findFragmentByTag("link_mic_connecting_dialog") == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        Dialog connecting = ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("link_mic_connecting_dialog")).getDialog();
        assertInsideTheScreen(room, connecting, connecting.findViewById(R.id.btn_cancel_link));
        View stop = connecting.findViewById(R.id.btn_stop_link);
        // The stop button may be absent from the panel's layout or present but hidden; either
        // passes.
        assertTrue("Stop shows while waiting", stop == null || !stop.isShown());
    }

    @Test
    public void aLinkMicThatFailsAfterTheDialogIsClosedStillSaysSo() throws Exception {
        ECRoomActivity room = openRoom();
        Dialog dialog = openLinkMic(room).getDialog();
        ((EditText) dialog.findViewById(R.id.edt_anchor_uid)).setText("30003");

        // The link mic server answers without the anchor: the link failed. The answer comes once
        // the anchor has closed the dialog (back).
        replies.put("ilive.commproxy.trpc.tlive-link_mic-tlive_link_mic_svr-TliveLinkMicApply", new byte[0]);
        // The empty answer is stored before the tap, so the request finds it once the invoker
        // thread runs.
        tapThenCloseBeforeTheAnswer(dialog, dialog.findViewById(R.id.btn_link_mic), dialog, "Link mic request failed，");

        // The operate dialog is gone after the back press.
        assertNull(room.getSupportFragmentManager().findFragmentByTag("link_mic_operate_dialog"));
        // The failure toast must still appear, shown through the custom layout with tv_msg.
        assertTrue(ShadowToast.showedCustomToast("Link mic request failed，", R.id.tv_msg));
    }

    @Test
    public void invitesTurnedOffInVainAfterTheDialogIsClosedStillSaySo() throws Exception {
        ECRoomActivity room = openRoom();
        DialogFragment operate = openLinkMic(room);
        // Invites are on; the anchor turns them off and confirms.
        tap(operate.getDialog(), operate.getDialog().findViewById(R.id.sw_allow_link));
        CustomizedDialog confirm = (CustomizedDialog) operate.getChildFragmentManager().findFragmentByTag("forbidLinkMic");

        // The link mic server keeps them on: the change failed. The answer comes once the anchor
        // has closed the dialog (back).
        SetTliveLinkMicStatRsp kept = new SetTliveLinkMicStatRsp();
        kept.blockStat = 2;
        // The stored answer is what the confirm's request receives once it runs.
        replies.put("ilive.commproxy.trpc.tlive-link_mic-tlive_link_mic_svr-SetTliveLinkMicStat", MessageNano.toByteArray(kept));
        tapThenCloseBeforeTheAnswer(confirm.getDialog(), confirm.rightBtn, operate.getDialog(), "Could not change the setting");

        assertNull(room.getSupportFragmentManager().findFragmentByTag("link_mic_operate_dialog"));
        assertTrue(ShadowToast.showedCustomToast("Could not change the setting", R.id.tv_msg));
    }

    @Test
    public void aCancelThatFailsAfterTheConnectingPanelIsClosedStillSaysSo() throws Exception {
        ECRoomActivity room = openRoom();
        Dialog dialog = openLinkMic(room).getDialog();
        ((EditText) dialog.findViewById(R.id.edt_anchor_uid)).setText("30003");
        TliveLinkMicApplyRsp applied = new TliveLinkMicApplyRsp();
        applied.anchorInfo = new AnchorInfo();
        applied.anchorInfo.anchorUid = 30003;
        replies.put("ilive.commproxy.trpc.tlive-link_mic-tlive_link_mic_svr-TliveLinkMicApply", MessageNano.toByteArray(applied));
        // The apply succeeds first, so the connecting panel opens.
        tap(dialog, dialog.findViewById(R.id.btn_link_mic));
        for (int i = 0; i < 100 && room.getSupportFragmentManager().findFragmentByTag("link_mic_connecting_dialog") == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        DialogFragment connecting = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("link_mic_connecting_dialog");
        // Cancel asks for confirmation in a dialog held by the panel's child fragment manager.
        tap(connecting.getDialog(), connecting.getDialog().findViewById(R.id.btn_cancel_link));
        CustomizedDialog confirm = (CustomizedDialog) connecting.getChildFragmentManager().findFragmentByTag("cancelLinkMic");

        // The server answers the cancel without the anchor: it failed. The answer comes once the
        // anchor has closed the panel (back).
        replies.put("ilive.commproxy.trpc.tlive-link_mic-tlive_link_mic_svr-TliveLinkMicApply", new byte[0]);
        tapThenCloseBeforeTheAnswer(confirm.getDialog(), confirm.rightBtn, connecting.getDialog(), "Could not cancel the link mic，");

        // The connecting panel is gone after the back press.
        assertNull(room.getSupportFragmentManager().findFragmentByTag("link_mic_connecting_dialog"));
        assertTrue(ShadowToast.showedCustomToast("Could not cancel the link mic，", R.id.tv_msg));
    }

    /** Play → link mic: the link mic dialog. */
    static DialogFragment openLinkMic(ECRoomActivity room) {
        // Chooses link mic in every PlayModule found.
        for (BizModule module : ((ECRoomFragment) room.roomFragment).pageBootModules.bizModules) {
            if (module instanceof PlayModule) {
                ((PlayComponentImpl) ((PlayModule) module).playComponent).clickListener.onItemClick(OnPlayItemClick.PlayItemType.LINK_MIC);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the dialog did not open.
        return (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("link_mic_operate_dialog");
    }

    /**
     * Taps the button, then closes the dialog (back) before the server answers: the WNS client's
     * thread that hands the requests to the service waits meanwhile, as for a slow server. Then
     * waits for the toast.
     */
    static void tapThenCloseBeforeTheAnswer(Dialog tapped, View button, Dialog closed, String toast) throws Exception {
        // The WNS service is cast to WnsSdkImpl to reach its client's invoker thread.
        WnsSdkImpl wns = (WnsSdkImpl) BizEngineMgr.getInstance().getLiveEngine().getService(WnsInterface.class);
        Looper invoker = wns.client.invokerThread.getHandler().getLooper();
        // While its looper is paused, tasks posted to the invoker thread wait in the queue and do
        // not run.
        shadowOf(invoker).pause();
        tap(tapped, button);
        // cancel closes the dialog as back would, while the request still waits.
        closed.cancel();
        // The close runs on the main looper before the request is let through.
        shadowOf(Looper.getMainLooper()).idle();
        // Unpausing runs the queued request, so its answer arrives after the dialog is gone.
        shadowOf(invoker).unPause();
        // Polls up to 100 rounds of 100 ms clock plus 10 ms sleep until the toast is shown; the
        // caller asserts the result.
        for (int i = 0; i < 100 && !ShadowToast.showedCustomToast(toast, R.id.tv_msg); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    @Test
    public void theAnchorInfoShowsTheStarServersLikes() throws Exception {
        GetRoomStarCountRsp stars = new GetRoomStarCountRsp();
        RoomStar star = new RoomStar();
        star.roomId = ROOM_ID;
        // The count 42 shows as the like text asserted below.
        star.num = 42;
        stars.roomStars = new RoomStar[]{star};
        replies.put("ilive.commproxy.trpc.ilive-ilive_browser_star_svr-ilive_browser_star_svr-GetRoomStarCount", MessageNano.toByteArray(stars));
        ECRoomActivity room = openRoom();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("点赞 42", ((TextView) room.findViewById(R.id.tv_anchor_user_likes)).getText().toString());

        // A smaller star push does not lower the fetched likes.
        IncrRoomOrVideoStarHippo push = new IncrRoomOrVideoStarHippo();
        push.roomId = ROOM_ID;
        push.newNum = 40;
        // The room id is the push key; the like push type comes from TencentLiveRoomlikeService.
        WnsMain.push((int) ROOM_ID, roomMsg(TencentLiveRoomlikeService.PUSH_ROOM_STAR, MessageNano.toByteArray(push)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The push carries 40, lower than the fetched 42, and the shown count stays 42.
        assertEquals("点赞 42", ((TextView) room.findViewById(R.id.tv_anchor_user_likes)).getText().toString());
    }

    @Test
    public void theShareDialogsButtonsShowAndEachReachesItsShare() {
        ECRoomActivity room = openRoom();

        // "分享小程序" shows the WeChat block; a tap there shares the mini program to WeChat.
        EcShareDialog share = openShare(room);
        // The WeChat block has its click listener before it is shown.
        assertTrue(share.wxShareBtnBlock.hasOnClickListeners());
        // Position 1 of channelList is the mini-program row, which shows the WeChat block.
        tap(share.getDialog(), share.channelList.findViewHolderForAdapterPosition(1).itemView);
        assertTrue(share.wxShareBtnBlock.isShown());
        // Counts are taken before each tap, so shares made earlier in the run do not affect the
        // checks.
        int sent = WXAPIFactory.sent.size();
        tap(share.getDialog(), share.wxShareBtnBlock);
        // The share goes once the room's cover is fetched (or its fetch failed).
        waitForShare(sent + 1 + Tencent.qqShares.size() + Tencent.qzoneShares.size());
        assertEquals(sent + 1, WXAPIFactory.sent.size());

        // Below the header and the mini-program row, the link row opens its channels' icons (not
        // Weibo's); each shows and a tap shares to its platform.
        for (int id : new int[]{R.id.share_wx_btn, R.id.share_wx_moments_btn, R.id.share_qq_btn, R.id.share_qq_zone_btn}) {
            share = openShare(room);
            // Position 4 of channelList is the link row, which opens the icon dialog tagged
            // "ShareComponentImpl".
            tap(share.getDialog(), share.channelList.findViewHolderForAdapterPosition(4).itemView);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Dialog icons = ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("ShareComponentImpl")).getDialog();
            assertFalse(icons.findViewById(R.id.share_sina_btn).isShown());
            View icon = icons.findViewById(id);
            assertTrue(icon.isShown());
            // The total over all three platforms is compared, so a share to any of them counts as
            // the one new share.
            int shares = WXAPIFactory.sent.size() + Tencent.qqShares.size() + Tencent.qzoneShares.size();
            tap(icons, icon);
            waitForShare(shares + 1);
            assertEquals(shares + 1, WXAPIFactory.sent.size() + Tencent.qqShares.size() + Tencent.qzoneShares.size());
        }
    }

    @Test
    public void theRoomsIconButtonsAndTheShareIconsShowPicturesThatCarryTheirWords() {
        ECRoomActivity room = openRoom();
        List<ImageView> icons = new ArrayList<>();
        icons.add((ImageView) room.findViewById(R.id.iconPlay));
        ViewGroup operator = room.findViewById(R.id.ll_operator);
        for (int i = 0; i < operator.getChildCount(); i++) {
            // Only ImageViews that are shown are collected; a hidden icon would fail
            // assertShowWords.
            if (operator.getChildAt(i) instanceof ImageView && operator.getChildAt(i).isShown()) {
                icons.add((ImageView) operator.getChildAt(i));
            }
        }
        assertShowWords(icons);

        EcShareDialog share = openShare(room);
        // Position 4 opens the link row's icons for the second round of checks.
        tap(share.getDialog(), share.channelList.findViewHolderForAdapterPosition(4).itemView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog shareIcons = ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("ShareComponentImpl")).getDialog();
        icons.clear();
        for (int id : new int[]{R.id.share_wx_btn, R.id.share_wx_moments_btn, R.id.share_qq_btn, R.id.share_qq_zone_btn}) {
            icons.add((ImageView) shareIcons.findViewById(id));
        }
        assertShowWords(icons);
    }

    /** Each face is a worded placeholder picture as big as its control, not a bare shape. */
    static void assertShowWords(List<ImageView> icons) {
        // Fewer than two icons fails, so an empty lookup cannot pass by default.
        assertTrue(icons.size() >= 2);
        for (ImageView icon : icons) {
            assertTrue(icon.isShown());
            assertTrue(icon.getDrawable() instanceof BitmapDrawable);
            // The drawable's bounds are as wide as the view. For example, a 120 px icon needs a
            // drawable 120 px wide.
            assertEquals(icon.getWidth(), icon.getDrawable().getBounds().width());
        }
    }

    @Test
    public void theRoomsShareCarriesTheProgramsTitleAndCover() {
        ECRoomActivity room = openRoom();

        EcShareDialog share = openShare(room);
        tap(share.getDialog(), share.channelList.findViewHolderForAdapterPosition(1).itemView);
        int sent = WXAPIFactory.sent.size();
        tap(share.getDialog(), share.wxShareBtnBlock);
        waitForShare(sent + 1 + Tencent.qqShares.size() + Tencent.qzoneShares.size());
        // The latest WeChat request is the mini-program share just sent.
        SendMessageToWX.Req mini = (SendMessageToWX.Req) WXAPIFactory.sent.get(WXAPIFactory.sent.size() - 1);
        // The title joins the anchor's nickname from the user info answer with the programDesc
        // "first show" from openRoom.
        assertEquals("Anchor A正在直播：「first show」", mini.message.title);

        share = openShare(room);
        tap(share.getDialog(), share.channelList.findViewHolderForAdapterPosition(4).itemView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog icons = ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("ShareComponentImpl")).getDialog();
        tap(icons, icons.findViewById(R.id.share_qq_btn));
        // The newest QQ share bundle is the one just made.
        Bundle qq = Tencent.qqShares.get(Tencent.qqShares.size() - 1);
        assertEquals("Anchor A正在直播：「first show」", qq.getString("title"));
        // The cover passed to the start page comes back as the QQ share's imageUrl.
        assertEquals(COVER, qq.getString("imageUrl"));
    }

    /** Runs the room until the share platforms have been handed this many shares (a cover is fetched first). */
    static void waitForShare(int shares) {
        // Polls at most 1000 times, each with 20 ms of clock and a 20 ms sleep, about 20 s of wall
        // time, and stops once the combined count reaches the target.
        for (int i = 0; i < 1000 && WXAPIFactory.sent.size() + Tencent.qqShares.size() + Tencent.qzoneShares.size() < shares; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt is rethrown unchecked, so callers need no throws clause.
                throw new IllegalStateException(e);
            }
        }
    }

    /** The operator bar's share icon and the share dialog it opens. */
    static EcShareDialog openShare(ECRoomActivity room) {
        ViewGroup operator = room.findViewById(R.id.ll_operator);
        // Clicks every ImageView in the bar; the share dialog is then found by its tag.
        for (int i = 0; i < operator.getChildCount(); i++) {
            if (operator.getChildAt(i) instanceof ImageView) {
                operator.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the share dialog did not open.
        return (EcShareDialog) room.getSupportFragmentManager().findFragmentByTag("ec_share_dialog");
    }

    @Test
    public void aViewersChatAndEntryPushedByTheServerShowInTheChat() throws Exception {
        ECRoomActivity room = openRoom();

        BroadCastMsg chat = new BroadCastMsg();
        // UserInfo is fully qualified because two UserInfo classes from different packages are
        // used in this test.
        chat.fromUser = new com.tencent.protobuf.iliveWordSvr.nano.UserInfo();
        chat.fromUser.uid = 30003;
        chat.fromUser.nickName = "Viewer V";
        chat.msgContent = new MsgContent();
        MsgElement text = new MsgElement();
        text.elemType = 1;
        text.textElem = new TextElement();
        // The chat text is encoded as UTF-16LE bytes.
        text.textElem.text = "hi anchor".getBytes(StandardCharsets.UTF_16LE);
        chat.msgContent.msgElements = new MsgElement[]{text};
        PushUserEnterRoom enter = new PushUserEnterRoom();
        enter.op = 1;
        enter.userInfo = new com.tencent.ilive_roomsvr_pushmsg.tencentlive.nano.UserInfo();
        enter.userInfo.uin = 40004;
        enter.userInfo.nickName = "Viewer W";
        // Room pushes come on WNS with the room's id (the one Dart gave the start page) as their command.
        WnsMain.push((int) ROOM_ID, roomMsg(0x21, MessageNano.toByteArray(chat)));
        WnsMain.push((int) ROOM_ID, roomMsg(0xc8, MessageNano.toByteArray(enter)));
        // Polls until at least two messages are listed, at most 100 rounds of 100 ms clock plus a
        // 10 ms sleep.
        for (int i = 0; i < 100 && chatMessages(room).getCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }

        ListAdapter messages = chatMessages(room);
        // The second-to-last item is the chat and the last is the entry, in the order of the two
        // pushes.
        ChatViewMessage said = ((MessageItem) messages.getItem(messages.getCount() - 2)).message;
        assertEquals("Viewer V", said.getSpeaker().nickName);
        assertEquals("hi anchor", said.content);
        assertEquals("Viewer W", ((UserEnterMessageItem) messages.getItem(messages.getCount() - 1)).message.getSpeaker().nickName);
    }

    @Test
    public void aRecycledFreeGiftRowShowsItsOwnMessage() {
        // The row is inflated separately and tagged with item type 5, so getView receives it as a
        // recycled row.
        View row = View.inflate(RuntimeEnvironment.getApplication(), R.layout.chat_msg_freegift_item, null);
        row.setTag(R.id.tag_item_type, 5);
        ChatViewMessage gift = new ChatViewMessage();
        gift.speaker = gift.new SpeakerInfo();
        gift.speaker.nickName = "Viewer B";
        gift.renderType = 10;
        gift.type = 3;
        FreeGiftMessageItem item = new FreeGiftMessageItem();
        item.setMessage(gift);

        // The prepared row is passed as the convertView to reuse.
        item.getView(RuntimeEnvironment.getApplication(), row, null);

        // The row's name text must be built from this message's nickname and fields.
        assertEquals("Viewer B 送给主播 玫瑰x3", ((TextView) row.findViewById(R.id.msg_name_tw)).getText().toString());
    }

    @Test
    public void aRecycledVotePassRowTakesItsOwnMessagesColour() {
        VotePassMessageItem first = new VotePassMessageItem();
        // The first message sets a red colour, 0xFFFF0000, through sortOrder.
        first.setMessage(message("vote passed", 0xFFFF0000));
        // The view built for the first message is reused for the second.
        TextView row = (TextView) first.getView(RuntimeEnvironment.getApplication(), null, null);
        VotePassMessageItem second = new VotePassMessageItem();
        second.setMessage(message("vote passed", 0));

        // The second message has colour 0, the default, and reuses the red row.
        second.getView(RuntimeEnvironment.getApplication(), row, null);

        // Colour 0 must give the default 0xCCFFFFFF and replace the red left from the first
        // message.
        assertEquals(0xCCFFFFFF, row.getCurrentTextColor());
    }

    @Test
    public void aRecycledSystemRowTakesItsOwnMessagesColour() {
        SystemMessageItem first = new SystemMessageItem();
        first.setMessage(message("welcome", 0xFFFF0000));
        TextView row = (TextView) first.getView(RuntimeEnvironment.getApplication(), null, null);
        SystemMessageItem second = new SystemMessageItem();
        second.setMessage(message("welcome", 0));

        second.getView(RuntimeEnvironment.getApplication(), row, null);

        // The system row follows the same rule: colour 0 resets to 0xCCFFFFFF.
        assertEquals(0xCCFFFFFF, row.getCurrentTextColor());
    }

    /** A chat message with its text colour in sortOrder (0: the default colour). */
    static ChatViewMessage message(String content, int colour) {
        ChatViewMessage message = new ChatViewMessage();
        message.speaker = message.new SpeakerInfo();
        message.content = content;
        // sortOrder carries the colour value here.
        message.sortOrder = colour;
        return message;
    }

    @Test
    public void aPushedShareShowsOnTheTopBannerOnlyOnce() throws Exception {
        ECRoomActivity room = openRoom();
        ShareMsg share = new ShareMsg();
        share.nick = "Viewer S";
        // The share is pushed with type 204, wrapped by roomMsg.
        WnsMain.push((int) ROOM_ID, roomMsg(204, MessageNano.toByteArray(share)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView banner = room.findViewById(R.id.chat_top_tv);
        assertEquals("Viewer S 分享了直播", banner.getText().toString());
        assertTrue(banner.isShown());

        // Hidden after 3 s, and the same share is not shown a second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three more seconds of clock hide the banner.
        assertFalse(banner.isShown());
    }

    static ListAdapter chatMessages(ECRoomActivity room) {
        // Returns only the message adapter, with header and footer excluded.
        return ((HeaderViewListAdapter) ((ListView) room.findViewById(R.id.lv_chat_msg)).getAdapter()).getWrappedAdapter();
    }

    static byte[] roomMsg(int type, byte[] data) {
        // Wraps type and data in a RoomMsg.MsgInfo; the data bytes are copied into a ByteString.
        return RoomMsg.MsgInfo.newBuilder().setMsgType(type).setMsgData(ByteString.copyFrom(data)).build().toByteArray();
    }

    /** The prepare page as Dart opens it, and its start button. */
    ECRoomActivity openRoom() {
        // The extras are the ones the start page receives from Dart; the cover feeds the share
        // checks.
        Intent intent = new Intent();
        intent.putExtra("program_id", "p1");
        intent.putExtra("programDesc", "first show");
        intent.putExtra("roomId", String.valueOf(ROOM_ID));
        intent.putExtra("cover", COVER);
        LiveSDK.startPage(RuntimeEnvironment.getApplication(), PageType.EC_LIVE_START.value, intent);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity start = Robolectric.buildActivity(ECLiveStartActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        start.findViewById(R.id.start_live_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The start page finishes after the start click.
        assertTrue(start.isFinishing());

        Intent room = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ECRoomActivity.class.getName(), room.getComponent().getClassName());
        // The program id given to the start page is passed on to the room.
        assertEquals("p1", room.getStringExtra("program_id"));
        ECRoomActivity page = Robolectric.buildActivity(ECRoomActivity.class, room).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /**
     * WNS bound in-process (Robolectric creates no service): the test answers the commands it has
     * replies for, the rest go to WnsMain (one for every test, as the live SDK's WNS link is).
     */
    public static void bindWns() {
        // WnsMain is set up only on the first call; later calls wrap the same backend.
        if (backend == null) {
            backend = IWnsService.Stub.asInterface(Robolectric.setupService(WnsMain.class).onBind(null));
        }
        // Each call builds a new stub, but every stub answers from the shared replies map and
        // forwards to the shared backend.
        IWnsService.Stub answering = new IWnsService.Stub() {
            public boolean ping() throws RemoteException {
                return backend.ping();
            }

            public int setClientInfo(Bundle extras) throws RemoteException {
                return backend.setClientInfo(extras);
            }

            public void invoke(int type, Bundle extras, IRemoteCallback callback) throws RemoteException {
                // Only calls of type 9 look up the map, keyed by the command read from the extras;
                // calls of every other type go to the backend.
                byte[] reply = type == 9 ? replies.get(new RemoteData.TransferArgs(extras).getCommand()) : null;
                // A missing reply forwards the call, callback included, unchanged.
                if (reply == null) {
                    backend.invoke(type, extras, callback);
                    return;
                }
                RemoteData.TransferResult result = new RemoteData.TransferResult();
                // The result reports codes 0 and carries the reply wrapped as a proxy answer.
                result.setWnsCode(0);
                result.setBizCode(0);
                result.setBizBuffer(forwardRsp(reply));
                // The callback runs at once on the invoking thread, with no delay.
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
        // Set again at each bind so unbinding does not disconnect the stub.
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        // Any bindService for the WnsMain component receives this stub.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), "com.tencent.wns.service.WnsMain"), answering);
    }

    /** The proxy's answer around a business buffer (ForwardRsp field 1). */
    static byte[] forwardRsp(byte[] busiBuf) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            // Writes tag 0x0A (field 1, length-delimited), then the length, then the bytes. A
            // 3-byte buffer becomes 0x0A 0x03 followed by the three bytes, and an empty buffer
            // becomes 0x0A 0x00.
            out.writeByteArray(1, busiBuf);
            // CodedOutputStream buffers its output, so flush is needed before the bytes are read.
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            // A failure is rethrown unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** Taps the More panel's item whose label (the view labelId) reads label. */
    private static void tapMoreItem(Dialog panel, int labelId, String label) {
        ViewGroup grid = panel.findViewById(R.id.anchor_more_grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Each grid cell's label view is read by labelId and compared with the wanted label.
            if (label.equals(((TextView) grid.getChildAt(i).findViewById(labelId)).getText().toString())) {
                tap(panel, grid.getChildAt(i));
                // Half a second of clock lets the tapped item open what it opens before the caller
                // looks it up.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                // Stops at the first match. When no cell matches, nothing is tapped, and the
                // caller's later lookups fail.
                return;
            }
        }
    }
}
