/*
 * Shows the gift switch on the prepare page and keeps its state in the shared bizContext. On data
 * refresh the switch takes the giftEnabled value from the service's apply-room info. Each change
 * is written to bizContext.isMirrored, which StartLiveModule sends as giftEnabled, and taps are
 * reported.
 */
package com.tencent.ilive.pages.liveprepare.bizmodule;

import android.content.Context;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.ilive.anchor.R;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.pages.liveprepare.LivePrepareBizContext;
import com.tencent.ilive.switchgiftcomponent_interface.OnClickViewListener;
import com.tencent.ilive.switchgiftcomponent_interface.OnSwitchChangeListener;
import com.tencent.ilive.switchgiftcomponent_interface.SwitchGiftComponent;

public class SwitchGiftModule extends LivePrepareBaseModule {
    public final String tag = "SwitchGiftModule";

    public SwitchGiftComponent switchGiftComponent;
    @Override
    public void onDataRefresh() {
        super.onDataRefresh();
        // Skips when the inherited service or its apply-room info is absent, so the switch keeps
        // its current state.
        if (startLiveService != null && startLiveService.getLiveApplyRoomInfo() != null) {
            switchGiftComponent.setChecked(startLiveService.getLiveApplyRoomInfo().giftEnabled);
        }
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        switchGiftComponent = getComponentFactory().getComponent(SwitchGiftComponent.class)
                .setRootView(getRootView().findViewById(R.id.switch_gift_slot))
                .build();

        switchGiftComponent.setOnClickViewListener(new OnClickViewListener() {
            @Override
            public void onClick() {
                getLog().info(tag,"click select subject");
                reportGiftSwitchClick();
            }
        });

        switchGiftComponent.setOnSwitchChangeListener(new OnSwitchChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                // 保存进bizContext
                LivePrepareBizContext bizContext = (LivePrepareBizContext) getBizModuleContext();
                // This field is read back by prepareStartLiveInfo as the request's giftEnabled
                // value.
                bizContext.isMirrored = isChecked;
            }
        });
        // Visibility comes from the "enablesendgift" config entry and defaults to visible.
        switchGiftComponent.setVisible(VisibilityConfig.isModuleVisible("enablesendgift"));
    }

    public final void reportGiftSwitchClick() {
        sendReport(BizEngineMgr.getInstance().getLiveEngine().getService(DataReportInterface.class).newReportTask()
                .setPage("setting_page")
                .setPageDesc("开播准备页面")
                .setModule("gift")
                .setModuleDesc("打赏")
                .setActType("click")
                .setActTypeDesc("主播点击打赏开关")
        );
    }
}
