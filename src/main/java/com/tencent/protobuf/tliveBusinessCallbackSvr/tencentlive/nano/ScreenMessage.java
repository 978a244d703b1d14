/*
 * Holds a repeated list of EBuyAction messages as field 1 and converts it to and from the protobuf
 * nano wire format. The constructor runs clear, so infos starts as the shared empty array.
 * computeSerializedSize and writeTo skip the same null entries, so the computed size matches the
 * bytes written. Parsing into an existing instance appends to infos rather than replacing it.
 */
package com.tencent.protobuf.tliveBusinessCallbackSvr.tencentlive.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ScreenMessage extends MessageNano
{
  /**
   * Zero-length array created once under the library lock; volatile lets the unlocked check see a
   * finished array.
   */
  public static volatile ScreenMessage[] _emptyArray;
  public EBuyAction[] infos;

  public ScreenMessage()
  {
    clear();
  }

  public static ScreenMessage[] emptyArray()
  {
    if (_emptyArray == null)
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (_emptyArray == null)
          _emptyArray = new ScreenMessage[0];
      }
    return _emptyArray;
  }

  public static ScreenMessage parseFrom(byte[] data)
    throws InvalidProtocolBufferNanoException
  {
    return MessageNano.mergeFrom(new ScreenMessage(), data);
  }

  public static ScreenMessage parseFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    return new ScreenMessage().mergeFrom(input);
  }

  public ScreenMessage clear()
  {
    // Using the shared empty array instead of null lets merging start from length 0.
    this.infos = EBuyAction.emptyArray();
    this.cachedSize = -1;
    return this;
  }

  public int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if ((this.infos != null) && (this.infos.length > 0))
      for (int index = 0; ; index++)
      {
        EBuyAction[] actions = this.infos;
        if (index >= actions.length)
          break;
        EBuyAction action = actions[index];
        if (action != null)
          size += CodedOutputByteBufferNano.computeMessageSize(1, action);
      }
    return size;
  }

  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if ((this.infos != null) && (this.infos.length > 0))
      for (int index = 0; ; index++)
      {
        EBuyAction[] actions = this.infos;
        if (index >= actions.length)
          break;
        EBuyAction action = actions[index];
        if (action != null)
          output.writeMessage(1, action);
      }
    super.writeTo(output);
  }

  public ScreenMessage mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      if (tag == 0)
        return this;
      // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited message. Other tags
      // are skipped, and a false result from the library ends parsing.
      if (tag != 10)
      {
        if (!WireFormatNano.parseUnknownField(input, tag))
          return this;
        continue;
      }
      // Counts the run of consecutive tag-10 entries starting here, so the array grows once per
      // run. For example, 2 existing infos plus a run of 3 give 5 slots, filled at indices 2 to 4.
      int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
      EBuyAction[] oldInfos = this.infos;
      int oldLength;
      if (oldInfos == null)
        oldLength = 0;
      else
        oldLength = oldInfos.length;
      EBuyAction[] newInfos = new EBuyAction[oldLength + count];
      if (oldLength != 0)
        System.arraycopy(this.infos, 0, newInfos, 0, oldLength);
      // every entry but the last is followed by its repeated tag, which is skipped here
      int index = oldLength;
      while (index < -1 + newInfos.length)
      {
        newInfos[index] = new EBuyAction();
        input.readMessage(newInfos[index]);
        input.readTag();
        index++;
      }
      // The last entry of the run is read with no tag read after it, which leaves the next tag for
      // the outer loop's readTag.
      newInfos[index] = new EBuyAction();
      input.readMessage(newInfos[index]);
      this.infos = newInfos;
    }
  }
}
