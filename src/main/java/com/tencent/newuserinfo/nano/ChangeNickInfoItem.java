/*
 * A protobuf nano message with no declared fields: size and output come only from the base class,
 * and mergeFrom reads past whatever fields arrive without keeping them. Both parseFrom overloads
 * parse into a new instance, and emptyArray returns a single shared zero-length array made on
 * first use.
 */
package com.tencent.newuserinfo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Entry of ChangeNickInfoMsg; nothing reads its fields.
 */
public final class ChangeNickInfoItem extends MessageNano {
  public static volatile ChangeNickInfoItem[] _emptyArray;

  public ChangeNickInfoItem() {
    clear();
  }

  public static ChangeNickInfoItem[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ChangeNickInfoItem[0];
        }
      }
    }
    return _emptyArray;
  }

  public ChangeNickInfoItem clear() {
    // The value -1 marks the cached size as not yet computed, so the next size query works it out
    // again instead of reusing an old value.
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
  public ChangeNickInfoItem mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // parseUnknownField skips the field's bytes and returns false on an end-group tag, which
          // ends this message when it is nested as a group.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public static ChangeNickInfoItem parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ChangeNickInfoItem(), data);
  }

  public static ChangeNickInfoItem parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new ChangeNickInfoItem().mergeFrom(input);
  }
}
