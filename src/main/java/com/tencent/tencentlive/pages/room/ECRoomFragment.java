/*
 * Serves as the room fragment for the EC pages. It forwards activity results onto the module event
 * bus and builds the boot biz modules after merging ECRoomConfig's module mapping into the
 * factory. It also fills the enter-room info from the host activity's intent extras. Each of these
 * reads the host activity, so it needs the fragment to be attached.
 */
package com.tencent.tencentlive.pages.room;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.tencent.ilive.commonpages.room.RoomBaseFragment;
import com.tencent.ilive.config.PageConfigInterface;
import com.tencent.ilive.pages.liveprepare.events.ActivityResultEvent;
import com.tencent.ilive.pages.room.RoomBootBizModules;
import com.tencent.ilivesdk.roomservice_interface.model.EnterRoomInfo;
import com.tencent.ilivesdk.startliveservice_interface.StartLiveServiceInterface;

/**
 * 场景入口Fragment
 */
public class ECRoomFragment extends RoomBaseFragment {

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // super runs first, then modules receive the same request code, result code and intent
        // through an ActivityResultEvent.
        getModuleEvent().post(new ActivityResultEvent(requestCode, resultCode, intent));
    }

    @Override
    public RoomBootBizModules createBootBizModules() {
        // A missing extra reads as false, which makes ECRoomBizModuleBuilder choose the portrait
        // modules.
        boolean isLandscape = getActivity().getIntent().getBooleanExtra("screen_orientation_landscape", false);
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation_landscape", isLandscape);
        PageConfigInterface base = this.createPageConfig();
        // The merge must come before createBizModules, or the factory has no builder registered
        // for this fragment's pageType.
        getBizModulesFactory().getModulesConfig().merge(base.getBizModulesConfig());
        // The result is stored in the bootBizModules field as well as returned; the cast expects
        // RoomBootBizModules from the chosen module set.
        bootBizModules = (RoomBootBizModules) getBizModulesFactory().createBizModules(pageType, bundle);
        return bootBizModules;
    }

    @Override
    public void initBizContext() {
        //启动liveService
        getRoomEngine().getService(StartLiveServiceInterface.class);

        EnterRoomInfo enterRoomInfo = new EnterRoomInfo();
        // A missing "roomid" extra gives room id 0; missing string extras give null.
        enterRoomInfo.roomId = getActivity().getIntent()
                .getLongExtra("roomid", 0);
        enterRoomInfo.source = getActivity().getIntent()
                .getStringExtra("source");
        enterRoomInfo.programId = getActivity().getIntent()
                .getStringExtra("program_id");
        Bundle bundle = new Bundle();
        // programDesc and cover are passed only through extras, under the keys they have in the intent.
        bundle.putString("programDesc", getActivity().getIntent()
                .getStringExtra("programDesc"));
        bundle.putString("cover", getActivity().getIntent()
                .getStringExtra("cover"));
        enterRoomInfo.extras = bundle;
        roomBizContext.setEnterRoomInfo(enterRoomInfo);
    }

    /**
     * Hook for the page config that createBootBizModules merges, so changing it changes which
     * module builders are found.
     */
    public PageConfigInterface createPageConfig() {
        return new ECRoomConfig();
    }
}
