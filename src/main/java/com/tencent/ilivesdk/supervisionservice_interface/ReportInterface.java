/*
 * Declares sending a report against a user in a room and reading the reasons offered for each
 * report type. Results come back through a callback that fails via CallbackBase.
 */
package com.tencent.ilivesdk.supervisionservice_interface;

import java.util.List;

public interface ReportInterface {
    void report(long anchorUid, long roomId, long subRoomId, long beReportedUid, String reason, ReportCallback callback);

    List<String> getReportReasons(ReportType reportType);

    interface ReportCallback extends CallbackBase {
        void onSuccess(long uid);
    }

    /**
     * Who a report reason is for; the values are the server's source bits.
     */
    enum ReportType {
        TYPE_UNKNOWN(0),
        TYPE_ANCHOR(1),
        TYPE_VISITOR(2);

        private final int value;

        ReportType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Searches the constants for the value. A value with no match, such as 5, gives
         * TYPE_UNKNOWN instead of an exception. This int overload sits beside the built-in
         * valueOf(String).
         */
        public static ReportType valueOf(int value) {
            for (ReportType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return TYPE_UNKNOWN;
        }
    }
}
