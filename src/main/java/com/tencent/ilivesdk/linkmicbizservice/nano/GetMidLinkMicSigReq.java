/*
 * Nano protobuf request with roomId as uint64 field 1 and linkMicId as string field 2. Fields at
 * their defaults, 0 and the empty string, are skipped both when sizing and when writing.
 * computeSerializedSize and writeTo must keep the same checks, or the cached size stops matching
 * the bytes written.
 */
package com.tencent.ilivesdk.linkmicbizservice.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Asks for the signature of a link-mic session.
 */
public final class GetMidLinkMicSigReq extends MessageNano {
  /**
   * Shared zero-length array, built lazily. The volatile field and the second null check inside
   * the library lock make threads agree on one instance.
   */
  public static volatile GetMidLinkMicSigReq[] _emptyArray;
  public long roomId;
  public String linkMicId;

  public GetMidLinkMicSigReq() {
    clear();
  }

  public static GetMidLinkMicSigReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new GetMidLinkMicSigReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public GetMidLinkMicSigReq clear() {
    roomId = 0L;
    linkMicId = "";
    // -1 marks the serialized size as not yet computed.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.roomId != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(1, this.roomId);
    }
    if (!this.linkMicId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.linkMicId);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.roomId != 0L) {
      output.writeUInt64(1, this.roomId);
    }
    if (!this.linkMicId.equals("")) {
      output.writeString(2, this.linkMicId);
    }
    super.writeTo(output);
  }

  @Override
  public GetMidLinkMicSigReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // parseUnknownField skips the unknown field. It returns false only for a tag that ends
          // the message, such as an end-group.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        // The default branch is written first, but a switch selects by value, so tag 8 still lands
        // here. Tag 8 is field 1 as a varint: (1 << 3) | 0.
        case 8: {
          this.roomId = input.readUInt64();
          break;
        }
        // 18 is field 2 length-delimited: (2 << 3) | 2.
        case 18: {
          this.linkMicId = input.readString();
          break;
        }
      }
    }
  }

  public static GetMidLinkMicSigReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    // Parses a whole byte array. Malformed input raises InvalidProtocolBufferNanoException.
    return MessageNano.mergeFrom(new GetMidLinkMicSigReq(), data);
  }

  public static GetMidLinkMicSigReq parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new GetMidLinkMicSigReq().mergeFrom(input);
  }
}
