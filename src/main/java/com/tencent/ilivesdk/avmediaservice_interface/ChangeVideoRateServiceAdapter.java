/*
 * Declares an interface with no methods.
 */
package com.tencent.ilivesdk.avmediaservice_interface;

public interface ChangeVideoRateServiceAdapter {
}
