/*
 * Holds a single result code, ret, in protobuf nano form, written as field 1 and read back from
 * tag 8. A ret of zero is never written, so an empty response parses to ret 0.
 */
package com.tencent.trpcprotocol.ilive.common.iliveStreamControl.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * ret 0 is success.
 */
public final class AnchorGearChangeRsp extends MessageNano {
  public static volatile AnchorGearChangeRsp[] _emptyArray;
  public int ret;

  public AnchorGearChangeRsp() {
    clear();
  }

  public static AnchorGearChangeRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new AnchorGearChangeRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public AnchorGearChangeRsp clear() {
    ret = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // ret is a signed int32. A negative code such as -1 is sign-extended to a 10-byte varint, so
    // with its tag byte it costs 11 bytes, while 0 costs none.
    if (this.ret != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.ret);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.ret != 0) {
      output.writeInt32(1, this.ret);
    }
    super.writeTo(output);
  }

  @Override
  public AnchorGearChangeRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      // Reads tags until 0, the end of input; tag 8 is field 1 as a varint, and any other tag is
      // skipped through parseUnknownField.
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
      }
    }
  }

  public static AnchorGearChangeRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    // Parses into a new instance, so nothing from an earlier parse carries over.
    return MessageNano.mergeFrom(new AnchorGearChangeRsp(), data);
  }

  public static AnchorGearChangeRsp parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new AnchorGearChangeRsp().mergeFrom(input);
  }
}
