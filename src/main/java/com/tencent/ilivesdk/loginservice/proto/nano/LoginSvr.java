/*
 * Empty interface in the login proto package; it declares no members.
 */
package com.tencent.ilivesdk.loginservice.proto.nano;

public interface LoginSvr {
}
