/*
 * Callback contract for a media core: status changes, check results, start, stop and finish, and
 * typed AV action, plain and timed events.
 */
package com.tencent.ilivesdk.avmediaservice.proxy;

public interface MediaCoreEventCallback {


    void onStatusChanged(int lastStatus);

    boolean onCheckResult(int type, String errMsg);

    void onStarted();

    void onStopped();

    void onFinished();

    void onAVActionEvent(int type, int subType, String msg);

    void onAVEvent(int type, int subType);

    void onAVTimeEvent(int type, int subType, String msg);

}
