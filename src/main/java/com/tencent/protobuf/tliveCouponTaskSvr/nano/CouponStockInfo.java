/*
 * Holds one coupon stock record as a protobuf nano message and converts it to and from the wire
 * format. The constructor runs clear(), so every string starts as "" and both nested messages
 * start as null; writeTo and computeSerializedSize rely on that when they test fields with
 * equals("") and null checks. parseFrom builds a fresh instance and runs mergeFrom, which reads
 * tags until the end and assigns the matching field. writeTo emits only non-default fields in
 * field-number order, and computeSerializedSize walks the same fields with the same tests so its
 * total matches the bytes written.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CouponStockInfo
    extends MessageNano
{
  /**
   * Shared zero-length array handed out by emptyArray(); volatile so a thread that sees it
   * non-null also sees a fully built array.
   */
  public static volatile CouponStockInfo[] _emptyArray;
  public String appid;
  public int availableBeginTime;
  public int availableEndTime;
  public String couponType;
  public int createTime;
  public CutToCouponMsg cuttoCouponMsg;
  public String description;
  public int distributedCoupons;
  public String innerStockId;
  public int maxCoupons;
  public int maxCouponsPerUser;
  public String mchName;
  public NormalCouponMsg normalCouponMsg;
  public boolean singleitem;
  public String status;
  public String stockCreatorMchid;
  public String stockId;
  public String stockName;
  public String stockType;
  
  public CouponStockInfo()
  {
    clear();
  }
  
  /**
   * Double-checked lazy init: the unlocked test skips the lock once the array exists, and the
   * second test under the library lock stops two racing threads from each creating one.
   */
  public static CouponStockInfo[] emptyArray()
  {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (_emptyArray == null) {
          _emptyArray = new CouponStockInfo[0];
        }
      }
    }
    return _emptyArray;
  }
  
  public static CouponStockInfo parseFrom(byte[] data)
    throws InvalidProtocolBufferNanoException
  {
    return MessageNano.mergeFrom(new CouponStockInfo(), data);
  }
  
  public static CouponStockInfo parseFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    return new CouponStockInfo().mergeFrom(input);
  }
  
  /**
   * Resets every field to its proto default and returns this for chaining; cachedSize of -1
   * discards any size cached by an earlier serialization.
   */
  public CouponStockInfo clear()
  {
    this.innerStockId = "";
    this.stockId = "";
    this.stockCreatorMchid = "";
    this.status = "";
    this.mchName = "";
    this.createTime = 0;
    this.stockName = "";
    this.description = "";
    this.availableBeginTime = 0;
    this.availableEndTime = 0;
    this.maxCoupons = 0;
    this.distributedCoupons = 0;
    this.singleitem = false;
    this.couponType = "";
    this.normalCouponMsg = null;
    this.cuttoCouponMsg = null;
    this.stockType = "";
    this.maxCouponsPerUser = 0;
    this.appid = "";
    this.cachedSize = -1;
    return this;
  }
  
  /**
   * Adds the encoded size of each field writeTo would emit to the base-class total. The two locals
   * alternate roles: each block reads the running total from one and stores it in the other, so
   * the latest total is always in the variable the next line copies. A field added to or dropped
   * from writeTo must change here the same way, or the length prefix an enclosing message writes
   * for this one will be wrong.
   */
  public int computeSerializedSize()
  {
    int prevSize = super.computeSerializedSize();
    int size = prevSize;
    if (!this.innerStockId.equals("")) {
      size = prevSize + CodedOutputByteBufferNano.computeStringSize(1, this.innerStockId);
    }
    prevSize = size;
    if (!this.stockId.equals("")) {
      prevSize = size + CodedOutputByteBufferNano.computeStringSize(2, this.stockId);
    }
    size = prevSize;
    if (!this.stockCreatorMchid.equals("")) {
      size = prevSize + CodedOutputByteBufferNano.computeStringSize(3, this.stockCreatorMchid);
    }
    prevSize = size;
    if (!this.status.equals("")) {
      prevSize = size + CodedOutputByteBufferNano.computeStringSize(4, this.status);
    }
    size = prevSize;
    if (!this.mchName.equals("")) {
      size = prevSize + CodedOutputByteBufferNano.computeStringSize(5, this.mchName);
    }
    prevSize = size;
    // uint32 values live in a Java int, so a value of 2^31 or more reads back negative; it is
    // still nonzero and still counted.
    if (this.createTime != 0) {
      prevSize = size + CodedOutputByteBufferNano.computeUInt32Size(6, this.createTime);
    }
    size = prevSize;
    if (!this.stockName.equals("")) {
      size = prevSize + CodedOutputByteBufferNano.computeStringSize(7, this.stockName);
    }
    prevSize = size;
    if (!this.description.equals("")) {
      prevSize = size + CodedOutputByteBufferNano.computeStringSize(8, this.description);
    }
    size = prevSize;
    if (this.availableBeginTime != 0) {
      size = prevSize + CodedOutputByteBufferNano.computeUInt32Size(9, this.availableBeginTime);
    }
    prevSize = size;
    if (this.availableEndTime != 0) {
      prevSize = size + CodedOutputByteBufferNano.computeUInt32Size(10, this.availableEndTime);
    }
    size = prevSize;
    if (this.maxCoupons != 0) {
      size = prevSize + CodedOutputByteBufferNano.computeUInt32Size(11, this.maxCoupons);
    }
    prevSize = size;
    if (this.distributedCoupons != 0) {
      prevSize = size + CodedOutputByteBufferNano.computeUInt32Size(12, this.distributedCoupons);
    }
    size = prevSize;
    // False is the default and adds nothing; only true is encoded.
    if (this.singleitem) {
      size = prevSize + CodedOutputByteBufferNano.computeBoolSize(13, this.singleitem);
    }
    prevSize = size;
    if (!this.couponType.equals("")) {
      prevSize = size + CodedOutputByteBufferNano.computeStringSize(14, this.couponType);
    }
    size = prevSize;
    // A nested message counts only when present, and computeMessageSize includes its length
    // prefix.
    if (this.normalCouponMsg != null) {
      size = prevSize + CodedOutputByteBufferNano.computeMessageSize(15, this.normalCouponMsg);
    }
    prevSize = size;
    if (this.cuttoCouponMsg != null) {
      prevSize = size + CodedOutputByteBufferNano.computeMessageSize(16, this.cuttoCouponMsg);
    }
    size = prevSize;
    if (!this.stockType.equals("")) {
      size = prevSize + CodedOutputByteBufferNano.computeStringSize(18, this.stockType);
    }
    prevSize = size;
    if (this.maxCouponsPerUser != 0) {
      prevSize = size + CodedOutputByteBufferNano.computeUInt32Size(19, this.maxCouponsPerUser);
    }
    size = prevSize;
    // Field 100 needs a two-byte tag (100 × 8 + 2 = 802), as do fields 16, 18 and 19, while fields
    // 1 to 15 fit in one.
    if (!this.appid.equals("")) {
      size = prevSize + CodedOutputByteBufferNano.computeStringSize(100, this.appid);
    }
    return size;
  }
  
  /**
   * A tag is field number × 8 plus wire type, so 10 is field 1 length-delimited and 48 is field 6
   * varint. Scalars seen twice keep the last value, and fields absent from the input keep their
   * current values, so clear() first to parse from scratch.
   */
  public CouponStockInfo mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    for (;;)
    {
      int tag = input.readTag();
      switch (tag)
      {
      // Unknown tags are skipped and reading continues; when parseUnknownField returns false,
      // control falls through into case 0 and the message read so far is returned.
      default: 
        if (WireFormatNano.parseUnknownField(input, tag)) {
          continue;
        }
      case 0: 
        return this;
      case 10: 
        this.innerStockId = input.readString();
        break;
      case 18: 
        this.stockId = input.readString();
        break;
      case 26: 
        this.stockCreatorMchid = input.readString();
        break;
      case 34: 
        this.status = input.readString();
        break;
      case 42: 
        this.mchName = input.readString();
        break;
      case 48: 
        this.createTime = input.readUInt32();
        break;
      case 58: 
        this.stockName = input.readString();
        break;
      case 66: 
        this.description = input.readString();
        break;
      case 72: 
        this.availableBeginTime = input.readUInt32();
        break;
      case 80: 
        this.availableEndTime = input.readUInt32();
        break;
      case 88: 
        this.maxCoupons = input.readUInt32();
        break;
      case 96: 
        this.distributedCoupons = input.readUInt32();
        break;
      case 104: 
        this.singleitem = input.readBool();
        break;
      case 114: 
        this.couponType = input.readString();
        break;
      // Reuses an existing nested message, so a repeated field 15 merges into it instead of
      // replacing it.
      case 122: 
        if (this.normalCouponMsg == null) {
          this.normalCouponMsg = new NormalCouponMsg();
        }
        input.readMessage(this.normalCouponMsg);
        break;
      case 130: 
        if (this.cuttoCouponMsg == null) {
          this.cuttoCouponMsg = new CutToCouponMsg();
        }
        input.readMessage(this.cuttoCouponMsg);
        break;
      case 146: 
        this.stockType = input.readString();
        break;
      case 152: 
        this.maxCouponsPerUser = input.readUInt32();
        break;
      // 802 is field 100 with wire type 2; as the last case it needs no break.
      case 802: 
        this.appid = input.readString();
      }
    }
  }
  
  /**
   * Writes non-default fields in ascending field-number order, then the base-class output; fields
   * and tests here must match computeSerializedSize exactly.
   */
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (!this.innerStockId.equals("")) {
      output.writeString(1, this.innerStockId);
    }
    if (!this.stockId.equals("")) {
      output.writeString(2, this.stockId);
    }
    if (!this.stockCreatorMchid.equals("")) {
      output.writeString(3, this.stockCreatorMchid);
    }
    if (!this.status.equals("")) {
      output.writeString(4, this.status);
    }
    if (!this.mchName.equals("")) {
      output.writeString(5, this.mchName);
    }
    if (this.createTime != 0) {
      output.writeUInt32(6, this.createTime);
    }
    if (!this.stockName.equals("")) {
      output.writeString(7, this.stockName);
    }
    if (!this.description.equals("")) {
      output.writeString(8, this.description);
    }
    if (this.availableBeginTime != 0) {
      output.writeUInt32(9, this.availableBeginTime);
    }
    if (this.availableEndTime != 0) {
      output.writeUInt32(10, this.availableEndTime);
    }
    if (this.maxCoupons != 0) {
      output.writeUInt32(11, this.maxCoupons);
    }
    if (this.distributedCoupons != 0) {
      output.writeUInt32(12, this.distributedCoupons);
    }
    if (this.singleitem) {
      output.writeBool(13, this.singleitem);
    }
    if (!this.couponType.equals("")) {
      output.writeString(14, this.couponType);
    }
    if (this.normalCouponMsg != null) {
      output.writeMessage(15, this.normalCouponMsg);
    }
    if (this.cuttoCouponMsg != null) {
      output.writeMessage(16, this.cuttoCouponMsg);
    }
    if (!this.stockType.equals("")) {
      output.writeString(18, this.stockType);
    }
    if (this.maxCouponsPerUser != 0) {
      output.writeUInt32(19, this.maxCouponsPerUser);
    }
    if (!this.appid.equals("")) {
      output.writeString(100, this.appid);
    }
    super.writeTo(output);
  }
}
