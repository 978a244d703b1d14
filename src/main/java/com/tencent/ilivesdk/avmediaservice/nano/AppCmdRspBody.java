/*
 * Protobuf nano message with a single bytes field, rspbody, as field 1. The constructor runs clear
 * to set defaults. computeSerializedSize and writeTo leave out an empty rspbody, so the two must
 * keep the same test. mergeFrom reads tags until end of input, and both parseFrom helpers run it
 * on a fresh instance.
 */
package com.tencent.ilivesdk.avmediaservice.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The reply body of an app command.
 */
public final class AppCmdRspBody extends MessageNano {
  public static volatile AppCmdRspBody[] _emptyArray;
  public byte[] rspbody;

  public AppCmdRspBody() {
    clear();
  }

  /**
   * Hands out one shared zero-length array, created once under the library's lock; the volatile
   * field lets the unlocked first check see a fully built array.
   */
  public static AppCmdRspBody[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new AppCmdRspBody[0];
        }
      }
    }
    return _emptyArray;
  }

  public AppCmdRspBody clear() {
    rspbody = WireFormatNano.EMPTY_BYTES;
    // -1 marks the cached size as unknown, so the next size request recomputes it.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Arrays.equals compares content, so any zero-length array adds nothing; 3 bytes cost 1 tag
    // byte, 1 length byte and the 3 bytes, 5 in all.
    if (!java.util.Arrays.equals(this.rspbody, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(1, this.rspbody);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (!java.util.Arrays.equals(this.rspbody, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(1, this.rspbody);
    }
    super.writeTo(output);
  }

  @Override
  public AppCmdRspBody mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // readTag returns 0 at end of input, which ends the merge.
        case 0:
          return this;
        default: {
          // Fields with other numbers are skipped; a false result, from an end-group tag, stops
          // the merge.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        // Tag 10 is field 1 with wire type 2, length-delimited: (1 << 3) | 2.
        case 10: {
          this.rspbody = input.readBytes();
          break;
        }
      }
    }
  }

  public static AppCmdRspBody parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new AppCmdRspBody(), data);
  }

  public static AppCmdRspBody parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new AppCmdRspBody().mergeFrom(input);
  }
}
