/*
 * Abstract policy that decides, for a byte process type, whether to send a heartbeat and whether
 * to send its ack.
 */
package com.tencent.wns.heartbeat;

public abstract class HeartbeatStrategy {

    public abstract boolean shouldSendHeartbeat(byte processType);

    public abstract boolean shouldSendHeartbeatAck(byte processType);

}
