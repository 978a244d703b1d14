/*
 * Protobuf nano message for nine values: detailId as a string; grouponType, leastBuy, limitBuy and
 * maxJoin as uint32; price and grouponPrice as doubles; and startTime and endTime as uint64.
 * computeSerializedSize and writeTo emit fields 1 to 9 in order and skip each one still at its
 * default, so the two must stay in step or the encoded length will not match the bytes written.
 * mergeFrom maps each tag back to its field and skips unknown tags.
 */
package com.tencent.trpcprotocol.tlive.tliveProductIntroduce.tliveProductIntroduce.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The group-buy offer of a shop good.
 */
public final class Groupon extends MessageNano {
  public static volatile Groupon[] _emptyArray;
  public String detailId;
  public int grouponType;
  public double price;
  public double grouponPrice;
  public int leastBuy;
  public int limitBuy;
  public int maxJoin;
  public long startTime;
  public long endTime;

  public Groupon() {
    clear();
  }

  public static Groupon[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new Groupon[0];
        }
      }
    }
    return _emptyArray;
  }

  public Groupon clear() {
    detailId = "";
    grouponType = 0;
    price = 0D;
    grouponPrice = 0D;
    leastBuy = 0;
    limitBuy = 0;
    maxJoin = 0;
    startTime = 0L;
    endTime = 0L;
    // clear gives every field its default, so a reused instance encodes as empty afterwards and
    // its size is recomputed.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // detailId must be non-null here; clear leaves it as the empty string.
    if (!this.detailId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.detailId);
    }
    if (this.grouponType != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(2, this.grouponType);
    }
    // Comparing bit patterns rather than using == means -0.0 (bits 0x8000000000000000) is written
    // while 0.0 is not. NaN is written too, since its bits differ from zero's.
    if (Double.doubleToLongBits(this.price) != Double.doubleToLongBits(0D)) {
      size += CodedOutputByteBufferNano.computeDoubleSize(3, this.price);
    }
    if (Double.doubleToLongBits(this.grouponPrice) != Double.doubleToLongBits(0D)) {
      size += CodedOutputByteBufferNano.computeDoubleSize(4, this.grouponPrice);
    }
    if (this.leastBuy != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(5, this.leastBuy);
    }
    if (this.limitBuy != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(6, this.limitBuy);
    }
    if (this.maxJoin != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(7, this.maxJoin);
    }
    // The uint64 times go out as unsigned varints. Zero counts as unset and is not written, so a
    // start time of 0 and a missing one decode the same.
    if (this.startTime != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(8, this.startTime);
    }
    if (this.endTime != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(9, this.endTime);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (!this.detailId.equals("")) {
      output.writeString(1, this.detailId);
    }
    if (this.grouponType != 0) {
      output.writeUInt32(2, this.grouponType);
    }
    if (Double.doubleToLongBits(this.price) != Double.doubleToLongBits(0D)) {
      output.writeDouble(3, this.price);
    }
    if (Double.doubleToLongBits(this.grouponPrice) != Double.doubleToLongBits(0D)) {
      output.writeDouble(4, this.grouponPrice);
    }
    if (this.leastBuy != 0) {
      output.writeUInt32(5, this.leastBuy);
    }
    if (this.limitBuy != 0) {
      output.writeUInt32(6, this.limitBuy);
    }
    if (this.maxJoin != 0) {
      output.writeUInt32(7, this.maxJoin);
    }
    if (this.startTime != 0L) {
      output.writeUInt64(8, this.startTime);
    }
    if (this.endTime != 0L) {
      output.writeUInt64(9, this.endTime);
    }
    super.writeTo(output);
  }

  @Override
  public Groupon mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          this.detailId = input.readString();
          break;
        }
        case 16: {
          this.grouponType = input.readUInt32();
          break;
        }
        // Tags 25 and 33 are fields 3 and 4 with the fixed 64-bit wire type (3 << 3 | 1 and 4 << 3
        // | 1), each read as eight bytes. The varint tags 40 to 72 are fields 5 to 9 with wire
        // type 0.
        case 25: {
          this.price = input.readDouble();
          break;
        }
        case 33: {
          this.grouponPrice = input.readDouble();
          break;
        }
        // A uint32 above 2147483647, such as 3000000000, is stored as the negative int
        // -1294967296. The writer sends it back as the same unsigned value.
        case 40: {
          this.leastBuy = input.readUInt32();
          break;
        }
        case 48: {
          this.limitBuy = input.readUInt32();
          break;
        }
        case 56: {
          this.maxJoin = input.readUInt32();
          break;
        }
        case 64: {
          this.startTime = input.readUInt64();
          break;
        }
        case 72: {
          this.endTime = input.readUInt64();
          break;
        }
      }
    }
  }

  public static Groupon parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new Groupon(), data);
  }

  public static Groupon parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new Groupon().mergeFrom(input);
  }
}
