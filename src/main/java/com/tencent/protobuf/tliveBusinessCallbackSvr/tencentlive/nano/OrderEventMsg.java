/*
 * Holds one order event (a type, user and anchor ids, nickname, avatar, program id, room id and a
 * list of OrderItem entries) and converts it to and from the protobuf wire format through the nano
 * runtime. The constructor calls clear, so a new message starts with zero numbers, empty strings
 * and the shared empty OrderItem array. Both parseFrom variants build a fresh instance and run
 * mergeFrom on it. computeSerializedSize and writeTo test the same default values in the same
 * field order, so the size one reports matches the bytes the other writes.
 */
package com.tencent.protobuf.tliveBusinessCallbackSvr.tencentlive.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class OrderEventMsg extends MessageNano
{
  /**
   * Shared zero-length array, created once under the library's lazy-init lock; volatile so the
   * double-checked read in emptyArray sees a fully built array.
   */
  public static volatile OrderEventMsg[] _emptyArray;
  public long anchorUid;
  public String avatar;
  public String nickname;
  /**
   * Repeated field 8; null elements are skipped when sizing and writing, and mergeFrom appends to
   * whatever array is already here.
   */
  public OrderItem[] orderList;
  public String programId;
  public long roomId;
  public int type;
  public long uid;

  public OrderEventMsg()
  {
    clear();
  }

  public static OrderEventMsg[] emptyArray()
  {
    if (_emptyArray == null)
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (_emptyArray == null)
          _emptyArray = new OrderEventMsg[0];
      }
    return _emptyArray;
  }

  public static OrderEventMsg parseFrom(byte[] data)
    throws InvalidProtocolBufferNanoException
  {
    return MessageNano.mergeFrom(new OrderEventMsg(), data);
  }

  public static OrderEventMsg parseFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    return new OrderEventMsg().mergeFrom(input);
  }

  /**
   * Resets every field to its proto default and sets cachedSize to -1 so the size is recomputed on
   * next request; string fields must stay non-null because the size and write methods call equals
   * on them.
   */
  public OrderEventMsg clear()
  {
    this.type = 0;
    this.uid = 0L;
    this.nickname = "";
    this.avatar = "";
    this.programId = "";
    this.anchorUid = 0L;
    this.roomId = 0L;
    this.orderList = OrderItem.emptyArray();
    this.cachedSize = -1;
    return this;
  }

  public int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if (this.type != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
    if (this.uid != 0L)
      size += CodedOutputByteBufferNano.computeUInt64Size(2, this.uid);
    if (!this.nickname.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(3, this.nickname);
    if (!this.avatar.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(4, this.avatar);
    if (!this.programId.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(5, this.programId);
    if (this.anchorUid != 0L)
      size += CodedOutputByteBufferNano.computeUInt64Size(6, this.anchorUid);
    if (this.roomId != 0L)
      size += CodedOutputByteBufferNano.computeUInt64Size(7, this.roomId);
    if ((this.orderList != null) && (this.orderList.length > 0))
    {
      int i = 0;
      while (i < this.orderList.length)
      {
        OrderItem item = this.orderList[i];
        if (item != null)
          size += CodedOutputByteBufferNano.computeMessageSize(8, item);
        i++;
      }
    }
    return size;
  }

  public OrderEventMsg mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    while (true)
    {
      // Each tag packs field number and wire type as number*8+type, so 26 is field 3
      // length-delimited and 66 is field 8 length-delimited; tag 0 marks the end of input, and an
      // unknown tag that the library declines to skip also ends the merge by falling through to
      // the return.
      int tag = input.readTag();
      switch (tag)
      {
      default:
        if (WireFormatNano.parseUnknownField(input, tag))
          break;
      case 0:
        return this;
      case 8:
        this.type = input.readInt32();
        break;
      case 16:
        this.uid = input.readUInt64();
        break;
      case 26:
        this.nickname = input.readString();
        break;
      case 34:
        this.avatar = input.readString();
        break;
      case 42:
        this.programId = input.readString();
        break;
      case 48:
        this.anchorUid = input.readUInt64();
        break;
      case 56:
        this.roomId = input.readUInt64();
        break;
      case 66:
      {
        // Counts how many consecutive records carry tag 66 without consuming them; for example two
        // items already present and three arriving give an array of five, with the first two
        // copied over.
        int length = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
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
      }
      }
    }
  }

  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (this.type != 0)
      output.writeInt32(1, this.type);
    if (this.uid != 0L)
      output.writeUInt64(2, this.uid);
    if (!this.nickname.equals(""))
      output.writeString(3, this.nickname);
    if (!this.avatar.equals(""))
      output.writeString(4, this.avatar);
    if (!this.programId.equals(""))
      output.writeString(5, this.programId);
    if (this.anchorUid != 0L)
      output.writeUInt64(6, this.anchorUid);
    if (this.roomId != 0L)
      output.writeUInt64(7, this.roomId);
    if ((this.orderList != null) && (this.orderList.length > 0))
    {
      int i = 0;
      while (i < this.orderList.length)
      {
        OrderItem item = this.orderList[i];
        if (item != null)
          output.writeMessage(8, item);
        i++;
      }
    }
    super.writeTo(output);
  }
}
