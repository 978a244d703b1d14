/*
 * Passes personal messages pushed from the server, push type 0x80, to registered
 * PersonalMessageListener objects. The constructor creates a push receiver from the adapter and
 * registers the callback. Each push is parsed, and every listener gets the sender uid, the UTF-8
 * decoded text and the message type. release drops the receiver but leaves the listener set as it
 * is.
 */
package com.tencent.ilivesdk.supervisionservice;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.falco.base.libapi.channel.PushCallback;
import com.tencent.falco.base.libapi.channel.helper.MsgExtInfo;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.ilivesdk.supervisionservice_interface.PersonalMessageInterface;
import com.tencent.ilivesdk.supervisionservice_interface.SupervisionServiceAdapter;
import com.tencent.livechatcheck.nano.PushMsg_PersonalMessage;

import java.nio.charset.StandardCharsets;
import java.util.Set;

public class PersonalMessageImpl extends SupervisionBase implements PersonalMessageInterface {
    public Set<PersonalMessageListener> listeners;
    public PushReceiver pushReceiver;

    public PersonalMessageImpl(SupervisionServiceAdapter adapter) {
        super(adapter, PersonalMessageImpl.class.getSimpleName());
        registerPushCallback();
    }

    public final void registerPushCallback() {
        pushReceiver = adapter.createPushReceiver();
        pushReceiver.registerCallback(0x80, new PushCallback() {
            @Override
            public void onPush(int type, byte[] bytes, MsgExtInfo msgExtInfo) {
                if (type != 0x80) {
                    return;
                }
                // With no listeners the push is dropped before parsing, so nothing is decoded for
                // nobody.
                if (listeners == null || listeners.size() == 0) {
                    return;
                }

                try {
                    PushMsg_PersonalMessage pushMsg_personalMessage = PushMsg_PersonalMessage.parseFrom(bytes);
                    // Unlike the kick-out listeners, entries here are not checked for null before
                    // they are called.
                    for (PersonalMessageListener listener : listeners) {
                        listener.onPersonalMessage(pushMsg_personalMessage.uid,
                                new String(pushMsg_personalMessage.msg, StandardCharsets.UTF_8),
                                pushMsg_personalMessage.msgType);
                    }
                } catch (InvalidProtocolBufferNanoException e) {
                    // A push that cannot be parsed is only printed, and no listener is told.
                    e.printStackTrace();
                }
            }
        });
    }

    public void release() {
        if (pushReceiver != null) {
            pushReceiver.release();
            pushReceiver = null;
        }
    }
}
