/*
 * Tests the chat service with a fake channel and a fake push receiver, both wired in through the
 * adapter in setUp. When sending, the message is echoed to the receive listeners and reported once
 * as local before the server's answer is reported. Depending on the server's respCode, that answer
 * is a second success, a mute notice delivered as a received message, or a failure carrying the
 * code. Chat pushes captured by the fake receiver are decoded into MessageData, except the one
 * from uid 7, which is the uin the adapter reports. The callback, the receive listener and the
 * push map all record into fields that the tests read back.
 */
package com.tencent.ilivesdk.messageservice;

import android.app.Application;
import android.content.Context;
import android.util.SparseArray;

import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.base.libapi.channel.PushCallback;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.hostproxy.ClickEventInterface;
import com.tencent.falco.base.libapi.hostproxy.HostLoginInterface;
import com.tencent.falco.base.libapi.hostproxy.HostProxyInterface;
import com.tencent.falco.base.libapi.hostproxy.HostReportInterface;
import com.tencent.falco.base.libapi.hostproxy.SdkEventInterface;
import com.tencent.falco.base.libapi.hostproxy.SdkInfoInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.log.LogComponent;
import com.tencent.ilivesdk.messageservice_interface.MessageServiceAdapter;
import com.tencent.ilivesdk.messageservice_interface.MessageServiceInterface;
import com.tencent.ilivesdk.messageservice_interface.model.MessageData;
import com.tencent.ilivesdk.supervisionservice.SupervisionServiceTest;
import com.tencent.protobuf.iliveWordSvr.nano.BroadCastMsg;
import com.tencent.protobuf.iliveWordSvr.nano.MsgContent;
import com.tencent.protobuf.iliveWordSvr.nano.MsgElement;
import com.tencent.protobuf.iliveWordSvr.nano.NewPublicChatReq;
import com.tencent.protobuf.iliveWordSvr.nano.NewPublicChatRsp;
import com.tencent.protobuf.iliveWordSvr.nano.TextElement;
import com.tencent.protobuf.iliveWordSvr.nano.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * The room's chat service: sending a chat message to the server and reading its answer, and
 * chat pushes, with the server side answering in the test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageServiceTest {

    /**
     * Answers synchronously with its current rsp, serialized at send time, and stores the sid
     * argument in sentCmd. The 0x7501 assertion therefore checks the sid the service passed.
     */
    public static class ChatChannel extends SupervisionServiceTest.ServerChannel {
        public int sentCmd;

        @Override
        public void sendRequest(int sid, int cmd, byte[] data, ChannelCallback callback) {
            sentCmd = sid;
            sentBodies.add(data);
            callback.onRecv(MessageNano.toByteArray(rsp));
        }
    }

    public ChatChannel channel = new ChatChannel();
    /**
     * Push callbacks, keyed by the type the service registered each one under.
     */
    public Map<Integer, PushCallback> pushes = new HashMap<>();
    public MessageService service = new MessageService();
    public List<MessageData> received = new ArrayList<>();
    public List<Object> results = new ArrayList<>();

    /**
     * Records the local flag on success, or the Integer error code on failure.
     */
    public MessageServiceInterface.OnSendMessageCallback callback = new MessageServiceInterface.OnSendMessageCallback() {
        @Override
        public void onSuccess(boolean local) {
            results.add(local);
        }

        @Override
        public void onFail(int errCode, String errMsg) {
            results.add(errCode);
        }
    };

    // The host adds no commit params to chat messages.
    public HostProxyInterface hostProxy = new HostProxyInterface() {
        public String getAppId() {
            return "1";
        }

        public ClickEventInterface getClickEvent() {
            return null;
        }

        public HostLoginInterface getLogin() {
            return null;
        }

        public SparseArray<String> getCommitParams(BizCommitScene scene) {
            return null;
        }

        public HostReportInterface getReport() {
            return null;
        }

        public SdkEventInterface getSdkEvent() {
            return null;
        }

        public SdkInfoInterface getSdkInfo() {
            return null;
        }

        public void attachContext(Context c) {
        }

        public void onDestroy() {
        }
    };

    @Before
    public void setUp() {
        final LogInterface log = new LogComponent();
        // Captures each registerCallback into pushes so the test can deliver a push by type;
        // release does nothing.
        final PushReceiver receiver = new PushReceiver() {
            @Override
            public PushReceiver registerCallback(int type, PushCallback callback) {
                pushes.put(type, callback);
                return this;
            }

            @Override
            public void release() {
            }
        };
        service.init(new MessageServiceAdapter() {
            public ChannelInterface getChannelInterface() {
                return channel;
            }

            public PushReceiver getPushReceiver() {
                return receiver;
            }

            // Both uins are 7. In the push test, the message from uid 7 is the one that is not
            // delivered.
            public long getUin() {
                return 7L;
            }

            public long getLoginUin() {
                return 7L;
            }

            public HostProxyInterface getHostProxy() {
                return hostProxy;
            }

            public DataReportInterface getDataReport() {
                return null;
            }

            public LogInterface getLogger() {
                return log;
            }
        });
        service.attachContext(RuntimeEnvironment.getApplication());
        service.addReceiveMessageListener(new MessageServiceInterface.ReceiveMessageListener() {
            @Override
            public void onReceive(MessageData data) {
                received.add(data);
            }
        });
    }

    /**
     * Builds a text chat for room 100 with one element. MsgElement and TextElement are inner
     * classes, so they are created through the data instance. The text is stored as UTF-16LE
     * bytes, the same encoding the request is decoded with below.
     */
    public MessageData chat(String text) throws Exception {
        MessageData data = new MessageData();
        data.msgType = 1;
        data.roomId = 100L;
        MessageData.MsgElement element = data.new MsgElement();
        element.elemType = 1;
        element.textElement = data.new TextElement();
        element.textElement.text = text.getBytes("utf-16LE");
        data.msgContent.msgElements.add(element);
        return data;
    }

    @Test
    public void sentChatIsEchoedThenAcceptedOrMutedByTheServer() throws Exception {
        NewPublicChatRsp rsp = new NewPublicChatRsp();
        channel.rsp = rsp;
        service.sendMessage(chat("hi"), callback);

        assertEquals(0x7501, channel.sentCmd);
        NewPublicChatReq req = NewPublicChatReq.parseFrom(channel.sentBodies.get(0));
        assertEquals(100L, req.roomid);
        assertEquals("hi", new String(req.msgContent.msgElements[0].textElem.text, "utf-16LE"));
        // The sent chat also reaches our own receive listener.
        assertEquals(1, received.size());
        // true is the local report and false the server's acceptance, in that order.
        assertEquals(true, results.get(0));
        assertEquals(false, results.get(1));

        // respCode 10002 turns the answer into a mute notice: a second received message of type 4
        // carrying the notice text checked below.
        rsp.respCode = 10002;
        service.sendMessage(chat("again"), callback, 1);
        assertEquals(2, received.size());
        assertEquals(4, received.get(1).msgType);
        assertEquals("你已经被禁言", received.get(1).noticeText);

        // A code of 5 reaches onFail unchanged, so the last result is the Integer 5.
        rsp.respCode = 5;
        service.sendMessage(chat("third"), callback, 1);
        assertEquals(5, results.get(results.size() - 1));
    }

    @Test
    public void chatPushBecomesMessageDataExceptOurOwn() throws Exception {
        BroadCastMsg msg = new BroadCastMsg();
        msg.fromUser = new UserInfo();
        msg.fromUser.uid = 8L;
        msg.fromUser.nickName = "other";
        msg.msgContent = new MsgContent();
        MsgElement element = new MsgElement();
        element.elemType = 1;
        element.textElem = new TextElement();
        element.textElem.text = "yo".getBytes("utf-16LE");
        msg.msgContent.msgElements = new MsgElement[]{element};

        // Delivers the same push twice, first from uid 8 and then from uid 7. Only the first
        // becomes MessageData.
        pushes.get(0x21).onPush(0x21, MessageNano.toByteArray(msg), null);
        msg.fromUser.uid = 7L;
        pushes.get(0x21).onPush(0x21, MessageNano.toByteArray(msg), null);

        assertEquals(1, received.size());
        MessageData data = received.get(0);
        // A text push becomes msgType 1, with the sender's uid and nickname as speakerInfo and the
        // UTF-16LE text carried over.
        assertEquals(1, data.msgType);
        assertEquals(8L, data.speakerInfo.uid);
        assertEquals("other", data.speakerInfo.nickName);
        assertEquals("yo", new String(data.msgContent.msgElements.get(0).textElement.text, "utf-16LE"));
    }
}
