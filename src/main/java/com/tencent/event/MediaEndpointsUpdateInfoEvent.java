/*
 * Holds an endpoint-update event code with its endpoint ids, as a plain value to be logged.
 */
package com.tencent.event;

import java.util.Arrays;

public class MediaEndpointsUpdateInfoEvent {
    public int event;
    public String[] endpoints;

    public MediaEndpointsUpdateInfoEvent(int event, String[] endpoints) {
        this.event = event;
        this.endpoints = endpoints;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the ids, or "null" for a null array.
        return "MediaEndpointsUpdateInfoEvent{event=" + event + ", endpoints=" + Arrays.toString(endpoints) + "}";
    }
}
