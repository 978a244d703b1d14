/*
 * Holds a reply's retcode, errmsg and couponTaskId and serializes them with the nano protobuf
 * runtime; clear(), run by the constructor, sets the two strings to "" so the equals("") checks
 * hold. A retcode of 0 is never written, so a receiver reads the same 0 whether it was sent or
 * not.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

public final class ShareCouponTaskRsp extends MessageNano {
  public static volatile ShareCouponTaskRsp[] _emptyArray;
  public int retcode;
  public String errmsg;
  public String couponTaskId;

  public ShareCouponTaskRsp() {
    clear();
  }

  public static ShareCouponTaskRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ShareCouponTaskRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public ShareCouponTaskRsp clear() {
    retcode = 0;
    errmsg = "";
    couponTaskId = "";
    // Marks the cached size stale after the reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // For example retcode -1 costs one tag byte plus ten sign-extended value bytes, 11 in all,
    // while retcode 1 costs 2.
    if (retcode != 0) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(1, retcode);
    }
    if (!errmsg.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(2, errmsg);
    }
    if (!couponTaskId.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(3, couponTaskId);
    }
    return size;
  }

  @Override
  public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if (retcode != 0) {
      output.writeInt32(1, retcode);
    }
    if (!errmsg.equals("")) {
      output.writeString(2, errmsg);
    }
    if (!couponTaskId.equals("")) {
      output.writeString(3, couponTaskId);
    }
    super.writeTo(output);
  }

  @Override
  public ShareCouponTaskRsp mergeFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      // Tags 8, 18 and 26 are fields 1, 2 and 3 with wire types 0, 2 and 2.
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
          errmsg = input.readString();
          break;
        }
        case 26: {
          // mergeFrom does not reset fields, so a reused response keeps an earlier couponTaskId
          // when the new bytes lack one.
          couponTaskId = input.readString();
          break;
        }
      }
    }
  }

  public static ShareCouponTaskRsp parseFrom(byte[] data)
      throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
    // Fresh instance, so missing fields stay at their defaults; malformed bytes raise
    // InvalidProtocolBufferNanoException.
    return com.google.protobuf.nano.MessageNano.mergeFrom(new ShareCouponTaskRsp(), data);
  }

  public static ShareCouponTaskRsp parseFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new ShareCouponTaskRsp().mergeFrom(input);
  }
}
