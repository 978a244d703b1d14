/*
 * Holds a list of coupon task id strings plus two single ids, and converts them to and from the
 * protobuf wire format. The list is field 1, written as one tagged string per non-null element.
 * mergeFrom appends each run of consecutive field-1 entries to what the array already holds, so
 * parsing into a reused instance keeps old ids unless clear() runs first.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CouponTaskList
    extends MessageNano
{
  public static volatile CouponTaskList[] _emptyArray;
  public String currentAllCouponTaskId;
  public String currentShareCouponTaskId;
  public String[] couponTaskIdList;
  
  public CouponTaskList()
  {
    clear();
  }
  
  public static CouponTaskList[] emptyArray()
  {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (_emptyArray == null) {
          _emptyArray = new CouponTaskList[0];
        }
      }
    }
    return _emptyArray;
  }
  
  public static CouponTaskList parseFrom(byte[] data)
    throws InvalidProtocolBufferNanoException
  {
    return MessageNano.mergeFrom(new CouponTaskList(), data);
  }
  
  public static CouponTaskList parseFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    return new CouponTaskList().mergeFrom(input);
  }
  
  /**
   * The list starts as the library's shared empty string array, not null, though the size and
   * write paths still tolerate null.
   */
  public CouponTaskList clear()
  {
    this.couponTaskIdList = WireFormatNano.EMPTY_STRING_ARRAY;
    this.currentAllCouponTaskId = "";
    this.currentShareCouponTaskId = "";
    this.cachedSize = -1;
    return this;
  }
  
  /**
   * Null elements are skipped here exactly as writeTo skips them. Example: ["a", null, "bc"] gives
   * data 2 + 3 = 5 bytes (length byte plus characters) and 2 tags, so 7.
   */
  public int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if ((this.couponTaskIdList != null) && (this.couponTaskIdList.length > 0))
    {
      int index = 0;
      int dataSize = 0;
      int count = 0;
      while (index < this.couponTaskIdList.length)
      {
        String str = this.couponTaskIdList[index];
        if (str != null)
        {
          count += 1;
          dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(str);
        }
        index += 1;
      }
      // each non-null element carries a one-byte tag
      size = size + dataSize + count * 1;
    }
    int prevSize = size;
    if (!this.currentAllCouponTaskId.equals("")) {
      prevSize = size + CodedOutputByteBufferNano.computeStringSize(2, this.currentAllCouponTaskId);
    }
    size = prevSize;
    if (!this.currentShareCouponTaskId.equals("")) {
      size = prevSize + CodedOutputByteBufferNano.computeStringSize(3, this.currentShareCouponTaskId);
    }
    return size;
  }
  
  public CouponTaskList mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    for (;;)
    {
      int tag = input.readTag();
      switch (tag)
      {
      default: 
        if (WireFormatNano.parseUnknownField(input, tag)) {
          continue;
        }
      case 0: 
        return this;
      // getRepeatedFieldArrayLength counts the back-to-back field-1 tags from here and rewinds, so
      // the array grows once per run. Example: 2 ids held and 3 incoming gives a new array of 5
      // with the old 2 copied in.
      case 10: 
      {
        int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
        int index;
        if (this.couponTaskIdList == null) {
          index = 0;
        } else {
          index = this.couponTaskIdList.length;
        }
        String[] arrayOfString = new String[length + index];
        if (index != 0) {
          System.arraycopy(this.couponTaskIdList, 0, arrayOfString, 0, index);
        }
        // Each element but the last is followed by readTag to consume the next field-1 tag; the
        // last is read without one, so the loop's own readTag sees whatever follows the run. With
        // 5 slots from index 2, indices 2 and 3 read string then tag, and index 4 is read below.
        while (index < arrayOfString.length - 1)
        {
          arrayOfString[index] = input.readString();
          input.readTag();
          index += 1;
        }
        arrayOfString[index] = input.readString();
        this.couponTaskIdList = arrayOfString;
        break;
      }
      case 18: 
        this.currentAllCouponTaskId = input.readString();
        break;
      case 26: 
        this.currentShareCouponTaskId = input.readString();
      }
    }
  }
  
  /**
   * Writes each non-null element under its own field-1 tag, then the two ids when non-empty, then
   * the base-class output.
   */
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if ((this.couponTaskIdList != null) && (this.couponTaskIdList.length > 0))
    {
      int i = 0;
      while (i < this.couponTaskIdList.length)
      {
        String str = this.couponTaskIdList[i];
        if (str != null) {
          output.writeString(1, str);
        }
        i += 1;
      }
    }
    if (!this.currentAllCouponTaskId.equals("")) {
      output.writeString(2, this.currentAllCouponTaskId);
    }
    if (!this.currentShareCouponTaskId.equals("")) {
      output.writeString(3, this.currentShareCouponTaskId);
    }
    super.writeTo(output);
  }
}
