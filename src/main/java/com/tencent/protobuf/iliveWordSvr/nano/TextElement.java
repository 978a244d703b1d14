/*
 * Wraps one byte-array field and converts it to and from protobuf wire bytes, storing and writing
 * the bytes as given with no character decoding. An empty array means unset: it is left out on
 * write. Because clear installs the shared EMPTY_BYTES, a message with no field 1 parses back to
 * that array. parseFrom builds a fresh instance and runs mergeFrom to the end of the input.
 */
package com.tencent.protobuf.iliveWordSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Chat text, UTF-16LE as the clients send it.
 */
public final class TextElement extends MessageNano {
  public static volatile TextElement[] _emptyArray;
  public byte[] text;

  public TextElement() {
    clear();
  }

  public static TextElement[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new TextElement[0];
        }
      }
    }
    return _emptyArray;
  }

  public TextElement clear() {
    text = WireFormatNano.EMPTY_BYTES;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // The comparison is by content, so any zero-length array is skipped, not only the shared
    // EMPTY_BYTES instance; writeTo uses the same test, so the size matches the written bytes.
    if (!java.util.Arrays.equals(this.text, WireFormatNano.EMPTY_BYTES)) {
      // Example: 5 bytes of text cost tag 1 + length 1 + 5 = 7 bytes.
      size += CodedOutputByteBufferNano.computeBytesSize(1, this.text);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (!java.util.Arrays.equals(this.text, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(1, this.text);
    }
    super.writeTo(output);
  }

  @Override
  public TextElement mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
        // Tag 10 is field 1, length-delimited; a second occurrence replaces the earlier bytes
        // rather than appending to them.
        case 10: {
          this.text = input.readBytes();
          break;
        }
      }
    }
  }

  public static TextElement parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new TextElement(), data);
  }

  public static TextElement parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new TextElement().mergeFrom(input);
  }
}
