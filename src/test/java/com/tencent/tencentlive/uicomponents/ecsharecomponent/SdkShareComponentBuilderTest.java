/*
 * Tests that the share component made by SdkShareComponentBuilder builds per-channel share data
 * from the room service. A fake room service is registered in room scope in a LiveEngine, and that
 * engine is made BizEngineMgr's engine. The builder gets a RoomEngine over the user engine, and
 * the test reads the adapter of the built component. Before enterRoom there is nothing to share.
 * Afterwards the data carries the room id, title, description, logo, and a link that includes the
 * client type.
 */
package com.tencent.tencentlive.uicomponents.ecsharecomponent;

import android.content.Context;
import android.os.Bundle;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilive.LiveConfig;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.sharecomponent.ShareComponentImpl;
import com.tencent.ilive.sharecomponent_interface.ShareAdapter;
import com.tencent.ilive.sharecomponent_interface.model.ShareChannel;
import com.tencent.ilive.sharecomponent_interface.model.ShareData;
import com.tencent.ilive.util.ConfigUtil;
import com.tencent.ilivesdk.roomservice_interface.EnterExitRoomCallback;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceAdapter;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.model.EnterRoomInfo;
import com.tencent.ilivesdk.roomservice_interface.model.LiveAnchorInfo;
import com.tencent.ilivesdk.roomservice_interface.model.LiveInfo;
import com.tencent.ilivesdk.roomservice_interface.model.LiveRoomInfo;
import com.tencent.livesdk.liveengine.LiveEngine;
import com.tencent.livesdk.roomengine.RoomEngine;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.ServiceEnginScope;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SdkShareComponentBuilderTest {

    @Test
    public void theShareComponentSharesTheEnteredRoomPerChannel() {
        LiveConfig config = new LiveConfig();
        // This client type is expected to appear as client_type=401 in the share link.
        config.clientType = 401;
        final TheRoom room = new TheRoom();
        config.serviceConfig.addService(RoomServiceInterface.class, new BaseServiceBuilder() {
            @Override
            public ServiceBaseInterface build(ServiceAccessor accessor) {
                return room;
            }
        }, ServiceEnginScope.Room);
        LiveEngine engine = new LiveEngine(RuntimeEnvironment.getApplication(), ConfigUtil.toLiveEngineConfig(config));
        // BizEngineMgr is a singleton, so this engine stays set after the test ends.
        BizEngineMgr.getInstance().setLiveEngine(engine);

        // As ECRoomConfig registers it; the page's component factory hands it the room engine.
        SdkShareComponentBuilder builder = new SdkShareComponentBuilder();
        builder.setRoomEngine(new RoomEngine(engine.getUserEngine()));
        ShareAdapter adapter = ShareComponentImpl.getAdapterOf((ShareComponentImpl) builder.build());

        // No room has been entered yet, so there is no live info, and null is expected rather than
        // empty share data.
        assertNull(adapter.getShareData(ShareChannel.WX));

        EnterRoomInfo enter = new EnterRoomInfo();
        enter.roomId = 88;
        enter.extras = new Bundle();
        // programDesc in the enter extras is expected to become the share content.
        enter.extras.putString("programDesc", "today's goods");
        room.enterRoom(enter, null);

        ShareData wx = adapter.getShareData(ShareChannel.WX);
        assertEquals(88, wx.roomId);
        // The title joins the anchor's nickname and the room title from the live info.
        assertEquals("Anna正在直播：「Spring sale」", wx.title);
        assertEquals("today's goods", wx.content);
        assertEquals("http://logo", wx.imageUrl);
        // The link carries the entered room's id, from=0 for the WX channel, and the client type
        // from the config.
        assertEquals("https://live.example/lite/h5/h5_live_share.html?fromid=3128&roomid=88&from=0"
                + "&share_from=qq_browser&client_type=401", wx.shareUrl);

        // For the friends channel, title and content are expected to be equal.
        ShareData friends = adapter.getShareData(ShareChannel.WX_FRIENDS);
        assertEquals(friends.title, friends.content);
        // The link's from value changes per channel; for QZONE it is expected to be 3.
        assertEquals(true, adapter.getShareData(ShareChannel.QZONE).shareUrl.contains("&from=3&"));
    }

    /** The room the anchor has entered, as the room service reports it. */
    private static class TheRoom implements RoomServiceInterface {
        /**
         * Both fields stay null until enterRoom, so getLiveInfo returns null before it. enterRoom
         * ignores the callback, which the test passes as null.
         */
        LiveInfo liveInfo;
        EnterRoomInfo enterRoomInfo;

        @Override
        public void enterRoom(EnterRoomInfo info, EnterExitRoomCallback callback) {
            enterRoomInfo = info;
            liveInfo = new LiveInfo();
            liveInfo.roomInfo = new LiveRoomInfo();
            liveInfo.roomInfo.roomId = info.roomId;
            liveInfo.roomInfo.roomTitle = "Spring sale";
            liveInfo.roomInfo.roomLogo = "http://logo";
            liveInfo.anchorInfo = new LiveAnchorInfo();
            liveInfo.anchorInfo.nickName = "Anna";
        }

        @Override
        public LiveInfo getLiveInfo() {
            return liveInfo;
        }

        @Override
        public EnterRoomInfo getEnterRoomInfo() {
            return enterRoomInfo;
        }

        @Override
        public void setAdapter(RoomServiceAdapter adapter) {
        }

        @Override
        public void exitRoom(EnterExitRoomCallback callback) {
        }

        @Override
        public void attachContext(Context c) {
        }

        @Override
        public void onDestroy() {
        }
    }
}
