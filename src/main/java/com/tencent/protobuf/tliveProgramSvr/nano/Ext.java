/*
 * A nano protobuf message with no declared fields. mergeFrom reads tags until the end of input
 * (tag 0) and hands each one to WireFormatNano.parseUnknownField, which skips it, so nothing
 * parsed is kept. computeSerializedSize and writeTo add nothing beyond the base class.
 */
package com.tencent.protobuf.tliveProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Entry of HippoMsg; nothing reads its fields.
 */
public final class Ext extends MessageNano {
  public static volatile Ext[] _emptyArray;

  public Ext() {
    clear();
  }

  public static Ext[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new Ext[0];
        }
      }
    }
    return _emptyArray;
  }

  public Ext clear() {
    // Only resets the cached size; there is no field state to clear.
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
  public Ext mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Returns early when the library cannot skip the tag, as at an end-group tag, which
          // leaves the rest of the input unread.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public static Ext parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new Ext(), data);
  }

  public static Ext parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new Ext().mergeFrom(input);
  }
}
