/*
 * Carries a single string, imageUrl, as field 1 of a protobuf message. The empty string is the
 * default: it is neither sized nor written, and a parsed message that lacked the field leaves it
 * as "". mergeFrom replaces the value each time tag 10 appears, so the last occurrence wins.
 */
package com.tencent.protobuf.iliveWordSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * An image element of a chat message.
 */
public final class ImageElement extends MessageNano {
  public static volatile ImageElement[] _emptyArray;
  public String imageUrl;

  public ImageElement() {
    clear();
  }

  public static ImageElement[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImageElement[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImageElement clear() {
    // A non-null default, which the equals calls below depend on, because imageUrl must never be
    // null there.
    imageUrl = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // computeStringSize counts the tag, a varint length and the string's UTF-8 byte count rather
    // than its char count. For example, 10 ASCII characters take 1+1+10 = 12 bytes.
    if (!this.imageUrl.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.imageUrl);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (!this.imageUrl.equals("")) {
      output.writeString(1, this.imageUrl);
    }
    super.writeTo(output);
  }

  @Override
  public ImageElement mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
        // Tag 10 is field 1, length-delimited (1<<3|2).
        case 10: {
          this.imageUrl = input.readString();
          break;
        }
      }
    }
  }

  /**
   * Throws InvalidProtocolBufferNanoException when the bytes are not well-formed protobuf.
   */
  public static ImageElement parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImageElement(), data);
  }

  public static ImageElement parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new ImageElement().mergeFrom(input);
  }
}
