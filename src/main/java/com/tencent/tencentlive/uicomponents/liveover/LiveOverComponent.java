/*
 * Contract for the end screen: setAdapter supplies host data and setOverData fills in the
 * statistics.
 */
package com.tencent.tencentlive.uicomponents.liveover;

import com.tencent.ilive.uicomponent.UIOuter;

public interface LiveOverComponent extends UIOuter {

    void setAdapter(LiveOverAdapter adapter);

    void setOverData(TencentLiveOverData overData);

}
