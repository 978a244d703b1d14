/*
 * Defines a protobuf nano message with no fields of its own, so it serializes to zero bytes and
 * reading it only consumes and discards whatever fields arrive. clear resets the cached size,
 * writeTo and computeSerializedSize defer to the base class, and the parseFrom helpers run
 * mergeFrom on a new instance.
 */
package com.tencent.protobuf.iliveInformationFlowPopularitySvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Entry of BatchGetVideoPopularityValueRsp; nothing reads its fields.
 */
public final class VideoPopularity extends MessageNano {
  public static volatile VideoPopularity[] _emptyArray;

  public VideoPopularity() {
    clear();
  }

  public static VideoPopularity[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new VideoPopularity[0];
        }
      }
    }
    return _emptyArray;
  }

  public VideoPopularity clear() {
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    // With no fields, the size is whatever the base class adds, which for MessageNano is 0.
    int size = super.computeSerializedSize();
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    super.writeTo(output);
  }

  @Override
  public VideoPopularity mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Every nonzero tag lands here; each field is skipped in full so the stream stays aligned
        // for the next tag.
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public static VideoPopularity parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new VideoPopularity(), data);
  }

  public static VideoPopularity parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new VideoPopularity().mergeFrom(input);
  }
}
