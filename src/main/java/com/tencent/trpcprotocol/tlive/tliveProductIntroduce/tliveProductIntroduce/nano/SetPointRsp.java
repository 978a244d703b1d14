/*
 * Holds an integer code and a text msg and encodes them as protobuf fields 1 and 2 with the nano
 * runtime, skipping either field while it holds its default of zero or the empty string. Decoding
 * goes through parseFrom into mergeFrom, which reads tags until the input ends and keeps the last
 * value read for each field.
 */
package com.tencent.trpcprotocol.tlive.tliveProductIntroduce.tliveProductIntroduce.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SetPointRsp extends MessageNano {
  /**
   * Shared empty array, created lazily with double-checked locking on the library's lock.
   */
  public static volatile SetPointRsp[] _emptyArray;

  public int code;

  public String msg;

  public SetPointRsp() {
    clear();
  }

  public static SetPointRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new SetPointRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public static SetPointRsp parseFrom(byte[] input)
      throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new SetPointRsp(), input);
  }

  public SetPointRsp clear() {
    code = 0;
    msg = "";
    // Resetting cachedSize to -1 forces the next getCachedSize call to recompute the size.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int tSize = super.computeSerializedSize();
    if (code != 0) {
      tSize += CodedOutputByteBufferNano.computeInt32Size(1, code);
    }
    if (!msg.equals("")) {
      tSize += CodedOutputByteBufferNano.computeStringSize(2, msg);
    }
    return tSize;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Must skip exactly the fields that computeSerializedSize skips; msg must be non-null because
    // equals is called on it.
    if (code != 0) {
      output.writeInt32(1, code);
    }
    if (!msg.equals("")) {
      output.writeString(2, msg);
    }
    super.writeTo(output);
  }

  public static SetPointRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new SetPointRsp().mergeFrom(input);
  }

  @Override
  public SetPointRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
    for (; ; ) {
      int tag = input.readTag();
      switch (tag) {
        case 0: {
          return this;
        }

        // Tag 8 means field number 1 with varint wire type (1 << 3 | 0); tag 18 means field 2,
        // length-delimited (2 << 3 | 2).
        case 8: {
          code = input.readInt32();
          break;
        }
        case 18: {
          msg = input.readString();
          break;
        }
        // Unknown fields are read past and dropped; only an end-group tag makes parseUnknownField
        // return false and ends this message.
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }
}
