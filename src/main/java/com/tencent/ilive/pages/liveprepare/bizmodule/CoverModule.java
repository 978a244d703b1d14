/*
 * Connects the cover picker component to the cover upload service and to the shared preparation
 * context. When the component stores a picked file, that path is uploaded with the current room
 * id. A successful upload feeds the returned params back to the component, and a failed one
 * releases it. Activity results arriving as ActivityResultEvent are passed to the component, each
 * changed cover is written into the context's coverInfo, and onDataRefresh shows the apply-room
 * cover URL.
 */
package com.tencent.ilive.pages.liveprepare.bizmodule;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.tencent.ilive.anchor.R;
import com.tencent.ilive.covercomponent_interface.CoverComponent;
import com.tencent.ilive.covercomponent_interface.OnCoverChangedListener;
import com.tencent.ilive.covercomponent_interface.StoreFileTaskCallback;
import com.tencent.ilive.covercomponent_interface.model.CoverInfo;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.pages.liveprepare.LivePrepareBizContext;
import com.tencent.ilive.pages.liveprepare.events.ActivityResultEvent;
import com.tencent.ilivesdk.coverservice_interface.CoverServiceInterface;
import com.tencent.ilivesdk.coverservice_interface.UploadCoverCallback;

import org.json.JSONObject;

/**
 * 封面模块，设置和更新
 */

public class CoverModule extends LivePrepareBaseModule {
    public CoverComponent coverComponent;
    public CoverServiceInterface coverService;
    public Context context;
    public final String tag = "CoverModule";

    @Override
    public void onDataRefresh() {
        super.onDataRefresh();
        // Guarded because the service and its room info may be null at refresh time;
        // coverComponent must already have been built by onCreate.
        if (startLiveService != null && startLiveService.getLiveApplyRoomInfo() != null) {
            coverComponent.setCoverPath(startLiveService.getLiveApplyRoomInfo().coverUrl);
        }
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        this.context = context;
        coverService = BizEngineMgr.getInstance().getUserEngine().getService(CoverServiceInterface.class);
        coverComponent = getComponentFactory().getComponent(CoverComponent.class)
                .setRootView(getRootView().findViewById(R.id.cover_slot)).build();
        coverComponent.setStoreFileTaskCallback(new StoreFileTaskCallback() {
            @Override
            public void onFileStored(String path, String extra) {
                // Falls back to room id 0 when no apply-room info exists; the id reaches the
                // upload as a string such as "0".
                long liveId = startLiveService.getLiveApplyRoomInfo() != null ? startLiveService.getLiveApplyRoomInfo().roomId : 0;
                coverService.uploadCover(path, String.valueOf(liveId), extra, new UploadCoverCallback() {

                    @Override
                    public void onSuccess(JSONObject AIReportParams) {
                        // The component receives the JSON params object from the successful
                        // upload.
                        coverComponent.applyConfig(AIReportParams);
                    }

                    @Override
                    public void onFail() {
                        coverComponent.release();
                    }

                });
            }
        });
        // Forwards the request code, result code and data from each ActivityResultEvent to the
        // component unchanged.
        getEvent().observe(ActivityResultEvent.class, new Observer<ActivityResultEvent>() {
            @Override
            public void onChanged(@Nullable ActivityResultEvent activityResultEvent) {
                coverComponent.onActivityResult(activityResultEvent.requestCode, activityResultEvent.resultCode, activityResultEvent.data);
            }
        });
        // Keeps the page context's coverInfo set to the latest cover the component reports.
        coverComponent.setOnCoverChangedListener(new OnCoverChangedListener() {
            @Override
            public void onCoverChanged(CoverInfo coverInfo) {
                ((LivePrepareBizContext) getBizModuleContext()).coverInfo = coverInfo;
            }
        });

    }

}
