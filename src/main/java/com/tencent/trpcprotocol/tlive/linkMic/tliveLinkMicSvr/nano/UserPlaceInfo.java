/*
 * A protobuf nano message with no declared fields. Parsing reads tags until the input ends and
 * skips each one, and serializing writes only what the base class adds. The static parse helpers
 * build a fresh instance and merge the input into it.
 */
package com.tencent.trpcprotocol.tlive.linkMic.tliveLinkMicSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Entry of GetTliveLinkMicInfoRsp; nothing reads its fields.
 */
public final class UserPlaceInfo extends MessageNano {
  public static volatile UserPlaceInfo[] _emptyArray;

  public UserPlaceInfo() {
    clear();
  }

  public static UserPlaceInfo[] emptyArray() {
    // The array is built at most once, under the library's shared init lock. The second null check
    // stops two threads that both passed the first check from each making an array, and volatile
    // lets readers see the finished array.
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new UserPlaceInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public UserPlaceInfo clear() {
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
  public UserPlaceInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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

  public static UserPlaceInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new UserPlaceInfo(), data);
  }

  public static UserPlaceInfo parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new UserPlaceInfo().mergeFrom(input);
  }
}
