/*
 * Declares an empty interface with no constants, methods or nested types.
 */
package com.tencent.protobuf.tliveBusinessCallbackSvr.tencentlive.nano;

public abstract interface TliveBusinessCallbackSvr
{
}
