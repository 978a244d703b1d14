/*
 * Holds a four-field response (a return code, an error text, an award type and an optional nested
 * AwardSentInfo) and converts it to and from the protobuf nano wire format. computeSerializedSize
 * and writeTo skip the same zero, empty and null values, so a default field costs no bytes and
 * reads back as the value clear sets. mergeFrom reads tags until the input ends, and both
 * parseFrom methods start from a freshly cleared instance.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

public final class ReceiveAwardRsp extends MessageNano {
  /**
   * Shared zero-length array, built once by emptyArray; volatile so that the double-checked lock
   * publishes it to other threads.
   */
  public static volatile ReceiveAwardRsp[] _emptyArray;
  // 返回码
  public int retcode;

  // 错误信息
  public String errmsg;

  // 发送奖品类型
  public int awardType;

  // 奖品信息
  public AwardSentInfo awardSentInfo;

  public static ReceiveAwardRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ReceiveAwardRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public ReceiveAwardRsp() {
    clear();
  }

  /**
   * Resets each field to the default that writeTo omits, and sets cachedSize to -1 so the next
   * size query recomputes instead of reusing a stale length.
   */
  public ReceiveAwardRsp clear() {
    retcode = 0;
    errmsg = "";
    awardType = 0;
    awardSentInfo = null;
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
    // errmsg must be non-null when serializing, since equals is called on it; clear sets it to the
    // empty string.
    if (!errmsg.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeStringSize(2, errmsg);
    }
    if (awardType != 0) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeInt32Size(3, awardType);
    }
    if (awardSentInfo != null) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeMessageSize(4, awardSentInfo);
    }
    return size;
  }

  @Override
  public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
      throws java.io.IOException {
    // Writes under the same conditions and in the same order as computeSerializedSize; the two
    // must stay in step, because the output length is taken from the computed size.
    if (retcode != 0) {
      output.writeInt32(1, retcode);
    }
    if (!errmsg.equals("")) {
      output.writeString(2, errmsg);
    }
    if (awardType != 0) {
      output.writeInt32(3, awardType);
    }
    if (awardSentInfo != null) {
      output.writeMessage(4, awardSentInfo);
    }
    super.writeTo(output);
  }

  @Override
  public ReceiveAwardRsp mergeFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      // Each tag is field number times eight plus wire type: 8 is field 1 varint, 18 field 2
      // length-delimited, 24 field 3 varint, 34 field 4 length-delimited.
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
        case 24: {
          awardType = input.readInt32();
          break;
        }
        case 34: {
          // A repeated field-4 record merges into the existing AwardSentInfo instead of replacing
          // it, while scalar fields keep the last value read.
          if (awardSentInfo == null) {
            awardSentInfo = new AwardSentInfo();
          }
          input.readMessage(awardSentInfo);
          break;
        }
      }
    }
  }

  public static ReceiveAwardRsp parseFrom(byte[] data)
      throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ReceiveAwardRsp(), data);
  }

  public static ReceiveAwardRsp parseFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new ReceiveAwardRsp().mergeFrom(input);
  }
}
