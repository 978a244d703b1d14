/*
 * Drives the beauty panel. It shares the beauty item list from the media service with the panel,
 * turns slider moves and resets into FaceBeautyChangeEvents, and toggles the page's operation
 * controls around the panel. The item objects are changed in place, so the panel, the events and
 * the JSON report all see the same values.
 */
package com.tencent.tencentlive.pages.livestart.bizmodule;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.ilive.R;
import com.tencent.ilive.beautybuttoncomponent_interface.BeautyButtonComponent;
import com.tencent.ilive.beautybuttoncomponent_interface.BeautyButtonComponentAdapter;
import com.tencent.ilive.beautyfilter.LiveSdkBeautyFilterConfig;
import com.tencent.ilive.beautyfilter.PTFilterItemInfo;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.facefiltercomponent_interface.FaceFilterPanelComponent;
import com.tencent.ilive.pages.room.events.FaceBeautyChangeEvent;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaServiceInterface;
import com.tencent.ilivesdk.avmediaservice_interface.MediaBeautyStatusInterface;
import com.tencent.tencentlive.pages.livestart.ECLiveStartBizContext;
import com.tencent.tencentlive.pages.livestart.events.ChangeLiveStartOpVisibilityEvent;

/**
 * 美颜按钮模块
 */
public class BeautyButtonModule extends LiveStartModule {
    public BeautyButtonComponent beautyButton;
    public FaceFilterPanelComponent filterPanel;
    /**
     * Its item list is mutated directly by the adapter callbacks below.
     */
    public MediaBeautyStatusInterface beautyStatus;

    @Override
    public void onCreate(final Context context) {
        super.onCreate(context);
        beautyStatus = BizEngineMgr.getInstance().getUserEngine().getService(AVMediaServiceInterface.class).getBeautyStatus();

        filterPanel = getComponentFactory().getComponent(FaceFilterPanelComponent.class)
                .setRootView(getRootView()).build();
        // The panel gets the same list instance that the callbacks modify.
        filterPanel.setBeautyItems(beautyStatus.getBeautyItems());
        filterPanel.setBeautyAdapter(new FaceFilterPanelComponent.FaceBeautyAdapter() {
            @Override
            public void onBeautyValueChanged(int id, int value) {
                // Each change clears selected on every item, then marks the item with a matching
                // id, stores the value, and posts an event. For id 20 the stored value is mapped
                // from 0..100 to -100..100 before posting, so 75 becomes 50 and 0 becomes -100.
                // getValue is read after setValue, so any adjustment that setValue makes is what
                // gets posted.
                for (PTFilterItemInfo itemInfo : beautyStatus.getBeautyItems()) {
                    itemInfo.selected = false;
                    if (itemInfo.id == id) {
                        itemInfo.setValue(value);
                        itemInfo.selected = true;
                        if(itemInfo.id == 20) {
                            getEvent().post(new FaceBeautyChangeEvent(id, itemInfo.getValue()*2 - 100));
                        }else {
                            getEvent().post(new FaceBeautyChangeEvent(id, itemInfo.getValue()));
                        }
                    }
                }
            }

            @Override
            public void onBeautyReset() {
                // Items with id -1 are skipped. Every other item gets currentValue 0 and a
                // zero-valued event, which AVPreviewModule applies through setBeautyValue(id, 0).
                // Selected flags are not changed.
                for (PTFilterItemInfo itemInfo : beautyStatus.getBeautyItems()) {
                    if (itemInfo.id==-1) {
                        continue;
                    }
                    itemInfo.currentValue = 0;
                    getEvent().post(new FaceBeautyChangeEvent(itemInfo.id,0));
                }
            }
        });

        beautyButton = getComponentFactory().getComponent(BeautyButtonComponent.class)
                .setRootView(getRootView().findViewById(R.id.beauty_slot)).build();
        beautyButton.setAdapter(new BeautyButtonComponentAdapter() {
            @Override
            public void onBeautyButtonClick() {
                // 隐藏美颜按钮滤镜按钮
                setOperateVisible(false);
                if (getRootView().getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    filterPanel.removeOnDismissListener(new FaceFilterPanelComponent.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            reportBeautyFilter();
                        }
                    });
                } else {
                    filterPanel.removeOnDismissListener(new FaceFilterPanelComponent.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            reportBeautyFilter();
                        }
                    });
                }

            }

            @Override
            public String getText() {
                // Returns the programId, or an empty string when there is no context.
                return getBizModuleContext() != null ? ((ECLiveStartBizContext) getBizModuleContext()).programId : "";
            }

            @Override
            public DataReportInterface getDataReporter() {
                return BizEngineMgr.getInstance().getLiveEngine().getService(DataReportInterface.class);
            }
        });

    }

    /**
     * Shows the operation controls again, converts the whole beauty list to JSON and writes it to
     * the log under the beauty_filter_report tag. Nothing is sent to the data reporter here.
     */
    public final void reportBeautyFilter() {
        setOperateVisible(true);
        String results = LiveSdkBeautyFilterConfig.toReportJson(beautyStatus.getBeautyItems());
        getLog().info("beauty_filter_report", "beauty_platform " + results);
    }

    /**
     * Visibility is applied in two ways: a ChangeLiveStartOpVisibilityEvent carrying VISIBLE or
     * GONE is posted for other modules, and operate_root is set directly. The root view must
     * contain operate_root.
     */
    public final void setOperateVisible(boolean isVisible) {
        int visibility = View.VISIBLE;
        ChangeLiveStartOpVisibilityEvent event = new ChangeLiveStartOpVisibilityEvent();
        if (isVisible) {
            event.visibility = View.VISIBLE;
        } else {
            event.visibility = View.GONE;
            visibility = View.GONE;
        }
        getEvent().post(event);
        getRootView().findViewById(R.id.operate_root).setVisibility(visibility);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
