/*
 * Computes, once at class load, a dump directory path under external storage.
 */
package com.tencent.now.framework.leaktest;

import android.os.Environment;

public class DumpHelper {
  private static String dumpDirectory = "";
  static {
    dumpDirectory = Environment.getExternalStorageDirectory().getPath() + "/Tencent/now/dump/";
  }

}
