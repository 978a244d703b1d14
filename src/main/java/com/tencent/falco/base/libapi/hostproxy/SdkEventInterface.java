/*
 * Declares SDK event reporting by count, by duration, or with a callback and string params, plus
 * start, stop and a room-exit notification.
 */
package com.tencent.falco.base.libapi.hostproxy;

import java.util.Map;

public interface SdkEventInterface {

    void reportCount(String event, int count);

    /**
     * Takes the duration before the event name, the reverse of reportCount's argument order.
     */
    void reportDuration(long duration, String event);

    void reportWithCallback(String event, Runnable callback, Map<String, String> params);

    void start();

    void stop();

    /**
     * The anchor's room was left.
     */
    void notifyExitRoom();

}
