/*
 * Protobuf nano message holding an int32 result code, err, as field 1 and the bytes sig as field
 * 2. The constructor calls clear for defaults. computeSerializedSize and writeTo skip fields left
 * at their default, using identical tests in field order, so the reported size matches the bytes
 * written. mergeFrom fills fields by tag until end of input, and the static parseFrom methods each
 * start from a new instance.
 */
package com.tencent.ilivesdk.avmediaservice.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The IM signature; err 0 is success.
 */
public final class GetIMSigRsp extends MessageNano {
  public static volatile GetIMSigRsp[] _emptyArray;
  public int err;
  public byte[] sig;

  public GetIMSigRsp() {
    clear();
  }

  public static GetIMSigRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new GetIMSigRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public GetIMSigRsp clear() {
    err = 0;
    sig = WireFormatNano.EMPTY_BYTES;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // A zero err is never written, so a parsed reply without field 1 reads as 0. err 1 costs 2
    // bytes, tag plus varint; a negative int32 is sign-extended to a 10-byte varint, 11 bytes with
    // the tag.
    if (this.err != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.err);
    }
    if (!java.util.Arrays.equals(this.sig, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(2, this.sig);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.err != 0) {
      output.writeInt32(1, this.err);
    }
    if (!java.util.Arrays.equals(this.sig, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(2, this.sig);
    }
    super.writeTo(output);
  }

  @Override
  public GetIMSigRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Any other field is skipped; false means an end-group tag and stops the merge.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        // Tag 8 is field 1 as a varint, (1 << 3) | 0; tag 18 below is field 2, length-delimited,
        // (2 << 3) | 2.
        case 8: {
          this.err = input.readInt32();
          break;
        }
        case 18: {
          this.sig = input.readBytes();
          break;
        }
      }
    }
  }

  public static GetIMSigRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new GetIMSigRsp(), data);
  }

  public static GetIMSigRsp parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new GetIMSigRsp().mergeFrom(input);
  }
}
