/*
 * Holds a string key and an opaque byte value, and converts them to and from protobuf wire bytes.
 * Each field is skipped on write when empty, and sizing and writing apply the same tests, so the
 * size matches. mergeFrom reads until the input ends, with a later occurrence of a field replacing
 * the earlier one. parseFrom runs mergeFrom on a fresh cleared instance. Extinfo holds these in
 * its repeated field 5.
 */
package com.tencent.protobuf.mediaLogic4opensdk.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * A key and its raw value.
 */
public final class KvPair extends MessageNano {
  public static volatile KvPair[] _emptyArray;
  public String key;
  public byte[] value;

  public KvPair() {
    clear();
  }

  public static KvPair[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new KvPair[0];
        }
      }
    }
    return _emptyArray;
  }

  public KvPair clear() {
    key = "";
    // Shared empty array; emptiness is tested by content, so any zero-length value is treated as
    // unset.
    value = WireFormatNano.EMPTY_BYTES;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.key.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
    }
    if (!java.util.Arrays.equals(this.value, WireFormatNano.EMPTY_BYTES)) {
      // Example: key "k" and a 3-byte value cost (1 + 1 + 1) + (1 + 1 + 3) = 8 bytes.
      size += CodedOutputByteBufferNano.computeBytesSize(2, this.value);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (!this.key.equals("")) {
      output.writeString(1, this.key);
    }
    if (!java.util.Arrays.equals(this.value, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(2, this.value);
    }
    super.writeTo(output);
  }

  @Override
  public KvPair mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
        // Tags 10 and 18 are fields 1 and 2, both length-delimited; other tags are skipped and
        // dropped.
        case 10: {
          this.key = input.readString();
          break;
        }
        case 18: {
          this.value = input.readBytes();
          break;
        }
      }
    }
  }

  public static KvPair parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new KvPair(), data);
  }

  public static KvPair parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new KvPair().mergeFrom(input);
  }
}
