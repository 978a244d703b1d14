/*
 * A protobuf nano message with no declared fields. It writes only what the base class holds and,
 * when reading, skips every field until the input ends. Both parseFrom forms build a fresh
 * instance and merge into it.
 */
package com.tencent.jungle.huayang.protocol.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Entry of BatchGetDevInfoRsp; nothing reads its fields.
 */
public final class CkvDevInfo extends MessageNano {
  public static volatile CkvDevInfo[] _emptyArray;

  public CkvDevInfo() {
    clear();
  }

  /**
   * Lazily builds one shared zero-length array using double-checked locking; the volatile field
   * makes the array visible to other threads once it is set.
   */
  public static CkvDevInfo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new CkvDevInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public CkvDevInfo clear() {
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
  public CkvDevInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Every tag is unknown here, so each field is skipped; parsing stops early only when the
          // runtime reports an end-group tag.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public static CkvDevInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new CkvDevInfo(), data);
  }

  public static CkvDevInfo parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    // Unlike the byte-array form, this reads from a stream the caller has positioned and lets
    // IOException pass through.
    return new CkvDevInfo().mergeFrom(input);
  }
}
