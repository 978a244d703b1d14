/*
 * Carries two strings as a protobuf nano message, encoded as length-delimited fields 1 and 2. The
 * constructor and clear() set both to empty strings. parseFrom decodes into a fresh instance
 * through mergeFrom. writeTo emits only the non-empty strings, in the same order in which
 * computeSerializedSize counts them.
 */
package com.tencent.trpcprotocol.ilive.iliveLotterySvr.iliveLotterySvr.nano;

import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

public final class SetShippingAddressReq extends MessageNano {
  public static volatile SetShippingAddressReq[] _emptyArray;
  // 活动id
  public String lotteryId;

  // 设置的领奖地址
  public String address;

  public SetShippingAddressReq() {
    clear();
  }

  public static SetShippingAddressReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new SetShippingAddressReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public static SetShippingAddressReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    // A zero-length array gives both fields empty. Truncated or malformed bytes throw
    // InvalidProtocolBufferNanoException.
    return MessageNano.mergeFrom(new SetShippingAddressReq(), data);
  }

  public SetShippingAddressReq clear() {
    // Fields are reset to empty rather than null because both serializers call equals on them. A
    // null assigned by a caller throws during sizing or writing.
    lotteryId = "";
    address = "";
    cachedSize = -1;
    return this;
  }

  @java.lang.Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // An empty string is omitted, so a reader cannot tell it from an unset field. A non-empty
    // string costs tag, length varint and UTF-8 bytes; for example, "abc" takes 1 + 1 + 3 = 5
    // bytes.
    if (!lotteryId.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(1, lotteryId);
    }
    if (!address.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(2, address);
    }
    return size;
  }

  @java.lang.Override
  public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if (!lotteryId.equals("")) {
      output.writeString(1, lotteryId);
    }
    if (!address.equals("")) {
      output.writeString(2, address);
    }
    super.writeTo(output);
  }

  public static SetShippingAddressReq parseFrom(
      com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new SetShippingAddressReq().mergeFrom(input);
  }

  @java.lang.Override
  public SetShippingAddressReq mergeFrom(
      com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
    // Tags 10 and 18 are fields 1 and 2 with wire type 2. Tag 0 ends the input, and a later copy
    // of a field replaces the earlier string.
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
        case 10: {
          lotteryId = input.readString();
          break;
        }
        case 18: {
          address = input.readString();
          break;
        }
      }
    }
  }
}
