/*
 * Defines a message with no declared fields, converted to and from the protobuf nano wire format.
 * Sizing and writing add only what the base class contributes, and parsing skips each field it
 * finds until the input ends.
 */
package com.tencent.trpcprotocol.tlive.linkMic.tliveLinkMicSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Held by GetTliveLinkMicInfoRsp; nothing reads its fields.
 */
public final class LiveStatusInfo extends MessageNano {
  /**
   * Lazily created, shared zero-length array, guarded by a double check on the library's lock.
   */
  public static volatile LiveStatusInfo[] _emptyArray;

  public LiveStatusInfo() {
    clear();
  }

  public static LiveStatusInfo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new LiveStatusInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public LiveStatusInfo clear() {
    // Only the cached size needs resetting, as there are no fields.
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
  public LiveStatusInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      // Every tag except 0 falls to the default branch, since no field is declared.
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

  public static LiveStatusInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    // Parsing any well-formed bytes yields an instance with nothing kept from them.
    return MessageNano.mergeFrom(new LiveStatusInfo(), data);
  }

  public static LiveStatusInfo parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new LiveStatusInfo().mergeFrom(input);
  }
}
