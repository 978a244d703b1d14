/*
 * Carries received and total counts and amounts plus a nickName, and serializes them with the nano
 * protobuf runtime. The constructor's clear() call leaves nickName non-null, which the equals("")
 * checks in computeSerializedSize and writeTo need. Both methods skip zero and empty fields under
 * the same conditions, so the computed size matches the output. mergeFrom fills fields from tags,
 * and parseFrom runs it on a fresh instance.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

public final class RedPackageReceiveInfo extends MessageNano {
  public static volatile RedPackageReceiveInfo[] _emptyArray;
  public int rcvdNum;
  public long rcvdAmount;
  /**
   * An int sent as uint32, whereas RedPackageInfo.totalNum is a long sent as int64, so copying
   * between them needs a narrowing cast.
   */
  public int totalNum;
  public long totalAmount;
  public String nickName;

  public RedPackageReceiveInfo() {
    clear();
  }

  public static RedPackageReceiveInfo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new RedPackageReceiveInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public RedPackageReceiveInfo clear() {
    rcvdNum = 0;
    rcvdAmount = 0L;
    totalNum = 0;
    totalAmount = 0L;
    nickName = "";
    // Marks the cached size stale so it is recomputed after the reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (rcvdNum != 0) {
      // For example rcvdNum = 3 costs one tag byte plus one value byte, 2 in all, while 300 needs
      // two value bytes, giving 3.
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeUInt32Size(1, rcvdNum);
    }
    if (rcvdAmount != 0L) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeUInt64Size(2, rcvdAmount);
    }
    if (totalNum != 0) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeUInt32Size(3, totalNum);
    }
    if (totalAmount != 0L) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeUInt64Size(4, totalAmount);
    }
    if (!nickName.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(5, nickName);
    }
    return size;
  }

  @Override
  public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if (rcvdNum != 0) {
      output.writeUInt32(1, rcvdNum);
    }
    if (rcvdAmount != 0L) {
      output.writeUInt64(2, rcvdAmount);
    }
    if (totalNum != 0) {
      output.writeUInt32(3, totalNum);
    }
    if (totalAmount != 0L) {
      output.writeUInt64(4, totalAmount);
    }
    if (!nickName.equals("")) {
      output.writeString(5, nickName);
    }
    super.writeTo(output);
  }

  @Override
  public RedPackageReceiveInfo mergeFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      // Tags 8, 16, 24 and 32 are varint fields 1 to 4, each (n << 3) | 0; 42 = (5 << 3) | 2 is
      // the string field 5.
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
          rcvdNum = input.readUInt32();
          break;
        }
        case 16: {
          // A uint64 above Long.MAX_VALUE appears negative in this long.
          rcvdAmount = input.readUInt64();
          break;
        }
        case 24: {
          totalNum = input.readUInt32();
          break;
        }
        case 32: {
          totalAmount = input.readUInt64();
          break;
        }
        case 42: {
          nickName = input.readString();
          break;
        }
      }
    }
  }

  public static RedPackageReceiveInfo parseFrom(byte[] data)
      throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
    // Fields missing from data stay at their defaults; malformed bytes raise
    // InvalidProtocolBufferNanoException.
    return com.google.protobuf.nano.MessageNano.mergeFrom(new RedPackageReceiveInfo(), data);
  }

  public static RedPackageReceiveInfo parseFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
    // Reads until tag 0 or an end-group tag, so the input must be bounded to this message.
    return new RedPackageReceiveInfo().mergeFrom(input);
  }
}
