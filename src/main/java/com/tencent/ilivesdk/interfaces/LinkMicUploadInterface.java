/*
 * Declares no methods, so implementing it adds nothing beyond the type name.
 */
package com.tencent.ilivesdk.interfaces;

public interface LinkMicUploadInterface {
}
