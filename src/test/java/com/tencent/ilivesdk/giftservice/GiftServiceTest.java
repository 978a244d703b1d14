/*
 * Builds the gift service from the SDK's default service table and replaces its channel, room push
 * and downloader with fakes. The test then checks the gift list query, gift lookup by id, gift
 * broadcasts on push 48, and how gift effect files are queried and downloaded. Each fake answers
 * on the calling thread, so every assertion can follow its call directly. setUp runs before each
 * test and builds the factory and the live, user and room accessor chain again. Because JUnit
 * creates a new test instance per test, the fake fields start empty every time.
 */
package com.tencent.ilivesdk.giftservice;

import android.app.Application;
import android.content.Context;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.channel.QuietChannel;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.base.libapi.channel.ChannelCreateCallback;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.channel.PushCallback;
import com.tencent.falco.base.libapi.channel.helper.CsTask;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.login.LoginInfo;
import com.tencent.falco.base.libapi.downloader.DownLoaderInterface;
import com.tencent.falco.base.libapi.downloader.IDownLoaderListener;
import com.tencent.ilivesdk.giftservice.pb.GiftEffectResProto;
import com.tencent.ilivesdk.giftservice_interface.GiftServiceInterface;
import com.tencent.ilivesdk.giftservice_interface.model.GiftEffectResourceInfo;
import com.tencent.ilivesdk.giftservice_interface.model.IGetGiftEffectResInfoListener;
import com.tencent.ilivesdk.giftservice_interface.model.IGetGiftEffectResListener;
import com.tencent.ilivesdk.giftservice_interface.model.GiftInfo;
import com.tencent.ilivesdk.giftservice_interface.model.GiftMessage;
import com.tencent.ilivesdk.giftservice_interface.model.TabInfo;
import com.tencent.ilivesdk.roompushservice_interface.RoomPushServiceInterface;
import com.tencent.livesdk.servicefactory.DefaultServiceConfig;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.ServiceConfig;
import com.tencent.livesdk.servicefactory.ServiceEnginScope;
import com.tencent.livesdk.servicefactory.ServiceFactory;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.pbgiftinfo.pbgiftinfo;
import com.tencent.pbpaygiftsvr.pbpaygiftsvr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The room's gift service as the SDK's default table builds it: the gift list from the gift
 * server (0x4008/119) and the room's gift broadcasts (push 48) reaching the modules' listeners.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GiftServiceTest {

    /** The gift server: answers the list command with one tab of two gifts. */
    public static class GiftChannel extends QuietChannel {
        /**
         * Records the room id of each list request, in the order the requests arrived.
         */
        public final List<String> asked = new ArrayList<>();

        @Override
        public void sendRequest(int sid, int cmd, byte[] data, ChannelCallback callback) {
            // Effect-resource command: answers with one resource for gift 11, with a video URL and
            // a duration of 4000.
            if (sid == 0x4008 && cmd == 0x80) {
                GiftEffectResProto.GiftEffectRes res = new GiftEffectResProto.GiftEffectRes();
                res.gift_id.set(11);
                res.h264_url.set("http://gift.host.invalid/11.mp4");
                res.duration.set(4000L);
                GiftEffectResProto.GetGiftEffectResRsp rsp = new GiftEffectResProto.GetGiftEffectResRsp();
                rsp.res_list.add(res);
                callback.onRecv(rsp.toByteArray());
                return;
            }
            // Any other sid or command fails at once with code 1000, so an unexpected request
            // shows up as a failure instead of hanging.
            if (sid != 0x4008 || cmd != 119) {
                callback.onError(true, 1000, "timeout");
                return;
            }
            try {
                // Decodes the request to log its room id; if the bytes do not parse, the callback
                // gets an error and no list.
                asked.add("list of room " + new pbgiftinfo.PersonGiftListNewReq().mergeFrom(data).room_id.get());
            } catch (Exception e) {
                callback.onError(false, -1, e.toString());
                return;
            }
            // One tab of type 1 named "hot", holding rose (id 11, price 10) and car (id 12, price
            // 500).
            pbgiftinfo.TabAndGiftInfo tab = new pbgiftinfo.TabAndGiftInfo();
            tab.tab_type.set(1);
            tab.tab_name.set("hot");
            tab.gift_info_list.add(gift(11, "rose", 10));
            tab.gift_info_list.add(gift(12, "car", 500));
            pbgiftinfo.PersonGiftListNewRsp rsp = new pbgiftinfo.PersonGiftListNewRsp();
            rsp.gift_info_list.add(tab);
            callback.onRecv(rsp.toByteArray());
        }

        /**
         * Builds a listed gift; the name and icon are stored as UTF-8 bytes, and the icon is the
         * name plus ".png".
         */
        private static pbgiftinfo.GiftInfoRsp gift(int id, String name, int price) {
            pbgiftinfo.GiftInfoRsp gift = new pbgiftinfo.GiftInfoRsp();
            gift.gift_id.set(id);
            gift.gift_name.set(ByteStringMicro.copyFromUtf8(name));
            gift.price.set(price);
            gift.small_icon.set(ByteStringMicro.copyFromUtf8(name + ".png"));
            return gift;
        }
    }

    /** The room's push channel: keeps the callback registered for each push type. */
    public static class RoomPushes implements RoomPushServiceInterface {
        /**
         * Every receiver that getPushReceiver hands out writes into this one map, so the test sees
         * a callback whichever receiver the service registered it on.
         */
        public final Map<Integer, PushCallback> callbacks = new HashMap<>();

        @Override
        public PushReceiver getPushReceiver() {
            // release does nothing, so registered callbacks stay in the map for the rest of the
            // test.
            return new PushReceiver() {
                @Override
                public PushReceiver registerCallback(int type, PushCallback callback) {
                    callbacks.put(type, callback);
                    return this;
                }

                @Override
                public void release() {
                }
            };
        }

        @Override
        public PushReceiver createPushReceiver() {
            // Returns the same kind of recording receiver, so either way of asking ends up in the
            // shared map.
            return getPushReceiver();
        }

        @Override
        public void init(String programId, int roomId) {
        }

        @Override
        public void attachContext(Context c) {
        }

        @Override
        public void onDestroy() {
        }
    }

    /** Fetches every url into the file path given, and counts the fetches. */
    public static class Downloads implements DownLoaderInterface {
        /**
         * Counts calls to download; the effect test uses it to show a file is fetched only once.
         */
        public int fetched;

        @Override
        public void download(String url, String fileDirPath, int priority, int type, IDownLoaderListener listener) {
            fetched++;
            File file = new File(fileDirPath);
            try {
                file.getParentFile().mkdirs();
                new FileOutputStream(file).close();
            } catch (IOException e) {
                listener.onFailed(-1, e.toString(), url);
                return;
            }
            listener.onSuccess(url, file.getAbsolutePath());
        }

        @Override
        public void setComponentAdapter(DownLoaderComponentAdapter adapter) {
        }

        @Override
        public void attachContext(Context c) {
        }

        @Override
        public void onDestroy() {
        }
    }

    /**
     * Same framing as the heart broadcast, but the kind byte is a parameter. The test feeds kind 4
     * for a given gift and kind 5 for a gift whose combo is over.
     */
    static byte[] broadcast(int appId, int kind, byte[] gift) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream bodyOut = new DataOutputStream(body);
        bodyOut.writeByte(kind);
        bodyOut.writeShort(gift.length);
        bodyOut.write(gift);
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(all);
        out.writeInt(appId);
        out.writeInt(0);
        out.writeShort(body.size());
        out.write(body.toByteArray());
        return all.toByteArray();
    }

    public GiftChannel channel = new GiftChannel();
    public RoomPushes pushes = new RoomPushes();
    public Downloads downloads = new Downloads();
    public ServiceAccessor room;

    @Before
    public void setUp() {
        // Registers the three fakes under their interfaces: the channel and downloader at Live
        // scope, the push service at Room scope. Other interfaces come from the default table.
        ServiceConfig serviceConfig = new DefaultServiceConfig();
        serviceConfig.addService(ChannelInterface.class, new BaseServiceBuilder() {
            @Override
            public ServiceBaseInterface build(ServiceAccessor accessor) {
                return channel;
            }
        }, ServiceEnginScope.Live);
        serviceConfig.addService(RoomPushServiceInterface.class, new BaseServiceBuilder() {
            @Override
            public ServiceBaseInterface build(ServiceAccessor accessor) {
                return pushes;
            }
        }, ServiceEnginScope.Room);
        serviceConfig.addService(DownLoaderInterface.class, new BaseServiceBuilder() {
            @Override
            public ServiceBaseInterface build(ServiceAccessor accessor) {
                return downloads;
            }
        }, ServiceEnginScope.Live);
        // The factory has to be initialised with this config before any accessor asks it for a
        // service.
        ServiceFactory.init(serviceConfig);
        Context context = RuntimeEnvironment.getApplication();
        // The live accessor has no parent; user is given live as its parent, and room is given
        // user. The test resolves services from room.
        ServiceAccessor live = new ServiceAccessor(context, ServiceEnginScope.Live, null);
        ServiceAccessor user = new ServiceAccessor(context, ServiceEnginScope.User, live);
        room = new ServiceAccessor(context, ServiceEnginScope.Room, user);
    }

    @Test
    public void giftListIsKeptByTabAndBroadcastsReachTheListenersWithTheListedGift() throws Exception {
        // The default table is expected to map the gift interface to GiftService at room level.
        GiftServiceInterface service = room.getService(GiftServiceInterface.class);
        assertTrue(service instanceof GiftService);

        final List<String> seen = new ArrayList<>();
        // Asks for the list of room 500. The expected log shows the callback running before the
        // call returns, with gifts keyed by tab type 1 and the tab carrying id 1 and name "hot".
        service.queryAllGiftsInfo(500L, 0, new GiftServiceInterface.OnQueryAllGiftsInfoCallback() {
            @Override
            public void onGetAllGiftsInfo(Map<Integer, List<GiftInfo>> giftMap, List<TabInfo> tabs) {
                seen.add("tab " + tabs.get(0).tabId + " " + tabs.get(0).tabName + ": " + giftMap.get(1).size() + " gifts");
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                seen.add("failed " + errCode);
            }
        });
        assertEquals("[list of room 500]", channel.asked.toString());
        // The service keeps the queried list, so gift 12 can be looked up by id afterwards.
        assertEquals("car", service.getGiftInfo(12).giftName);

        service.addReceiveGiftMessageListener(new GiftServiceInterface.ReceiveGiftMessageListener() {
            @Override
            public void onReceiveGiftMessage(GiftMessage m) {
                seen.add(m.messageType + ": " + m.consumerName + " gave " + m.giftCount + " " + m.giftName
                        + " (" + m.giftPrice + ") combo " + m.comboCount);
            }
        });
        // A given-gift broadcast carries only the gift id, type, count, sender and combo. The
        // expected name "rose" and price 10 must come from the listed gift 11.
        pbpaygiftsvr.BroadcastPersonGift given = new pbpaygiftsvr.BroadcastPersonGift();
        given.gift_id.set(11);
        given.gift_type.set(101);
        given.gift_num.set(1);
        given.dwUserUin.set(777L);
        given.userQtName.set(ByteStringMicro.copyFromUtf8("tom"));
        given.combo_count.set(3);
        // The combo-over broadcast sets no count, so the expected message shows 0 gifts.
        pbpaygiftsvr.BroadcastOverGift over = new pbpaygiftsvr.BroadcastOverGift();
        over.gift_id.set(11);
        over.dwUserUin.set(777L);
        over.userQtName.set(ByteStringMicro.copyFromUtf8("tom"));
        over.combo_count.set(3);
        PushCallback gifts = pushes.callbacks.get(48);
        // Kind 4 from app 1011 and kind 5 from app 3011 are expected to reach the listener with
        // those kinds as message types. The copy from app 2000 is expected to produce nothing.
        gifts.onPush(0, broadcast(1011, 4, given.toByteArray()), null);
        gifts.onPush(0, broadcast(3011, 5, over.toByteArray()), null);
        gifts.onPush(0, broadcast(2000, 4, given.toByteArray()), null);

        assertEquals("[tab 1 hot: 2 gifts, 4: tom gave 1 rose (10) combo 3, 5: tom gave 0 rose (10) combo 3]",
                seen.toString());
    }

    @Test
    public void effectFilesAreAskedForThenFetchedOnceAndKnownAsLocal() {
        GiftServiceInterface service = room.getService(GiftServiceInterface.class);
        final List<GiftEffectResourceInfo> infos = new ArrayList<>();
        IGetGiftEffectResInfoListener answer = new IGetGiftEffectResInfoListener() {
            @Override
            public void onGetGiftEffectResInfo(List<GiftEffectResourceInfo> list) {
                infos.addAll(list);
            }
        };
        ArrayList<String> ids = new ArrayList<>();
        ids.add("11");
        service.getGiftEffectResInfo(ids, answer);
        // The info arrives at once, with the server's duration and no local path yet, because
        // nothing has been fetched.
        assertEquals(1, infos.size());
        assertEquals(4000L, infos.get(0).h264Duration);
        assertEquals(null, infos.get(0).h264LocalPath);

        final List<String> ready = new ArrayList<>();
        IGetGiftEffectResListener fetched = new IGetGiftEffectResListener() {
            @Override
            public void onGetGiftEffectRes(GiftEffectResourceInfo info) {
                // Logs the gift id, the video state and the name of the local file the service
                // chose.
                ready.add(info.giftId + " " + info.h264State + " " + new File(info.h264LocalPath).getName());
            }
        };
        // The fetch takes an ArrayList, so the received infos are copied into one.
        ArrayList<GiftEffectResourceInfo> list = new ArrayList<>(infos);
        service.getGiftEffectRes(list, fetched);
        // Clearing the list lets the second query's answer stand alone.
        infos.clear();
        service.getGiftEffectResInfo(ids, answer);
        service.getGiftEffectRes(new ArrayList<>(infos), fetched);

        // Both rounds report gift 11 in state 1 with a local file named 11.mp4. The download count
        // of 1 shows the second round was served without another fetch.
        assertEquals("[11 1 11.mp4, 11 1 11.mp4]", ready.toString());
        assertEquals(1, downloads.fetched);
    }
}
