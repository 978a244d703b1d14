package com.tencent.ilivesdk.violationstrikeservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Notices of a strike the platform takes against the room for a violation.
 */
public interface ViolationStrikeServiceInterface extends ServiceBaseInterface {
    void addViolationStrikeListener(ViolationStrikeListener listener);

    /**
     * The kind of strike; the server's kinds are not known on this side.
     */
    enum StrikeType {
    }

    interface ViolationStrikeListener {
        void onViolationStrike(StrikeType type, String msg);
    }
}
