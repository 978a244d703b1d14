/*
 * Holds a response's error code and error message as protobuf fields 1 and 2, with clear, size,
 * merge and write methods that treat 0 and the empty string as absent.
 */
package com.tencent.protobuf.tliveBusinessCallbackSvr.tencentlive.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class OrderEventRsp extends MessageNano
{
  public static volatile OrderEventRsp[] _emptyArray;
  /**
   * Field 1, a signed int32; a negative code takes ten bytes on the wire, because int32 varints
   * are sign-extended to 64 bits.
   */
  public int errCode;
  public String errMsg;

  public OrderEventRsp()
  {
    clear();
  }

  public static OrderEventRsp[] emptyArray()
  {
    if (_emptyArray == null)
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (_emptyArray == null)
          _emptyArray = new OrderEventRsp[0];
      }
    return _emptyArray;
  }

  public static OrderEventRsp parseFrom(byte[] data)
    throws InvalidProtocolBufferNanoException
  {
    return MessageNano.mergeFrom(new OrderEventRsp(), data);
  }

  public static OrderEventRsp parseFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    return new OrderEventRsp().mergeFrom(input);
  }

  public OrderEventRsp clear()
  {
    this.errCode = 0;
    this.errMsg = "";
    // Marks the cached size stale so it is recomputed after the reset.
    this.cachedSize = -1;
    return this;
  }

  public int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if (this.errCode != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.errCode);
    // errMsg must be non-null here because equals is called on it; clear sets it to the empty
    // string.
    if (!this.errMsg.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(2, this.errMsg);
    return size;
  }

  public OrderEventRsp mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    while (true)
    {
      // Tag 8 is field 1 as a varint and 18 is field 2 length-delimited (2*8+2); a tag of 0 means
      // the input is exhausted.
      int tag = input.readTag();
      switch (tag)
      {
      default:
        if (WireFormatNano.parseUnknownField(input, tag))
          break;
      case 0:
        return this;
      case 8:
        this.errCode = input.readInt32();
        break;
      case 18:
        this.errMsg = input.readString();
      }
    }
  }

  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (this.errCode != 0)
      output.writeInt32(1, this.errCode);
    if (!this.errMsg.equals(""))
      output.writeString(2, this.errMsg);
    super.writeTo(output);
  }
}
