/*
 * Holds a request with a programId, a formid and an int appid, and converts it to and from
 * protobuf bytes with the nano runtime. The three fields use field numbers 1, 2 and 100, and
 * clear(), called by the constructor, resets all three so the strings start non-null. Size, write
 * and merge use matching field numbers and skip rules.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

public final class ShareCouponTaskReq extends MessageNano {
  public static volatile ShareCouponTaskReq[] _emptyArray;
  public String programId;
  public String formid;
  /**
   * Field number 100, not 3: its tag 800 needs two varint bytes, unlike the one-byte tags of
   * fields 1 and 2.
   */
  public int appid;

  public ShareCouponTaskReq() {
    clear();
  }

  public static ShareCouponTaskReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ShareCouponTaskReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public ShareCouponTaskReq clear() {
    appid = 0;
    programId = "";
    formid = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!programId.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(1, programId);
    }
    if (!formid.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(2, formid);
    }
    // For example appid = 5 costs two tag bytes plus one value byte, 3 in all; appid = 0 adds
    // nothing, so a receiver sees it as absent.
    if (appid != 0) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(100, appid);
    }
    return size;
  }

  @Override
  public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if (!programId.equals("")) {
      output.writeString(1, programId);
    }
    if (!formid.equals("")) {
      output.writeString(2, formid);
    }
    if (appid != 0) {
      output.writeInt32(100, appid);
    }
    super.writeTo(output);
  }

  @Override
  public ShareCouponTaskReq mergeFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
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
          programId = input.readString();
          break;
        }
        case 18: {
          formid = input.readString();
          break;
        }
        // 800 = (100 << 3) | 0; readTag returns the whole decoded varint, so the case compares
        // against that integer.
        case 800: {
          appid = input.readInt32();
          break;
        }
      }
    }
  }

  public static ShareCouponTaskReq parseFrom(byte[] data)
      throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
    // Fresh instance, so missing fields stay at their defaults; malformed bytes raise
    // InvalidProtocolBufferNanoException.
    return com.google.protobuf.nano.MessageNano.mergeFrom(new ShareCouponTaskReq(), data);
  }

  public static ShareCouponTaskReq parseFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new ShareCouponTaskReq().mergeFrom(input);
  }
}
