/*
 * Holds one coupon task record, including an optional embedded CouponStockInfo as field 8, and
 * converts it to and from the protobuf wire format. clear(), run by the constructor, sets strings
 * to "", numbers to 0 and the nested stock to null. mergeFrom fills fields from tags, while
 * writeTo and computeSerializedSize both skip default-valued fields so the reported size agrees
 * with the bytes written. Unlike CouponStockInfo, appid here is an int32 sent under varint tag
 * 800, and the counters are signed int32.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CouponTaskInfo
    extends MessageNano
{
  /**
   * Lazily built shared empty array for this type; see emptyArray().
   */
  public static volatile CouponTaskInfo[] _emptyArray;
  public int appid;
  public long anchorUid;
  public CouponStockInfo couponStockInfo;
  public String couponTaskId;
  public long createTime;
  public String innerStockId;
  public String programId;
  public int sent;
  public int taskState;
  public int taskType;
  public int total;
  
  public CouponTaskInfo()
  {
    clear();
  }
  
  public static CouponTaskInfo[] emptyArray()
  {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (_emptyArray == null) {
          _emptyArray = new CouponTaskInfo[0];
        }
      }
    }
    return _emptyArray;
  }
  
  public static CouponTaskInfo parseFrom(byte[] data)
    throws InvalidProtocolBufferNanoException
  {
    return MessageNano.mergeFrom(new CouponTaskInfo(), data);
  }
  
  public static CouponTaskInfo parseFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    return new CouponTaskInfo().mergeFrom(input);
  }
  
  /**
   * Resets fields to defaults and marks the cached size unknown with -1, so parsing into a reused
   * instance starts from a clean state.
   */
  public CouponTaskInfo clear()
  {
    this.appid = 0;
    this.couponTaskId = "";
    this.taskState = 0;
    this.taskType = 0;
    this.innerStockId = "";
    this.total = 0;
    this.sent = 0;
    this.createTime = 0L;
    this.couponStockInfo = null;
    this.anchorUid = 0L;
    this.programId = "";
    this.cachedSize = -1;
    return this;
  }
  
  /**
   * Accumulates the encoded size through two alternating locals, mirroring writeTo's field set,
   * order and default tests.
   */
  public int computeSerializedSize()
  {
    int prevSize = super.computeSerializedSize();
    int size = prevSize;
    if (!this.couponTaskId.equals("")) {
      size = prevSize + CodedOutputByteBufferNano.computeStringSize(1, this.couponTaskId);
    }
    prevSize = size;
    // int32 uses a signed varint, so a negative taskState, taskType, total or sent costs ten bytes
    // instead of at most five.
    if (this.taskState != 0) {
      prevSize = size + CodedOutputByteBufferNano.computeInt32Size(2, this.taskState);
    }
    size = prevSize;
    if (this.taskType != 0) {
      size = prevSize + CodedOutputByteBufferNano.computeInt32Size(3, this.taskType);
    }
    prevSize = size;
    if (!this.innerStockId.equals("")) {
      prevSize = size + CodedOutputByteBufferNano.computeStringSize(4, this.innerStockId);
    }
    size = prevSize;
    if (this.total != 0) {
      size = prevSize + CodedOutputByteBufferNano.computeInt32Size(5, this.total);
    }
    prevSize = size;
    if (this.sent != 0) {
      prevSize = size + CodedOutputByteBufferNano.computeInt32Size(6, this.sent);
    }
    size = prevSize;
    // createTime is int64 and anchorUid uint64; both are held in a Java long and skipped only when
    // exactly 0.
    if (this.createTime != 0L) {
      size = prevSize + CodedOutputByteBufferNano.computeInt64Size(7, this.createTime);
    }
    prevSize = size;
    if (this.couponStockInfo != null) {
      prevSize = size + CodedOutputByteBufferNano.computeMessageSize(8, this.couponStockInfo);
    }
    size = prevSize;
    if (this.anchorUid != 0L) {
      size = prevSize + CodedOutputByteBufferNano.computeUInt64Size(9, this.anchorUid);
    }
    prevSize = size;
    if (!this.programId.equals("")) {
      prevSize = size + CodedOutputByteBufferNano.computeStringSize(10, this.programId);
    }
    size = prevSize;
    if (this.appid != 0) {
      size = prevSize + CodedOutputByteBufferNano.computeInt32Size(100, this.appid);
    }
    return size;
  }
  
  /**
   * Reads tags until end of input, overwriting scalar fields and merging into any existing
   * couponStockInfo.
   */
  public CouponTaskInfo mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    for (;;)
    {
      int tag = input.readTag();
      switch (tag)
      {
      // When parseUnknownField declines the tag, control falls through to the return; otherwise
      // the field is skipped and reading continues.
      default: 
        if (WireFormatNano.parseUnknownField(input, tag)) {
          continue;
        }
      case 0: 
        return this;
      case 10: 
        this.couponTaskId = input.readString();
        break;
      case 16: 
        this.taskState = input.readInt32();
        break;
      case 24: 
        this.taskType = input.readInt32();
        break;
      case 34: 
        this.innerStockId = input.readString();
        break;
      case 40: 
        this.total = input.readInt32();
        break;
      case 48: 
        this.sent = input.readInt32();
        break;
      case 56: 
        this.createTime = input.readInt64();
        break;
      // Tag 66 is field 8 with wire type 2; an existing couponStockInfo is merged into rather than
      // replaced.
      case 66: 
        if (this.couponStockInfo == null) {
          this.couponStockInfo = new CouponStockInfo();
        }
        input.readMessage(this.couponStockInfo);
        break;
      case 72: 
        this.anchorUid = input.readUInt64();
        break;
      case 82: 
        this.programId = input.readString();
        break;
      // Tag 800 is field 100 as a varint (100 × 8 + 0), matching computeInt32Size(100, ...) above.
      case 800: 
        this.appid = input.readInt32();
      }
    }
  }
  
  /**
   * Emits fields in field-number order with appid (field 100) last, then the base-class output.
   */
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (!this.couponTaskId.equals("")) {
      output.writeString(1, this.couponTaskId);
    }
    if (this.taskState != 0) {
      output.writeInt32(2, this.taskState);
    }
    if (this.taskType != 0) {
      output.writeInt32(3, this.taskType);
    }
    if (!this.innerStockId.equals("")) {
      output.writeString(4, this.innerStockId);
    }
    if (this.total != 0) {
      output.writeInt32(5, this.total);
    }
    if (this.sent != 0) {
      output.writeInt32(6, this.sent);
    }
    if (this.createTime != 0L) {
      output.writeInt64(7, this.createTime);
    }
    if (this.couponStockInfo != null) {
      output.writeMessage(8, this.couponStockInfo);
    }
    if (this.anchorUid != 0L) {
      output.writeUInt64(9, this.anchorUid);
    }
    if (!this.programId.equals("")) {
      output.writeString(10, this.programId);
    }
    if (this.appid != 0) {
      output.writeInt32(100, this.appid);
    }
    super.writeTo(output);
  }
}
