// Stand-in for the AV report library's (com.tencent.avreportinfomanage) report uploader: the report
// server is not available, so each record is written to the log on this machine.
package com.tencent.avreportinfomanage;

import android.util.Log;

import com.tencent.mediasdk.nowsdk.avdatareporter.AVReporterAgent;

import java.util.Map;

public class CommonReporter implements AVReporterAgent.IReporter {
    @Override
    public void report(int type, Map<String, String> values) {
        Log.i("CommonReporter", "report type=" + type + " " + values);
    }
}
