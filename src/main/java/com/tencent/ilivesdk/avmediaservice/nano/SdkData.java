/*
 * Protobuf nano message of an unsigned app id, field 1, and a token of bytes, field 2. The
 * constructor calls clear. computeSerializedSize and writeTo leave out zero and empty values with
 * matching tests, so size and output agree. mergeFrom assigns fields by tag and skips others until
 * end of input, and each parseFrom starts from a new instance.
 */
package com.tencent.ilivesdk.avmediaservice.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The app id and token wrapped around an app command.
 */
public final class SdkData extends MessageNano {
  public static volatile SdkData[] _emptyArray;
  /**
   * Sent as uint32; values above 2^31 - 1 come back negative in this int while keeping their bits.
   */
  public int sdkAppId;
  public byte[] sdkAppToken;

  public SdkData() {
    clear();
  }

  public static SdkData[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new SdkData[0];
        }
      }
    }
    return _emptyArray;
  }

  public SdkData clear() {
    sdkAppId = 0;
    sdkAppToken = WireFormatNano.EMPTY_BYTES;
    // Resets the cached size so a cleared message is measured again.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // sdkAppId 300 needs 9 bits, so 2 varint bytes at 7 bits each, plus 1 tag byte: 3 bytes.
    if (this.sdkAppId != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(1, this.sdkAppId);
    }
    if (!java.util.Arrays.equals(this.sdkAppToken, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(2, this.sdkAppToken);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.sdkAppId != 0) {
      output.writeUInt32(1, this.sdkAppId);
    }
    if (!java.util.Arrays.equals(this.sdkAppToken, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(2, this.sdkAppToken);
    }
    super.writeTo(output);
  }

  @Override
  public SdkData mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
        // Tag 8 is field 1 as a varint; tag 18 below is field 2, length-delimited.
        case 8: {
          this.sdkAppId = input.readUInt32();
          break;
        }
        case 18: {
          this.sdkAppToken = input.readBytes();
          break;
        }
      }
    }
  }

  public static SdkData parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new SdkData(), data);
  }

  public static SdkData parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new SdkData().mergeFrom(input);
  }
}
