/*
 * Protobuf nano message with an int32 result as field 1 and the bytes response as field 2. clear,
 * called by the constructor, sets both to defaults. computeSerializedSize and writeTo skip
 * defaults under the same tests, and mergeFrom fills fields by tag until readTag returns 0;
 * parseFrom wraps it on a new instance. A zero result and an empty response never reach the wire,
 * so a parsed message cannot tell them from absent fields.
 */
package com.tencent.ilivesdk.avmediaservice.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * result 0 is success; response is the command's reply.
 */
public final class RelayCmdRsp extends MessageNano {
  public static volatile RelayCmdRsp[] _emptyArray;
  public int result;
  public byte[] response;

  public RelayCmdRsp() {
    clear();
  }

  public static RelayCmdRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new RelayCmdRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public RelayCmdRsp clear() {
    result = 0;
    response = WireFormatNano.EMPTY_BYTES;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // result 5 costs 2 bytes, tag and varint; a negative result is sign-extended to a 10-byte
    // varint, 11 bytes in all.
    if (this.result != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.result);
    }
    if (!java.util.Arrays.equals(this.response, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(2, this.response);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    // Same tests and order as computeSerializedSize, so the bytes written match the size it
    // reported.
    if (this.result != 0) {
      output.writeInt32(1, this.result);
    }
    if (!java.util.Arrays.equals(this.response, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(2, this.response);
    }
    super.writeTo(output);
  }

  @Override
  public RelayCmdRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unknown fields are skipped; false, from an end-group tag, ends the merge.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        // Tag 8 is field 1 as a varint; tag 18 below is field 2, length-delimited.
        case 8: {
          this.result = input.readInt32();
          break;
        }
        case 18: {
          this.response = input.readBytes();
          break;
        }
      }
    }
  }

  public static RelayCmdRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new RelayCmdRsp(), data);
  }

  public static RelayCmdRsp parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new RelayCmdRsp().mergeFrom(input);
  }
}
