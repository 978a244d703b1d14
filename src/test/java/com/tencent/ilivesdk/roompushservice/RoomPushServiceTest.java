/*
 * Builds the default table's room push service under a live, user and room chain and initializes
 * it for program p1 and room 42. It registers a callback for type 175 on a created receiver and
 * one for type 99 on the service's own receiver. The same serialized RoomMsg.MsgInfo of type 175
 * is then pushed for room 42 and for room 43, and only the room-42 push may reach the 175
 * callback.
 */
package com.tencent.ilivesdk.roompushservice;

import android.app.Application;
import android.content.Context;

import com.google.protobuf.ByteString;
import com.tencent.falco.base.libapi.channel.PushCallback;
import com.tencent.falco.base.libapi.channel.helper.MsgExtInfo;
import com.tencent.falco.base.libapi.wns.WnsInterface;
import com.tencent.ilivesdk.roompushservice.impl.proto.roomMsg.RoomMsg;
import com.tencent.ilivesdk.roompushservice_interface.RoomPushServiceInterface;
import com.tencent.livesdk.servicefactory.DefaultServiceConfig;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.ServiceEnginScope;
import com.tencent.livesdk.servicefactory.ServiceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The default table's room push service hands a room's push to the receiver of its type only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoomPushServiceTest {

    @Test
    public void pushReachesOnlyTheReceiverOfItsTypeInItsRoom() {
        ServiceFactory.init(new DefaultServiceConfig());
        Context context = RuntimeEnvironment.getApplication();
        ServiceAccessor live = new ServiceAccessor(context, ServiceEnginScope.Live, null);
        ServiceAccessor user = new ServiceAccessor(context, ServiceEnginScope.User, live);
        ServiceAccessor room = new ServiceAccessor(context, ServiceEnginScope.Room, user);
        // The live-scope WNS service is initialized before the room push service is fetched and
        // initialized.
        live.getService(WnsInterface.class).init(context, 1, false);
        RoomPushServiceInterface push = room.getService(RoomPushServiceInterface.class);
        push.init("p1", 42);

        final List<String> got = new ArrayList<>();
        push.createPushReceiver().registerCallback(175, new PushCallback() {
            @Override
            public void onPush(int errCode, byte[] data, MsgExtInfo ext) {
                // Records type, payload text and ext.msgUid, so the expected entry shows all
                // three.
                got.add("175:" + new String(data) + ":" + ext.msgUid);
            }
        });
        // Registered on a different receiver with a type the message never carries, so an entry of
        // 99 would mean delivery ignored the type.
        push.getPushReceiver().registerCallback(99, new PushCallback() {
            @Override
            public void onPush(int errCode, byte[] data, MsgExtInfo ext) {
                got.add("99");
            }
        });

        // Type 175, sender uid 7, payload gear, and the uid surfaces as ext.msgUid; the room-43
        // push differs only in room id, so its absence shows the room check.
        byte[] msg = RoomMsg.MsgInfo.newBuilder().setMsgType(175).setUid(7L)
                .setMsgData(ByteString.copyFromUtf8("gear")).build().toByteArray();
        ((RoomPushService) push).onRoomPush(42, msg);
        ((RoomPushService) push).onRoomPush(43, msg);

        // One entry only: the room-42 push to the 175 callback, with nothing from room 43 or the
        // 99 callback.
        assertEquals(1, got.size());
        assertEquals("175:gear:7", got.get(0));
    }
}
