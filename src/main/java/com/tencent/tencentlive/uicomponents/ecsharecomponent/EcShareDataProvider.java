/*
 * Callback the share panel uses to fetch the data to share for each channel and the data to report
 * for each report event.
 */
package com.tencent.tencentlive.uicomponents.ecsharecomponent;

import com.tencent.tencentlive.uicomponents.ecsharecomponent.model.EcShareChannel;
import com.tencent.tencentlive.uicomponents.ecsharecomponent.model.EcShareData;
import com.tencent.tencentlive.uicomponents.ecsharecomponent.model.EcShareReportData;

public interface EcShareDataProvider {

    EcShareData getShareData(EcShareChannel channel);

    EcShareReportData getReportData(EcShareReportData.ReportEvent event);
}
