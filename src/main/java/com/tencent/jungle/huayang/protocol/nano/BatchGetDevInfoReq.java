/*
 * Encodes and decodes a protobuf nano message with an int32 type at field 1 and repeated bytes
 * devCode at field 2. clear sets the defaults, type 1 and an empty array, which writeTo and
 * computeSerializedSize both skip. mergeFrom reads tags until the input ends and appends each run
 * of devCode entries to the ones already held. parseFrom builds a fresh message and merges the
 * input into it.
 */
package com.tencent.jungle.huayang.protocol.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class BatchGetDevInfoReq extends MessageNano
{
  /**
   * A shared zero-length array, created lazily by emptyArray.
   */
  public static volatile BatchGetDevInfoReq[] _emptyArray;
  public byte[][] devCode;
  public int type;

  public BatchGetDevInfoReq()
  {
    clear();
  }

  public static BatchGetDevInfoReq[] emptyArray()
  {
    // The second null check inside the lock stops two threads from each creating an array, and
    // volatile makes the published array visible to other threads.
    if (_emptyArray == null)
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (_emptyArray == null)
          _emptyArray = new BatchGetDevInfoReq[0];
      }
    return _emptyArray;
  }

  public static BatchGetDevInfoReq parseFrom(byte[] data)
    throws InvalidProtocolBufferNanoException
  {
    return MessageNano.mergeFrom(new BatchGetDevInfoReq(), data);
  }

  public static BatchGetDevInfoReq parseFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    return new BatchGetDevInfoReq().mergeFrom(input);
  }

  public BatchGetDevInfoReq clear()
  {
    // Type 1 is the default, so it is left off the wire, and a message with no field 1 reads back
    // as 1.
    this.type = 1;
    this.devCode = WireFormatNano.EMPTY_BYTES_ARRAY;
    // A value of -1 marks the serialized size as not yet computed.
    this.cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize()
  {
    int i = super.computeSerializedSize();
    // A type of 1 costs nothing because writeTo omits it; otherwise the cost is a tag plus a
    // varint, so type 3 costs 2 bytes.
    if (this.type != 1)
      i += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
    if ((this.devCode != null) && (this.devCode.length > 0))
    {
      int dataSize = 0;
      int dataCount = 0;
      for (int m = 0; m < this.devCode.length; m++)
      {
        byte[] bytes = this.devCode[m];
        if (bytes != null)
        {
          dataCount++;
          // Counts the length prefix plus the payload, so a 5-byte entry counts as 6; its one-byte
          // tag is added after the loop.
          dataSize += CodedOutputByteBufferNano.computeBytesSizeNoTag(bytes);
        }
      }
      // one tag byte per non-null element
      i = i + dataSize + dataCount * 1;
    }
    return i;
  }

  @Override
  public BatchGetDevInfoReq mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    while (true)
    {
      int i = input.readTag();
      switch (i)
      {
      case 0:
        return this;
      // Tag 8 is field 1 as a varint. Values outside 1 to 6 are read and dropped, which leaves
      // type unchanged.
      case 8:
        int j = input.readInt32();
        switch (j)
        {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
          this.type = j;
        }
        break;
      case 18:
        // Counts how many consecutive field-2 entries start here, so the array can be sized once.
        int k = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
        int m = (this.devCode == null) ? 0 : this.devCode.length;
        // The earlier entries go first, so a second run of field 2 appends instead of replacing.
        byte[][] bytes = new byte[k + m][];
        if (m != 0)
          System.arraycopy(this.devCode, 0, bytes, 0, m);
        // After each entry except the last, the next tag is consumed, since the count showed it is
        // 18; the last entry's trailing tag is left for the outer readTag.
        while (m < -1 + bytes.length)
        {
          bytes[m] = input.readBytes();
          input.readTag();
          m++;
        }
        bytes[m] = input.readBytes();
        this.devCode = bytes;
        break;
      default:
        // Unknown fields are skipped, and a false result ends parsing with what has been read so
        // far.
        if (!WireFormatNano.parseUnknownField(input, i))
          return this;
      }
    }
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // The field order and the default skipping here must match computeSerializedSize, or the
    // cached size will not equal the bytes written.
    if (this.type != 1)
      output.writeInt32(1, this.type);
    if ((this.devCode != null) && (this.devCode.length > 0))
      for (int i = 0; i < this.devCode.length; i++)
      {
        byte[] bytes = this.devCode[i];
        // Null entries are skipped, exactly as in the size count.
        if (bytes != null)
          output.writeBytes(2, bytes);
      }
    super.writeTo(output);
  }
}
