/*
 * Carries an order request made of an optional Common sub-message, an identifier string, a program
 * id, a list of OrderItem entries and an unsigned type, encoded as protobuf fields 1 to 5.
 * Construction clears every field to its default, and parseFrom delegates to mergeFrom on a new
 * instance. writeTo emits the fields in number order while omitting null, empty or zero values,
 * matching what computeSerializedSize counts.
 */
package com.tencent.protobuf.tliveBusinessCallbackSvr.tencentlive.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class OrderEventReq extends MessageNano
{
  public static volatile OrderEventReq[] _emptyArray;
  /**
   * Field 1; stays null until set or parsed, and is left out of the output while null.
   */
  public Common common;
  public String identifer;
  public OrderItem[] orderList;
  public String programId;
  /**
   * Field 5, carried as an unsigned 32-bit value in a Java int, so values above Integer.MAX_VALUE
   * read back as negative numbers.
   */
  public int type;

  public OrderEventReq()
  {
    clear();
  }

  public static OrderEventReq[] emptyArray()
  {
    if (_emptyArray == null)
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (_emptyArray == null)
          _emptyArray = new OrderEventReq[0];
      }
    return _emptyArray;
  }

  public static OrderEventReq parseFrom(byte[] data)
    throws InvalidProtocolBufferNanoException
  {
    return MessageNano.mergeFrom(new OrderEventReq(), data);
  }

  public static OrderEventReq parseFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    return new OrderEventReq().mergeFrom(input);
  }

  public OrderEventReq clear()
  {
    this.common = null;
    this.identifer = "";
    this.programId = "";
    this.orderList = OrderItem.emptyArray();
    this.type = 0;
    // Marks the cached size as stale.
    this.cachedSize = -1;
    return this;
  }

  public int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if (this.common != null)
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.common);
    if (!this.identifer.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(2, this.identifer);
    if (!this.programId.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(3, this.programId);
    if ((this.orderList != null) && (this.orderList.length > 0))
    {
      int i = 0;
      while (i < this.orderList.length)
      {
        OrderItem item = this.orderList[i];
        if (item != null)
          size += CodedOutputByteBufferNano.computeMessageSize(4, item);
        i++;
      }
    }
    // Type is counted last, after the order list, in the same order writeTo uses so the counted
    // bytes line up.
    if (this.type != 0)
      size += CodedOutputByteBufferNano.computeUInt32Size(5, this.type);
    return size;
  }

  public OrderEventReq mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      default:
        if (WireFormatNano.parseUnknownField(input, tag))
          break;
      case 0:
        return this;
      case 10:
        // A repeated occurrence of field 1 reuses the existing Common, so later bytes merge into
        // it instead of replacing it.
        if (this.common == null)
          this.common = new Common();
        input.readMessage(this.common);
        break;
      case 18:
        this.identifer = input.readString();
        break;
      case 26:
        this.programId = input.readString();
        break;
      case 34:
      {
        // Sizes the new array from the run of consecutive tag-34 records; the loop reads each
        // message and then swallows the following tag, while the last message is read without a
        // trailing tag so the outer loop can read the next field's tag itself.
        int length = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
        int i;
        if (this.orderList == null)
          i = 0;
        else
          i = this.orderList.length;
        OrderItem[] items = new OrderItem[i + length];
        if (i != 0)
          System.arraycopy(this.orderList, 0, items, 0, i);
        // every element but the last is followed by its repeated tag
        for (; i < items.length - 1; i++)
        {
          items[i] = new OrderItem();
          input.readMessage(items[i]);
          input.readTag();
        }
        items[i] = new OrderItem();
        input.readMessage(items[i]);
        this.orderList = items;
        break;
      }
      // Tag 40 is field 5 as a varint (5*8+0).
      case 40:
        this.type = input.readUInt32();
      }
    }
  }

  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (this.common != null)
      output.writeMessage(1, this.common);
    if (!this.identifer.equals(""))
      output.writeString(2, this.identifer);
    if (!this.programId.equals(""))
      output.writeString(3, this.programId);
    if ((this.orderList != null) && (this.orderList.length > 0))
    {
      int i = 0;
      while (i < this.orderList.length)
      {
        OrderItem item = this.orderList[i];
        if (item != null)
          output.writeMessage(4, item);
        i++;
      }
    }
    if (this.type != 0)
      output.writeUInt32(5, this.type);
    super.writeTo(output);
  }
}
