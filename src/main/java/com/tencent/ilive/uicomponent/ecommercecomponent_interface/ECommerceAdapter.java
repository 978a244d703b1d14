/*
 * Supplies the e-commerce component with the host's login and data-report services and accepts a
 * visibility flag through setAdapterVisible.
 */
package com.tencent.ilive.uicomponent.ecommercecomponent_interface;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;

public interface ECommerceAdapter {
    LoginServiceInterface getLoginService();

    DataReportInterface getDataReport();

    void setAdapterVisible(boolean visible);
}
