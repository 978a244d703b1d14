/*
 * Hosts the OBS start room page. Each of its two module-creation methods merges the ObsStartConfig
 * biz-module config into the factory, then creates modules for pageType with landscape turned off
 * in the args. The biz context is an ObsRoomBizContext filled from the launching intent's extras.
 * After that, initBizContext stores an EnterRoomInfo that carries the room id, source and program
 * id from the same intent.
 */
package com.tencent.tencentlive.pages.obsstart;

import android.os.Bundle;

import com.tencent.ilive.base.bizmodule.BizModuleContext;
import com.tencent.ilive.base.bizmodule.BootBizModules;
import com.tencent.ilive.commonpages.room.RoomBaseFragment;
import com.tencent.ilive.config.PageConfigInterface;
import com.tencent.ilive.pages.room.RoomBootBizModules;
import com.tencent.ilivesdk.roomservice_interface.model.EnterRoomInfo;
import com.tencent.ilivesdk.startliveservice_interface.StartLiveServiceInterface;
import com.tencent.tencentlive.pages.obsstart.bizmodule.ObsRoomBizContext;

public class ObsStartFragment extends RoomBaseFragment {
    @Override
    public RoomBootBizModules createBootBizModules() {
        Bundle args = new Bundle();
        args.putBoolean("screen_orientation_landscape", false);

        PageConfigInterface pageConfig = createPageConfig();
        // The merge has to happen before createBizModules, so the factory holds the OBS_START
        // module builder when it looks up pageType.
        getBizModulesFactory().getModulesConfig().merge(pageConfig.getBizModulesConfig());
        bootBizModules = (RoomBootBizModules) getBizModulesFactory().createBizModules(pageType, args);
        return bootBizModules;
    }

    //设置上下文
    @Override
    public BizModuleContext createBizModuleContext() {

        // Assigned to the inherited roomBizContext field before initBizContext runs, because that
        // method writes the enter-room info into it.
        roomBizContext = new ObsRoomBizContext() {
        };

        ((ObsRoomBizContext) roomBizContext).rtmpUrl = getActivity().getIntent().getStringExtra("program_id");
        ((ObsRoomBizContext) roomBizContext).flvUrl = getActivity().getIntent().getStringExtra("source");
        ((ObsRoomBizContext) roomBizContext).hlsUrl = getActivity().getIntent().getStringExtra("rtmp_url");
        ((ObsRoomBizContext) roomBizContext).coverUrl = getActivity().getIntent().getStringExtra("rtmp_code");
        initBizContext();
        return roomBizContext;
    }

    @Override
    public void initBizContext() {
        StartLiveServiceInterface startLiveService = getRoomEngine().getService(StartLiveServiceInterface.class);
        // 房间初始化信息
        EnterRoomInfo enterRoomInfo = new EnterRoomInfo();
        // If the roomid extra is missing, roomId stays at 0.
        enterRoomInfo.roomId = getActivity().getIntent().getLongExtra("roomid", 0);
        enterRoomInfo.source = getActivity().getIntent().getStringExtra("source");
        enterRoomInfo.programId = getActivity().getIntent().getStringExtra("program_id");
        roomBizContext.setEnterRoomInfo(enterRoomInfo);

    }

    public PageConfigInterface createPageConfig() {
        return new ObsStartConfig();
    }

    @Override
    public BootBizModules createBizModules() {
        Bundle args = new Bundle();
        args.putBoolean("screen_orientation_landscape", false);
        PageConfigInterface pageConfig = new ObsStartConfig();
        getBizModulesFactory().getModulesConfig().merge(pageConfig.getBizModulesConfig());
        // Same steps as createBootBizModules, except that the config is created directly instead
        // of through createPageConfig and the result is cast to ObsStartBizModules.
        bootBizModules = (ObsStartBizModules) getBizModulesFactory().createBizModules(pageType, args);
        return bootBizModules;
    }
}
