/*
 * Declares an interface with no members, so implementing it requires nothing.
 */
package com.tencent.ilivesdk.roomaudienceservice;

public interface SubCommand {
}
