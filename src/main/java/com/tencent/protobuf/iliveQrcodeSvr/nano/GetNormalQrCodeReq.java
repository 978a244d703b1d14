/*
 * Encodes a url string on field 1 and an unsigned 32-bit source number on field 2 as a protobuf
 * nano message. An empty url and a zero source are treated as unset: the size pass and writeTo
 * both skip them, and clear restores exactly those defaults. mergeFrom assigns each field from its
 * tag and skips anything else.
 */
package com.tencent.protobuf.iliveQrcodeSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Asks for the QR code image of a url.
 */
public final class GetNormalQrCodeReq extends MessageNano {
  public static volatile GetNormalQrCodeReq[] _emptyArray;
  /**
   * Must not be null when sizing or writing, since equals is called on it; clear sets it to the
   * empty string.
   */
  public String url;
  public int source;

  public GetNormalQrCodeReq() {
    clear();
  }

  public static GetNormalQrCodeReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new GetNormalQrCodeReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public GetNormalQrCodeReq clear() {
    url = "";
    source = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // String size is the tag byte, a varint of the UTF-8 byte length, and the bytes themselves:
    // "abc" costs 1 + 1 + 3 = 5.
    if (!this.url.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.url);
    }
    // Written as unsigned 32-bit, so a negative int is sent as a five-byte varint.
    if (this.source != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(2, this.source);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (!this.url.equals("")) {
      output.writeString(1, this.url);
    }
    if (this.source != 0) {
      output.writeUInt32(2, this.source);
    }
    super.writeTo(output);
  }

  @Override
  public GetNormalQrCodeReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
        // Tag 10 is field 1 with length-delimited wire type (1 << 3 | 2).
        case 10: {
          this.url = input.readString();
          break;
        }
        case 16: {
          this.source = input.readUInt32();
          break;
        }
      }
    }
  }

  public static GetNormalQrCodeReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new GetNormalQrCodeReq(), data);
  }

  public static GetNormalQrCodeReq parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new GetNormalQrCodeReq().mergeFrom(input);
  }
}
