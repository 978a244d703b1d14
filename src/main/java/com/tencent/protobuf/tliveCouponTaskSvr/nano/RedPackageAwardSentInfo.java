/*
 * Holds a send id, three optional nested messages (RedPackageInfo, RedPackageState and
 * RedPackageReceiveInfo) and an unsigned 64-bit count, and converts them to and from protobuf nano
 * bytes. Each nested message is serialized only when non-null and read back by reusing any
 * instance already present. The count is the one field read and written as uint64. Size
 * computation, writing and parsing all follow field order 1 to 5 with the same skip rules.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

public final class RedPackageAwardSentInfo extends MessageNano {
  /**
   * Shared empty array created lazily under InternalNano.LAZY_INIT_LOCK; volatile so the
   * double-checked read sees the finished array.
   */
  public static volatile RedPackageAwardSentInfo[] _emptyArray;
  // 已发送红包的id
  public String sendid;

  // 红包信息
  public RedPackageInfo redPackageInfo;

  // 红包领取状态信息
  public RedPackageState redPackageState;

  // 红包领取信息，可能为空
  public RedPackageReceiveInfo redPackageReceiveInfo;

  // 当前累计可领取红包个数
  public long currentReceiveAmount;

  public static RedPackageAwardSentInfo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new RedPackageAwardSentInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public RedPackageAwardSentInfo() {
    clear();
  }

  /**
   * All three nested references become null, so a cleared instance writes at most nothing for
   * fields 2 to 4.
   */
  public RedPackageAwardSentInfo clear() {
    sendid = "";
    redPackageInfo = null;
    redPackageState = null;
    redPackageReceiveInfo = null;
    currentReceiveAmount = 0L;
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
    if (redPackageInfo != null) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeMessageSize(2, redPackageInfo);
    }
    if (redPackageState != null) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeMessageSize(3, redPackageState);
    }
    // redPackageReceiveInfo may be null; it is then left out of the size and the output entirely.
    if (redPackageReceiveInfo != null) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeMessageSize(4, redPackageReceiveInfo);
    }
    // As uint64, a negative long counts as a value of 2^63 or more and costs ten varint bytes;
    // zero is skipped.
    if (currentReceiveAmount != 0L) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeUInt64Size(5, currentReceiveAmount);
    }
    return size;
  }

  @Override
  public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
      throws java.io.IOException {
    // Must match computeSerializedSize condition for condition, or the output would disagree with
    // the size computed beforehand.
    if (!sendid.equals("")) {
      output.writeString(1, sendid);
    }
    if (redPackageInfo != null) {
      output.writeMessage(2, redPackageInfo);
    }
    if (redPackageState != null) {
      output.writeMessage(3, redPackageState);
    }
    if (redPackageReceiveInfo != null) {
      output.writeMessage(4, redPackageReceiveInfo);
    }
    if (currentReceiveAmount != 0L) {
      output.writeUInt64(5, currentReceiveAmount);
    }
    super.writeTo(output);
  }

  @Override
  public RedPackageAwardSentInfo mergeFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      // Tag layout is field × 8 + wire type: 10, 18, 26 and 34 are fields 1 to 4 length-delimited,
      // 40 is field 5 as a varint, and 0 ends the input.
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
        case 18: {
          // Each nested field is created on first sight and then reused, so a repeated record for
          // fields 2, 3 or 4 merges into the existing instance.
          if (redPackageInfo == null) {
            redPackageInfo = new RedPackageInfo();
          }
          input.readMessage(redPackageInfo);
          break;
        }
        case 26: {
          if (redPackageState == null) {
            redPackageState = new RedPackageState();
          }
          input.readMessage(redPackageState);
          break;
        }
        case 34: {
          if (redPackageReceiveInfo == null) {
            redPackageReceiveInfo = new RedPackageReceiveInfo();
          }
          input.readMessage(redPackageReceiveInfo);
          break;
        }
        case 40: {
          // readUInt64 keeps the raw 64 bits, so a count above Long.MAX_VALUE shows up as a
          // negative long.
          currentReceiveAmount = input.readUInt64();
          break;
        }
      }
    }
  }

  /**
   * Merges the whole array into a fresh instance; malformed input raises
   * InvalidProtocolBufferNanoException.
   */
  public static RedPackageAwardSentInfo parseFrom(byte[] data)
      throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new RedPackageAwardSentInfo(), data);
  }

  public static RedPackageAwardSentInfo parseFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new RedPackageAwardSentInfo().mergeFrom(input);
  }
}
