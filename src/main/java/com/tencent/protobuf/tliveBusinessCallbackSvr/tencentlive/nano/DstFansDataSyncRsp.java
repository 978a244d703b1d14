/*
 * Represents a response with no fields of its own. Parsing consumes and discards every field in
 * the input, and serialization comes unchanged from MessageNano. clear only resets the cached
 * size.
 */
package com.tencent.protobuf.tliveBusinessCallbackSvr.tencentlive.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DstFansDataSyncRsp extends MessageNano {
  /**
   * Shared zero-length array, built once under the nano lazy-init lock with a double check.
   */
  public static volatile DstFansDataSyncRsp[] _emptyArray;

  public static DstFansDataSyncRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new DstFansDataSyncRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public DstFansDataSyncRsp() {
    clear();
  }

  public DstFansDataSyncRsp clear() {
    cachedSize = -1;
    return this;
  }

  @Override
  public DstFansDataSyncRsp mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
    // Every nonzero tag falls to the default case, so this loop only skips fields until readTag
    // returns 0 at end of input or an end-group tag stops it.
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  /**
   * Malformed bytes surface as InvalidProtocolBufferNanoException from MessageNano.mergeFrom.
   */
  public static DstFansDataSyncRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new DstFansDataSyncRsp(), data);
  }

  public static DstFansDataSyncRsp parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new DstFansDataSyncRsp().mergeFrom(input);
  }
}
