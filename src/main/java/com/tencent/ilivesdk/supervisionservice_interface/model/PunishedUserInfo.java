/*
 * One entry of the kick-out history: the punished user and the punishment time.
 */
package com.tencent.ilivesdk.supervisionservice_interface.model;

public class PunishedUserInfo {
    public SpvSimpleUserInfo userInfo;
    public long punishTime;

    @Override
    public String toString() {
        return "PunishedUserInfo{userInfo=" + userInfo + ", punishTime=" + punishTime + "}";
    }
}
