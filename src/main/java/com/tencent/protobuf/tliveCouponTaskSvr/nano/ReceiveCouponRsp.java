/*
 * Holds a reply of a return code and three strings (error text, an id and a URL), and writes and
 * reads it in protobuf nano format. Zero and empty-string fields are left out of both the size
 * count and the written bytes, so a reader sees them as the defaults clear sets. Every field is a
 * scalar or string, so a repeated field in the input overwrites rather than merges.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

public final class ReceiveCouponRsp extends MessageNano {
  public static volatile ReceiveCouponRsp[] _emptyArray;
  /**
   * Field 1 as int32; zero is the default and is never written.
   */
  public int retcode;

  // 错误信息
  public String errmsg;

  // 领取码
  public String innerCouponId;

  // 跳转url
  public String jumpUrl;

  public static ReceiveCouponRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ReceiveCouponRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public ReceiveCouponRsp() {
    clear();
  }

  /**
   * All three strings start as empty rather than null, which the equals checks in writeTo and
   * computeSerializedSize rely on.
   */
  public ReceiveCouponRsp clear() {
    retcode = 0;
    errmsg = "";
    innerCouponId = "";
    jumpUrl = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (retcode != 0) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeInt32Size(1, retcode);
    }
    if (!errmsg.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeStringSize(2, errmsg);
    }
    // Example: a 5-character ASCII id costs 7 bytes, one tag byte (26), one length byte and five
    // data bytes.
    if (!innerCouponId.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeStringSize(3, innerCouponId);
    }
    if (!jumpUrl.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeStringSize(4, jumpUrl);
    }
    return size;
  }

  @Override
  public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
      throws java.io.IOException {
    // Must test the same conditions as computeSerializedSize so the written length matches the
    // computed one.
    if (retcode != 0) {
      output.writeInt32(1, retcode);
    }
    if (!errmsg.equals("")) {
      output.writeString(2, errmsg);
    }
    if (!innerCouponId.equals("")) {
      output.writeString(3, innerCouponId);
    }
    if (!jumpUrl.equals("")) {
      output.writeString(4, jumpUrl);
    }
    super.writeTo(output);
  }

  @Override
  public ReceiveCouponRsp mergeFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      // Tags decode as field × 8 + wire type: 8 is field 1 varint, while 18, 26 and 34 are fields
      // 2 to 4 length-delimited.
      switch (tag) {
        case 0:
          return this;
        default: {
          // An unknown tag is handed to parseUnknownField; a false result ends the loop early.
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
          innerCouponId = input.readString();
          break;
        }
        case 34: {
          jumpUrl = input.readString();
          break;
        }
      }
    }
  }

  /**
   * Parses a whole array into a new instance; bad bytes raise InvalidProtocolBufferNanoException.
   */
  public static ReceiveCouponRsp parseFrom(byte[] data)
      throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ReceiveCouponRsp(), data);
  }

  public static ReceiveCouponRsp parseFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new ReceiveCouponRsp().mergeFrom(input);
  }
}
