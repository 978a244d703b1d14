/*
 * Drives a FloatHeartService with a stub adapter that hands it a heart URL config, a push receiver
 * that records callbacks, and a logger that discards everything. The test first asks for the heart
 * types and checks the URL built for each type. It then replays two framed broadcasts into the
 * callback the service registered for push type 48. The expected log shows two things: counts of
 * the same heart type are added together within one broadcast, and the broadcast framed with
 * another app id leaves no trace. Every callback runs before its call returns, so the log order is
 * the call order.
 */
package com.tencent.ilivesdk.floatheartservice;

import android.app.Application;

import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.libapi.channel.PushCallback;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilivesdk.floatheartservice_interface.FloatHeartServiceAdapter;
import com.tencent.ilivesdk.floatheartservice_interface.FloatHeartServiceInterface;
import com.tencent.ilivesdk.floatheartservice_interface.model.FloatHeartMessage;
import com.tencent.trpcprotocol.ilive.sendFreeLove.sendFreeLove.nano.BroadcastFreeLove;
import com.tencent.trpcprotocol.ilive.sendFreeLove.sendFreeLove.nano.FreeLove;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * Hearts sent by the room's viewers arrive as free-love broadcasts (push 48, app 3012); the
 * service adds them up per heart type for the room's floating hearts and like count, and the
 * host's config names the picture of each type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FloatHeartServiceTest {

    /**
     * Keeps the callback registered for each push type; registering a type again replaces the
     * earlier callback. Returning this lets registrations chain, and release forgets every
     * callback.
     */
    static final class RoomPushes implements PushReceiver {
        final Map<Integer, PushCallback> callbacks = new HashMap<>();

        @Override
        public PushReceiver registerCallback(int type, PushCallback callback) {
            callbacks.put(type, callback);
            return this;
        }

        @Override
        public void release() {
            callbacks.clear();
        }
    }

    /**
     * Builds one heart entry of a given type and count, e.g. love(1, 3) is three hearts of type 1.
     */
    static FreeLove love(int type, int num) {
        FreeLove love = new FreeLove();
        love.loveType = type;
        love.loveNum = num;
        return love;
    }

    /**
     * Frames a broadcast the way the push callback reads it: app id (4 bytes), a zero int (4
     * bytes), the inner length (2 bytes), then the inner block. The inner block is a kind byte of
     * 1, the body length (2 bytes) and the encoded body. DataOutputStream writes big-endian, so an
     * N-byte body gives a 3+N byte inner block and a 13+N byte frame.
     */
    static byte[] broadcast(int appId, long total, FreeLove... loves) throws IOException {
        BroadcastFreeLove msg = new BroadcastFreeLove();
        msg.freeLoves = loves;
        msg.totalFreeLoveNum = total;
        byte[] body = MessageNano.toByteArray(msg);
        ByteArrayOutputStream custom = new ByteArrayOutputStream();
        DataOutputStream customOut = new DataOutputStream(custom);
        customOut.writeByte(1);
        customOut.writeShort(body.length);
        customOut.write(body);
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(all);
        out.writeInt(appId);
        out.writeInt(0);
        out.writeShort(custom.size());
        out.write(custom.toByteArray());
        return all.toByteArray();
    }

    @Test
    public void heartsArriveSummedPerTypeWithTheRoomsLikeCount() throws Exception {
        final RoomPushes pushes = new RoomPushes();
        final JSONObject config = new JSONObject("{\"keyPrefix\":\"https://res.example/%s?t=%d\","
                + "\"keySuffixArray\":[{\"eachType\":1,\"eachURL\":\"red.png\",\"eachTimeStamp\":7},"
                + "{\"eachType\":2,\"eachURL\":\"blue.png\",\"eachTimeStamp\":8}]}");
        FloatHeartService service = new FloatHeartService();
        service.setAdapter(new FloatHeartServiceAdapter() {
            @Override
            public JSONObject getHeartUrlConfig() {
                return config;
            }

            @Override
            public PushReceiver getPushReceiver() {
                return pushes;
            }

            @Override
            public LogInterface getLogger() {
                // The proxy answers null to every logger call, so the service's logging goes
                // nowhere.
                return (LogInterface) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{LogInterface.class},
                        new InvocationHandler() {
                            @Override
                            public Object invoke(Object proxy, Method method, Object[] args) {
                                return null;
                            }
                        });
            }
        });
        final List<String> seen = new ArrayList<>();
        // The callback is expected to run at once and list the config's types in order, which
        // makes "types [1, 2]" the first log entry.
        service.fetchFloatHeartInfo(new FloatHeartServiceInterface.FetchFloatHeartInfoCallback() {
            @Override
            public void onFetchResult(List<Integer> types) {
                seen.add("types " + types);
            }
        });
        assertEquals("https://res.example/red.png?t=7", service.getUrl(1));
        assertEquals("https://res.example/blue.png?t=8", service.getUrl(2));

        service.addReceiveFloatHeartListener(new FloatHeartServiceInterface.OnReceiveFloatHeartListener() {
            @Override
            public void onReceiveFloatHeart(ArrayList<FloatHeartMessage> messages) {
                StringBuilder sb = new StringBuilder("hearts");
                for (FloatHeartMessage m : messages) {
                    sb.append(' ').append(m.type).append('x').append(m.num);
                }
                seen.add(sb.toString());
            }

            @Override
            public void onReceiveLikeCount(long num) {
                seen.add("likes " + num);
            }
        });
        // The test uses the callback the service put under type 48 in the recording receiver; if
        // nothing was registered, the next line throws.
        PushCallback push = pushes.callbacks.get(48);
        // App 3012 with hearts 1x2, 1x3 and 2x1 should come out as 1x5 and 2x1, followed by the
        // broadcast's total of 40 as the like count.
        push.onPush(48, broadcast(3012, 40L, love(1, 2), love(1, 3), love(2, 1)), null);
        // The same framing from app 1011 carries 9 hearts and a total of 99, yet neither shows up
        // in the expected log.
        push.onPush(48, broadcast(1011, 99L, love(1, 9)), null);

        assertEquals("[types [1, 2], hearts 1x5 2x1, likes 40]", seen.toString());
    }
}
