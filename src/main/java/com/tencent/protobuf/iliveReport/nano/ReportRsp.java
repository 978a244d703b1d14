/*
 * Carries a signed 32-bit code on field 1 and a message string on field 2 as a protobuf nano
 * message. clear sets them to 0 and the empty string, which are also the values the size pass and
 * writeTo leave off the wire, so a response holding both defaults encodes to nothing. mergeFrom
 * fills them from tags 8 and 18 and skips other fields.
 */
package com.tencent.protobuf.iliveReport.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * retCode 0 is success.
 */
public final class ReportRsp extends MessageNano {
  public static volatile ReportRsp[] _emptyArray;
  public int retCode;
  public String errMsg;

  public ReportRsp() {
    clear();
  }

  public static ReportRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ReportRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public ReportRsp clear() {
    retCode = 0;
    errMsg = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.retCode != 0) {
      // Signed int32 is sign-extended on the wire: -1 takes ten varint bytes plus the tag byte, 11
      // in all, while 5 takes 2.
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.retCode);
    }
    // Requires errMsg to be non-null, since equals is called on it.
    if (!this.errMsg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.errMsg);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.retCode != 0) {
      output.writeInt32(1, this.retCode);
    }
    if (!this.errMsg.equals("")) {
      output.writeString(2, this.errMsg);
    }
    super.writeTo(output);
  }

  @Override
  public ReportRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
        case 8: {
          this.retCode = input.readInt32();
          break;
        }
        // Tag 18 is field 2 with length-delimited wire type (2 << 3 | 2).
        case 18: {
          this.errMsg = input.readString();
          break;
        }
      }
    }
  }

  /**
   * Bytes that are cut off or malformed raise InvalidProtocolBufferNanoException.
   */
  public static ReportRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ReportRsp(), data);
  }

  public static ReportRsp parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new ReportRsp().mergeFrom(input);
  }
}
