/*
 * Encodes and decodes a protobuf nano message with a repeated CheckDev list at field 1 and a bool
 * isLoginCheck at field 2. clear resets these to CheckDev's shared empty array and false, the
 * values that writeTo and computeSerializedSize leave out. mergeFrom appends each run of field-1
 * entries to the existing list and keeps the last bool it sees. readMessage decodes each entry
 * through CheckDev's own mergeFrom.
 */
package com.tencent.jungle.huayang.protocol.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CheckDevIsHitReq extends MessageNano
{
  public static volatile CheckDevIsHitReq[] _emptyArray;
  public CheckDev[] checkDev;
  public boolean isLoginCheck;

  public CheckDevIsHitReq()
  {
    clear();
  }

  public static CheckDevIsHitReq[] emptyArray()
  {
    if (_emptyArray == null)
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (_emptyArray == null)
          _emptyArray = new CheckDevIsHitReq[0];
      }
    return _emptyArray;
  }

  public static CheckDevIsHitReq parseFrom(byte[] data)
    throws InvalidProtocolBufferNanoException
  {
    return MessageNano.mergeFrom(new CheckDevIsHitReq(), data);
  }

  public static CheckDevIsHitReq parseFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    return new CheckDevIsHitReq().mergeFrom(input);
  }

  public CheckDevIsHitReq clear()
  {
    this.checkDev = CheckDev.emptyArray();
    this.isLoginCheck = false;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize()
  {
    int i = super.computeSerializedSize();
    // Each non-null entry costs a tag, a length prefix and its own size. A CheckDev holding only a
    // 4-byte code is 6 bytes, so its entry costs 1 + 1 + 6 = 8.
    if ((this.checkDev != null) && (this.checkDev.length > 0))
    {
      for (int j = 0; j < this.checkDev.length; j++)
      {
        CheckDev dev = this.checkDev[j];
        if (dev != null)
          i += CodedOutputByteBufferNano.computeMessageSize(1, dev);
      }
    }
    boolean loginCheck = this.isLoginCheck;
    // Only true is counted, at 2 bytes: one for the tag and one for the value.
    if (loginCheck)
      i = i + CodedOutputByteBufferNano.computeBoolSize(2, loginCheck);
    return i;
  }

  @Override
  public CheckDevIsHitReq mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    while (true)
    {
      int i = input.readTag();
      switch (i)
      {
      case 0:
        return this;
      // Tag 10 is field 1 with the length-delimited wire type.
      case 10:
        int j = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
        int k = (this.checkDev == null) ? 0 : this.checkDev.length;
        // The earlier entries stay in front, so several runs of field 1 append to one another.
        CheckDev[] devs = new CheckDev[j + k];
        if (k != 0)
          System.arraycopy(this.checkDev, 0, devs, 0, k);
        // Every entry except the last is followed by consuming its known tag of 10; the last one's
        // trailing tag is left for the outer readTag.
        while (k < -1 + devs.length)
        {
          devs[k] = new CheckDev();
          input.readMessage(devs[k]);
          input.readTag();
          k++;
        }
        devs[k] = new CheckDev();
        input.readMessage(devs[k]);
        this.checkDev = devs;
        break;
      // Tag 16 is field 2 as a varint, and a later value overwrites an earlier one.
      case 16:
        this.isLoginCheck = input.readBool();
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
    // Null entries are skipped here as in the size count, so the two agree.
    if ((this.checkDev != null) && (this.checkDev.length > 0))
      for (int i = 0; i < this.checkDev.length; i++)
      {
        CheckDev dev = this.checkDev[i];
        if (dev != null)
          output.writeMessage(1, dev);
      }
    boolean loginCheck = this.isLoginCheck;
    // False is the default and is never written.
    if (loginCheck)
      output.writeBool(2, loginCheck);
    super.writeTo(output);
  }
}
