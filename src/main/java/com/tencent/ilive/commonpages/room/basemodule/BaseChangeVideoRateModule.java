/*
 * Base room module for changing video rate: when the room is entered it fetches the live config
 * and quality report services and builds the rate-change component over the module's root view,
 * with an adapter that supplies a logger. The rate list, the selected rate and the initialized
 * flag are held here but not filled or changed in this class. Toast helpers post to the UI thread
 * and look the toast service up only when the task runs.
 */
package com.tencent.ilive.commonpages.room.basemodule;

import android.content.Context;

import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilive.changevideoratecomponent_interface.ChangeVideoRateComponent;
import com.tencent.ilive.changevideoratecomponent_interface.ChangeVideoRateComponentAdapter;
import com.tencent.ilive.changevideoratecomponent_interface.model.VideoRateItemData;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilivesdk.liveconfigservice_interface.LiveConfigServiceInterface;
import com.tencent.ilivesdk.qualityreportservice_interface.QualityReportServiceInterface;

import java.util.ArrayList;

public class BaseChangeVideoRateModule extends RoomBizModule implements ThreadCenter.HandlerKeyable {

    public ChangeVideoRateComponent changeVideoRateComponent;
    public LiveConfigServiceInterface liveConfigService;
    /**
     * Starts empty; the first and last accessors throw IndexOutOfBoundsException until something
     * adds items.
     */
    public ArrayList<VideoRateItemData> videoRates = new ArrayList<>();
    public QualityReportServiceInterface qualityReportService;
    public VideoRateItemData selectedVideoRate;
    /**
     * Starts false and isn't changed in this class.
     */
    public boolean initialized = false;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
    }

    public VideoRateItemData getFirstVideoRate() {
        return videoRates.get(0);
    }

    public VideoRateItemData getLastVideoRate() {
        // Returns the item at size minus one, so with three rates it is index 2; on an empty list
        // the index is -1 and the call throws.
        return videoRates.get(videoRates.size() - 1);
    }

    public void showToast(final String str, final int type) {
        ThreadCenter.postUITask(new Runnable() {
            @Override
            public void run() {
                getRoomEngine().getService(ToastInterface.class).showToast(str, type);
            }
        });
    }


    /**
     * The toast runs only in debug mode. The text gets a "Debug: " prefix and type 0.
     */
    public void showDebugToast(final String str) {
        if (getRoomEngine().getService(AppGeneralInfoService.class).isDebugMode()) {
            ThreadCenter.postUITask(new Runnable() {
                @Override
                public void run() {
                    getRoomEngine().getService(ToastInterface.class).showToast("Debug: " + str, 0);
                }
            });
        }
    }


    @Override
    public void onEnterRoom(boolean isPortrait) {
        super.onEnterRoom(isPortrait);

        // These are fetched here, not in onCreate(Context), so they stay null until onEnterRoom() runs.
        liveConfigService = getRoomEngine().getService(LiveConfigServiceInterface.class);

        // Built only here, so the component is null until onEnterRoom() runs.
        changeVideoRateComponent = getComponentFactory().getComponent(ChangeVideoRateComponent.class).setRootView(getRootView()).build();
        changeVideoRateComponent.setAdapter(new ChangeVideoRateComponentAdapter() {
            @Override
            public LogInterface getLogger() {
                // The logger is looked up on each call rather than cached.
                return getRoomEngine().getService(LogInterface.class);
            }
        });

        qualityReportService = getRoomEngine().getService(QualityReportServiceInterface.class);
    }

}
