/*
 * Holds a two-field request, a string id and an int appid, and writes and reads it in protobuf
 * nano format. appid uses field number 100 rather than 2, so its tag takes two varint bytes. Size
 * computation and writing omit an empty id and a zero appid, and mergeFrom leaves such absent
 * fields at their cleared defaults.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

public final class ReceiveCouponReq extends MessageNano {
  public static volatile ReceiveCouponReq[] _emptyArray;
  // 领取Id
  public String couponTaskId;

  // AppId
  public int appid;

  public static ReceiveCouponReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ReceiveCouponReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public ReceiveCouponReq() {
    clear();
  }

  /**
   * cachedSize -1 marks the stored length as stale after the reset.
   */
  public ReceiveCouponReq clear() {
    couponTaskId = "";
    appid = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!couponTaskId.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeStringSize(1, couponTaskId);
    }
    // Example: appid 1 costs 3 bytes, two for tag 800 and one for the value; a negative appid is
    // sign-extended to ten value bytes.
    if (appid != 0) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeInt32Size(100, appid);
    }
    return size;
  }

  @Override
  public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if (!couponTaskId.equals("")) {
      output.writeString(1, couponTaskId);
    }
    if (appid != 0) {
      output.writeInt32(100, appid);
    }
    super.writeTo(output);
  }

  @Override
  public ReceiveCouponReq mergeFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      // Tag 10 is field 1 length-delimited and tag 800 is field 100 as a varint (100 × 8 + 0); tag
      // 0 means the input is exhausted.
      switch (tag) {
        case 0:
          return this;
        default: {
          // A false result from parseUnknownField stops parsing and returns the fields read so
          // far.
          if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          couponTaskId = input.readString();
          break;
        }
        case 800: {
          appid = input.readInt32();
          break;
        }
      }
    }
  }

  /**
   * Merges the whole array into a fresh instance; malformed bytes raise
   * InvalidProtocolBufferNanoException.
   */
  public static ReceiveCouponReq parseFrom(byte[] data)
      throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ReceiveCouponReq(), data);
  }

  public static ReceiveCouponReq parseFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new ReceiveCouponReq().mergeFrom(input);
  }
}
