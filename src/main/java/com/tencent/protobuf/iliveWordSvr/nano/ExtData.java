/*
 * Encodes a pair of a uint32 id (field 1) and an opaque byte value (field 2) on the protobuf wire.
 * Size and write both skip an id of 0 and a zero-length value, so such a pair serializes to no
 * bytes at all and parses back to the cleared defaults. mergeFrom overwrites each field as its tag
 * is met.
 */
package com.tencent.protobuf.iliveWordSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * An id/value pair carried beside a chat message.
 */
public final class ExtData extends MessageNano {
  public static volatile ExtData[] _emptyArray;
  public int id;
  /**
   * Opaque bytes that are not interpreted here.
   */
  public byte[] value;

  public ExtData() {
    clear();
  }

  public static ExtData[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ExtData[0];
        }
      }
    }
    return _emptyArray;
  }

  public ExtData clear() {
    id = 0;
    // Defaults to the shared empty array rather than null, so the Arrays.equals checks below treat
    // it as empty.
    value = WireFormatNano.EMPTY_BYTES;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.id != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(1, this.id);
    }
    // Arrays.equals compares contents, so a freshly made new byte[0] is also treated as empty and
    // omitted.
    if (!java.util.Arrays.equals(this.value, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(2, this.value);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.id != 0) {
      output.writeUInt32(1, this.id);
    }
    if (!java.util.Arrays.equals(this.value, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(2, this.value);
    }
    super.writeTo(output);
  }

  @Override
  public ExtData mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
        // Tag 8 is field 1 as a varint (1*8+0), and 18 is field 2 length-delimited (2*8+2).
        case 8: {
          this.id = input.readUInt32();
          break;
        }
        case 18: {
          this.value = input.readBytes();
          break;
        }
      }
    }
  }

  public static ExtData parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ExtData(), data);
  }

  public static ExtData parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new ExtData().mergeFrom(input);
  }
}
