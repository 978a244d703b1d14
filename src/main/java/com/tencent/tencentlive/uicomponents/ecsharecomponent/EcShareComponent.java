/*
 * Share panel contract: set a listener, show the panel in an activity with a data provider, then
 * dismiss it.
 */
package com.tencent.tencentlive.uicomponents.ecsharecomponent;

import androidx.fragment.app.FragmentActivity;

import com.tencent.ilive.uicomponent.UIOuter;

public interface EcShareComponent extends UIOuter {


    void setListener(EcShareListener listener);
    /**
     * 显示
     */
    void show(FragmentActivity activity, EcShareDataProvider provider);

    //dismiss
    void dismiss();

}
