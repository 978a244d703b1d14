/*
 * Holds one app-wide reporter in a volatile static field. A record gathers values into an
 * insertion-ordered map, storing each one as String.valueOf. Reporting hands that reporter a copy
 * of the map along with the record's type, and fails with AVReporterException while no reporter is
 * set.
 */
package com.tencent.mediasdk.nowsdk.avdatareporter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Media data reports. The app sets one reporter; a record collects named values and reporting it
 * hands the values, as strings, to that reporter with the record's type.
 */
public class AVReporterAgent {

    public interface IReporter {
        void report(int type, Map<String, String> values);
    }

    /**
     * Volatile, so a reporter set on one thread is seen by records reported on another; it can be
     * replaced but never cleared, since null is refused.
     */
    private static volatile IReporter reporter;

    public static void setReporter(IReporter newReporter) throws AVReporterException {
        if (newReporter == null) {
            throw new AVReporterException("reporter is null");
        }
        reporter = newReporter;
    }

    public static boolean isEnabled() {
        return reporter != null;
    }

    public static Record createRecord(int type) {
        return new Record(type);
    }

    public static class Record {
        private final int type;
        private final Map<String, String> values = new LinkedHashMap<String, String>();

        Record(int type) {
            this.type = type;
        }

        /**
         * Returns the record itself so puts can be chained; a repeated key overwrites the earlier
         * value but keeps its first position, and a null value is stored as "null".
         */
        public Record put(String key, Object value) throws AVReporterException {
            if (key == null || key.length() == 0) {
                throw new AVReporterException("empty report key");
            }
            values.put(key, String.valueOf(value));
            return this;
        }

        public void report() throws AVReporterException {
            // Read once into a local so the null check and the call use the same reporter even if
            // another thread replaces it in between.
            IReporter current = reporter;
            if (current == null) {
                throw new AVReporterException("no reporter set");
            }
            current.report(type, new LinkedHashMap<String, String>(values));
        }
    }
}
