/*
 * Holds a width and a height, and converts them to and from protobuf wire bytes as unsigned
 * varints. A zero dimension is left out, so after parsing, 0 and a missing field look the same.
 * mergeFrom reads until the input ends, keeping the last value seen for each field, and parseFrom
 * runs it on a fresh cleared instance. Extinfo embeds it as field 3 and merges repeated copies
 * into one instance.
 */
package com.tencent.protobuf.mediaLogic4opensdk.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The video size the anchor sends.
 */
public final class Resolution extends MessageNano {
  public static volatile Resolution[] _emptyArray;
  public int width;
  public int height;

  public Resolution() {
    clear();
  }

  public static Resolution[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new Resolution[0];
        }
      }
    }
    return _emptyArray;
  }

  public Resolution clear() {
    width = 0;
    height = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.width != 0) {
      // Example: width 1280 needs 11 bits, so a two-byte varint plus one tag byte, 3 bytes; height
      // 720 also costs 3, giving 6 for both.
      size += CodedOutputByteBufferNano.computeUInt32Size(1, this.width);
    }
    if (this.height != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(2, this.height);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.width != 0) {
      output.writeUInt32(1, this.width);
    }
    if (this.height != 0) {
      output.writeUInt32(2, this.height);
    }
    super.writeTo(output);
  }

  @Override
  public Resolution mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unknown fields are skipped and dropped; a false return (an end-group tag) ends
          // parsing.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          this.width = input.readUInt32();
          break;
        }
        case 16: {
          this.height = input.readUInt32();
          break;
        }
      }
    }
  }

  public static Resolution parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new Resolution(), data);
  }

  public static Resolution parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new Resolution().mergeFrom(input);
  }
}
