/*
 * Holds one extension entry, made of a string key, a byte payload and an unsigned 64-bit id, and
 * converts it to and from the protobuf wire format through the nano runtime. clear sets the
 * defaults. writeTo and computeSerializedSize skip any field still at its default, and both must
 * list the same fields with the same numbers. mergeFrom reads tags until the input ends.
 */
package com.tencent.trpcprotocol.ilive.iliveNewProgramSvr.iliveNewProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * 扩展Key-Value
 **/
public final class KeyValue extends MessageNano {

  /**
   * Shared zero-length array, built once on demand; volatile so a thread that sees it non-null
   * also sees the finished array.
   */
  public static volatile KeyValue[] _emptyArray;

  public String key;

  public byte[] value;

  public long appid;


  public KeyValue() {
    clear();
  }

  public static KeyValue[] emptyArray() {
    // Double-checked locking: the second null test inside the lock stops two threads that both
    // passed the first test from each creating an array.
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new KeyValue[0];
        }
      }
    }
    return _emptyArray;
  }

  public static KeyValue parseFrom(byte[] input)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new KeyValue(), input);
  }

  public static KeyValue parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new KeyValue().mergeFrom(input);
  }

  public KeyValue clear() {
    key = "";
    value = WireFormatNano.EMPTY_BYTES;
    appid = 0L;
    // -1 marks the serialized size as not yet computed, so the next size request measures again.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!key.equals("")) {
      output.writeString(1, key);
    }
    if (!Arrays.equals(value, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(2, value);
    }
    if (appid != 0L) {
      output.writeUInt64(3, appid);
    }
    super.writeTo(output);
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!key.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, key);
    }
    if (!Arrays.equals(value, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(2, value);
    }
    if (appid != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(3, appid);
    }
    return size;
  }

  @Override
  public KeyValue mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // Each tag is the field number shifted left three bits, ORed with the wire type: 10 is field
      // 1 length-delimited, 18 is field 2 length-delimited, and 24 is field 3 varint. A tag of 0
      // means the input is used up.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unrecognised fields are skipped and dropped; a false result means an end-group tag,
          // which ends this message.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          key = input.readString();
          break;
        }
        case 18: {
          value = input.readBytes();
          break;
        }
        case 24: {
          appid = input.readUInt64();
          break;
        }
      }
    }
  }
}
