// Stand-in for the AV SDK's (com.tencent.av) native-library locator: holds the folder the app names.
package com.tencent.av.utils;

public class SoUtil {
    public static String customLibPath;
}
