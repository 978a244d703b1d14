/*
 * A protobuf nano message with no fields of its own. Serializing it yields only what the base
 * class contributes, and parsing walks the input, discarding each field, until the end or an
 * end-group tag. parseFrom creates a new instance for each call, and emptyArray shares one
 * zero-length array.
 */
package com.tencent.newuserinfo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Held by ChangePersonalInfoReq; nothing fills its fields.
 */
public final class UserDetailInfo extends MessageNano {
  public static volatile UserDetailInfo[] _emptyArray;

  public UserDetailInfo() {
    clear();
  }

  public static UserDetailInfo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new UserDetailInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public UserDetailInfo clear() {
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    // With no declared fields, there is nothing to add to the base class's size.
    int size = super.computeSerializedSize();
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    super.writeTo(output);
  }

  @Override
  public UserDetailInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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

  public static UserDetailInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    // The base class's static mergeFrom parses the whole byte array into the new instance and
    // throws InvalidProtocolBufferNanoException on malformed bytes.
    return MessageNano.mergeFrom(new UserDetailInfo(), data);
  }

  public static UserDetailInfo parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new UserDetailInfo().mergeFrom(input);
  }
}
