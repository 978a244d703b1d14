/*
 * Carries a result code and an error text and converts them to and from the protobuf wire format.
 * The size and write steps both leave out a zero code and an empty text, and mergeFrom reads by
 * tag until the input ends.
 */
package com.tencent.trpcprotocol.ilive.iliveRoomAdminSvr.iliveRoomAdminSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * ret 0 is success.
 */
public final class CancelKickOutSomebodyRsp extends MessageNano {
  public static volatile CancelKickOutSomebodyRsp[] _emptyArray;
  /**
   * Field 1, int32; a negative code is sign-extended to a 10-byte varint, while 0 is not sent at
   * all.
   */
  public int ret;
  public String errMsg;

  public CancelKickOutSomebodyRsp() {
    clear();
  }

  public static CancelKickOutSomebodyRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new CancelKickOutSomebodyRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public CancelKickOutSomebodyRsp clear() {
    ret = 0;
    // clear leaves the text empty rather than null; the equals checks below call a method on it,
    // so it must not be null when sizing or writing.
    errMsg = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.ret != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.ret);
    }
    if (!this.errMsg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.errMsg);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.ret != 0) {
      output.writeInt32(1, this.ret);
    }
    if (!this.errMsg.equals("")) {
      output.writeString(2, this.errMsg);
    }
    super.writeTo(output);
  }

  @Override
  public CancelKickOutSomebodyRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
          this.ret = input.readInt32();
          break;
        }
        // 18 is field 2 with wire type 2, a length-prefixed UTF-8 string.
        case 18: {
          this.errMsg = input.readString();
          break;
        }
      }
    }
  }

  /**
   * Reads a whole byte array into a new message; malformed bytes raise
   * InvalidProtocolBufferNanoException.
   */
  public static CancelKickOutSomebodyRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new CancelKickOutSomebodyRsp(), data);
  }

  public static CancelKickOutSomebodyRsp parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new CancelKickOutSomebodyRsp().mergeFrom(input);
  }
}
