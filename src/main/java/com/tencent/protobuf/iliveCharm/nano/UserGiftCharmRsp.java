/*
 * Encodes and decodes a user's charm figures with the protobuf nano runtime: charm as uint64 in
 * field 1, and giftTotal and todayIncome as uint32 in fields 2 and 3. Fields are written in
 * field-number order and zero values are left out. mergeFrom reads tags 8, 16 and 24 as varints,
 * keeping the last value of each and skipping others.
 */
package com.tencent.protobuf.iliveCharm.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * A user's charm, gifts received, and today's income.
 */
public final class UserGiftCharmRsp extends MessageNano {
  public static volatile UserGiftCharmRsp[] _emptyArray;
  public long charm;
  /**
   * Unsigned 32-bit on the wire in a signed int, so totals of 2^31 or more appear negative in
   * Java.
   */
  public int giftTotal;
  public int todayIncome;

  public UserGiftCharmRsp() {
    clear();
  }

  public static UserGiftCharmRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new UserGiftCharmRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public UserGiftCharmRsp clear() {
    charm = 0L;
    giftTotal = 0;
    todayIncome = 0;
    // Resetting cachedSize makes a later size query recompute after the fields were cleared.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.charm != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(1, this.charm);
    }
    if (this.giftTotal != 0) {
      // Example: giftTotal 5 takes 2 bytes (tag 16, value 5), while giftTotal -1 is treated as
      // 0xFFFFFFFF and takes 6.
      size += CodedOutputByteBufferNano.computeUInt32Size(2, this.giftTotal);
    }
    if (this.todayIncome != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(3, this.todayIncome);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.charm != 0L) {
      output.writeUInt64(1, this.charm);
    }
    if (this.giftTotal != 0) {
      output.writeUInt32(2, this.giftTotal);
    }
    if (this.todayIncome != 0) {
      output.writeUInt32(3, this.todayIncome);
    }
    super.writeTo(output);
  }

  @Override
  public UserGiftCharmRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // An end-group tag makes parseUnknownField return false and stops parsing here.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          this.charm = input.readUInt64();
          break;
        }
        case 16: {
          this.giftTotal = input.readUInt32();
          break;
        }
        case 24: {
          this.todayIncome = input.readUInt32();
          break;
        }
      }
    }
  }

  /**
   * Malformed bytes raise InvalidProtocolBufferNanoException instead of returning a message.
   */
  public static UserGiftCharmRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new UserGiftCharmRsp(), data);
  }

  public static UserGiftCharmRsp parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new UserGiftCharmRsp().mergeFrom(input);
  }
}
