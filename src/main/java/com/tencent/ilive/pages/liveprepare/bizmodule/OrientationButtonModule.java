/*
 * Wires the landscape/portrait toggle button into the switch_orientation_slot view. Its adapter
 * flips the hosting activity's requested orientation based on the current screen orientation. It
 * also gives the component a program id taken from the prepare context's title, and the live
 * engine's report service. The button is hidden at the end of onCreate.
 */
package com.tencent.ilive.pages.liveprepare.bizmodule;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.anchor.R;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.orientationbuttoncomponent_interface.OrientationButtonComponent;
import com.tencent.ilive.orientationbuttoncomponent_interface.OrientationButtonComponentAdapter;
import com.tencent.ilive.pages.liveprepare.LivePrepareBizContext;

/**
 * 横竖屏切换控件
 */
public class OrientationButtonModule extends LivePrepareBaseModule {
    private OrientationButtonComponent orientationButton;
    @Override
    public void onCreate(final Context context) {
        super.onCreate(context);
        orientationButton = getComponentFactory().getComponent(OrientationButtonComponent.class).setRootView(getRootView()
                .findViewById(R.id.switch_orientation_slot)).build();
        orientationButton.setAdapter(new OrientationButtonComponentAdapter() {

            @Override
            public void switchOrientation() {
                // Reads the current screen, so each tap goes the other way: portrait becomes
                // landscape, anything else becomes portrait; context must be an Activity for the
                // cast.
                if(UIUtil.isScreenPortrait(context)) {
                    ((Activity)context).setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
                } else {
                    ((Activity)context).setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
                }
            }

            @Override
            public boolean isPortrait() {
                return false;
            }

            @Override
            public String getProgramId() {
                // Falls back to an empty string when no biz context is set; otherwise returns the
                // context's title as it is.
                String title = "";
                if (getBizModuleContext() != null) {
                    title = ((LivePrepareBizContext)getBizModuleContext()).title;
                }
                return title;
            }

            @Override
            public DataReportInterface getDataReport() {
                DataReportInterface reportInterface = BizEngineMgr.getInstance().getLiveEngine().getService(DataReportInterface.class);
                return reportInterface;
            }
        });
        // Hidden right after the adapter is set.
        orientationButton.setButtonVisible(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
