/*
 * Holds one red package record of twelve scalar fields and converts it to and from protobuf bytes
 * with the nano runtime. The constructor calls clear(), which sets every field to its proto3
 * default, so the strings start non-null as the equals("") checks require. computeSerializedSize
 * and writeTo skip default values under identical conditions, so the precomputed size matches the
 * bytes written. mergeFrom reads tags back into the fields, and both parseFrom helpers run it on a
 * fresh instance.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

public final class RedPackageInfo extends MessageNano {
  /**
   * Written only by emptyArray(); volatile so the double-checked lazy init there hands other
   * threads a fully built array.
   */
  public static volatile RedPackageInfo[] _emptyArray;
  public String sendid;
  public String reqkey;
  public String busiContext;
  public String appid;
  public int timestamp;
  public String hbKey;
  public String extmess;
  public long totalNum;
  public long totalAmount;
  public int perValue;
  public int hbType;
  public String openid;

  public RedPackageInfo() {
    clear();
  }

  /**
   * Returns the same zero-length array on every call; the second null check inside the lock stops
   * two racing threads from each creating one.
   */
  public static RedPackageInfo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new RedPackageInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public RedPackageInfo clear() {
    sendid = "";
    reqkey = "";
    busiContext = "";
    appid = "";
    timestamp = 0;
    hbKey = "";
    extmess = "";
    totalNum = 0L;
    totalAmount = 0L;
    perValue = 0;
    hbType = 0;
    openid = "";
    // -1 marks the cached serialized size as stale, so the next size query recomputes it after the
    // reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    // Starts from the base class's count, then adds tag plus value bytes for each non-default
    // field; a field left at "" or 0 adds nothing.
    int size = super.computeSerializedSize();
    if (!sendid.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(1, sendid);
    }
    if (!reqkey.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(2, reqkey);
    }
    if (!busiContext.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(3, busiContext);
    }
    if (!appid.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(4, appid);
    }
    if (timestamp != 0) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeUInt32Size(5, timestamp);
    }
    if (!hbKey.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(6, hbKey);
    }
    if (!extmess.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(7, extmess);
    }
    if (totalNum != 0L) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt64Size(8, totalNum);
    }
    if (totalAmount != 0L) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeUInt64Size(9, totalAmount);
    }
    if (perValue != 0) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeUInt32Size(10, perValue);
    }
    if (hbType != 0) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(11, hbType);
    }
    if (!openid.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(12, openid);
    }
    return size;
  }

  @Override
  public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
      throws java.io.IOException {
    // Written in ascending field-number order under the same skip rules as computeSerializedSize;
    // changing a condition in one method and not the other makes the size disagree with the
    // output.
    if (!sendid.equals("")) {
      output.writeString(1, sendid);
    }
    if (!reqkey.equals("")) {
      output.writeString(2, reqkey);
    }
    if (!busiContext.equals("")) {
      output.writeString(3, busiContext);
    }
    if (!appid.equals("")) {
      output.writeString(4, appid);
    }
    if (timestamp != 0) {
      output.writeUInt32(5, timestamp);
    }
    if (!hbKey.equals("")) {
      output.writeString(6, hbKey);
    }
    if (!extmess.equals("")) {
      output.writeString(7, extmess);
    }
    if (totalNum != 0L) {
      output.writeInt64(8, totalNum);
    }
    if (totalAmount != 0L) {
      output.writeUInt64(9, totalAmount);
    }
    if (perValue != 0) {
      output.writeUInt32(10, perValue);
    }
    if (hbType != 0) {
      output.writeInt32(11, hbType);
    }
    if (!openid.equals("")) {
      output.writeString(12, openid);
    }
    super.writeTo(output);
  }

  @Override
  public RedPackageInfo mergeFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
    while (true) {
      // A tag is the field number shifted left three bits plus the wire type, e.g. 10 = (1 << 3) |
      // 2 for string field 1 and 40 = (5 << 3) | 0 for varint field 5; a field sent with another
      // wire type falls to default.
      int tag = input.readTag();
      switch (tag) {
        // Tag 0 means the input is exhausted.
        case 0:
          return this;
        default: {
          // Unknown tags are skipped, not kept; parseUnknownField returns false on an end-group
          // tag, which also ends this message.
          if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          // Fields absent from the input keep their current values and a repeated field keeps its
          // last value, so call clear() before merging into a reused instance.
          sendid = input.readString();
          break;
        }
        case 18: {
          reqkey = input.readString();
          break;
        }
        case 26: {
          busiContext = input.readString();
          break;
        }
        case 34: {
          appid = input.readString();
          break;
        }
        case 40: {
          // readUInt32 returns a Java int, so a wire value above Integer.MAX_VALUE appears
          // negative here.
          timestamp = input.readUInt32();
          break;
        }
        case 50: {
          hbKey = input.readString();
          break;
        }
        case 58: {
          extmess = input.readString();
          break;
        }
        case 64: {
          totalNum = input.readInt64();
          break;
        }
        case 72: {
          totalAmount = input.readUInt64();
          break;
        }
        case 80: {
          perValue = input.readUInt32();
          break;
        }
        case 88: {
          hbType = input.readInt32();
          break;
        }
        case 98: {
          openid = input.readString();
          break;
        }
      }
    }
  }

  public static RedPackageInfo parseFrom(byte[] data)
      throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
    // Parses into a fresh instance, so fields missing from data stay at their defaults; malformed
    // bytes raise InvalidProtocolBufferNanoException.
    return com.google.protobuf.nano.MessageNano.mergeFrom(new RedPackageInfo(), data);
  }

  public static RedPackageInfo parseFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
    // Reads until tag 0 or an end-group tag, so the caller must bound the input to this message's
    // bytes.
    return new RedPackageInfo().mergeFrom(input);
  }
}
