/*
 * Declares no members, and LinkMicAvService's setAdapter discards whatever adapter it is given.
 */
package com.tencent.ilivesdk.linkmicavservice_interface;

public interface LinkMicAvServiceAdapter {
}
