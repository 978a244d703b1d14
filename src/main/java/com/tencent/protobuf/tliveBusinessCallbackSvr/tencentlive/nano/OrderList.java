/*
 * Wraps a single repeated OrderItem field, number 1, so a list of items can be sent as a message
 * on its own. Serialization walks the array and writes each non-null element as a nested message.
 * mergeFrom appends parsed items to the current array instead of replacing it.
 */
package com.tencent.protobuf.tliveBusinessCallbackSvr.tencentlive.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class OrderList extends MessageNano
{
  public static volatile OrderList[] _emptyArray;
  /**
   * Defaults to the shared empty array from OrderItem; the size and write methods also treat null
   * as empty.
   */
  public OrderItem[] orderList;

  public OrderList()
  {
    clear();
  }

  public static OrderList[] emptyArray()
  {
    if (_emptyArray == null)
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (_emptyArray == null)
          _emptyArray = new OrderList[0];
      }
    return _emptyArray;
  }

  public static OrderList parseFrom(byte[] data)
    throws InvalidProtocolBufferNanoException
  {
    return MessageNano.mergeFrom(new OrderList(), data);
  }

  public static OrderList parseFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    return new OrderList().mergeFrom(input);
  }

  public OrderList clear()
  {
    this.orderList = OrderItem.emptyArray();
    this.cachedSize = -1;
    return this;
  }

  public int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    // Each element costs its tag, a length prefix and its own encoded size, as computed by
    // computeMessageSize.
    if ((this.orderList != null) && (this.orderList.length > 0))
    {
      int i = 0;
      while (i < this.orderList.length)
      {
        OrderItem item = this.orderList[i];
        if (item != null)
          size += CodedOutputByteBufferNano.computeMessageSize(1, item);
        i++;
      }
    }
    return size;
  }

  public OrderList mergeFrom(CodedInputByteBufferNano input)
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
      {
        // Peeks at the run of consecutive tag-10 records to size the array in one step; with an
        // empty list and one record, length is 1, the loop body is skipped and only the final read
        // runs.
        int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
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
          // Consumes the tag of the next element, which the count above guarantees is another tag
          // 10.
          input.readTag();
        }
        items[i] = new OrderItem();
        input.readMessage(items[i]);
        this.orderList = items;
      }
      }
    }
  }

  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if ((this.orderList != null) && (this.orderList.length > 0))
    {
      int i = 0;
      while (i < this.orderList.length)
      {
        OrderItem item = this.orderList[i];
        if (item != null)
          output.writeMessage(1, item);
        i++;
      }
    }
    super.writeTo(output);
  }
}
