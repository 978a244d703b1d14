/*
 * Runs the filter button and the face-filter panel on the preparation page, keeping filter choices
 * in the beauty-status item list from the AV media service. Selecting a filter posts a
 * FaceFilterChangeEvent and marks only the items whose id matches as selected, with the new level.
 * The settings action posts an empty change and zeroes each item except those of type -1. Clicking
 * the button hides the page's operation views and registers a dismiss listener that restores them
 * and records the selected filter as report JSON. updateOperateVisibility toggles local views and
 * broadcasts ChangeLiveStartOpVisibilityEvent, which LiveProtocolModule follows.
 */
package com.tencent.ilive.pages.liveprepare.bizmodule;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilive.anchor.R;
import com.tencent.ilive.beautyfilter.LiveSdkBeautyFilterConfig;
import com.tencent.ilive.beautyfilter.PTFilterItemInfo;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.facefiltercomponent_interface.FaceFilterPanelComponent;
import com.tencent.ilive.filterbuttoncomponent_interface.FilterButtonComponent;
import com.tencent.ilive.filterbuttoncomponent_interface.FilterButtonComponentAdapter;
import com.tencent.ilive.pages.liveprepare.LivePrepareBizContext;
import com.tencent.tencentlive.pages.livestart.events.ChangeLiveStartOpVisibilityEvent;
import com.tencent.ilive.pages.liveprepare.report.LiveStartResultReport;
import com.tencent.ilive.pages.room.events.FaceFilterChangeEvent;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaServiceInterface;
import com.tencent.ilivesdk.avmediaservice_interface.MediaBeautyStatusInterface;

/**
 * 滤镜按钮模块
 */

public class FilterButtonModule extends LivePrepareBaseModule implements ThreadCenter.HandlerKeyable {
    public FaceFilterPanelComponent faceFilterPanel;
    public FilterButtonComponent filterButtonComponent;
    public MediaBeautyStatusInterface beautyStatus;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        // Selection and level state is tracked on these filter items; both handlers and
        // reportBeautyFilter read them.
        beautyStatus = BizEngineMgr.getInstance().getUserEngine().getService(AVMediaServiceInterface.class).getBeautyStatus();
        // The panel is built on the whole root view rather than on a slot.
        faceFilterPanel = getComponentFactory().getComponent(FaceFilterPanelComponent.class)
                .setRootView(getRootView()).build();
        // The panel gets the same item list that the handlers below change in place.
        faceFilterPanel.setFilterItems(beautyStatus.getFilterItems());
        faceFilterPanel.setFilterAdapter(new FaceFilterPanelComponent.FaceFilterAdapter() {
            @Override
            public void onFilterSelected(String filterId, int level) {
                // The event is posted before the item loop runs.
                getEvent().post(new FaceFilterChangeEvent(filterId, level));
                for (PTFilterItemInfo info : beautyStatus.getFilterItems()) {
                    // Every item is deselected first, then only items whose filterId equals the
                    // chosen id get the level and the selected flag. An id that matches nothing
                    // leaves all items unselected.
                    info.selected = false;
                    if (TextUtils.equals(info.filterId, filterId)) {
                        info.setValue(level);
                        info.selected = true;
                    }
                }
            }

            @Override
            public void onSettingClick() {
                // An empty id with level 0 is the reset signal sent to observers.
                getEvent().post(new FaceFilterChangeEvent("", 0));
                for (PTFilterItemInfo info : beautyStatus.getFilterItems()) {
                    // Items of type -1 keep their current value.
                    if (info.type == -1) {
                        continue;
                    }
                    // Each remaining item is zeroed and then refreshed.
                    info.currentValue = 0;
                    info.refresh();
                }
            }
        });
        filterButtonComponent = getComponentFactory().getComponent(FilterButtonComponent.class)
                .setRootView(getRootView().findViewById(R.id.filter_slot)).build();
        filterButtonComponent.setAdapter(new FilterButtonComponentAdapter() {
            @Override
            public void onFilterClicked() {
                // Operation views hide while the panel is open; reportBeautyFilter shows them
                // again on dismiss.
                updateOperateVisibility(false);
                // Whichever orientation applies, the listener added here runs reportBeautyFilter
                // when the panel is dismissed.
                if (getRootView().getContext().getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
                    faceFilterPanel.addOnDismissListener(new FaceFilterPanelComponent.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            reportBeautyFilter();
                        }
                    });
                } else {
                    faceFilterPanel.addOnDismissListener(new FaceFilterPanelComponent.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            reportBeautyFilter();
                        }
                    });
                }
            }

            @Override
            public String getProgramId() {
                // Returns an empty string when no module context has been set.
                if (getBizModuleContext() != null) {
                    return ((LivePrepareBizContext) getBizModuleContext()).title;
                }
                return "";
            }

            @Override
            public DataReportInterface getDataReport() {
                return BizEngineMgr.getInstance().getLiveEngine().getService(DataReportInterface.class);
            }
        });

    }

    /**
     * Restores visibility at once on the calling thread, then posts the item scan and JSON build
     * as a ThreadCenter task.
     */
    public final void reportBeautyFilter() {
        //滤镜弹窗关闭后恢复可见
        updateOperateVisibility(true);

        ThreadCenter.postTask(new Runnable() {
            @Override
            public void run() {
                PTFilterItemInfo curBeautyItem = null;
                // The first selected item wins; when none is selected, the default JSON with an
                // empty result is kept.
                for (PTFilterItemInfo item : beautyStatus.getFilterItems()) {
                    if (item.selected) {
                        curBeautyItem = item;
                        break;
                    }
                }
                String beautyParam = "{\"result\":\"\"}";
                if (curBeautyItem != null) {
                    beautyParam = LiveSdkBeautyFilterConfig.toReportJson(curBeautyItem);
                }
                // Stored in the static LiveStartResultReport field and logged.
                LiveStartResultReport.beautyParam = beautyParam;
                getLog().i("beauty_filter_report", "beauty_platform " + beautyParam);
            }
        });
    }

    /**
     * true maps to VISIBLE and false to GONE; the same value goes into the posted event and onto
     * three root views. For example, false hides operate_root, rl_start_live_info and ll_top_right
     * and tells observers such as LiveProtocolModule to hide too.
     */
    public final void updateOperateVisibility(boolean show) {
        ChangeLiveStartOpVisibilityEvent changeLiveStartOpVisibilityEvent = new ChangeLiveStartOpVisibilityEvent();
        int visibility = View.GONE;
        if (show) {
            visibility = View.VISIBLE;
            changeLiveStartOpVisibilityEvent.visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
            changeLiveStartOpVisibilityEvent.visibility = View.GONE;
        }
        // The event is posted before the local views change.
        getEvent().post(changeLiveStartOpVisibilityEvent);
        getRootView().findViewById(R.id.operate_root).setVisibility(visibility);
        getRootView().findViewById(R.id.rl_start_live_info).setVisibility(visibility);
        getRootView().findViewById(R.id.ll_top_right).setVisibility(visibility);
    }
}
