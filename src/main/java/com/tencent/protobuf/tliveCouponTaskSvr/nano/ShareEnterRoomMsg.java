/*
 * A protobuf message with no fields: clear() only marks the cached size stale, and mergeFrom skips
 * every field it reads. computeSerializedSize and writeTo are not overridden, so size and output
 * come entirely from the base class.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

public final class ShareEnterRoomMsg extends MessageNano {
  public static volatile ShareEnterRoomMsg[] _emptyArray;

  public ShareEnterRoomMsg() {
    clear();
  }

  public static ShareEnterRoomMsg[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ShareEnterRoomMsg[0];
        }
      }
    }
    return _emptyArray;
  }

  public ShareEnterRoomMsg clear() {
    cachedSize = -1;
    return this;
  }

  @Override
  public ShareEnterRoomMsg mergeFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      // Every non-zero tag reaches default and is skipped; the loop ends on tag 0 or an end-group
      // tag.
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public static ShareEnterRoomMsg parseFrom(byte[] data)
      throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
    // Any well-formed byte array yields an instance that holds nothing; malformed bytes raise
    // InvalidProtocolBufferNanoException.
    return com.google.protobuf.nano.MessageNano.mergeFrom(new ShareEnterRoomMsg(), data);
  }

  public static ShareEnterRoomMsg parseFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new ShareEnterRoomMsg().mergeFrom(input);
  }
}
