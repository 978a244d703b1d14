/*
 * Hosts the live-start page's orientation toggle: onCreate builds the component into
 * switch_orientation_slot and gives it an adapter that reads and changes the page orientation. The
 * adapter reports the current mode from the module's isLandscape flag, flips the activity between
 * fixed landscape and fixed portrait on request, and supplies the program id and the live engine's
 * data-report service.
 */
package com.tencent.tencentlive.pages.livestart.bizmodule;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.R;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.orientationbuttoncomponent_interface.OrientationButtonComponent;
import com.tencent.ilive.orientationbuttoncomponent_interface.OrientationButtonComponentAdapter;
import com.tencent.tencentlive.pages.livestart.ECLiveStartBizContext;

/**
 * 横竖屏切换按钮
 */
public class OrientationButtonModule extends LiveStartModule {

    public OrientationButtonComponent orientationButtonComponent;


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);

        orientationButtonComponent = getComponentFactory().getComponent(OrientationButtonComponent.class)
                .setRootView(getRootView().findViewById(R.id.switch_orientation_slot))
                .build();
        orientationButtonComponent.setAdapter(new OrientationButtonComponentAdapter() {

            @Override
            public boolean isPortrait() {
                // Portrait is just the negation of the inherited isLandscape flag, not a fresh
                // query of the screen.
                return !OrientationButtonModule.this.isLandscape;
            }

            @Override
            public void switchOrientation() {
                // Decides from the actual screen shape, not from isLandscape; a portrait screen
                // requests SCREEN_ORIENTATION_LANDSCAPE, and context must be an Activity for the
                // cast.
                if (UIUtil.isScreenPortrait(context)) {
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }

            @Override
            public String getProgramId() {
                // Empty string when no biz context is set.
                return getBizModuleContext() != null ? ((ECLiveStartBizContext) getBizModuleContext()).programId : "";
            }

            @Override
            public DataReportInterface getDataReport() {
                return BizEngineMgr.getInstance().getLiveEngine().getService(DataReportInterface.class);
            }
        });
    }

}
