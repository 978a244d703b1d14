/*
 * Carries one unsigned source mask as field 1 and encodes and decodes it in protobuf wire format;
 * a zero mask is left out of both the size and the written bytes, so a message without field 1
 * reads back as zero after clear().
 */
package com.tencent.superuser.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Asks for the report reasons of the sources in the mask.
 */
public final class iLiveSuperUserReq extends MessageNano {
  public static volatile iLiveSuperUserReq[] _emptyArray;
  public int sourceMask;

  public iLiveSuperUserReq() {
    clear();
  }

  /**
   * Same lazily made shared zero-length array as the other messages: a volatile read first, and
   * the lock only for the first creation.
   */
  public static iLiveSuperUserReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new iLiveSuperUserReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public iLiveSuperUserReq clear() {
    sourceMask = 0;
    // -1 forces the next size query to recompute.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.sourceMask != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(1, this.sourceMask);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.sourceMask != 0) {
      output.writeUInt32(1, this.sourceMask);
    }
    super.writeTo(output);
  }

  @Override
  public iLiveSuperUserReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
        // Tag 8 is field 1 with varint wire type (1 << 3 | 0); a repeated tag 8 overwrites the
        // earlier value, so the last one wins.
        case 8: {
          this.sourceMask = input.readUInt32();
          break;
        }
      }
    }
  }

  public static iLiveSuperUserReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new iLiveSuperUserReq(), data);
  }

  public static iLiveSuperUserReq parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new iLiveSuperUserReq().mergeFrom(input);
  }
}
