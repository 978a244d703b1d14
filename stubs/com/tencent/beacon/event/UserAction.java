// Stand-in for the Beacon analytics SDK (com.tencent.beacon.event.UserAction). The QIMEI device id is issued by Beacon's server,
// which is not reachable here, so none is issued.
package com.tencent.beacon.event;

public class UserAction {
    public static String getQIMEI() {
        return "";
    }
}
