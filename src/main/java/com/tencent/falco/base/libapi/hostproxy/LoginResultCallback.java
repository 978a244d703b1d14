/*
 * Declares an interface with no members, so it adds nothing to implementers.
 */
package com.tencent.falco.base.libapi.hostproxy;

public interface LoginResultCallback {
}
