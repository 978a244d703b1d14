/*
 * An empty protobuf nano message that declares no fields. Writing it adds nothing beyond what the
 * base class writes, and parsing skips every field it meets. The static parseFrom methods build a
 * fresh instance and run mergeFrom on it, and emptyArray hands out one shared zero-length array.
 */
package com.tencent.newuserinfo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Held by the personal-info requests; nothing fills its fields.
 */
public final class A2Key extends MessageNano {
  public static volatile A2Key[] _emptyArray;

  public A2Key() {
    clear();
  }

  /**
   * This is double-checked lazy creation: the volatile field lets the unlocked first check see a
   * finished array, and the second check under the shared nano lock keeps two threads from making
   * separate arrays.
   */
  public static A2Key[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new A2Key[0];
        }
      }
    }
    return _emptyArray;
  }

  public A2Key clear() {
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
  public A2Key mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // readTag returns tag 0 at the end of input, so parsing an empty byte array returns at
        // once.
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

  public static A2Key parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new A2Key(), data);
  }

  public static A2Key parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new A2Key().mergeFrom(input);
  }
}
