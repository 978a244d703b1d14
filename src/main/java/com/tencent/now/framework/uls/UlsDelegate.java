/*
 * Receives forwarded events, tagged by an int type, and status updates as JSON.
 */
package com.tencent.now.framework.uls;

public interface UlsDelegate {
    void onEvent(int type, String ulsJson);
    void onStatus(String ulsJson);
}
