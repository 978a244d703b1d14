/*
 * Defines a message with no fields of its own. Its serialized size is whatever the nano base
 * reports, and writeTo writes only what the base writes. mergeFrom reads and skips every field
 * until the input ends, so parsing succeeds on any well-formed bytes while keeping none of their
 * content.
 */
package com.tencent.protobuf.iliveUserBasicInfo1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Held by the mini card's UserInfo; nothing reads its fields.
 */
public final class UserExtraInfo extends MessageNano {
  public static volatile UserExtraInfo[] _emptyArray;

  public UserExtraInfo() {
    clear();
  }

  public static UserExtraInfo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new UserExtraInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public UserExtraInfo clear() {
    // With no fields, clearing only marks the cached size as stale.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    // The size is the base size, which for a plain MessageNano is zero.
    int size = super.computeSerializedSize();
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    super.writeTo(output);
  }

  @Override
  public UserExtraInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Every tag lands here: each field is skipped and its data dropped, and an end-group tag
          // stops the parse.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  /**
   * Returns an instance with no data even when the bytes contained fields.
   */
  public static UserExtraInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new UserExtraInfo(), data);
  }

  public static UserExtraInfo parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new UserExtraInfo().mergeFrom(input);
  }
}
