/*
 * UI contract for showing popularity data from a PopularityInfo, plus a setter for its adapter.
 */
package com.tencent.ilive.popularitycomponent_interface;

import com.tencent.ilive.popularitycomponent_interface.model.PopularityInfo;
import com.tencent.ilive.uicomponent.UIOuter;

public interface PopularityComponent extends UIOuter {

    /**
     * 显示人气值界面
     */
    void showPopularity(PopularityInfo popularityInfo);


    void setAdapter(PopularityComponentAdapter adapter);

}
