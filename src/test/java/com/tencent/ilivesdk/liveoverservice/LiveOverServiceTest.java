/*
 * Fakes the channel as a dynamic proxy over HarvestServer, which decodes each harvest request,
 * records it and answers on the calling thread. queryLiveOver is expected to turn a LiveOverReq
 * into a GetHarvestReq on sid 16389 (0x4005), command 5. The first query, for room 42 as anchor,
 * checks how request fields are mapped and how the answer's stats come back. The second query, for
 * room 43, gets retcode 7, which the service reports as ERROR_REQUEST with no response.
 */
package com.tencent.ilivesdk.liveoverservice;

import android.app.Application;

import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilivesdk.liveoverservice_interface.LiveOverServiceAdapter;
import com.tencent.ilivesdk.liveoverservice_interface.LiveOverServiceInterface;
import com.tencent.ilivesdk.liveoverservice_interface.model.LiveOverReq;
import com.tencent.ilivesdk.liveoverservice_interface.model.LiveOverRsp;
import com.tencent.protobuf.iliveHarvestSvr.nano.DistributedDetail;
import com.tencent.protobuf.iliveHarvestSvr.nano.GetHarvestReq;
import com.tencent.protobuf.iliveHarvestSvr.nano.GetHarvestRsp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * At the end of a live the anchor's page asks the harvest server (0x4005/5) for the live's stats:
 * time, viewers, orders and the popularity each app brought.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveOverServiceTest {

    /**
     * Returns answer for any method whose return type accepts it. Otherwise it returns false for
     * boolean and null for anything else, so with a null answer every non-boolean call gives null.
     */
    static <T> T plain(Class<T> type, final Object answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (answer != null && method.getReturnType().isInstance(answer)) {
                    return answer;
                }
                return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
            }
        }));
    }

    /** The harvest server: answers room 42 and refuses others with retcode 7. */
    static final class HarvestServer implements InvocationHandler {
        /**
         * Decoded requests, in the order they were sent; the test reads them back by index.
         */
        final List<GetHarvestReq> asked = new ArrayList<>();

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Only sendRequest on sid 16389, command 5 is answered. Any other call gets null and
            // no callback.
            if (method.getName().equals("sendRequest") && (int) args[0] == 16389 && (int) args[1] == 5) {
                GetHarvestReq req = GetHarvestReq.parseFrom((byte[]) args[2]);
                asked.add(req);
                GetHarvestRsp rsp = new GetHarvestRsp();
                // Room 42 gets full stats and one app detail; any other room gets only retcode 7
                // and default fields.
                if (req.roomid == 42L) {
                    rsp.nickName = "anchor";
                    rsp.totalTime = 3600;
                    rsp.totalPeople = 120;
                    rsp.orderCount = 3;
                    rsp.orderAmount = 900L;
                    DistributedDetail detail = new DistributedDetail();
                    detail.appid = 1;
                    detail.name = "app";
                    detail.popularity = 80;
                    detail.unit = "hot";
                    rsp.detail = new DistributedDetail[]{detail};
                } else {
                    rsp.retcode = 7;
                }
                ((ChannelCallback) args[3]).onRecv(MessageNano.toByteArray(rsp));
            }
            // Null suits every method, because no answered method returns a value.
            return null;
        }
    }

    @Test
    public void theAnchorGetsTheStatsOfTheLiveThatEnded() throws Exception {
        HarvestServer server = new HarvestServer();
        final ChannelInterface channel = (ChannelInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ChannelInterface.class}, server);
        LiveOverService service = new LiveOverService();
        service.setAdapter(new LiveOverServiceAdapter() {
            @Override
            public ChannelInterface getChannel() {
                return channel;
            }

            @Override
            public LogInterface getLogger() {
                return plain(LogInterface.class, null);
            }
        });

        // Latitude and longitude are strings here; the sent request carries latitude as a float
        // near 22.5.
        LiveOverReq req = new LiveOverReq();
        req.isAnchor = true;
        req.roomId = 42L;
        req.latitude = "22.5";
        req.longitude = "113.9";
        req.programId = "p-42";
        final List<Object> results = new ArrayList<>();
        LiveOverServiceInterface.LiveOverRequestListener listener = new LiveOverServiceInterface.LiveOverRequestListener() {
            @Override
            public void onResult(LiveOverServiceInterface.RetCode retCode, String msg, LiveOverRsp rsp) {
                results.add(retCode);
                results.add(rsp);
            }
        };
        service.queryLiveOver(req, listener);

        GetHarvestReq sent = server.asked.get(0);
        // The boolean isAnchor is sent as 1, and the anchor also asks for anchor info.
        assertEquals(1, sent.isAnchor);
        assertEquals(1, sent.needAnchorInfo);
        assertEquals("p-42", sent.programId);
        assertEquals(22.5f, sent.latitude, 0.001f);
        // The listener is expected to have run before queryLiveOver returned, recording the code
        // first and the response second.
        assertEquals(LiveOverServiceInterface.RetCode.SUCCESS, results.get(0));
        LiveOverRsp rsp = (LiveOverRsp) results.get(1);
        assertEquals("anchor", rsp.nickName);
        assertEquals(3600, rsp.totalTime);
        assertEquals(900L, rsp.orderAmount);
        // The one DistributedDetail from the server comes back as a one-item list with its
        // popularity of 80.
        assertEquals(1, rsp.details.size());
        assertEquals(80, rsp.details.get(0).popularity);

        // Cleared so that index 0 and 1 refer to the second query's result.
        results.clear();
        // isAnchor is left false, so the request carries 0. Room 43 makes the server answer with
        // retcode 7.
        LiveOverReq other = new LiveOverReq();
        other.roomId = 43L;
        service.queryLiveOver(other, listener);
        assertEquals(0, server.asked.get(1).isAnchor);
        assertEquals(LiveOverServiceInterface.RetCode.ERROR_REQUEST, results.get(0));
        assertNull(results.get(1));
    }
}
