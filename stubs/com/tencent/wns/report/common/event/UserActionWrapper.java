// Stand-in for the WNS report SDK's event reporter (com.tencent.wns.report.common.event.UserActionWrapper). Events go to
// the Beacon analytics server, which can't be had: each event is written to the reporter's log and dropped.
package com.tencent.wns.report.common.event;

import com.tencent.wns.report.common.utils.HLAccLog;

import java.util.Map;

public class UserActionWrapper {
    public static boolean reportUserAction(String eventName, boolean succ, Map<String, String> params, boolean realtime,
            boolean immediate, long startTime) {
        HLAccLog.info("UserActionWrapper", eventName + " succ=" + succ + " " + params);
        return true;
    }
}
