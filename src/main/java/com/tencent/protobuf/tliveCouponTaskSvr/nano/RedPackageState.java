/*
 * Holds a sendid string and five int32 fields for a red package and converts them to and from
 * protobuf bytes with the nano runtime. clear(), run by the constructor, zeroes the ints and sets
 * sendid to "", which the equals("") checks require. computeSerializedSize and writeTo share the
 * same skip-on-default rules in the same field order, and mergeFrom reads tags back into the
 * fields.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

public final class RedPackageState extends MessageNano {
  public static volatile RedPackageState[] _emptyArray;
  public String sendid;
  public int hbStatus;
  public int receiveStatus;
  /**
   * An int, not a boolean: any non-zero value is serialized, and 0 is never written, so a receiver
   * cannot tell 0 from an absent field.
   */
  public int isSender;
  public int hbType;
  public int spamCode;

  public RedPackageState() {
    clear();
  }

  public static RedPackageState[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new RedPackageState[0];
        }
      }
    }
    return _emptyArray;
  }

  public RedPackageState clear() {
    sendid = "";
    hbStatus = 0;
    receiveStatus = 0;
    isSender = 0;
    hbType = 0;
    spamCode = 0;
    // Marks the cached size stale after the reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!sendid.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(1, sendid);
    }
    if (hbStatus != 0) {
      // int32 encoding sign-extends negatives, so a negative hbStatus costs one tag byte plus ten
      // value bytes, while 1 costs one plus one.
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(2, hbStatus);
    }
    if (receiveStatus != 0) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(3, receiveStatus);
    }
    if (isSender != 0) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(4, isSender);
    }
    if (hbType != 0) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(5, hbType);
    }
    if (spamCode != 0) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(6, spamCode);
    }
    return size;
  }

  @Override
  public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if (!sendid.equals("")) {
      output.writeString(1, sendid);
    }
    if (hbStatus != 0) {
      output.writeInt32(2, hbStatus);
    }
    if (receiveStatus != 0) {
      output.writeInt32(3, receiveStatus);
    }
    if (isSender != 0) {
      output.writeInt32(4, isSender);
    }
    if (hbType != 0) {
      output.writeInt32(5, hbType);
    }
    if (spamCode != 0) {
      output.writeInt32(6, spamCode);
    }
    // The base class writes after the known fields.
    super.writeTo(output);
  }

  @Override
  public RedPackageState mergeFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      // Tags 16 through 48 are (n << 3) | 0 for varint fields 2 to 6, and 10 is string field 1;
      // any of these sent with another wire type falls to default and is skipped.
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
          // Fields absent from the input keep their current values, so clear() a reused instance
          // before merging into it.
          hbStatus = input.readInt32();
          break;
        }
        case 24: {
          receiveStatus = input.readInt32();
          break;
        }
        case 32: {
          isSender = input.readInt32();
          break;
        }
        case 40: {
          hbType = input.readInt32();
          break;
        }
        case 48: {
          spamCode = input.readInt32();
          break;
        }
      }
    }
  }

  public static RedPackageState parseFrom(byte[] data)
      throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
    // Fresh instance, so missing fields stay at their defaults; malformed bytes raise
    // InvalidProtocolBufferNanoException.
    return com.google.protobuf.nano.MessageNano.mergeFrom(new RedPackageState(), data);
  }

  public static RedPackageState parseFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
    // Reads until tag 0 or an end-group tag, so the input must be bounded to this message.
    return new RedPackageState().mergeFrom(input);
  }
}
