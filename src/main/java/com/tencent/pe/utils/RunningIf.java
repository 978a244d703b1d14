/*
 * Throttles a repeated task per call site: the shared singleton keeps one counter Bundle per
 * calling location in bundles, keyed by the hash of that location's class name, method name and
 * line number.
 */
package com.tencent.pe.utils;

import android.os.Bundle;

import com.tencent.base.LogUtils;

import java.util.HashMap;

public class RunningIf {


    public static RunningIf instance = new RunningIf();

    public HashMap<Integer, Bundle> bundles = new HashMap<>();

    public static RunningIf getInstance() {
        return instance;
    }

    public interface IRuningIfExecute {
        void run();
    }

    /**
     * The first call from a site only creates its counter and never runs. Later calls increment
     * "now" until it reaches "after", then run the task and reset to 0. With aAfter 2 the task
     * first runs on the fourth call, then on every third call; aAfter is read only on the first
     * call from a site.
     */
    public void runEvery(int aAfter, IRuningIfExecute aToRun) {
        Integer hash = 0;
        Bundle aBundle = null;

        if (bundles == null) {
            return;
        }

        // the caller's frame identifies the call site
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        StackTraceElement element = elements[3];

        if (null == element) {
            return;
        } else {
            hash = (element.getClassName() + element.getMethodName() + element.getLineNumber()).hashCode();
            aBundle = bundles.get(hash);
        }

        if (null == aBundle) {
            aBundle = new Bundle();
            aBundle.putInt("after", aAfter);
            aBundle.putInt("now", 0);
            bundles.put(hash, aBundle);
        } else {
            int aLastValue = aBundle.getInt("now");
            if (aLastValue < aBundle.getInt("after")) {
                aBundle.putInt("now", aLastValue + 1);
            } else {
                aToRun.run();
                aBundle.putInt("now", 0);
                LogUtils.getLogger().info("MediaPE|RunningIf", element.getClassName() + element.getMethodName() + element.getLineNumber());
            }
        }
    }


}
