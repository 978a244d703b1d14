package com.tencent.now.app.privatemessage.utils;

import android.text.TextUtils;

/**
 * Reads the uids that private-message links carry.
 */
public class PMCommonUtils {
  /** A decimal uid; 0 when absent or not a number. */
  public static long stringToLong(String value) {
    if (TextUtils.isEmpty(value)) {
      return 0;
    }
    try {
      return Long.parseLong(value.trim());
    } catch (NumberFormatException e) {
      return 0;
    }
  }
}
