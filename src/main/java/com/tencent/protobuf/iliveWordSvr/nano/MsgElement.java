/*
 * Encodes one message element as fields 1 to 4 in order: a uint32 elemType, optional text and
 * image sub-messages, and a uint32 hideLogo. Nothing in this code ties elemType to which
 * sub-message is set: both, one or neither may be present, and each is sized and written whenever
 * it is non-null. Parsing creates a sub-message the first time its tag appears and merges later
 * occurrences into it.
 */
package com.tencent.protobuf.iliveWordSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * One element of a chat message; elemType 1 is text.
 */
public final class MsgElement extends MessageNano {
  public static volatile MsgElement[] _emptyArray;
  /**
   * Stored as a Java int, so uint32 values above 2^31-1 read back negative but keep their bit
   * pattern on the wire.
   */
  public int elemType;
  public TextElement textElem;
  public ImageElement imageElem;
  public int hideLogo;

  public MsgElement() {
    clear();
  }

  public static MsgElement[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new MsgElement[0];
        }
      }
    }
    return _emptyArray;
  }

  public MsgElement clear() {
    elemType = 0;
    // Both sub-messages default to null, and readers must check for that before using them.
    textElem = null;
    imageElem = null;
    hideLogo = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // 0 is the default and is omitted, so after parsing an elemType of 0 cannot be told apart from
    // a missing one.
    if (this.elemType != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(1, this.elemType);
    }
    if (this.textElem != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, this.textElem);
    }
    if (this.imageElem != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, this.imageElem);
    }
    if (this.hideLogo != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(4, this.hideLogo);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.elemType != 0) {
      output.writeUInt32(1, this.elemType);
    }
    if (this.textElem != null) {
      output.writeMessage(2, this.textElem);
    }
    if (this.imageElem != null) {
      output.writeMessage(3, this.imageElem);
    }
    if (this.hideLogo != 0) {
      output.writeUInt32(4, this.hideLogo);
    }
    super.writeTo(output);
  }

  @Override
  public MsgElement mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
        case 8: {
          this.elemType = input.readUInt32();
          break;
        }
        // Tag 18 is field 2, length-delimited. Any existing TextElement is merged into rather than
        // replaced.
        case 18: {
          if (this.textElem == null) {
            this.textElem = new TextElement();
          }
          input.readMessage(this.textElem);
          break;
        }
        // Tag 26 is field 3 (3<<3|2), the image sub-message. Reading it leaves textElem untouched.
        case 26: {
          if (this.imageElem == null) {
            this.imageElem = new ImageElement();
          }
          input.readMessage(this.imageElem);
          break;
        }
        // Tag 32 is field 4 as a varint (4<<3|0).
        case 32: {
          this.hideLogo = input.readUInt32();
          break;
        }
      }
    }
  }

  public static MsgElement parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new MsgElement(), data);
  }

  public static MsgElement parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new MsgElement().mergeFrom(input);
  }
}
