/*
 * Drives the filter panel. It shares the filter item list from the media service, forwards each
 * filter choice or reset to AVPreviewModule as a FaceFilterChangeEvent, and keeps the selected
 * flags and values in the list up to date. When the panel is dismissed it shows the operation
 * controls again and records the selected filter as JSON in LiveStartResultReport.
 */
package com.tencent.tencentlive.pages.livestart.bizmodule;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilive.R;
import com.tencent.ilive.beautyfilter.LiveSdkBeautyFilterConfig;
import com.tencent.ilive.beautyfilter.PTFilterItemInfo;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.facefiltercomponent_interface.FaceFilterPanelComponent;
import com.tencent.ilive.filterbuttoncomponent_interface.FilterButtonComponent;
import com.tencent.ilive.filterbuttoncomponent_interface.FilterButtonComponentAdapter;
import com.tencent.ilive.pages.liveprepare.report.LiveStartResultReport;
import com.tencent.ilive.pages.room.events.FaceFilterChangeEvent;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaServiceInterface;
import com.tencent.ilivesdk.avmediaservice_interface.MediaBeautyStatusInterface;
import com.tencent.tencentlive.pages.livestart.ECLiveStartBizContext;
import com.tencent.tencentlive.pages.livestart.events.ChangeLiveStartOpVisibilityEvent;

/**
 * 滤镜按钮模块
 */
public class FilterButtonModule extends LiveStartModule implements ThreadCenter.HandlerKeyable {
    public FilterButtonComponent filterButton;
    public FaceFilterPanelComponent filterPanel;
    /**
     * Its filter list is mutated in place by the adapter callbacks and later scanned by
     * reportFilterResult.
     */
    public MediaBeautyStatusInterface beautyStatus;
    @Override
    public void onCreate(final Context context) {
        super.onCreate(context);
        beautyStatus = BizEngineMgr.getInstance().getUserEngine().getService(AVMediaServiceInterface.class).getBeautyStatus();
        filterPanel = getComponentFactory().getComponent(FaceFilterPanelComponent.class)
                .setRootView(getRootView()).build();
        filterPanel.setFilterItems(beautyStatus.getFilterItems());
        filterPanel.setFilterAdapter(new FaceFilterPanelComponent.FaceFilterAdapter() {
            @Override
            public void onFilterSelected(String id, int value) {
                // The event carries the raw 0..100 value before the list is updated. Then every
                // item is deselected and the item whose filterId equals id (TextUtils.equals
                // accepts null) is selected with that value. If no item matches, none stays
                // selected.
                getEvent().post(new FaceFilterChangeEvent(id, value));
                for (PTFilterItemInfo itemInfo : beautyStatus.getFilterItems()) {
                    itemInfo.selected = false;
                    if (TextUtils.equals(itemInfo.filterId, id)) {
                        itemInfo.setValue(value);
                        itemInfo.selected = true;
                    }
                }
            }

            @Override
            public void onSettingClick() {
                // The empty-name event makes AVPreviewModule clear the filter. Then every item
                // except id -1 is zeroed and refreshed, and the selected flags are left as they
                // were.
                getEvent().post(new FaceFilterChangeEvent("", 0));
                for (PTFilterItemInfo itemInfo : beautyStatus.getFilterItems()) {
                    if (itemInfo.id==-1) {
                        continue;
                    }
                    itemInfo.currentValue = 0;
                    itemInfo.refresh();
                }
            }
        });
        filterButton = getComponentFactory().getComponent(FilterButtonComponent.class)
                .setRootView(getRootView().findViewById(com.tencent.tencentlive.R.id.filter_slot)).build();
        filterButton.setAdapter(new FilterButtonComponentAdapter() {
            @Override
            public void onFilterClicked() {
                // 隐藏美颜按钮滤镜按钮
                setOperateVisible(false);
                if (getRootView().getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    filterPanel.addOnDismissListener(new FaceFilterPanelComponent.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Each time the panel is dismissed, the current filter result is
                            // recorded.
                            reportFilterResult();
                        }
                    });
                } else {
                    filterPanel.addOnDismissListener(new FaceFilterPanelComponent.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            reportFilterResult();
                        }
                    });
                }
            }

            @Override
            public String getProgramId() {
                return getBizModuleContext() != null ? ((ECLiveStartBizContext) getBizModuleContext()).programId : "";
            }

            @Override
            public DataReportInterface getDataReport() {
                return BizEngineMgr.getInstance().getLiveEngine().getService(DataReportInterface.class);
            }
        });
    }

    /**
     * The controls are shown again right away. The scan of the list runs as a task posted through
     * ThreadCenter, so it reads the list as it stands when the task runs.
     */
    public final void reportFilterResult() {
        setOperateVisible(true);
        ThreadCenter.postTask(new Runnable() {
            @Override
            public void run() {
                PTFilterItemInfo curFilterInfo = null;
                // The first selected item wins, which matters only if more than one item is
                // flagged.
                for (PTFilterItemInfo itemInfo : beautyStatus.getFilterItems()) { // 找出目前选择的滤镜
                    if (itemInfo.selected) {
                        curFilterInfo = itemInfo;
                        break;
                    }
                }
                // With no item selected, the fallback JSON has an empty result field.
                String result = curFilterInfo != null ? LiveSdkBeautyFilterConfig.toReportJson(curFilterInfo) : "{\"result\":\"\"}";
                // This field is static, so the most recent dismissal overwrites any earlier
                // result.
                LiveStartResultReport.filterResult = result;
                getLog().info("beauty_filter_report", "beauty_platform " + result);
            }
        });
    }

    /**
     * Posts a ChangeLiveStartOpVisibilityEvent with VISIBLE or GONE and sets operate_root to the
     * same state. The root view must contain operate_root.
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
