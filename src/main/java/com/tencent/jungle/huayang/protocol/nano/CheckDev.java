/*
 * Encodes and decodes a protobuf nano message with an int32 type at field 1 and a single bytes
 * code at field 2. clear sets type to 1 and code to the empty bytes constant. writeTo and
 * computeSerializedSize both leave out any field that still equals its default. mergeFrom keeps
 * type only for values 1 to 6 and replaces code with each field-2 value it reads, so the last one
 * wins.
 */
package com.tencent.jungle.huayang.protocol.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class CheckDev extends MessageNano
{
  public static volatile CheckDev[] _emptyArray;
  public byte[] code;
  public int type;

  public CheckDev()
  {
    clear();
  }

  public static CheckDev[] emptyArray()
  {
    if (_emptyArray == null)
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (_emptyArray == null)
          _emptyArray = new CheckDev[0];
      }
    return _emptyArray;
  }

  public static CheckDev parseFrom(byte[] data)
    throws InvalidProtocolBufferNanoException
  {
    return MessageNano.mergeFrom(new CheckDev(), data);
  }

  public static CheckDev parseFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    return new CheckDev().mergeFrom(input);
  }

  public CheckDev clear()
  {
    this.type = 1;
    this.code = WireFormatNano.EMPTY_BYTES;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize()
  {
    int i = super.computeSerializedSize();
    // Type 1 adds nothing; type 2 adds 2 bytes, one for the tag and one for the varint.
    if (this.type != 1)
      i += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
    int j = i;
    // The comparison is by content, so any zero-length code is omitted, not only the shared
    // constant. A 4-byte code adds 1 tag byte, 1 length byte and 4 payload bytes, 6 in all.
    if (!Arrays.equals(this.code, WireFormatNano.EMPTY_BYTES))
      j = i + CodedOutputByteBufferNano.computeBytesSize(2, this.code);
    return j;
  }

  @Override
  public CheckDev mergeFrom(CodedInputByteBufferNano input)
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
        int j = input.readInt32();
        // Out-of-range values are dropped, so 7 leaves type at its previous value, which is 1
        // after clear.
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
        // A later field-2 entry replaces an earlier one instead of appending to it.
        this.code = input.readBytes();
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
    if (this.type != 1)
      output.writeInt32(1, this.type);
    // Uses the same content check as the size count, which keeps the two in step.
    if (!Arrays.equals(this.code, WireFormatNano.EMPTY_BYTES))
      output.writeBytes(2, this.code);
    super.writeTo(output);
  }
}
