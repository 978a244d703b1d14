/*
 * Represents a response holding a single string, field 1, encoded with protobuf nano. The string
 * is sized and written only when non-empty, and parsing sets it from tag 10 while skipping
 * anything else. An empty traceId therefore adds no bytes from this class's own fields.
 */
package com.tencent.protobuf.tliveBusinessCallbackSvr.tencentlive.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetTraceIdRsp extends MessageNano {
  public static volatile GetTraceIdRsp[] _emptyArray;

  public String traceId;

  public static GetTraceIdRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new GetTraceIdRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public GetTraceIdRsp() {
    clear();
  }

  public GetTraceIdRsp clear() {
    // The empty string is the default and reads back as such when field 1 is absent.
    traceId = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Example: a 32-character ASCII traceId costs 1 tag byte + 1 length byte + 32 = 34 bytes; from
    // 128 bytes up, the length prefix grows to 2 bytes.
    if (!traceId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, traceId);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!traceId.equals("")) {
      output.writeString(1, traceId);
    }
    super.writeTo(output);
  }

  @Override
  public GetTraceIdRsp mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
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
        // A repeated tag 10 overwrites the value, so the last occurrence wins.
        case 10: {
          traceId = input.readString();
          break;
        }
      }
    }
  }

  public static GetTraceIdRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    // Malformed bytes cause InvalidProtocolBufferNanoException to be thrown.
    return MessageNano.mergeFrom(new GetTraceIdRsp(), data);
  }

  public static GetTraceIdRsp parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new GetTraceIdRsp().mergeFrom(input);
  }
}
