package com.tencent.litelive.module.videoroom;

import android.content.Context;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.now.framework.report.ReportTask;

/**
 * Reports how a protocol call of a plugin page (payment...) ended: its result code, message and
 * the time it took.
 */
public class PluginQualityReport implements RuntimeComponent {
    private static final String TAG = "PluginQualityReport";

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onDestroy() {
    }

    public void submitProtocolTimeConsumed(int code, String msg, long timeConsumed) {
        LogUtil.info(TAG, "protocol result " + code + ", " + msg + ", " + timeConsumed + "ms");
        new ReportTask().setModule("plugin_quality").setAction("protocol")
                .addKeyValue("code", code)
                .addKeyValue("msg", msg)
                .addKeyValue("time", timeConsumed)
                .report();
    }
}
