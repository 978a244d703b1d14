/*
 * Holds two repeated lists of nested messages, MsgElement entries as field 1 and ExtData entries
 * as field 2, and converts them to and from the protobuf wire. On write every non-null entry
 * becomes its own record, elements first and ext data second, and computeSerializedSize sums
 * exactly those records. On parse, each run of the same tag is counted ahead, read into a grown
 * array and appended after the existing entries. The two lists can therefore arrive interleaved
 * and still build up in arrival order, each list separately.
 */
package com.tencent.protobuf.iliveWordSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The elements and ext data of a chat message.
 */
public final class MsgContent extends MessageNano {
  public static volatile MsgContent[] _emptyArray;
  /**
   * Both arrays start as the shared zero-length arrays and are never null after clear.
   */
  public MsgElement[] msgElements;
  public ExtData[] extData;

  public MsgContent() {
    clear();
  }

  public static MsgContent[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new MsgContent[0];
        }
      }
    }
    return _emptyArray;
  }

  public MsgContent clear() {
    msgElements = MsgElement.emptyArray();
    extData = ExtData.emptyArray();
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // A null array counts as empty. Each non-null entry adds its own tag, length prefix and body.
    if (this.msgElements != null && this.msgElements.length > 0) {
      for (int i = 0; i < this.msgElements.length; i++) {
        MsgElement element = this.msgElements[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    if (this.extData != null && this.extData.length > 0) {
      for (int i = 0; i < this.extData.length; i++) {
        ExtData element = this.extData[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, element);
        }
      }
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    // All field-1 records are written before any field-2 record, whatever order they were parsed
    // in.
    if (this.msgElements != null && this.msgElements.length > 0) {
      for (int i = 0; i < this.msgElements.length; i++) {
        MsgElement element = this.msgElements[i];
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    if (this.extData != null && this.extData.length > 0) {
      for (int i = 0; i < this.extData.length; i++) {
        ExtData element = this.extData[i];
        if (element != null) {
          output.writeMessage(2, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  public MsgContent mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          // Counts the consecutive field-1 tags starting at the one just read, then rewinds, so
          // the array is sized once per run. For example, tags 10, 10, 18 give a run of 2 here,
          // and 18 is handled by its own case.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          // Existing entries are kept, so a later run of field 1 in the same stream appends rather
          // than replaces.
          int i = this.msgElements == null ? 0 : this.msgElements.length;
          MsgElement[] newArray = new MsgElement[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.msgElements, 0, newArray, 0, i);
          }
          // The loop reads every element but the last and consumes the repeated tag between them.
          // The tag after the last element is read by the outer loop.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new MsgElement();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new MsgElement();
          input.readMessage(newArray[i]);
          this.msgElements = newArray;
          break;
        }
        case 18: {
          // Uses the same run-and-append scheme for ExtData under tag 18 (field 2,
          // length-delimited).
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
          int i = this.extData == null ? 0 : this.extData.length;
          ExtData[] newArray = new ExtData[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.extData, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new ExtData();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new ExtData();
          input.readMessage(newArray[i]);
          this.extData = newArray;
          break;
        }
      }
    }
  }

  public static MsgContent parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new MsgContent(), data);
  }

  public static MsgContent parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new MsgContent().mergeFrom(input);
  }
}
