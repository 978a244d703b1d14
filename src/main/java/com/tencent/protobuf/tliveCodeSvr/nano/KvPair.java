/*
 * Holds one key/value pair of strings as a protobuf message. Empty strings are the defaults and
 * are never written, so a pair with both fields empty serializes to no bytes of its own and reads
 * back equal. mergeFrom reads fields until the input ends, and the parseFrom methods apply it to a
 * new instance.
 */
package com.tencent.protobuf.tliveCodeSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class KvPair extends MessageNano {
  /**
   * Zero-length array shared by callers, made once by emptyArray.
   */
  public static volatile KvPair[] _emptyArray;
  public String key;
  public String value;

  public KvPair() {
    clear();
  }

  public static KvPair[] emptyArray() {
    // Lazily initializes the empty array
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
    value = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // key and value must be non-null, because the equals check throws on null.
    if (!this.key.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
    }
    if (!this.value.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (!this.key.equals("")) {
      output.writeString(1, this.key);
    }
    if (!this.value.equals("")) {
      output.writeString(2, this.value);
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
        // Unknown tags are skipped. The loop stops early only when parseUnknownField returns
        // false, as it does for a group end tag.
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        // 10 = (1 << 3) | 2: field 1, key, length-delimited.
        case 10: {
          this.key = input.readString();
          break;
        }
        case 18: {
          this.value = input.readString();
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
