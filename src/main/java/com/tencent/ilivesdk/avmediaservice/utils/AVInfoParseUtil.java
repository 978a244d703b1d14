/*
 * Declares a public class that has no fields or methods.
 */
package com.tencent.ilivesdk.avmediaservice.utils;

public class AVInfoParseUtil {
}
