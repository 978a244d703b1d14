/*
 * Declares an interface with no members.
 */
package com.tencent.ilivesdk.avmediaservice_interface;

public interface MediaServerEventCode {
}
