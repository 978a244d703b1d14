package com.tencent.now.app.room.framework;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.component.account.impl.channel.CsMgr;
import com.tencent.component.account.impl.core.AccountRuntime;
import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.extroom.roomframework.protocol.pbprotoimpl.roomimp.KRoomProto;
import com.tencent.litelive.module.videoroom.AVPlayerComponet;
import com.tencent.mediasdk.common.AVMediaFoundation;
import com.tencent.mediasdk.common.ImageData;
import com.tencent.mediasdk.nowsdk.video.NowSdkPlayTest;
import com.tencent.mediasdk.nowsdk.video.VideoReceiverForNow;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.NowApplication;
import com.tencent.now.app.TapAtCentre;
import com.tencent.now.app.room.bizplugin.anchorinfoplugin.RoomFollowTest;
import com.tencent.now.app.share.ShareDelegate;
import com.tencent.now.app.videoroom.GiftDialog;
import com.tencent.now.app.videoroom.RoomActivity;
import com.tencent.now.framework.channel.AFChannelPush2Pull;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.wns.client.WnsServiceHost;
import com.tencent.wns.ipc.IRemoteCallback;
import com.tencent.wns.ipc.IWnsService;
import com.tencent.wns.ipc.RemoteData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// As NowStartTest: MediaInitTask's native library load is a no-op in instrumented classes.
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class RoomGiftButtonTest {

    /** The last room enterRoomPastItsFirstFrame opened, to hand it configuration changes. */
    static ActivityController<RoomActivity> roomController;

    /**
     * Starts the program to its main screen and opens a room through its tnow link. The backend
     * stand-in answers the room's enter request with the anchor's streams on a CDN on this machine
     * (NowSdkPlayTest's stream server); the room's player plays them and its first frame starts the
     * room's first-video plugins, the operate bar and the chat among them.
     */
    public static RoomActivity enterRoomPastItsFirstFrame() throws Exception {
        Method start = Class.forName("com.tencent.now.app.NowStart")
                .getDeclaredMethod("startToMainScreen", Intent.class, long.class);
        start.setAccessible(true);
        start.invoke(null, new Intent(Intent.ACTION_MAIN), 60000L);
        answerEnterRoomWithStreamsOnThisMachine();
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        AppRuntime.getTNowHandler().handle("tnow://openpage/anchor?roomid=10001", null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        while (!RoomActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        roomController = Robolectric.buildActivity(RoomActivity.class, next).setup();
        RoomActivity room = roomController.get();
        showFirstFrame(room);
        return room;
    }

    /** The room's player pulls the anchor's video from the CDN the enter answer names and shows its first frame. */
    static void showFirstFrame(RoomActivity room) throws Exception {
        AVPlayerComponet player = AVPlayerComponet.getInstance();
        for (int i = 0; i < 1000 && !player.getPlayInfo().contains("frames:2"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(player.getPlayInfo(), player.getPlayInfo().contains("video 640x360 frames:2"));
        // Robolectric has no hardware decoder and its render view no surface: the test hands the
        // player the first decoded picture as the Now SDK's receiver does once the decoder drew it.
        ImageData picture = new ImageData();
        picture.width = 640;
        picture.height = 360;
        ((VideoReceiverForNow) AVMediaFoundation.getInstance(0).getReceiverManager().getVideoReceiver())
                .getHolder().onDataArrived(picture);
        shadowOf(Looper.getMainLooper()).idle();
        // MediaPlayerLogic marks the first frame shown once the player has reported it.
        RoomContext roomContext = room.getBaseRoomFragment().getRoomManager().getRoomContext();
        assertTrue("no first frame", roomContext.isCameraOn);
    }

    /**
     * The backend stand-in answers every transfer with an empty buffer, a room without streams:
     * here it answers the room's enter request with the stream addresses of a local CDN.
     */
    private static void answerEnterRoomWithStreamsOnThisMachine() throws Exception {
        NowSdkPlayTest cdn = new NowSdkPlayTest();
        cdn.serveStreams();
        Field server = NowSdkPlayTest.class.getDeclaredField("server");
        server.setAccessible(true);
        final String base = "http://127.0.0.1:" + ((ServerSocket) server.get(cdn)).getLocalPort();
        answerOnTheBackend("now.room.EnterRoom", request -> {
            KRoomProto.EnterRoomReq req = new KRoomProto.EnterRoomReq();
            req.mergeFrom(request);
            KRoomProto.EnterRoomRsp rsp = new KRoomProto.EnterRoomRsp();
            rsp.main_room_id.set(req.room_id.get());
            rsp.video_cdn_url.set(base + "/live/video.flv");
            rsp.voice_url.set(base + "/live/voice.flv");
            return rsp.toByteArray();
        });
    }

    /** Puts the test's channel, which gives the backend's answers, before the program's channels. */
    @SuppressWarnings("unchecked")
    public static void putChannelFirst(RuntimeComponent channel) throws Exception {
        Field field = RuntimeCenter.class.getDeclaredField("components");
        field.setAccessible(true);
        List<RuntimeComponent> components = (List<RuntimeComponent>) field.get(null);
        synchronized (components) {
            components.add(0, channel);
        }
    }

    /** Enters AnchorAlice's room (anchor 20001) past its first frame, as enterRoomPastItsFirstFrame. */
    public static RoomActivity enterAlicesRoom() throws Exception {
        putChannelFirst(new AFChannelPush2Pull() {
            @Override
            public void send(String serviceCmd, byte[] data, Channel.OnChannel callback) {
                if ("now.room.EnterRoom".equals(serviceCmd)) {
                    callback = addingTheAnchor(20001L, "AnchorAlice", callback);
                }
                super.send(serviceCmd, data, callback);
            }
        });
        return enterRoomPastItsFirstFrame();
    }

    /** Hands callback the backend's enter answer with the room's anchor added, its picture and the room's name. */
    public static Channel.OnChannel addingTheAnchor(final long uin, final String nickname, final Channel.OnChannel callback) {
        return addingTheAnchor(uin, nickname, 0L, callback);
    }

    /** The same, the answer made the given room's (its main room id) unless roomId is 0. */
    public static Channel.OnChannel addingTheAnchor(final long uin, final String nickname, final long roomId, final Channel.OnChannel callback) {
        return new Channel.OnChannel() {
            @Override
            public void onRecv(byte[] answer) {
                KRoomProto.EnterRoomRsp rsp = new KRoomProto.EnterRoomRsp();
                try {
                    rsp.mergeFrom(answer);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
                KRoomProto.AnchorInfo anchor = new KRoomProto.AnchorInfo();
                anchor.uin.set(uin);
                anchor.nickname.set(nickname);
                anchor.avatar_url.set("http://pic.example/" + uin + ".jpg");
                rsp.anchor.add(anchor);
                rsp.room_name.set(nickname + "'s room");
                if (roomId != 0L) {
                    rsp.main_room_id.set(roomId);
                }
                callback.onRecv(rsp.toByteArray());
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }

            @Override
            public void onTimeout() {
                callback.onTimeout();
            }
        };
    }

    /** The view, drawn, shows a word: light letters on a darker face. */
    public static boolean showsLightLettersOnADarkFace(View view) {
        Bitmap face = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(face));
        int light = 0;
        int dark = 0;
        for (int x = 0; x < face.getWidth(); x++) {
            for (int y = 0; y < face.getHeight(); y++) {
                int c = face.getPixel(x, y);
                int grey = (Color.red(c) + Color.green(c) + Color.blue(c)) / 3;
                if (Color.alpha(c) == 255 && grey > 200) {
                    light++;
                } else if (Color.alpha(c) == 255 && grey < 150) {
                    dark++;
                }
            }
        }
        return light > 10 && dark > light;
    }

    interface Answer {
        byte[] answer(byte[] request) throws Exception;
    }

    /** The backend answers the WNS command ending in command thus, and hands every other call on. */
    static void answerOnTheBackend(final String command, final Answer answer) throws Exception {
        Field wnsField = CsMgr.class.getDeclaredField("wns");
        wnsField.setAccessible(true);
        final WnsServiceHost host = (WnsServiceHost) wnsField.get(AccountRuntime.get(CsMgr.class));
        final IWnsService backend = host.service;
        host.service = (IWnsService) Proxy.newProxyInstance(IWnsService.class.getClassLoader(),
                new Class[]{IWnsService.class}, (proxy, method, args) -> {
                    if (method.getName().equals("invoke") && (Integer) args[0] == 9) {
                        RemoteData.TransferArgs transfer = new RemoteData.TransferArgs((Bundle) args[1]);
                        if (transfer.getCommand().endsWith(command)) {
                            RemoteData.TransferResult result = new RemoteData.TransferResult();
                            result.setWnsCode(0);
                            result.setBizCode(0);
                            result.setBizBuffer(answer.answer(transfer.getBusiData()));
                            ((IRemoteCallback) args[2]).onCallback(result.getExtras());
                            return null;
                        }
                    }
                    try {
                        return method.invoke(backend, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
    }

    /**
     * The share dialog's WeChat choice (a view showing its word) sends AnchorAlice's room 10001:
     * the room's name, the anchor's picture and the room's page.
     */
    static void shareToWeChatShowsAlicesRoom(android.app.DialogFragment share, String wechat) throws Exception {
        ArrayList<View> found = new ArrayList<>();
        share.getDialog().getWindow().getDecorView().findViewsWithText(found, wechat, View.FIND_VIEWS_WITH_TEXT);
        TapAtCentre.tap(share.getDialog(), found.get(0));
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sent.get(WXAPIFactory.sent.size() - 1);
        assertEquals("AnchorAlice's room", req.message.title);
        assertEquals("https://share.example/base/h5/share.html?roomid=10001", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        Field delegate = share.getClass().getDeclaredField("shareDelegate");
        Field cover = ShareDelegate.class.getDeclaredField("imageUrl");
        delegate.setAccessible(true);
        cover.setAccessible(true);
        assertEquals("http://pic.example/20001.jpg", cover.get(delegate.get(share)));
    }

    @Test
    public void theOperateBarsShareAndGiftButtonsOpenTheirDialogs() throws Exception {
        RoomActivity room = enterAlicesRoom();

        // OperatorLogic builds each button through the extension of its key ("show_share", ...).
        ViewGroup bar = (ViewGroup) room.findViewById(R.id.bottom_operate_bar);
        ArrayList<View> found = new ArrayList<>();
        bar.findViewsWithText(found, "show_share", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        TapAtCentre.tap(room, found.get(0));
        room.getFragmentManager().executePendingTransactions();
        android.app.DialogFragment share = (android.app.DialogFragment) room.getFragmentManager().findFragmentByTag("share_fragment");
        shareToWeChatShowsAlicesRoom(share, "微信");

        found.clear();
        bar.findViewsWithText(found, "show_gift", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, found.size());
        TapAtCentre.touch(room, found.get(0));
        // Runs the main looper only until the dialog is added: the gift list the dialog then asks
        // for is not part of this test.
        android.app.Fragment dialog = null;
        for (int i = 0; i < 50 && dialog == null; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            room.getFragmentManager().executePendingTransactions();
            dialog = room.getFragmentManager().findFragmentByTag("gift_dialog");
        }
        assertTrue(dialog instanceof GiftDialog);
    }

    /** Each button of the room's tool bar, and the full-screen button, shows a word on its face. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theToolBarButtonsShowAWordOnTheirFace() throws Exception {
        RoomActivity room = enterRoomPastItsFirstFrame();
        ViewGroup bar = (ViewGroup) room.findViewById(R.id.bottom_operate_bar);
        ArrayList<View> buttons = new ArrayList<>();
        for (String key : new String[]{"show_chat", "show_privatemsg", "show_share", "show_linkmic", "show_gift"}) {
            bar.findViewsWithText(buttons, key, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        }
        buttons.add(room.findViewById(R.id.live_full_screen));
        assertEquals(6, buttons.size());
        for (View button : buttons) {
            assertTrue(button + " shows no word", showsLightLettersOnADarkFace(button));
        }
        // Share's panel (text laid out in lines as on a device) shows each channel's word whole.
        TapAtCentre.tap(room, buttons.get(2));
        room.getFragmentManager().executePendingTransactions();
        View share = ((android.app.DialogFragment) room.getFragmentManager().findFragmentByTag("share_fragment")).getDialog().getWindow().getDecorView();
        for (String channel : new String[]{"微信", "朋友圈", "QQ", "QQ空间", "微博"}) {
            RoomFollowTest.wholeOnOneLine(share, channel);
        }
    }
}
