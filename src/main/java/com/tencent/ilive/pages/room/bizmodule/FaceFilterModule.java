/*
 * Runs the beauty and filter panel. The module acts as the panel's adapter for both beauty and
 * filter changes and keeps the shared media beauty status in step. onCreate fetches that status,
 * builds the panel from its filter and beauty item lists, and registers the module as both
 * adapters. Each value change updates the selected item and posts a change event. A panel-show
 * event of type 2 adds a dismiss listener that reports the selected filter. The status is saved
 * when the module is destroyed.
 */
package com.tencent.ilive.pages.room.bizmodule;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.ilive.beautyfilter.LiveSdkBeautyFilterConfig;
import com.tencent.ilive.beautyfilter.PTFilterItemInfo;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.facefiltercomponent_interface.FaceFilterPanelComponent;
import com.tencent.ilive.pages.room.events.FaceBeautyChangeEvent;
import com.tencent.ilive.pages.room.events.FaceFilterChangeEvent;
import com.tencent.ilive.pages.room.events.FaceFilterPanelShowEvent;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaServiceInterface;
import com.tencent.ilivesdk.avmediaservice_interface.MediaBeautyStatusInterface;

import java.util.List;

/**
 * 美颜滤镜面板模块
 */
public class FaceFilterModule extends RoomBizModule implements FaceFilterPanelComponent.FaceBeautyAdapter,
        FaceFilterPanelComponent.FaceFilterAdapter {

    /**
     * Built in onCreate and attached to the whole root view, not to a slot inside it.
     */
    public FaceFilterPanelComponent filterPanel;
    /**
     * Shared beauty and filter state from the media service; adapters and listeners read and
     * change its item lists in place.
     */
    public MediaBeautyStatusInterface beautyStatus;

    @Override
    public void onEnterRoom(boolean firstCreate) {
        super.onEnterRoom(firstCreate);
    }

    @Override
    public void onSettingClick() {
        // Posts a filter change with an empty id and value 0, then zeroes every filter item except
        // type -1.
        getEvent().post(new FaceFilterChangeEvent("", 0));
        List<PTFilterItemInfo> itemInfoList = beautyStatus.getFilterItems();
        for (PTFilterItemInfo item : itemInfoList) {
            if (item.type == -1) {
                continue;
            }
            item.currentValue = 0;
            // refresh runs after the value is zeroed, so the item updates from the cleared value.
            item.refresh();
        }
    }

    @Override
    public void onBeautyReset() {
        // Zeroes the beauty items, skipping type -1, and posts a change of 0 for each one reset.
        List<PTFilterItemInfo> itemInfoList = beautyStatus.getBeautyItems();
        for (PTFilterItemInfo item : itemInfoList) {
            if (item.type == -1) {
                continue;
            }
            item.currentValue = 0;
            getEvent().post(new FaceBeautyChangeEvent(item.type, 0));
        }
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Persists the beauty and filter values changed during the session.
        beautyStatus.save();
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);

        beautyStatus = getRoomEngine().getService(AVMediaServiceInterface.class).getBeautyStatus();

        filterPanel = getComponentFactory().getComponent(FaceFilterPanelComponent.class)
                .setRootView(getRootView())
                .build();
        filterPanel.setFilterItems(beautyStatus.getFilterItems());
        filterPanel.setBeautyItems(beautyStatus.getBeautyItems());
        // The module serves as both adapters, so the panel's callbacks arrive in the overridden
        // methods of this class.
        filterPanel.setBeautyAdapter(this);
        filterPanel.setFilterAdapter(this);

        // A null event is ignored; panelType decides which dismiss listener is handled.
        getEvent().observe(FaceFilterPanelShowEvent.class, new Observer<FaceFilterPanelShowEvent>() {
            @Override
            public void onChanged(@Nullable FaceFilterPanelShowEvent showEvent) {
                if (showEvent == null) {
                    return;
                }

                if(showEvent.panelType == 1) {
                    // 增加监听
                    filterPanel.removeOnDismissListener(new FaceFilterPanelComponent.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            String result = LiveSdkBeautyFilterConfig.toReportJson(beautyStatus.getBeautyItems());
                            getLog().d("beauty_filter_report", "beauty_platform " + result);
                            BizEngineMgr.getInstance().getLiveEngine().getService(DataReportInterface.class)
                                    .newReportTask()
                                    .setPage("room_page")
                                    .setPageDesc("直播间")
                                    .setModule("beauty_platform")
                                    .setModuleDesc("美颜面板")
                                    .setActType("result")
                                    .setActTypeDesc("美颜面板消失之后上报所有美颜数值")
                                    .addKeyValue("zt_str1", result)
                                    .send();
                        }
                    });
                } else if(showEvent.panelType == 2) {
                    filterPanel.addOnDismissListener(new FaceFilterPanelComponent.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            // 查找当前选中的滤镜
                            PTFilterItemInfo info = null;
                            // The first selected filter in list order is reported. If no filter is
                            // selected, the fixed JSON with an empty result string is sent
                            // instead.
                            List<PTFilterItemInfo> itemInfoList = beautyStatus.getFilterItems();
                            for (PTFilterItemInfo item : itemInfoList) {
                                if (item.selected) {
                                    info = item;
                                    break;
                                }
                            }
                            String result = "{\"result\":\"\"}";
                            if (info != null) {
                                result = LiveSdkBeautyFilterConfig.toReportJson(info);
                            }
                            getLog().d("beauty_filter_report", "filter_platform " + result);
                            BizEngineMgr.getInstance().getLiveEngine()
                                    .getService(DataReportInterface.class)
                                    .newReportTask()
                                    .setPage("room_page")
                                    .setPageDesc("直播间")
                                    .setModule("filter_platform")
                                    .setModuleDesc("滤镜面板")
                                    .setActType("result")
                                    .setActTypeDesc("滤镜面板消失之后上报所有滤镜数值")
                                    .addKeyValue("zt_str1", result)
                                    .send();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onBeautyValueChanged(int type, int value) {
        // Every item is deselected and only the items whose type matches are reselected, so after
        // the call at most that type reads as selected.
        List<PTFilterItemInfo> itemInfoList = beautyStatus.getBeautyItems();
        for (PTFilterItemInfo info : itemInfoList) {
            info.selected = false;
            if (info.type == type) {
                info.setValue(value);
                info.selected = true;
                // 类型 20 上报的数值按 progress * 2 - 100 换算
                if (info.type == 20) {
                    // The posted value is read back through getValue after setValue, not taken
                    // from the raw argument. Example: a value of 80 posts 60, 50 posts 0, and 0
                    // posts -100.
                    getEvent().post(new FaceBeautyChangeEvent(type, info.getValue() * 2 - 100));
                } else {
                    getEvent().post(new FaceBeautyChangeEvent(type, info.getValue()));
                }
            }
        }
    }

    @Override
    public void onFilterSelected(String filterId, int value) {
        // The event is posted before the item list is updated, so observers see the new filter
        // before the selection state changes.
        getEvent().post(new FaceFilterChangeEvent(filterId, value));
        List<PTFilterItemInfo> itemInfoList = beautyStatus.getFilterItems();
        for (PTFilterItemInfo info : itemInfoList) {
            info.selected = false;
            // TextUtils.equals treats two null ids as equal. Every item with a matching id gets
            // the value and is marked selected.
            if (TextUtils.equals(info.filterId, filterId)) {
                info.setValue(value);
                info.selected = true;
            }
        }
    }
}
