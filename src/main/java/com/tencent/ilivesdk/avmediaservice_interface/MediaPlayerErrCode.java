/*
 * Declares a public class that has no fields or methods.
 */
package com.tencent.ilivesdk.avmediaservice_interface;

public class MediaPlayerErrCode {
}
