/*
 * Declares an empty interface with no members in this package.
 */
package com.tencent.protobuf.tlivePushStreamSvr.nano;

public interface TlivePushStreamSvr {}
