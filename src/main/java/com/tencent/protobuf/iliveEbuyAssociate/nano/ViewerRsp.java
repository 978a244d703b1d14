/*
 * Combines a signed code, an embedded Icon, an embedded GoodOnsale and a string into fields 1 to 4
 * of a protobuf nano message. The embedded messages stay null until set or parsed. writeTo nests
 * each non-null one behind a length prefix. mergeFrom creates each one on first sight and merges
 * later occurrences into the same object. Null sub-messages and an empty msg are left off the
 * wire.
 */
package com.tencent.protobuf.iliveEbuyAssociate.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * code 0 is success; top is the good being shown, if any.
 */
public final class ViewerRsp extends MessageNano {
  public static volatile ViewerRsp[] _emptyArray;
  public int code;
  /**
   * Null means absent; a non-null Icon holding only defaults is still written, as a zero-length
   * field 2.
   */
  public Icon icon;
  public GoodOnsale top;
  public String msg;

  public ViewerRsp() {
    clear();
  }

  public static ViewerRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ViewerRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public ViewerRsp clear() {
    code = 0;
    // Resetting to null rather than to empty messages keeps both sub-messages off the wire after
    // clear.
    icon = null;
    top = null;
    msg = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.code != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
    }
    if (this.icon != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, this.icon);
    }
    if (this.top != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, this.top);
    }
    if (!this.msg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.msg);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.code != 0) {
      output.writeInt32(1, this.code);
    }
    if (this.icon != null) {
      output.writeMessage(2, this.icon);
    }
    if (this.top != null) {
      output.writeMessage(3, this.top);
    }
    if (!this.msg.equals("")) {
      output.writeString(4, this.msg);
    }
    super.writeTo(output);
  }

  @Override
  public ViewerRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
          this.code = input.readInt32();
          break;
        }
        case 18: {
          // Reusing an existing instance makes a repeated field 2 merge into it field by field
          // instead of replacing it, as protobuf requires for embedded messages.
          if (this.icon == null) {
            this.icon = new Icon();
          }
          input.readMessage(this.icon);
          break;
        }
        case 26: {
          if (this.top == null) {
            this.top = new GoodOnsale();
          }
          input.readMessage(this.top);
          break;
        }
        case 34: {
          this.msg = input.readString();
          break;
        }
      }
    }
  }

  /**
   * Malformed bytes raise InvalidProtocolBufferNanoException instead of returning a partial
   * message.
   */
  public static ViewerRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ViewerRsp(), data);
  }

  /**
   * Reads until end of input or an end-group tag; an IOException from the stream passes through.
   */
  public static ViewerRsp parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new ViewerRsp().mergeFrom(input);
  }
}
