/*
 * Declares an empty protobuf nano message: it carries no fields, writes nothing beyond what the
 * base class writes, and on reading skips every field it finds until the input ends. emptyArray
 * hands out one shared zero-length array, built on first use under the library's lazy-init lock.
 */
package com.tencent.protobuf.iliveInformationFlowPopularitySvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Entry of BatchGetVideoPopularityValueReq; nothing fills its fields.
 */
public final class VideonId extends MessageNano {
  public static volatile VideonId[] _emptyArray;

  public VideonId() {
    clear();
  }

  public static VideonId[] emptyArray() {
    if (_emptyArray == null) {
      // The second null check inside the lock stops two threads that both saw null from each
      // building an array.
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new VideonId[0];
        }
      }
    }
    return _emptyArray;
  }

  public VideonId clear() {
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
  public VideonId mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Returning on false stops at an end-group tag instead of reading past the enclosing
        // group.
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public static VideonId parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new VideonId(), data);
  }

  public static VideonId parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new VideonId().mergeFrom(input);
  }
}
