/*
 * Drives shutLive on the live state service from the default service table, with a fake channel
 * that answers synchronously, and checks both the encoded request and how the server's ret reaches
 * the listener. PlayChannel records the command and body of each request and replies at once with
 * its current rsp. Changing rsp between the two calls therefore changes only the second answer.
 * Both calls use the same ShutLiveInfo: the first meets a zero ret, the second ret 3 with a
 * message.
 */
package com.tencent.ilivesdk.livestateservice;

import android.app.Application;
import android.content.Context;

import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.ilivesdk.livestateservice.pb.ShutLiveReq;
import com.tencent.ilivesdk.livestateservice_interface.LiveStateServiceInterface;
import com.tencent.ilivesdk.livestateservice_interface.model.PushMediaInfo;
import com.tencent.ilivesdk.livestateservice_interface.model.ShutLiveInfo;
import com.tencent.ilivesdk.supervisionservice.SupervisionServiceTest;
import com.tencent.livesdk.servicefactory.DefaultServiceConfig;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.ServiceConfig;
import com.tencent.livesdk.servicefactory.ServiceEnginScope;
import com.tencent.livesdk.servicefactory.ServiceFactory;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;
import com.tencent.protobuf.avmediaservice.iliveRoomPlay.nano.ShutLiveRsp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Ending a pushed-stream program through the live state service of the SDK's default table, with
 * the room play server answering in the test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveStateServiceTest {

    /**
     * Replies inside sendRequest, so the listener has run before shutLive returns. The rsp is
     * serialized at send time, which is why editing it after the first call affects only the
     * second.
     */
    public static class PlayChannel extends SupervisionServiceTest.ServerChannel {
        public int sentCmd;

        @Override
        public void sendRequest(int sid, int cmd, byte[] data, ChannelCallback callback) {
            // Only the latest command is kept; both calls send the same one, so the later
            // assertion sees the last.
            sentCmd = cmd;
            sentBodies.add(data);
            callback.onRecv(MessageNano.toByteArray(rsp));
        }
    }

    @Test
    public void shutLiveSendsTheAnchorOfAPushedStreamAndPassesTheServerVerdict() throws Exception {
        final PlayChannel channel = new PlayChannel();
        ServiceConfig serviceConfig = new DefaultServiceConfig();
        // The channel is registered in Live scope, and the accessor below puts a Live accessor
        // under the User one that the service is requested from.
        serviceConfig.addService(ChannelInterface.class, new BaseServiceBuilder() {
            @Override
            public ServiceBaseInterface build(ServiceAccessor accessor) {
                return channel;
            }
        }, ServiceEnginScope.Live);
        ServiceFactory.init(serviceConfig);
        Context context = RuntimeEnvironment.getApplication();
        ServiceAccessor user = new ServiceAccessor(context, ServiceEnginScope.User,
                new ServiceAccessor(context, ServiceEnginScope.Live, null));
        LiveStateServiceInterface service = user.getService(LiveStateServiceInterface.class);

        // Holds 0 for a success or "code message" for a failure, in call order.
        final List<Object> results = new ArrayList<>();
        LiveStateServiceInterface.SetLiveStateListener listener = new LiveStateServiceInterface.SetLiveStateListener() {
            @Override
            public void onSuccess() {
                results.add(0);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                results.add(errCode + " " + errMsg);
            }
        };
        ShutLiveInfo info = new ShutLiveInfo();
        info.liveType = 1;
        info.programId = "p1";
        info.pushMediaInfo = new PushMediaInfo();
        info.pushMediaInfo.clientType = 10010;
        info.pushMediaInfo.masterUin = 77L;

        // A fresh ShutLiveRsp has ret 0, which the first call turns into onSuccess and so the
        // Integer 0 in results.
        ShutLiveRsp rsp = new ShutLiveRsp();
        channel.rsp = rsp;
        service.shutLive(info, listener);
        rsp.ret = 3;
        rsp.msg = "not live";
        service.shutLive(info, listener);

        assertEquals(LiveStateService.CMD_SHUT_LIVE, channel.sentCmd);
        ShutLiveReq req = ShutLiveReq.parseFrom(channel.sentBodies.get(0));
        assertEquals(1, req.liveType);
        assertEquals("p1", req.programId);
        assertEquals(77L, req.masterUin);
        // shareType is never set on the info, so the request carries its zero default.
        assertEquals(0, req.shareType);
        assertEquals(0, results.get(0));
        assertEquals("3 not live", results.get(1));
    }
}
