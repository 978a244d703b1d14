/*
 * Carries one flat record of event, mall order, price and extension values and converts it to and
 * from the protobuf nano wire format. clear, which the constructor runs, sets every string to ""
 * and every number to 0. computeSerializedSize and writeTo then leave out any field still at that
 * value, and they must test and encode the same fields with the same types so the computed size
 * matches the bytes written. mergeFrom reads tags until the input ends and assigns each known
 * field; when a field repeats, the later value replaces the earlier one.
 */
package com.tencent.protobuf.tliveBusinessCallbackSvr.tencentlive.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TdData extends MessageNano
{
  /**
   * Shared zero-length array built lazily under the library lock; volatile makes the unlocked null
   * check see a completed array.
   */
  public static volatile TdData[] _emptyArray;
  /**
   * Fields are declared in name order here, but wire order follows field number as written in
   * writeTo, from 1 for eventId up to 54 for anchorUid.
   */
  public long actTime;
  public long anchorUid;
  public long burnMoneyTiny;
  public String channelId;
  public String clickId;
  public String couponId;
  public String distributorUid;
  public String eventCode;
  public String eventId;
  public long eventTime;
  public String extInt1;
  public String extInt2;
  public String extInt3;
  public String extInt4;
  public String extInt5;
  public String extStr1;
  public String extStr2;
  public String extStr3;
  public String extStr4;
  public String extStr5;
  public String extStr6;
  public String jumpId;
  public long jumpOriginal;
  public String jumpOriginalExt;
  public String mallGoodsId;
  public String mallGoodsName;
  public String mallGoodsType;
  public String mallOpenId;
  public String mallOrderId;
  public long price;
  public String qbgrowthExt;
  public long skuSoldnum;
  public String storeId;
  public String tinyOid;
  /**
   * Encoded as uint32: the int's bits go out as an unsigned varint, so a negative value is written
   * as a five-byte varint.
   */
  public int type;
  public long uid;

  public TdData()
  {
    // Running clear first means no string field is null before the first size or write check.
    clear();
  }

  public static TdData[] emptyArray()
  {
    if (_emptyArray == null)
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (_emptyArray == null)
          _emptyArray = new TdData[0];
      }
    return _emptyArray;
  }

  public static TdData parseFrom(byte[] data)
    throws InvalidProtocolBufferNanoException
  {
    // The library merges the whole array into a new record and throws
    // InvalidProtocolBufferNanoException on malformed bytes.
    return MessageNano.mergeFrom(new TdData(), data);
  }

  public static TdData parseFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    // Reads from the stream's current position until tag 0 or an end-group tag.
    return new TdData().mergeFrom(input);
  }

  public TdData clear()
  {
    // These defaults are exactly the values the size and write checks treat as unset, so a cleared
    // record adds nothing for its own fields.
    this.eventId = "";
    this.eventCode = "";
    this.jumpId = "";
    this.clickId = "";
    this.eventTime = 0L;
    this.mallOpenId = "";
    this.mallOrderId = "";
    this.mallGoodsId = "";
    this.mallGoodsName = "";
    this.mallGoodsType = "";
    this.price = 0L;
    this.actTime = 0L;
    this.couponId = "";
    this.tinyOid = "";
    this.burnMoneyTiny = 0L;
    this.type = 0;
    this.extStr1 = "";
    this.extStr2 = "";
    this.extStr3 = "";
    this.extStr4 = "";
    this.extStr5 = "";
    this.extInt1 = "";
    this.extInt2 = "";
    this.extInt3 = "";
    this.extInt4 = "";
    this.extInt5 = "";
    this.channelId = "";
    this.distributorUid = "";
    this.skuSoldnum = 0L;
    this.storeId = "";
    this.jumpOriginal = 0L;
    this.qbgrowthExt = "";
    this.jumpOriginalExt = "";
    this.extStr6 = "";
    this.uid = 0L;
    this.anchorUid = 0L;
    // -1 marks any cached serialized size as stale.
    this.cachedSize = -1;
    return this;
  }

  public int computeSerializedSize()
  {
    // Every string field must be non-null here and in writeTo, since each check calls equals on
    // it; clear and readString leave non-null values.
    int size = super.computeSerializedSize();
    if (!this.eventId.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(1, this.eventId);
    if (!this.eventCode.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(2, this.eventCode);
    if (!this.jumpId.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(3, this.jumpId);
    if (!this.clickId.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(4, this.clickId);
    // Numeric fields count only when non-zero. Because 0 and "" are never written, a reader cannot
    // tell a zero price from a missing one.
    if (this.eventTime != 0L)
      size += CodedOutputByteBufferNano.computeUInt64Size(5, this.eventTime);
    if (!this.mallOpenId.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(6, this.mallOpenId);
    if (!this.mallOrderId.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(7, this.mallOrderId);
    if (!this.mallGoodsId.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(8, this.mallGoodsId);
    if (!this.mallGoodsName.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(9, this.mallGoodsName);
    // From field 16 on, the tag (16 << 3 | 2 = 130) is at least 128 and needs two varint bytes,
    // one more than the tags of fields 1 to 9.
    if (!this.mallGoodsType.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(16, this.mallGoodsType);
    if (this.price != 0L)
      size += CodedOutputByteBufferNano.computeUInt64Size(17, this.price);
    if (this.actTime != 0L)
      size += CodedOutputByteBufferNano.computeUInt64Size(18, this.actTime);
    if (!this.couponId.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(19, this.couponId);
    if (!this.tinyOid.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(20, this.tinyOid);
    if (this.burnMoneyTiny != 0L)
      size += CodedOutputByteBufferNano.computeUInt64Size(21, this.burnMoneyTiny);
    if (this.type != 0)
      size += CodedOutputByteBufferNano.computeUInt32Size(22, this.type);
    if (!this.extStr1.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(23, this.extStr1);
    if (!this.extStr2.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(24, this.extStr2);
    if (!this.extStr3.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(25, this.extStr3);
    if (!this.extStr4.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(32, this.extStr4);
    if (!this.extStr5.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(33, this.extStr5);
    if (!this.extInt1.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(34, this.extInt1);
    if (!this.extInt2.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(35, this.extInt2);
    if (!this.extInt3.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(36, this.extInt3);
    if (!this.extInt4.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(37, this.extInt4);
    if (!this.extInt5.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(38, this.extInt5);
    if (!this.channelId.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(39, this.channelId);
    if (!this.distributorUid.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(40, this.distributorUid);
    // skuSoldnum, uid and anchorUid use int64, unlike the uint64 fields. Either way, a negative
    // long is written as a ten-byte varint, and mergeFrom must use the matching int64 read.
    if (this.skuSoldnum != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(41, this.skuSoldnum);
    if (!this.storeId.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(48, this.storeId);
    if (this.jumpOriginal != 0L)
      size += CodedOutputByteBufferNano.computeUInt64Size(49, this.jumpOriginal);
    if (!this.qbgrowthExt.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(50, this.qbgrowthExt);
    if (!this.jumpOriginalExt.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(51, this.jumpOriginalExt);
    if (!this.extStr6.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(52, this.extStr6);
    if (this.uid != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(53, this.uid);
    if (this.anchorUid != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(54, this.anchorUid);
    return size;
  }

  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // Fields go out in ascending field number, the same set and order summed in
    // computeSerializedSize.
    if (!this.eventId.equals(""))
      output.writeString(1, this.eventId);
    if (!this.eventCode.equals(""))
      output.writeString(2, this.eventCode);
    if (!this.jumpId.equals(""))
      output.writeString(3, this.jumpId);
    if (!this.clickId.equals(""))
      output.writeString(4, this.clickId);
    if (this.eventTime != 0L)
      output.writeUInt64(5, this.eventTime);
    if (!this.mallOpenId.equals(""))
      output.writeString(6, this.mallOpenId);
    if (!this.mallOrderId.equals(""))
      output.writeString(7, this.mallOrderId);
    if (!this.mallGoodsId.equals(""))
      output.writeString(8, this.mallGoodsId);
    if (!this.mallGoodsName.equals(""))
      output.writeString(9, this.mallGoodsName);
    if (!this.mallGoodsType.equals(""))
      output.writeString(16, this.mallGoodsType);
    if (this.price != 0L)
      output.writeUInt64(17, this.price);
    if (this.actTime != 0L)
      output.writeUInt64(18, this.actTime);
    if (!this.couponId.equals(""))
      output.writeString(19, this.couponId);
    if (!this.tinyOid.equals(""))
      output.writeString(20, this.tinyOid);
    if (this.burnMoneyTiny != 0L)
      output.writeUInt64(21, this.burnMoneyTiny);
    if (this.type != 0)
      output.writeUInt32(22, this.type);
    if (!this.extStr1.equals(""))
      output.writeString(23, this.extStr1);
    if (!this.extStr2.equals(""))
      output.writeString(24, this.extStr2);
    if (!this.extStr3.equals(""))
      output.writeString(25, this.extStr3);
    if (!this.extStr4.equals(""))
      output.writeString(32, this.extStr4);
    if (!this.extStr5.equals(""))
      output.writeString(33, this.extStr5);
    if (!this.extInt1.equals(""))
      output.writeString(34, this.extInt1);
    if (!this.extInt2.equals(""))
      output.writeString(35, this.extInt2);
    if (!this.extInt3.equals(""))
      output.writeString(36, this.extInt3);
    if (!this.extInt4.equals(""))
      output.writeString(37, this.extInt4);
    if (!this.extInt5.equals(""))
      output.writeString(38, this.extInt5);
    if (!this.channelId.equals(""))
      output.writeString(39, this.channelId);
    if (!this.distributorUid.equals(""))
      output.writeString(40, this.distributorUid);
    if (this.skuSoldnum != 0L)
      output.writeInt64(41, this.skuSoldnum);
    if (!this.storeId.equals(""))
      output.writeString(48, this.storeId);
    if (this.jumpOriginal != 0L)
      output.writeUInt64(49, this.jumpOriginal);
    if (!this.qbgrowthExt.equals(""))
      output.writeString(50, this.qbgrowthExt);
    if (!this.jumpOriginalExt.equals(""))
      output.writeString(51, this.jumpOriginalExt);
    if (!this.extStr6.equals(""))
      output.writeString(52, this.extStr6);
    if (this.uid != 0L)
      output.writeInt64(53, this.uid);
    if (this.anchorUid != 0L)
      output.writeInt64(54, this.anchorUid);
    // Base-class output follows the last field, 54.
    super.writeTo(output);
  }

  public TdData mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    while (true)
    {
      // Each tag is the field number shifted left by 3 plus the wire type. For example, 10 is
      // field 1 with type 2 (a length-delimited string), and 40 is field 5 with type 0 (a varint).
      int tag = input.readTag();
      switch (tag)
      {
      // Tag 0 means readTag reached the end of the input, so the merged record is returned.
      case 0:
        return this;
      // A repeated tag overwrites the earlier value, so the last occurrence of a field wins.
      case 10:
        this.eventId = input.readString();
        continue;
      case 18:
        this.eventCode = input.readString();
        continue;
      case 26:
        this.jumpId = input.readString();
        continue;
      case 34:
        this.clickId = input.readString();
        continue;
      case 40:
        this.eventTime = input.readUInt64();
        continue;
      case 50:
        this.mallOpenId = input.readString();
        continue;
      case 58:
        this.mallOrderId = input.readString();
        continue;
      case 66:
        this.mallGoodsId = input.readString();
        continue;
      case 74:
        this.mallGoodsName = input.readString();
        continue;
      // 130 = 16 << 3 | 2; the tag numbers jump here because field numbers skip from 9 to 16.
      case 130:
        this.mallGoodsType = input.readString();
        continue;
      case 136:
        this.price = input.readUInt64();
        continue;
      case 144:
        this.actTime = input.readUInt64();
        continue;
      case 154:
        this.couponId = input.readString();
        continue;
      case 162:
        this.tinyOid = input.readString();
        continue;
      case 168:
        this.burnMoneyTiny = input.readUInt64();
        continue;
      // 176 = 22 << 3 | 0; readUInt32 returns the varint's low 32 bits as an int.
      case 176:
        this.type = input.readUInt32();
        continue;
      case 186:
        this.extStr1 = input.readString();
        continue;
      case 194:
        this.extStr2 = input.readString();
        continue;
      case 202:
        this.extStr3 = input.readString();
        continue;
      // 258 = 32 << 3 | 2, another jump in field numbers, from 25 to 32.
      case 258:
        this.extStr4 = input.readString();
        continue;
      case 266:
        this.extStr5 = input.readString();
        continue;
      case 274:
        this.extInt1 = input.readString();
        continue;
      case 282:
        this.extInt2 = input.readString();
        continue;
      case 290:
        this.extInt3 = input.readString();
        continue;
      case 298:
        this.extInt4 = input.readString();
        continue;
      case 306:
        this.extInt5 = input.readString();
        continue;
      case 314:
        this.channelId = input.readString();
        continue;
      case 322:
        this.distributorUid = input.readString();
        continue;
      // 328 = 41 << 3 | 0, read with readInt64 to match writeInt64 in writeTo.
      case 328:
        this.skuSoldnum = input.readInt64();
        continue;
      case 386:
        this.storeId = input.readString();
        continue;
      case 392:
        this.jumpOriginal = input.readUInt64();
        continue;
      case 402:
        this.qbgrowthExt = input.readString();
        continue;
      case 410:
        this.jumpOriginalExt = input.readString();
        continue;
      case 418:
        this.extStr6 = input.readString();
        continue;
      // 424 = 53 << 3 | 0 and 432 = 54 << 3 | 0 carry uid and anchorUid as int64 varints.
      case 424:
        this.uid = input.readInt64();
        continue;
      case 432:
        this.anchorUid = input.readInt64();
        continue;
      // The library skips other tags. A false result, which it gives for an end-group tag, stops
      // parsing and returns the record as merged so far.
      default:
        if (!WireFormatNano.parseUnknownField(input, tag))
          return this;
        continue;
      }
    }
  }
}
