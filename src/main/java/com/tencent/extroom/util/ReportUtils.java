/*
 * Builds analytics reports as a fluent chain. createReport logs the module and action, creates a
 * ReportTask with them, and returns a wrapper whose setters add keyed values. Nothing is sent
 * until submit() calls report() on that task.
 */
package com.tencent.extroom.util;

import android.util.Log;

import com.tencent.now.framework.report.ReportTask;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ReportUtils {

    /**
     * Source retention means this marker and ReportAction are dropped from compiled classes, so
     * they add no runtime check on the strings passed in.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReportModule {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ReportAction {
    }

    /**
     * create report with module & action
     * <strong>Call {@link ReportTaskWrapper#submit()} to report.</strong>
     */
    public static ReportTaskWrapper createReport(@ReportModule String module,
                                                 @ReportAction String action) {
        logMessage("module[" + module + "],action[" + action + "]");
        return ReportTaskWrapper.wrap(new ReportTask()
                .setModule(module)
                .setAction(action));
    }

    /**
     * Holds one ReportTask and forwards every setter to it. Each setter returns the wrapper itself
     * so calls can chain, and most setters write under a fixed key.
     */
    public static class ReportTaskWrapper {
        ReportTask task;

        private ReportTaskWrapper(ReportTask task) {
            this.task = task;
        }

        public static ReportTaskWrapper wrap(ReportTask task) {
            return new ReportTaskWrapper(task);
        }

        public ReportTaskWrapper putLong(String key, long value) {
            task.putLong(key, value);
            return this;
        }

        public ReportTaskWrapper putInt(String key, int value) {
            task.putInt(key, value);
            return this;
        }

        /**
         * obj1, obj2, obj3, res1 and res2 each have Int and String setters that write the same
         * key. For example, setObj1Int and setObj1String both write "obj1". res3 has only an Int
         * setter.
         */
        public ReportTaskWrapper setObj1Int(int uin) {
            task.putInt("obj1", uin);
            return this;
        }

        /**
         * for string values
         */
        public ReportTaskWrapper setObj1String(String uinStr) {
            task.putString("obj1", uinStr);
            return this;
        }

        public ReportTaskWrapper setObj2Int(int roomId) {
            task.putInt("obj2", roomId);
            return this;
        }

        /**
         * for string values
         */
        public ReportTaskWrapper setObj2String(String roomStr) {
            task.putString("obj2", roomStr);
            return this;
        }

        public ReportTaskWrapper setObj3Int(int obj3) {
            task.putInt("obj3", obj3);
            return this;
        }

        /**
         * for string values
         */
        public ReportTaskWrapper setObj3String(String obj3) {
            task.putString("obj3", obj3);
            return this;
        }

        public ReportTaskWrapper setRes1Int(int res1) {
            task.putInt("res1", res1);
            return this;
        }

        /**
         * for string values
         */
        public ReportTaskWrapper setRes1String(String res1) {
            task.putString("res1", res1);
            return this;
        }

        public ReportTaskWrapper setRes2Int(int res2) {
            task.putInt("res2", res2);
            return this;
        }

        /**
         * for string value
         */
        public ReportTaskWrapper setRes2String(String res2) {
            task.putString("res2", res2);
            return this;
        }

        public ReportTaskWrapper setRes3Int(int res3) {
            task.putInt("res3", res3);
            return this;
        }

        /**
         * submit the report
         */
        public void submit() {
            // Each call invokes report() on the same task, which carries every value added before
            // the call.
            task.report();
        }
    }

    private static void logMessage(String msg) {
        // Written at debug level under the ReportUtils tag, once for each createReport call.
        Log.d("ReportUtils", "log: " + msg);
    }
}
