/*
 * Holds one signed result code and converts it to and from protobuf wire bytes. Sizing and writing
 * both skip a zero result, so 0 and a missing field parse back alike. mergeFrom reads until the
 * input ends, and parseFrom runs it on a fresh cleared instance.
 */
package com.tencent.protobuf.mediaLogic4opensdk.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * result 0 is success.
 */
public final class ChangeAnchorStatusRsp extends MessageNano {
  public static volatile ChangeAnchorStatusRsp[] _emptyArray;
  public int result;

  public ChangeAnchorStatusRsp() {
    clear();
  }

  public static ChangeAnchorStatusRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ChangeAnchorStatusRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public ChangeAnchorStatusRsp clear() {
    result = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.result != 0) {
      // Encoded as int32, so a negative result is sign-extended to 64 bits. For example, -1 costs
      // one tag byte plus 10 varint bytes, 11 in all, while 1 costs 2.
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.result);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.result != 0) {
      output.writeInt32(1, this.result);
    }
    super.writeTo(output);
  }

  @Override
  public ChangeAnchorStatusRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Any field other than 1 is skipped and discarded; a false return stops parsing at that
          // point.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        // Tag 8 is field 1 as a varint; if field 1 appears more than once, only the last value is
        // kept.
        case 8: {
          this.result = input.readInt32();
          break;
        }
      }
    }
  }

  public static ChangeAnchorStatusRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ChangeAnchorStatusRsp(), data);
  }

  public static ChangeAnchorStatusRsp parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new ChangeAnchorStatusRsp().mergeFrom(input);
  }
}
