/*
 * Declares an empty interface with no members to implement.
 */
package com.tencent.protobuf.tliveCodeSvr.nano;

public interface TliveCodeSvr {
}
