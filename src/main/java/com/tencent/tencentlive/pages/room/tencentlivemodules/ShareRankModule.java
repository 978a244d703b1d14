/*
 * Creates the share-rank component lazily from a ViewStub slot during onCreate and gives it an
 * adapter that answers its questions from room state. The adapter reads the room service each time
 * it is asked, so answers reflect the live info present at that moment; missing live info or room
 * info makes the program id and room type fall back to "0". Landscape state, app info and toast
 * services are likewise looked up on demand rather than cached.
 */
package com.tencent.tencentlive.pages.room.tencentlivemodules;

import android.content.Context;
import android.view.ViewStub;

import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.uicomponents.sharerank.ShareRandComponentAdapter;
import com.tencent.tencentlive.uicomponents.sharerank.ShareRankComponent;

public class ShareRankModule extends RoomBizModule {
    /**
     * Null until initShareRank runs; non-null means it is already built and initialized.
     */
    public ShareRankComponent shareRankComponent;

    /**
     * Runs once: a second call finds the component set and does nothing.
     */
    public void initShareRank() {
        if (shareRankComponent == null) {
            // The cast requires the share_rank_slot view to be a ViewStub.
            ViewStub shareRankSlot = (ViewStub) getRootView().findViewById(R.id.share_rank_slot);
            shareRankComponent = getComponentFactory().getComponent(
                    ShareRankComponent.class
            ).setRootView(
                    shareRankSlot
            ).build();
            shareRankComponent.init(context, new ShareRandComponentAdapter() {
                @Override
                public boolean isLandscape() {
                    // Reads the module's current isLandscape on each call, not the value at init
                    // time.
                    return isLandscape;
                }

                @Override
                public String getProgramId() {
                    RoomServiceInterface roomService = getRoomEngine().getService(RoomServiceInterface.class);
                    // Logs the missing live info before falling back to "0".
                    if (roomService.getLiveInfo() == null || roomService.getLiveInfo().roomInfo == null) {
                        getLog().e("ShareRankModule", "roomService.getLiveInfo() = " + roomService.getLiveInfo());
                        return "0";
                    }

                    return roomService.getLiveInfo().roomInfo.programId;
                }

                @Override
                public String getRoomType() {
                    RoomServiceInterface roomService = getRoomEngine().getService(RoomServiceInterface.class);
                    if (roomService.getLiveInfo() == null || roomService.getLiveInfo().roomInfo == null) {
                        return "0";
                    }
                    // String.valueOf turns whatever roomType holds into text; unlike getProgramId,
                    // this fallback path logs nothing.
                    String roomType = String.valueOf(roomService.getLiveInfo().roomInfo.roomType);
                    return roomType;
                }

                @Override
                public AppGeneralInfoService getAppInfo() {
                    return BizEngineMgr.getInstance().getLiveEngine().getService(AppGeneralInfoService.class);
                }

                @Override
                public ToastInterface getToast() {
                    return BizEngineMgr.getInstance().getLiveEngine().getService(ToastInterface.class);
                }

                @Override
                public String getRoomMode() {
                    // Always "0", independent of the room.
                    return "0";
                }
            });
        }
    }

    @Override
    public void onCreate(Context globalContext) {
        super.onCreate(globalContext);
        initShareRank();
    }
}
