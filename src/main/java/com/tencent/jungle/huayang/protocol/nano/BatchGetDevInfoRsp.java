/*
 * Encodes and decodes a protobuf nano message with an int32 result at field 1 and a repeated
 * CkvDevInfo list at field 2. The defaults set by clear, result 0 and an empty list, are left off
 * the wire by both writeTo and computeSerializedSize. mergeFrom loops over tags, keeps the last
 * result read, and appends each run of list entries, parsing each one into a new CkvDevInfo.
 */
package com.tencent.jungle.huayang.protocol.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class BatchGetDevInfoRsp extends MessageNano
{
  public static volatile BatchGetDevInfoRsp[] _emptyArray;
  public CkvDevInfo[] devlist;
  public int result;

  public BatchGetDevInfoRsp()
  {
    clear();
  }

  public static BatchGetDevInfoRsp[] emptyArray()
  {
    if (_emptyArray == null)
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (_emptyArray == null)
          _emptyArray = new BatchGetDevInfoRsp[0];
      }
    return _emptyArray;
  }

  public static BatchGetDevInfoRsp parseFrom(byte[] data)
    throws InvalidProtocolBufferNanoException
  {
    return MessageNano.mergeFrom(new BatchGetDevInfoRsp(), data);
  }

  public static BatchGetDevInfoRsp parseFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    return new BatchGetDevInfoRsp().mergeFrom(input);
  }

  public BatchGetDevInfoRsp clear()
  {
    this.result = 0;
    // Starts with CkvDevInfo's shared empty array rather than null, so the loops see a length of
    // 0.
    this.devlist = CkvDevInfo.emptyArray();
    this.cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize()
  {
    int i = super.computeSerializedSize();
    // A result of 0 costs nothing. A result of 5 adds 2 bytes, one for the tag and one for the
    // value, while a negative value takes 11 bytes because int32 is sign-extended to a 10-byte
    // varint.
    if (this.result != 0)
      i += CodedOutputByteBufferNano.computeInt32Size(1, this.result);
    if ((this.devlist != null) && (this.devlist.length > 0))
    {
      for (int j = 0; j < this.devlist.length; j++)
      {
        CkvDevInfo info = this.devlist[j];
        if (info != null)
          i += CodedOutputByteBufferNano.computeMessageSize(2, info);
      }
    }
    return i;
  }

  @Override
  public BatchGetDevInfoRsp mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    while (true)
    {
      int i = input.readTag();
      switch (i)
      {
      case 0:
        return this;
      case 8:
        // Unlike type in the request, any int32 is kept here, negatives included.
        this.result = input.readInt32();
        break;
      case 18:
        int j = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
        int k = (this.devlist == null) ? 0 : this.devlist.length;
        // Grows the list by the number of consecutive field-2 entries and keeps the earlier
        // entries first.
        CkvDevInfo[] infos = new CkvDevInfo[j + k];
        if (k != 0)
          System.arraycopy(this.devlist, 0, infos, 0, k);
        // Each message except the last is read and then its following tag is consumed; the last
        // one's trailing tag is left for the outer readTag.
        while (k < -1 + infos.length)
        {
          infos[k] = new CkvDevInfo();
          input.readMessage(infos[k]);
          input.readTag();
          k++;
        }
        infos[k] = new CkvDevInfo();
        input.readMessage(infos[k]);
        this.devlist = infos;
        break;
      default:
        if (!WireFormatNano.parseUnknownField(input, i))
          return this;
      }
    }
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // Must write the same fields under the same default checks as computeSerializedSize.
    if (this.result != 0)
      output.writeInt32(1, this.result);
    if ((this.devlist != null) && (this.devlist.length > 0))
      for (int i = 0; i < this.devlist.length; i++)
      {
        CkvDevInfo info = this.devlist[i];
        // Null entries are skipped, as in the size count.
        if (info != null)
          output.writeMessage(2, info);
      }
    super.writeTo(output);
  }
}
