/*
 * Carries a signed 32-bit code in field 1 and a string in field 2 as a protobuf nano message. The
 * constructor clears them to 0 and empty. parseFrom decodes into a new instance via mergeFrom.
 * computeSerializedSize and writeTo use identical skip-default checks, so the predicted size
 * matches the bytes written.
 */
package com.tencent.trpcprotocol.ilive.iliveLotterySvr.iliveLotterySvr.nano;

import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

public final class SetShippingAddressRsp extends MessageNano {
  public static volatile SetShippingAddressRsp[] _emptyArray;
  // 返回码
  public int retcode;

  // 返回信息
  public String msg;

  public SetShippingAddressRsp() {
    clear();
  }

  public static SetShippingAddressRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new SetShippingAddressRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public static SetShippingAddressRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new SetShippingAddressRsp(), data);
  }

  public SetShippingAddressRsp clear() {
    retcode = 0;
    // msg must stay non-null, because the size and write paths call equals on it.
    msg = "";
    cachedSize = -1;
    return this;
  }

  @java.lang.Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // A zero code is not written. A negative code is sign-extended to a 10-byte varint, so -1
    // costs 11 bytes with its tag, while 1 costs 2.
    if (retcode != 0) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(1, retcode);
    }
    if (!msg.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(2, msg);
    }
    return size;
  }

  @java.lang.Override
  public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if (retcode != 0) {
      output.writeInt32(1, retcode);
    }
    if (!msg.equals("")) {
      output.writeString(2, msg);
    }
    super.writeTo(output);
  }

  public static SetShippingAddressRsp parseFrom(
      com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new SetShippingAddressRsp().mergeFrom(input);
  }

  @java.lang.Override
  public SetShippingAddressRsp mergeFrom(
      com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
    // Tag 8 is field 1 as a varint and tag 18 is field 2 as length-delimited. Tag 0 means the
    // input is exhausted. Other tags are skipped unless the skipper reports an end-group tag,
    // which stops parsing.
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          retcode = input.readInt32();
          break;
        }
        case 18: {
          msg = input.readString();
          break;
        }
      }
    }
  }
}
