/*
 * Declares an empty interface with no methods, constants or nested types.
 */
package com.tencent.protobuf.iliveBrowserStarSvr.nano;

public interface IliveBrowserStarSvr {
}
