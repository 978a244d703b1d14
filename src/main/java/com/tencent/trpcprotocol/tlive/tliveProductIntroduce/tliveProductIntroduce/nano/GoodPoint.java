/*
 * Protobuf nano message with no fields of its own. mergeFrom skips every tag until the input ends,
 * computeSerializedSize and writeTo leave everything to the base class, and clear only resets the
 * cached size.
 */
package com.tencent.trpcprotocol.tlive.tliveProductIntroduce.tliveProductIntroduce.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Entry of UploadFragmentReq; nothing fills its fields.
 */
public final class GoodPoint extends MessageNano {
  public static volatile GoodPoint[] _emptyArray;

  public GoodPoint() {
    clear();
  }

  public static GoodPoint[] emptyArray() {
    // Double-checked lazy init under the library's shared lock. At most one zero-length array is
    // made even when threads race, and the volatile field lets later readers see it without
    // locking.
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new GoodPoint[0];
        }
      }
    }
    return _emptyArray;
  }

  public GoodPoint clear() {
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
  public GoodPoint mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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

  /**
   * A truncated or malformed byte array throws InvalidProtocolBufferNanoException. The stream
   * overload reads from the input's current position up to its end.
   */
  public static GoodPoint parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new GoodPoint(), data);
  }

  public static GoodPoint parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new GoodPoint().mergeFrom(input);
  }
}
