/*
 * Carries end-of-broadcast statistics; setOverData reads duration, watch count, order amount in
 * hundredths and the popularity list.
 */
package com.tencent.tencentlive.uicomponents.liveover;

import com.tencent.tencentlive.uicomponents.liveover.bean.PopularityBean;

import java.util.List;

public class TencentLiveOverData {

    public String liveTime;
    public String watchCount;
    public long peakViewerCount;
    public long giftAmount;
    public long orderAmount;
    public List<PopularityBean> popularityList;
}
