/*
 * Builds the quality report service and gives it an adapter for HTTP and data reporting. Unlike
 * the other builders here, it passes the adapter through init instead of setAdapter. Both getters
 * still look up their services through the accessor on every call, so those services need only
 * exist when the quality report service first uses them.
 */
package com.tencent.livesdk.servicefactory.builder.qualityreport;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.http.HttpInterface;
import com.tencent.ilivesdk.qualityreportservice.QualityReportService;
import com.tencent.ilivesdk.qualityreportservice_interface.QualityReportServiceAdapter;
import com.tencent.ilivesdk.qualityreportservice_interface.QualityReportServiceInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class QualityReportServiceBuilder implements BaseServiceBuilder {
  @Override
  public ServiceBaseInterface build(final ServiceAccessor accessor) {
    QualityReportServiceInterface qrsi = new QualityReportService();
    qrsi.init(new QualityReportServiceAdapter() {
      @Override
      public HttpInterface getHttp() {
        return accessor.getService(HttpInterface.class);
      }

      @Override
      public DataReportInterface getDataReport() {
        return accessor.getService(DataReportInterface.class);
      }
    });
    return qrsi;
  }
}
