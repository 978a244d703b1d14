/*
 * Describes one ordered item as an item id string and an unsigned count, protobuf fields 1 and 2,
 * and serves as the element type of the order lists held by OrderEventMsg, OrderEventReq and
 * OrderList.
 */
package com.tencent.protobuf.tliveBusinessCallbackSvr.tencentlive.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class OrderItem extends MessageNano
{
  /**
   * Zero-length array handed out as the default order list, built at most once through
   * double-checked locking.
   */
  public static volatile OrderItem[] _emptyArray;
  /**
   * Unsigned 32-bit count held in an int; zero is treated as absent and is not written.
   */
  public int count;
  public String itemId;

  public OrderItem()
  {
    clear();
  }

  public static OrderItem[] emptyArray()
  {
    if (_emptyArray == null)
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (_emptyArray == null)
          _emptyArray = new OrderItem[0];
      }
    return _emptyArray;
  }

  public static OrderItem parseFrom(byte[] data)
    throws InvalidProtocolBufferNanoException
  {
    return MessageNano.mergeFrom(new OrderItem(), data);
  }

  public static OrderItem parseFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    return new OrderItem().mergeFrom(input);
  }

  public OrderItem clear()
  {
    this.itemId = "";
    this.count = 0;
    this.cachedSize = -1;
    return this;
  }

  public int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if (!this.itemId.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(1, this.itemId);
    if (this.count != 0)
      size += CodedOutputByteBufferNano.computeUInt32Size(2, this.count);
    return size;
  }

  public OrderItem mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    while (true)
    {
      // Tag 10 is field 1 length-delimited (1*8+2) and 16 is field 2 as a varint (2*8+0);
      // unmatched tags are skipped by the library, and a tag of 0 or a stop signal ends the merge.
      int tag = input.readTag();
      switch (tag)
      {
      default:
        if (WireFormatNano.parseUnknownField(input, tag))
          break;
      case 0:
        return this;
      case 10:
        this.itemId = input.readString();
        break;
      case 16:
        this.count = input.readUInt32();
      }
    }
  }

  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (!this.itemId.equals(""))
      output.writeString(1, this.itemId);
    if (this.count != 0)
      output.writeUInt32(2, this.count);
    super.writeTo(output);
  }
}
