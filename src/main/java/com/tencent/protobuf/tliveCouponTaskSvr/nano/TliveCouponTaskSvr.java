/*
 * Declares an empty marker interface with no members for this package.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

public interface TliveCouponTaskSvr {}
