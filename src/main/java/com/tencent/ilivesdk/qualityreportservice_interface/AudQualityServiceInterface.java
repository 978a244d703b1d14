/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package com.tencent.ilivesdk.qualityreportservice_interface;

public interface AudQualityServiceInterface {
}
