/*
 * Tests the room like-count service against a fake channel and a fake push receiver. newService
 * builds fakes that store the servant, function, request bytes and callback of the last
 * four-argument sendTrpc, and the type and callback of the last push registration, in the test's
 * fields. Each test then plays the server's side by calling those stored callbacks by hand. The
 * first test covers the request, its response and its errors; the second covers pushes to like
 * listeners.
 */
package com.tencent.tencentlive.services.star;

import android.content.Context;

import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.base.libapi.channel.PushCallback;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginInfo;
import com.tencent.ilivesdk.roomlikeservice_interface.GetRoomlikeInfoCallback;
import com.tencent.ilivesdk.roomlikeservice_interface.Model;
import com.tencent.ilivesdk.roomlikeservice_interface.RoomlikeServiceInterface;
import com.tencent.protobuf.iliveBrowserStarSvr.nano.GetRoomStarCountReq;
import com.tencent.protobuf.iliveBrowserStarSvr.nano.GetRoomStarCountRsp;
import com.tencent.protobuf.iliveBrowserStarSvr.nano.IncrRoomOrVideoStarHippo;
import com.tencent.protobuf.iliveBrowserStarSvr.nano.RoomStar;
import com.tencent.tencentlive.services.channel.EChannelInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TencentLiveRoomlikeServiceTest {
    /**
     * The fake channel sets these on each four-argument sendTrpc call, and each new request
     * overwrites the last. A test must therefore answer through pending before it sends the next
     * request.
     */
    private String servant, func;
    private byte[] sent;
    private ChannelCallback pending;
    /**
     * registerCallback sets these. The push test reads them after adding a listener.
     */
    private PushCallback pushCallback;
    private int pushType;

    private TencentLiveRoomlikeService newService() {
        EChannelInterface channel = new EChannelInterface() {
            public void setLoginInfo(LoginInfo loginInfo) { }
            // Only the overload with a separate servant and function records anything. Calls
            // through this one or through sendCmd are dropped, so the assertions expect the
            // service to use the four-argument form.
            public void sendTrpc(String servantSuffix, byte[] req, ChannelCallback callback) { }
            public void sendTrpc(String s, String f, byte[] req, ChannelCallback callback) {
                servant = s; func = f; sent = req; pending = callback;
            }
            public void sendCmd(int cmd, int subCmd, byte[] req, ChannelCallback callback) { }
            public void attachContext(Context c) { }
            public void onDestroy() { }
        };
        PushReceiver receiver = new PushReceiver() {
            public PushReceiver registerCallback(int type, PushCallback callback) {
                pushType = type; pushCallback = callback; return this;
            }
            public void release() { }
        };
        // A dynamic proxy that answers every LogInterface call with null, so logging has no effect
        // in these tests.
        LogInterface log = (LogInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{LogInterface.class}, (p, m, a) -> null);
        return new TencentLiveRoomlikeService(channel, receiver, log);
    }

    @Test
    public void theCountIsTheAskedRoomsStarsAndErrorsPassThrough() throws Exception {
        TencentLiveRoomlikeService service = newService();
        final List<String> got = new ArrayList<>();
        GetRoomlikeInfoCallback callback = new GetRoomlikeInfoCallback() {
            public void onFail(boolean isTimeout, int errCode, String errMsg) { got.add("error " + isTimeout + " " + errCode + " " + errMsg); }
            public void onSuccess(Model.RoomlikeInfo info) { got.add("count " + info.likeCount); }
        };
        Model.RoomlikeInfoReq req = new Model.RoomlikeInfoReq();
        req.id = "1234";
        // The string id "1234" is expected to arrive as the long 1234 in the request's roomIds.
        service.getRoomlikeInfo(req, callback);

        assertEquals(TencentLiveRoomlikeService.SERVANT, servant);
        assertEquals("GetRoomStarCount", func);
        assertArrayEquals(new long[]{1234L}, GetRoomStarCountReq.parseFrom(sent).roomIds);

        // Room 99 is listed first. The expected count of 42 shows the service picks the entry
        // whose roomId matches the asked room, not simply the first entry.
        GetRoomStarCountRsp rsp = new GetRoomStarCountRsp();
        RoomStar other = new RoomStar();
        other.roomId = 99; other.num = 7;
        RoomStar mine = new RoomStar();
        mine.roomId = 1234; mine.num = 42;
        rsp.roomStars = new RoomStar[]{other, mine};
        pending.onRecv(MessageNano.toByteArray(rsp));

        // The same response is reused with errCode 5 added. It still carries room stars, yet the
        // expected result is onFail(false, 5, "busy") and no count.
        rsp.errCode = 5; rsp.errMsg = "busy";
        service.getRoomlikeInfo(req, callback);
        pending.onRecv(MessageNano.toByteArray(rsp));
        // A channel error is expected to pass through unchanged, with isTimeout true and code
        // 1001.
        service.getRoomlikeInfo(req, callback);
        pending.onError(true, 1001, "timeout");

        // The list shows one callback per request, delivered in request order.
        assertEquals("[count 42, error false 5 busy, error true 1001 timeout]", got.toString());
    }

    @Test
    public void aStarPushGivesTheListenersTheNewTotalAndTheLike() {
        TencentLiveRoomlikeService service = newService();
        final List<String> got = new ArrayList<>();
        service.addReceiveLikeListener(new RoomlikeServiceInterface.ReceiveLikeListener() {
            public void onReceiveLikeInfo(Model.RoomlikeInfo info) { got.add("total " + info.likeCount); }
            public void onReceiveLike() { got.add("liked"); }
        });
        IncrRoomOrVideoStarHippo push = new IncrRoomOrVideoStarHippo();
        // num is the increment and newNum the new total. Listeners are expected to receive newNum
        // (43) as likeCount, not num.
        push.roomId = 1234; push.num = 1; push.newNum = 43;

        assertEquals(TencentLiveRoomlikeService.PUSH_ROOM_STAR, pushType);
        // A valid push is expected to call onReceiveLikeInfo first and then onReceiveLike.
        pushCallback.onPush(0, MessageNano.toByteArray(push), null);
        // This payload is not the encoded push message. The final assertion expects it to add
        // nothing to got and not to throw out of onPush.
        pushCallback.onPush(0, new byte[]{(byte) 0xff}, null);

        assertEquals("[total 43, liked]", got.toString());
    }
}
