/*
 * Builds the back-button component in the page_back_slot view. Its adapter finishes the hosting
 * activity on click and supplies the programId and the data reporter to the component.
 */
package com.tencent.tencentlive.pages.livestart.bizmodule;

import android.app.Activity;
import android.content.Context;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.ilive.R;
import com.tencent.ilive.backbuttoncomponent_interface.BackButtonComponent;
import com.tencent.ilive.backbuttoncomponent_interface.BackButtonComponentAdapter;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.tencentlive.pages.livestart.ECLiveStartBizContext;

/**
 * 返回按钮模块
 */
public class BackButtonModule extends LiveStartModule {
    public BackButtonComponent backButton;
    @Override
    public void onCreate(final Context context) {
        super.onCreate(context);
        backButton = getComponentFactory().getComponent(BackButtonComponent.class)
                .setRootView(getRootView().findViewById(R.id.page_back_slot)).build();
        backButton.setAdapter(new BackButtonComponentAdapter() {
            @Override
            public void onBackButtonClick() {
                ((Activity) context).finish();
            }

            @Override
            public String getProgramId() {
                // Returns an empty string once LiveStartModule.onDestroy has cleared the context.
                return getBizModuleContext() != null ? ((ECLiveStartBizContext) getBizModuleContext()).programId : "" ;
            }

            @Override
            public DataReportInterface getDataReporter() {
                return BizEngineMgr.getInstance().getLiveEngine().getService(DataReportInterface.class);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
