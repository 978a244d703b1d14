/*
 * Builds a request that carries a nested Common, two strings and a 64-bit group id as a protobuf
 * nano message. Only non-default fields are sized and written, in field order 1 to 4. mergeFrom
 * restores them from tags 10, 18, 24 and 34 and skips unknown tags. An existing Common is merged
 * into instead of being replaced.
 */
package com.tencent.protobuf.tliveBusinessCallbackSvr.tencentlive.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetTraceIdReq extends MessageNano {
  public static volatile GetTraceIdReq[] _emptyArray;

  public Common common;

  public String traceId;

  public long groupId;

  public String grouponShareUid;

  public static GetTraceIdReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new GetTraceIdReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public GetTraceIdReq() {
    clear();
  }

  public GetTraceIdReq clear() {
    common = null;
    traceId = "";
    groupId = 0L;
    grouponShareUid = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Example: a common of size 8 adds 1 tag byte + 1 length byte + 8 = 10 bytes.
    if (common != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, common);
    }
    if (!traceId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, traceId);
    }
    // A groupId of 0 is the default and is not sent, so the receiver sees it as 0 either way.
    if (groupId != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(3, groupId);
    }
    // Example: a 10-character ASCII value costs 1 + 1 + 10 = 12 bytes; strings are sized by UTF-8
    // length, so non-ASCII characters take more than one byte each.
    if (!grouponShareUid.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, grouponShareUid);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (common != null) {
      output.writeMessage(1, common);
    }
    if (!traceId.equals("")) {
      output.writeString(2, traceId);
    }
    if (groupId != 0L) {
      output.writeInt64(3, groupId);
    }
    if (!grouponShareUid.equals("")) {
      output.writeString(4, grouponShareUid);
    }
    super.writeTo(output);
  }

  @Override
  public GetTraceIdReq mergeFrom(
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
        case 10: {
          // Created on first occurrence only; later occurrences of field 1 merge into the same
          // object.
          if (common == null) {
            common = new Common();
          }
          input.readMessage(common);
          break;
        }
        case 18: {
          traceId = input.readString();
          break;
        }
        case 24: {
          groupId = input.readInt64();
          break;
        }
        // Tag 34 is field 4 with wire type 2, (4 << 3) | 2.
        case 34: {
          grouponShareUid = input.readString();
          break;
        }
      }
    }
  }

  public static GetTraceIdReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new GetTraceIdReq(), data);
  }

  public static GetTraceIdReq parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new GetTraceIdReq().mergeFrom(input);
  }
}
