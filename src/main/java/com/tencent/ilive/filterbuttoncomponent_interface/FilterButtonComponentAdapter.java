/*
 * Host callbacks for the filter button: click handling, the report sink and the program id
 * attached to reports.
 */
package com.tencent.ilive.filterbuttoncomponent_interface;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;

public interface FilterButtonComponentAdapter {
    void onFilterClicked();

    DataReportInterface getDataReport();

    String getProgramId();
}
