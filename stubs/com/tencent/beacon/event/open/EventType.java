// Stand-in for the Beacon analytics SDK (com.tencent.beacon.event.open.EventType).
package com.tencent.beacon.event.open;

public enum EventType {
    NORMAL, REALTIME
}
