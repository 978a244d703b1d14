/*
 * Holds five fields (a send id, a type code, an optional nested RedPackageInfo, a string appid and
 * a source code) and converts them to and from protobuf nano bytes. The nested message is the only
 * field that can be null, and null means it is absent from the output. computeSerializedSize and
 * writeTo apply identical skip rules in field order 1 to 5, and mergeFrom fills fields from tags
 * until the input ends.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

public final class RedPackageAwardInfo extends MessageNano {
  /**
   * Zero-length array shared by all callers of emptyArray; volatile for the double-checked lazy
   * initialisation.
   */
  public static volatile RedPackageAwardInfo[] _emptyArray;
  // 红包发送id
  public String sendid;

  // 红包类型
  public int redPackageType;

  // 红包信息
  public RedPackageInfo redPackageInfo;

  // 主播的appid
  public String anchorAppid;

  // 来源
  public int source;

  public static RedPackageAwardInfo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new RedPackageAwardInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public RedPackageAwardInfo() {
    clear();
  }

  /**
   * Nulls the nested message rather than clearing it, so after clear it is neither counted nor
   * written.
   */
  public RedPackageAwardInfo clear() {
    sendid = "";
    redPackageType = 0;
    redPackageInfo = null;
    anchorAppid = "";
    source = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!sendid.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeStringSize(1, sendid);
    }
    if (redPackageType != 0) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeInt32Size(2, redPackageType);
    }
    // The nested size covers its tag, a length prefix and the fields RedPackageInfo itself
    // serializes.
    if (redPackageInfo != null) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeMessageSize(3, redPackageInfo);
    }
    if (!anchorAppid.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeStringSize(4, anchorAppid);
    }
    if (source != 0) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeInt32Size(5, source);
    }
    return size;
  }

  /**
   * Fields go out in number order and only when non-default, matching computeSerializedSize so the
   * buffer sized from it is filled exactly.
   */
  @Override
  public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if (!sendid.equals("")) {
      output.writeString(1, sendid);
    }
    if (redPackageType != 0) {
      output.writeInt32(2, redPackageType);
    }
    if (redPackageInfo != null) {
      output.writeMessage(3, redPackageInfo);
    }
    if (!anchorAppid.equals("")) {
      output.writeString(4, anchorAppid);
    }
    if (source != 0) {
      output.writeInt32(5, source);
    }
    super.writeTo(output);
  }

  /**
   * Tags map as field × 8 + wire type: 10, 26 and 34 are fields 1, 3 and 4 length-delimited; 16
   * and 40 are fields 2 and 5 varints.
   */
  @Override
  public RedPackageAwardInfo mergeFrom(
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
          sendid = input.readString();
          break;
        }
        case 16: {
          redPackageType = input.readInt32();
          break;
        }
        case 26: {
          // The nested message is created on first sight and reused afterwards, so several field-3
          // records merge into one RedPackageInfo.
          if (redPackageInfo == null) {
            redPackageInfo = new RedPackageInfo();
          }
          input.readMessage(redPackageInfo);
          break;
        }
        case 34: {
          anchorAppid = input.readString();
          break;
        }
        // source keeps the last value when field 5 appears more than once.
        case 40: {
          source = input.readInt32();
          break;
        }
      }
    }
  }

  /**
   * Starts from a cleared instance, so fields missing from data stay at their defaults.
   */
  public static RedPackageAwardInfo parseFrom(byte[] data)
      throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new RedPackageAwardInfo(), data);
  }

  public static RedPackageAwardInfo parseFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new RedPackageAwardInfo().mergeFrom(input);
  }
}
