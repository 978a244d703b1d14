/*
 * Protobuf nano message with no declared fields. Parsing skips every field on the wire, and
 * serialization adds nothing to the base class output, so an instance carries only the MessageNano
 * base state.
 */
package com.tencent.livechatcheck.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Entry of PushMsg_RoomAdminList; nothing reads its fields.
 */
public final class RoomAdminDetail extends MessageNano {
  /**
   * Shared zero-length array, created lazily with double-checked locking under the library's lock;
   * volatile publishes it to other threads.
   */
  public static volatile RoomAdminDetail[] _emptyArray;

  public RoomAdminDetail() {
    clear();
  }

  public static RoomAdminDetail[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new RoomAdminDetail[0];
        }
      }
    }
    return _emptyArray;
  }

  public RoomAdminDetail clear() {
    // -1 marks the size as not computed, so the next size request runs computeSerializedSize
    // again.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    super.writeTo(output);
  }

  @Override
  public RoomAdminDetail mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // readTag returns 0 at the end of input; with no declared fields, every other tag reaches
        // the default branch and its content is discarded.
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
   * Parses the whole buffer; malformed input surfaces as InvalidProtocolBufferNanoException.
   */
  public static RoomAdminDetail parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new RoomAdminDetail(), data);
  }

  public static RoomAdminDetail parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new RoomAdminDetail().mergeFrom(input);
  }
}
