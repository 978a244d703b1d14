/*
 * Reporting service for analytics and quality events. Callers either pass a module and key-value
 * map to report, with a flag for immediate sending, or obtain a ReportTask or QualityReportTask,
 * fill it through chained setters and call send. Tasks expose bindReporter to attach a
 * DataReportInterface. DataReportAdapter supplies the identity, device, session, network and host
 * details a report draws on.
 */
package com.tencent.falco.base.libapi.datareport;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.hostproxy.HostProxyInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;

import java.util.Map;

public interface DataReportInterface extends ServiceBaseInterface{

    void report(String module, Map<String, String> map, boolean immediately);

    ReportTask newReportTask();

    @Deprecated
    void reportLegacy(String module, String action, String value, Map<String, String> map);

    QualityReportTask newQualityTask();

    QualityReportTask newQualityReportTask();

    /**
     * Host-supplied values read by the reporter. setSessionId is the adapter's only setter, so the
     * session id is the one value the reporting side can write back.
     */
    interface DataReportAdapter {
        /**
         * @return appid
         **/
        int getAppId();

        /**
         * @return sdkversion
         **/
        String getSdkVersion();

        /**
         * 平台
         */
        int getPlatform();

        /**
         * @return imei
         **/
        String getImei();

        /**
         * @return 主播id
         **/
        String getAnchorId();

        /**
         * @return 用户id
         */
        String getUid();

        LoginServiceInterface getLoginService();

        /**
         * @return 房间id
         **/
        String getRoomId();

        /**
         * @return sessionId
         **/
        String getSessionId();

        /**
         * 设置sessionId
         **/
        void setSessionId(String sessionId);

        /**
         * @return debug 模式
         **/
        boolean isDebug();

        boolean isLogin();

        AppGeneralInfoService getAppInfo();

        LogInterface getLog();

        String getDeviceModel();

        String getOsVersion();

        String getNetworkType();

        String getChannel();

        HostProxyInterface getHostProxy();

        boolean isForeground();

        boolean isLite();
    }
}
