/*
 * Checks which items AnchorMoreLogic offers, comparing them by icon resource id through icons.
 * initLogic builds an activity and gives the RoomContext a fresh RoomContextNew and room type 2001
 * before init. Each test then edits the same RoomContext and calls getItems again, and the edits
 * show up in the new list. One test binds an OfficialRoomService with an official status provider
 * and moves it on air; the other flips networkState.
 */
package com.tencent.now.app.room.bizplugin.moreoperatorplugin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.tencent.component.interfaces.room.RoomContextNew;
import com.tencent.extroom.official_24hours_live.service.OfficialRoomService;
import com.tencent.extroom.official_24hours_live.service.logic.officialroomstatus.OfficalRoomStatusProvider;
import com.tencent.extroom.room.service.logic.roomstatus.IRoomProvider;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.room.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnchorMoreLogicTest {

    /**
     * Keeps item order, so tests can check both whether an icon is present and where it sits.
     */
    private static List<Integer> icons(List<ItemModel> items) {
        List<Integer> icons = new ArrayList<>();
        for (ItemModel item : items) {
            icons.add(item.iconResId);
        }
        return icons;
    }

    private static AnchorMoreLogic initLogic(RoomContext roomContext) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A fresh RoomContextNew is set before init, so init does not find it null.
        roomContext.roomContextNew = new RoomContextNew();
        // A K-song room type at init sends no raffle-button query.
        roomContext.roomType = 2001;
        AnchorMoreLogic logic = new AnchorMoreLogic();
        logic.init(activity, roomContext);
        return logic;
    }

    @Test
    public void officialRoomOffersShareOnlyWhileNoProgramIsOnAir() {
        RoomContext roomContext = new RoomContext(true);
        AnchorMoreLogic logic = initLogic(roomContext);
        // The room is then an official one.
        roomContext.roomType = 9001;

        OfficialRoomService service = new OfficialRoomService();
        // The provider is created before bindRoomService, so it already exists when the service is
        // bound.
        service.createRoomProvider(IRoomProvider.RoomProviderType.PROVIDER_TYPE_OFFICIAL);
        OfficalRoomStatusProvider provider = (OfficalRoomStatusProvider) service
            .getRoomProvider(IRoomProvider.RoomProviderType.PROVIDER_TYPE_OFFICIAL);
        logic.bindRoomService(service);

        List<Integer> idle = icons(logic.getItems());
        // With no program on air there are four items, and share is the fourth.
        assertEquals(4, idle.size());
        assertEquals(Integer.valueOf(R.drawable.popup_share_normal), idle.get(3));

        // With state 2 and the provider ready, the list drops to three and share is gone.
        provider.getRoomState().state = 2;
        provider.setReady(true);
        List<Integer> onAir = icons(logic.getItems());
        assertEquals(3, onAir.size());
        assertEquals(false, onAir.contains(R.drawable.popup_share_normal));
    }

    @Test
    public void cameraItemIsBackOnceTheAudioLiveEnds() {
        RoomContext roomContext = new RoomContext(true);
        AnchorMoreLogic logic = initLogic(roomContext);

        // networkState 1 gives the disabled camera icon and 0 the enabled one; each getItems call
        // reflects the current value.
        roomContext.networkState = 1;
        assertEquals(true, icons(logic.getItems()).contains(R.drawable.popup_camera_switch_unable));
        roomContext.networkState = 0;
        assertEquals(true, icons(logic.getItems()).contains(R.drawable.popup_camera_switch));
    }
}
