/*
 * Turns the launching intent into the room's setup: initBizContext copies the room id, source and
 * program id into an EnterRoomInfo on roomBizContext, and createBootBizModules merges the anchor
 * module config before it creates the boot modules for this page type, passing the landscape flag
 * in a Bundle.
 */
package com.tencent.ilive.pages.room;

import android.os.Bundle;

import com.tencent.ilive.commonpages.room.RoomBaseFragment;
import com.tencent.ilive.config.AnchorRoomConfig;
import com.tencent.ilivesdk.roomservice_interface.model.EnterRoomInfo;

/**
 * The anchor room page: enters the room the prepare page started, with the anchor room modules.
 */
public class AnchorRoomFragment extends RoomBaseFragment {

    @Override
    public void initBizContext() {
        EnterRoomInfo enterRoomInfo = new EnterRoomInfo();
        // A missing "roomid" extra yields 0, and the two string extras below yield null when
        // absent.
        enterRoomInfo.roomId = getActivity().getIntent().getLongExtra("roomid", 0);
        enterRoomInfo.source = getActivity().getIntent().getStringExtra("source");
        enterRoomInfo.programId = getActivity().getIntent().getStringExtra("program_id");
        roomBizContext.setEnterRoomInfo(enterRoomInfo);
    }

    @Override
    public RoomBootBizModules createBootBizModules() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation_landscape",
                getActivity().getIntent().getBooleanExtra("screen_orientation_landscape", false));
        getBizModulesFactory().getModulesConfig().merge(new AnchorRoomConfig().getBizModulesConfig());
        return (RoomBootBizModules) getBizModulesFactory().createBizModules(pageType, bundle);
    }
}
