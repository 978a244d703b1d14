/*
 * Holds only static leak-inspection state, with threshold defaulting to 50, plus an empty listener
 * interface.
 */
package com.tencent.now.framework.leaktest;

import android.app.Instrumentation;

public class LeakInspector {
  private static boolean started = false;
  public static boolean enabled = false;
  private static Object dumpTarget = null;
  private static Instrumentation instrumentation = null;
  private static int threshold = 50;

  public interface InspectorListener {
  }
}
