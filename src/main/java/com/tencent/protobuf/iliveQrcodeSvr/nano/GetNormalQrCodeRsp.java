/*
 * Carries a single byte array, field 1, as a protobuf nano message. A zero-length array is the
 * unset state: clear installs the library's shared EMPTY_BYTES. The size pass and writeTo compare
 * contents with Arrays.equals, so any zero-length array is left out, not only that instance.
 * mergeFrom replaces the array with the bytes read from tag 10.
 */
package com.tencent.protobuf.iliveQrcodeSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The QR code image.
 */
public final class GetNormalQrCodeRsp extends MessageNano {
  public static volatile GetNormalQrCodeRsp[] _emptyArray;
  public byte[] code;

  public GetNormalQrCodeRsp() {
    clear();
  }

  public static GetNormalQrCodeRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new GetNormalQrCodeRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public GetNormalQrCodeRsp clear() {
    // Shares the library's empty array instead of allocating one; a zero-length array has no
    // contents to change.
    code = WireFormatNano.EMPTY_BYTES;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!java.util.Arrays.equals(this.code, WireFormatNano.EMPTY_BYTES)) {
      // Bytes cost the tag byte, a varint length and the payload: 200 bytes take 1 + 2 + 200 =
      // 203.
      size += CodedOutputByteBufferNano.computeBytesSize(1, this.code);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (!java.util.Arrays.equals(this.code, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(1, this.code);
    }
    super.writeTo(output);
  }

  @Override
  public GetNormalQrCodeRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
        case 10: {
          // Replaces rather than appends, so a repeated field 1 keeps only the last array read.
          this.code = input.readBytes();
          break;
        }
      }
    }
  }

  public static GetNormalQrCodeRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new GetNormalQrCodeRsp(), data);
  }

  public static GetNormalQrCodeRsp parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new GetNormalQrCodeRsp().mergeFrom(input);
  }
}
