/*
 * Wires the beauty button and the face filter panel on the prepare page. The panel's adapter edits
 * the beauty items from the media service's beauty status, and each change or reset is posted as a
 * FaceBeautyChangeEvent, which AVPreviewModule applies to the preview. Clicking the button hides
 * the start-live controls through setLiveStartOpVisible(false). reportBeautyFilter shows them
 * again and logs the current items as JSON.
 */
package com.tencent.ilive.pages.liveprepare.bizmodule;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.ilive.anchor.R;
import com.tencent.ilive.beautybuttoncomponent_interface.BeautyButtonComponent;
import com.tencent.ilive.beautybuttoncomponent_interface.BeautyButtonComponentAdapter;
import com.tencent.ilive.beautyfilter.LiveSdkBeautyFilterConfig;
import com.tencent.ilive.beautyfilter.PTFilterItemInfo;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.facefiltercomponent_interface.FaceFilterPanelComponent;
import com.tencent.ilive.pages.liveprepare.LivePrepareBizContext;
import com.tencent.tencentlive.pages.livestart.events.ChangeLiveStartOpVisibilityEvent;
import com.tencent.ilive.pages.room.events.FaceBeautyChangeEvent;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaServiceInterface;
import com.tencent.ilivesdk.avmediaservice_interface.MediaBeautyStatusInterface;

/**
 * 直播间 美颜入口 逻辑组件
 * 美颜
 */
public class BeautyButtonModule extends LivePrepareBaseModule {
    public FaceFilterPanelComponent faceFilterPanel;
    public BeautyButtonComponent beautyButton;
    /**
     * The panel is given getBeautyItems(), and both adapter callbacks iterate getBeautyItems()
     * again to update and post values.
     */
    public MediaBeautyStatusInterface beautyStatus;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        AVMediaServiceInterface avMediaQualityService = BizEngineMgr.getInstance().getUserEngine().getService(AVMediaServiceInterface.class);
        beautyStatus = avMediaQualityService.getBeautyStatus();
        faceFilterPanel = getComponentFactory().getComponent(FaceFilterPanelComponent.class).setRootView(getRootView()).build();
        faceFilterPanel.setBeautyItems(beautyStatus.getBeautyItems());
        faceFilterPanel.setBeautyAdapter(new FaceFilterPanelComponent.FaceBeautyAdapter() {
            @Override
            public void onBeautyValueChanged(int i, int value) {
                //更新美颜数据
                for (PTFilterItemInfo info : beautyStatus.getBeautyItems()) {
                    info.selected = false;
                    if (info.id == i) {
                        info.setValue(value);
                        info.selected = true;
                        // Item 20 is posted on a shifted scale, 2*value-100, using the value read
                        // back after setValue: 0 gives -100, 50 gives 0 and 100 gives 100. Other
                        // items post their value as is.
                        if (info.id == 20) {
                            getEvent().post(new FaceBeautyChangeEvent(i, (info.getValue() * 2) - 100));
                        } else {
                            getEvent().post(new FaceBeautyChangeEvent(i, info.getValue()));
                        }
                    }
                }
            }

            @Override
            public void onBeautyReset() {

                for (PTFilterItemInfo info: beautyStatus.getBeautyItems()) {
                    // Reset skips the item with id -1, writes currentValue 0 directly and posts 0
                    // for every other item. Item 20 is also posted as 0 here, not the shifted
                    // -100.
                    if (info.id == -1) {
                        continue;
                    }

                    info.currentValue = 0;
                    getEvent().post(new FaceBeautyChangeEvent(info.id, 0));
                }
            }
        });

        beautyButton = getComponentFactory().getComponent(BeautyButtonComponent.class).setRootView(getRootView().findViewById(R.id.beauty_slot)).build();
        beautyButton.setAdapter(new BeautyButtonComponentAdapter() {
            @Override
            public void onBeautyButtonClick() {
                // Hides the start-live controls on click. In this module, reportBeautyFilter is
                // the only place that shows them again.
                setLiveStartOpVisible(false);
                if (getRootView().getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    faceFilterPanel.removeOnDismissListener(new FaceFilterPanelComponent.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            reportBeautyFilter();
                        }
                    });
                } else {
                    faceFilterPanel.removeOnDismissListener(new FaceFilterPanelComponent.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            reportBeautyFilter();
                        }
                    });
                }

            }

            @Override
            public String getText() {
                // The label is the biz context title, or an empty string when no context is set.
                // The cast requires a LivePrepareBizContext.
                if (getBizModuleContext() != null) {
                    return ((LivePrepareBizContext)getBizModuleContext()).title;
                }else{
                    return "";
                }
            }

            @Override
            public DataReportInterface getDataReporter() {
                return BizEngineMgr.getInstance().getLiveEngine().getService(DataReportInterface.class);
            }
        });
    }

    public final void reportBeautyFilter() {
        setLiveStartOpVisible(true);
        // The beauty items are serialized by LiveSdkBeautyFilterConfig and only logged, under the
        // beauty_filter_report tag.
        String platform = LiveSdkBeautyFilterConfig.toReportJson(beautyStatus.getBeautyItems());
        getLog().i("beauty_filter_report", "beauty_platform " + platform);
    }

    public final void setLiveStartOpVisible(boolean visible) {
        // The event carries the raw values 0 and 8, which equal View.VISIBLE and View.GONE. The
        // three views below use the constants directly.
        ChangeLiveStartOpVisibilityEvent event = new ChangeLiveStartOpVisibilityEvent();
        int visibility = View.GONE;
        if (visible) {
            event.visibility = 0;
            visibility = View.VISIBLE;
        } else {
            event.visibility = 8;
        }
        getEvent().post(event);

        // All three views are looked up in the root view on every call. Each id must exist there,
        // or setVisibility throws on null.
        View liveStartOp = getRootView().findViewById(R.id.operate_root);
        liveStartOp.setVisibility(visibility);

        View liveStartInfo = getRootView().findViewById(R.id.rl_start_live_info);
        liveStartInfo.setVisibility(visibility);
        View topRightView = getRootView().findViewById(R.id.ll_top_right);
        topRightView.setVisibility(visibility);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
