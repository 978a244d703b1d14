/*
 * Turns a caller's event fields into a Beacon event. reportEventAsync copies the map, then on a
 * background thread buildCommonParams adds login, app, room and host fields. The event is built as
 * real-time or normal and sent through the BeaconReport singleton. buildQueryString renders the
 * final map only for the debug log.
 */
package com.tencent.tencentlive.tencentlivedatareport.impl;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.beacon.event.open.BeaconEvent;
import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.beacon.event.open.EventResult;
import com.tencent.beacon.event.open.EventType;
import com.tencent.falco.base.libapi.login.LoginInfo;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.livesdk.servicefactory.ServiceAccessorMgr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TencentLiveReportImpl {

    /**
     * 增加基础字段
     *
     * @param params 原始字段
     * @return 基础字段
     */
    public static Map addCommonParams(Map params, boolean useHostParams) {
        return buildCommonParams(params, useHostParams);
    }

    /**
     * 给上报字段添加基础字段
     */
    public static Map<String, String> buildCommonParams(Map<String, String> param, boolean useHostParams) {
        // With no user accessor, it returns null and reportEventAsync drops the event.
        if (ServiceAccessorMgr.getInstance().getUserAccessor() == null) {
            return null;
        }
        if (param == null) {
            return param;
        }
        // uid is added only when login info exists, while uid_type is always added and becomes -1
        // when there is none.
        if (TLReportUtils.getLoginService().getLoginInfo() != null) {
            param.put("uid", String.valueOf(TLReportUtils.getLoginService().getLoginInfo().uid));
        }

        param.put("uid_type", String.valueOf(toLoginTypeCode(TLReportUtils.getLoginService().getLoginInfo())));

        param.put("channelid", TLReportUtils.getChannelId());
        // appid and appid_anchor both receive the same app id.
        param.put("appid", TLReportUtils.getAppGeneralInfo().getAppId());
        param.put("appid_anchor", TLReportUtils.getAppGeneralInfo().getAppId());
        param.put("client_type", String.valueOf(TLReportUtils.getAppGeneralInfo().getClientType()));

        if (!TextUtils.isEmpty(TLReportUtils.getFromId())) {
            param.put("fromid", TLReportUtils.getFromId());
        }

        // Prefers the live room's data; before a room exists, it falls back to the start-live
        // room, and the anchor becomes the logged-in user's own uid.
        if (TLReportUtils.isRoomServiceReady()) {
            param.put("roomid", TLReportUtils.getRoomId());
            param.put("anchor", TLReportUtils.getAnchorId());
            param.put("program_id", TLReportUtils.getProgramId());
            // 房间类型
            param.put("room_type", String.valueOf(TLReportUtils.getRoomType()));
            param.put("room_mode", TLReportUtils.getRoomMode());
        } else {

            if (TLReportUtils.isStartLiveReady()) {
                param.put("roomid", TLReportUtils.getStartLiveRoomId());
                param.put("program_id", TLReportUtils.getStartLiveProgramId());
            }
            if (TLReportUtils.getLoginService().getLoginInfo() != null) {
                param.put("anchor", String.valueOf(TLReportUtils.getLoginService().getLoginInfo().uid));
            }
        }
        param.put("platform", "Android");
        // Host parameters are merged last, so a host key such as "platform" overwrites the value
        // set above.
        if (useHostParams && TLReportUtils.getHostProxy().getReport() != null) {
            Map<String, String> hostParams = TLReportUtils.getHostProxy().getReport().getCommonParams();
            if (null != hostParams) {
                param.putAll(hostParams);
            }
        }
        // Returns the same map it was given, filled in place.
        return param;
    }

    /**
     * Map转化成queryString
     */
    public static String toQueryString(Map map) {
        return buildQueryString(map);
    }


    /**
     * Shortcut that reports a successful, normal-priority event with return code and time cost of
     * -1.
     */
    public static void reportEvent(String eventName, Map<String, String> params) {
            reportEventAsync(eventName, true, -1, -1, params, false, false);
    }


    /**
     * 异步处理数据并上报
     *
     * @param eventName  上报事件名
     * @param params     数据字段
     * @param singleTon  true 时实时上报，否则普通上报
     */
    public static void reportEventAsync(final String eventName, final boolean isSucceed, final long returnCode, final long timeCost,
                                         final Map<String, String> params, final boolean singleTon, final boolean mustReport) {
        // The copy stops later changes to the caller's map, such as further calls on a report
        // task, from reaching the background job, and keeps the common fields out of the caller's
        // map.
        final Map<String, String> reportParams = params == null ? null : new HashMap<String, String>(params);

        ThreadCenter.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Common fields are gathered on the background thread, so they reflect login and
                // room state when the job runs, not when it was queued.
                Map finalParams = addCommonParams(reportParams, true);
                if (finalParams == null) {
                    return;
                }
                Log.d("TencentLiveReportImpl", "product report--eventName=" + eventName + ";params=" + toQueryString(finalParams));

                BeaconEvent beaconEvent = BeaconEvent.builder()
                        .withCode(eventName)
                        .withType(singleTon ? EventType.REALTIME : EventType.NORMAL)
                        .withParams(finalParams)
                        .withIsSucceed(isSucceed)
                        .build();

                EventResult result = BeaconReport.getInstance().report(beaconEvent);

                Log.d("TencentLiveReportImpl", "EventResult{ " +
                        "eventID:" + result.eventID + ", " +
                        "errorCode: " + result.errorCode + ", " +
                        "errorMsg: " + result.errMsg + "}");
            }
        });

    }

    /**
     * Maps login type to a report code: WX 0, QQ 1, GUEST 2, PHONE 3; a null info or any other
     * type gives -1.
     */
    public static int toLoginTypeCode(LoginInfo info) {

        if (null != info) {
            switch (info.loginType) {
                case QQ:
                    return 1;
                case WX:
                    return 0;
                case PHONE:
                    return 3;
                case GUEST:
                    return 2;
            }
        }
        return -1;
    }

    /**
     * 将map转化成query字符串
     * 不做urlencode
     */
    public static String buildQueryString(Map<String, String> items) {
        List<String> keys = new ArrayList<String>(items.keySet());
        Collections.sort(keys);

        StringBuilder sb = new StringBuilder();
        for (int j = 0; j < keys.size(); j++) {
            String key = keys.get(j);
            String value = items.get(key);
            if (j == keys.size() - 1) {
                sb.append(key).append("=").append(value);
            } else {
                sb.append(key).append("=").append(value).append("&");
            }
        }
        return sb.toString();
    }
}
