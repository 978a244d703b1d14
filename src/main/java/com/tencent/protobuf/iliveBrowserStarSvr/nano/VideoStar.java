/*
 * Gives GetVideoStarCountRsp entries a nano message type with no declared fields. Encoding writes
 * only what the base class writes, and decoding consumes every tag until end of input, so a nested
 * entry is read fully and leaves the outer parser positioned after it.
 */
package com.tencent.protobuf.iliveBrowserStarSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Entry of GetVideoStarCountRsp; no reader of its fields in the programs, so unknown fields are skipped.
 */
public final class VideoStar extends MessageNano {
  public static volatile VideoStar[] _emptyArray;

  public VideoStar() {
    clear();
  }

  public static VideoStar[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new VideoStar[0];
        }
      }
    }
    return _emptyArray;
  }

  public VideoStar clear() {
    // Only the size cache needs resetting; -1 forces a recompute.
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
  public VideoStar mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // parseUnknownField returns false on an end-group tag, which ends this message.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  /**
   * Bytes that are not valid protobuf raise InvalidProtocolBufferNanoException; valid ones yield
   * an instance that keeps none of the data.
   */
  public static VideoStar parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new VideoStar(), data);
  }

  public static VideoStar parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new VideoStar().mergeFrom(input);
  }
}
