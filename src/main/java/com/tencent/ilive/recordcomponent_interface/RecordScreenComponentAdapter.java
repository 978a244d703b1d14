/*
 * Host services the recording component relies on. These are logging, toasts and reporting, which
 * RecordDialog uses, plus hooks for loading, finishing, danmu visibility, dismissal and recording
 * start.
 */
package com.tencent.ilive.recordcomponent_interface;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;

public interface RecordScreenComponentAdapter {
    LogInterface getLogger();

    ToastInterface getToast();

    DataReportInterface getReport();

    void showLoading();

    void finishRecord();

    void setDanmuVisible(boolean isVisible);

    void dismissDialog();

    void onRecordStart();

    /**
     * The 3-2-1 countdown before recording has ended.
     */
    void onCountDownFinish();
}
