/*
 * Extends the SDK's enter-room parameter with a builder whose build returns this subclass. Before
 * building, the builder can also hold a free-flow signature byte array.
 */
package com.tencent.interfaces;

import com.tencent.av.sdk.InternalEnterParam;

public class AVInternalEnterParam extends InternalEnterParam
{
  public AVInternalEnterParam(AVInternaEnterRoomParamBuilder builder)
  {
    super(builder);
  }

  public static class AVInternaEnterRoomParamBuilder extends InternalEnterParam.InternalEnterRoomParamBuilder
  {
    public AVInternaEnterRoomParamBuilder(int id)
    {
      super(id);
    }

    /**
     * Overrides the parent's build so that a chain of setter calls ends in an
     * AVInternalEnterParam.
     */
    @Override
    public AVInternalEnterParam build()
    {
      return new AVInternalEnterParam(this);
    }

    public AVInternaEnterRoomParamBuilder setFreeFlowSignature(byte[] freeFlowSignature)
    {
      // Stores the caller's array reference without copying it, then returns this so calls can be
      // chained before build.
      this.freeFlowSignature = freeFlowSignature;
      return this;
    }
  }
}
