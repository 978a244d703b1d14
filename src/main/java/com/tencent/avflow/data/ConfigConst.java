/*
 * Builds the black-box directory path under external storage once, at class load.
 */
package com.tencent.avflow.data;

import android.os.Environment;

import java.io.File;

public class ConfigConst
{
  public static String blackBoxDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "tencent" + File.separator + "blackbox";
}
