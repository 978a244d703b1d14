/*
 * Represents a response with no fields. mergeFrom reads and skips every field until the input
 * ends, and writing falls back to MessageNano. clear only marks the cached size as stale.
 */
package com.tencent.protobuf.tliveBusinessCallbackSvr.tencentlive.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DstStoreSwitchEventRsp extends MessageNano {
  /**
   * Zero-length array shared by callers and created once under InternalNano.LAZY_INIT_LOCK.
   */
  public static volatile DstStoreSwitchEventRsp[] _emptyArray;

  public static DstStoreSwitchEventRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new DstStoreSwitchEventRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public DstStoreSwitchEventRsp() {
    clear();
  }

  public DstStoreSwitchEventRsp clear() {
    cachedSize = -1;
    return this;
  }

  @Override
  public DstStoreSwitchEventRsp mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      // With only the 0 and default cases, every field read here is discarded, and the loop ends
      // at end of input or when parseUnknownField returns false.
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

  public static DstStoreSwitchEventRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    // Malformed bytes cause InvalidProtocolBufferNanoException to be thrown instead of returning a
    // partial message.
    return MessageNano.mergeFrom(new DstStoreSwitchEventRsp(), data);
  }

  public static DstStoreSwitchEventRsp parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new DstStoreSwitchEventRsp().mergeFrom(input);
  }
}
