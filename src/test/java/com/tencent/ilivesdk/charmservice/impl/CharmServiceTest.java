/*
 * Checks the charm service end to end against a channel, push receiver and logger built in the
 * test. The proxy channel answers the charm query from inside sendRequest itself, so the read
 * result is in before getCharmInfo returns. The map-backed push receiver keeps whatever callback
 * the service registers, which lets the test fire gift broadcasts at push type 48 by hand.
 * giftBroadcast writes the binary envelope those pushes carry. One ordered list of strings records
 * every callback, so the last assertion checks both the values and their order.
 */
package com.tencent.ilivesdk.charmservice.impl;

import android.app.Application;

import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.channel.PushCallback;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilivesdk.charmservice_interface.CharmPushCallback;
import com.tencent.ilivesdk.charmservice_interface.CharmServiceAdapter;
import com.tencent.ilivesdk.charmservice_interface.GetCharmInfoCallback;
import com.tencent.ilivesdk.charmservice_interface.model.CharmInfo;
import com.tencent.ilivesdk.charmservice_interface.model.CharmInfoReq;
import com.tencent.protobuf.iliveCharm.nano.UserGiftCharmReq;
import com.tencent.protobuf.iliveCharm.nano.UserGiftCharmRsp;
import com.tencent.protobuf.ilivePayGiftForOpensdk.nano.BroadcastPersonGift;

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
 * The anchor's charm: read from the charm server (0x4008/37), then kept up to date by the room's
 * gift broadcasts (push 48), which carry the receiver's new charm inside a binary envelope.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CharmServiceTest {

    /** The room's push channel as the service sees it: one callback per push type. */
    static final class RoomPushes implements PushReceiver {
        /**
         * Keyed by push type: registering a type again replaces the earlier callback, and release
         * empties the map.
         */
        final Map<Integer, PushCallback> callbacks = new HashMap<>();

        @Override
        public PushReceiver registerCallback(int type, PushCallback callback) {
            callbacks.put(type, callback);
            // Returning the receiver itself lets registrations be chained.
            return this;
        }

        @Override
        public void release() {
            callbacks.clear();
        }
    }

    /**
     * Builds a push body with DataOutputStream, so every multi-byte field is big-endian. It starts
     * with a 10-byte header: the int appId, an int 0 and a short giving the length of the info
     * block. The info block follows: the byte 4, a short length and the encoded
     * BroadcastPersonGift. The info block is therefore always 3 bytes longer than the gift, and
     * the header's short records that total.
     */
    static byte[] giftBroadcast(int appId, long charm) throws IOException {
        ByteArrayOutputStream info = new ByteArrayOutputStream();
        DataOutputStream infoOut = new DataOutputStream(info);
        byte[] gift;
        BroadcastPersonGift personGift = new BroadcastPersonGift();
        personGift.charm = charm;
        gift = MessageNano.toByteArray(personGift);
        infoOut.writeByte(4);
        // writeShort keeps only the low 16 bits of the gift's length.
        infoOut.writeShort(gift.length);
        infoOut.write(gift);
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(all);
        out.writeInt(appId);
        out.writeInt(0);
        out.writeShort(info.size());
        out.write(info.toByteArray());
        return all.toByteArray();
    }

    @Test
    public void charmIsReadFromTheServerAndFollowsGiftBroadcasts() throws Exception {
        final List<UserGiftCharmReq> asked = new ArrayList<>();
        // Only a sendRequest whose first argument is 16392 (0x4008) and whose second is 37 is
        // answered. The request bytes are parsed back so the test can check what the service sent,
        // and the reply goes straight back through the ChannelCallback in args[3].
        final ChannelInterface channel = (ChannelInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ChannelInterface.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getName().equals("sendRequest") && (int) args[0] == 16392 && (int) args[1] == 37) {
                            asked.add(UserGiftCharmReq.parseFrom((byte[]) args[2]));
                            UserGiftCharmRsp rsp = new UserGiftCharmRsp();
                            rsp.charm = 5000L;
                            rsp.giftTotal = 12;
                            rsp.todayIncome = 300;
                            ((ChannelCallback) args[3]).onRecv(MessageNano.toByteArray(rsp));
                        }
                        return null;
                    }
                });
        // A logger whose every method does nothing and returns null.
        final LogInterface log = (LogInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{LogInterface.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return null;
                    }
                });
        final RoomPushes pushes = new RoomPushes();
        CharmService service = new CharmService();
        // The service gets its channel, push receiver and logger only through this adapter.
        service.setAdapter(new CharmServiceAdapter() {
            @Override
            public ChannelInterface getChannel() {
                return channel;
            }

            @Override
            public PushReceiver getPushReceiver() {
                return pushes;
            }

            @Override
            public LogInterface getLogger() {
                return log;
            }
        });

        CharmInfoReq req = new CharmInfoReq();
        req.uin = 777L;
        req.fromType = 2;
        final List<String> seen = new ArrayList<>();
        // The channel answers inside sendRequest, so onSuccess has already run when getCharmInfo
        // returns. That is why asked can be read on the next line.
        service.getCharmInfo(req, new GetCharmInfoCallback() {
            @Override
            public void onSuccess(CharmInfo charmInfo) {
                seen.add("read " + charmInfo.charm + "/" + charmInfo.giftTotal + "/" + charmInfo.todayIncome);
            }

            @Override
            public void onFailure(String msg) {
                seen.add("failed " + msg);
            }
        });
        // The query carries the request's uin and fromType unchanged.
        assertEquals(777L, asked.get(0).uin);
        assertEquals(2, asked.get(0).fromType);

        service.setPushCallback(new CharmPushCallback() {
            @Override
            public void onCharmInfo(CharmInfo charmInfo) {
                seen.add("pushed " + charmInfo.charm);
            }

            @Override
            public void onError(String errMsg) {
                seen.add("push error " + errMsg);
            }
        });
        // Looked up only after setPushCallback. If the service had registered nothing for type 48
        // by now, gifts would be null and the test would fail here.
        PushCallback gifts = pushes.callbacks.get(48);
        gifts.onPush(0, giftBroadcast(1011, 5200L), null);
        gifts.onPush(0, giftBroadcast(3011, 5300L), null);
        // App ids 1011 and 3011 are accepted and report the broadcast's charm. App id 2000 is
        // rejected and reaches onError with the message "dwAppId error", as the final assertion
        // spells out.
        gifts.onPush(0, giftBroadcast(2000, 9999L), null);

        // The read result comes first, then one entry per broadcast in the order they were pushed.
        assertEquals("[read 5000/12/300, pushed 5200, pushed 5300, push error dwAppId error]", seen.toString());
    }
}
