/*
 * Passes analytics from Flutter on "flutter_base/data_report" to native reporting. reportEvent and
 * qualityReport both expect the call arguments to be a map. A few named keys fill fixed fields of
 * a report task, every other entry is added as a string key-value pair, and then the task is sent.
 * collectMac switches device identifier collection in BeaconReport.
 */
package io.flutter.plugins;

import androidx.annotation.NonNull;

import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.datareport.QualityReportTask;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.litenow.utils.LogUtil;
import com.tencent.tencentlive.tencentlivedatareport.TencentLiveReport;
import com.tencent.tencentlive.tencentlivedatareport.TencentLiveReportTask;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Iterator;
import java.util.Map;

public class ReportPlugin extends BaseFlutterPlugin {
    public static final String TAG = "ReportPlugin";

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if (call.method.equals("reportEvent")) {
            LogUtil.error(TAG, "onMethodCall------reportEvent, page = " + call.argument("page"));
            TencentLiveReportTask task = TencentLiveReport.createTask();
            task.setActType((String) call.argument("actType"))
                    .setPage((String) call.argument("page"))
                    .setPageModule((String) call.argument("pageModule"));
            // For example, {actType: "click", page: "home", pageModule: "bar", id: 5} sets the
            // three fixed fields and adds only id as "5". A null value becomes "null" through
            // String.valueOf.
            Map<String, Object> map = (Map) call.arguments;
            Iterator iter = map.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                String key = (String) entry.getKey();
                if (!"actType".equals(key) && !"page".equals(key) && !"pageModule".equals(key)) {
                    task.addKeyValue(key, String.valueOf(entry.getValue()));
                }
            }
            task.send();
            result.success(null);
        } else if (call.method.equals("qualityReport")) {
            DataReportInterface dataReportInterface = BizEngineMgr.getInstance()
                    .getLiveEngine()
                    .getService(DataReportInterface.class);
            // When the service is absent nothing is sent, yet Flutter still gets a success reply.
            if (dataReportInterface != null) {
                QualityReportTask task = dataReportInterface.newQualityTask();
                // Here actType becomes the module name and is the only key left out of the
                // key-value pairs.
                task.setModule((String) call.argument("actType"));
                Map<String, Object> map = (Map) call.arguments;
                Iterator iter = map.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String key = (String) entry.getKey();
                    if (!"actType".equals(key)) {
                        task.addKeyValue(key, String.valueOf(entry.getValue()));
                    }
                }
                task.send();
            }
            result.success(null);
        } else if (call.method.equals("collectMac")){
            // The argument must be present, because unboxing a missing value throws. The same flag
            // turns MAC, IMEI and Android ID collection on or off together.
            boolean isCollectMac = (Boolean) call.argument("isCollectMac");
            LogUtil.error(TAG, "onMethodCall------collectMac, isCollectMac = " + isCollectMac);
            BeaconReport.getInstance().setCollectMac(isCollectMac);
            BeaconReport.getInstance().setCollectImei(isCollectMac);
            BeaconReport.getInstance().setCollectAndroidID(isCollectMac);
            result.success(null);
        } else {
            result.notImplemented();
        }
    }

    @Override
    public String getChannelName() {
        return "flutter_base/data_report";
    }

    @Override
    public BaseFlutterPlugin getPluginObject() {
        return this;
    }
}
