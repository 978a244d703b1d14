/*
 * Declares no members, so it serves only as a type name.
 */
package com.tencent.ilivesdk.linkmicbizserviceinterface;

public interface LinkMicType {
}
