/*
 * Checks whether the QQ package is installed by looking up its package info; a
 * NameNotFoundException means it is not.
 */
package com.tencent.litenow.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PhoneInfoUtils {

    public static boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
