/*
 * Holds a 64-bit count and a string as a protobuf nano message, written as field 1 and field 2 and
 * read back by mergeFrom. computeSerializedSize and writeTo check the same conditions in the same
 * order, so the size reported matches the bytes written. A field still at its default, 0 or the
 * empty string, is left off the wire entirely.
 */
package com.tencent.protobuf.iliveEbuyAssociate.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The goods icon of a room: how many goods, and the page it opens.
 */
public final class Icon extends MessageNano {
  /**
   * Shared zero-length array built once by emptyArray; it is volatile so the double-checked lock
   * in emptyArray publishes it to other threads.
   */
  public static volatile Icon[] _emptyArray;
  public long total;
  public String jumpUrl;

  public Icon() {
    clear();
  }

  public static Icon[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new Icon[0];
        }
      }
    }
    return _emptyArray;
  }

  public Icon clear() {
    total = 0L;
    jumpUrl = "";
    // -1 marks the cached serialized size as stale, so the next size query recomputes it.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.total != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(1, this.total);
    }
    if (!this.jumpUrl.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.jumpUrl);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.total != 0L) {
      output.writeUInt64(1, this.total);
    }
    if (!this.jumpUrl.equals("")) {
      output.writeString(2, this.jumpUrl);
    }
    super.writeTo(output);
  }

  @Override
  public Icon mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
        // Tag 8 is field 1 with the varint wire type (1 << 3 | 0); a later occurrence overwrites
        // the earlier value.
        case 8: {
          this.total = input.readUInt64();
          break;
        }
        // Tag 18 is field 2, length-delimited (2 << 3 | 2).
        case 18: {
          this.jumpUrl = input.readString();
          break;
        }
      }
    }
  }

  public static Icon parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new Icon(), data);
  }

  public static Icon parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new Icon().mergeFrom(input);
  }
}
