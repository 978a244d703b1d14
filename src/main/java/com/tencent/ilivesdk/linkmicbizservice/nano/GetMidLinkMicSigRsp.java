/*
 * Nano protobuf reply with sig as bytes field 1 and imsdkTinyid as uint64 field 2. A zero-length
 * sig and a zero id are left out of both the size and the written bytes, so the two methods must
 * test the same conditions. mergeFrom loops over tags until the end marker 0, skipping fields it
 * does not know.
 */
package com.tencent.ilivesdk.linkmicbizservice.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The link-mic signature and the IM sdk's inner id.
 */
public final class GetMidLinkMicSigRsp extends MessageNano {
  /**
   * Lazily created shared empty array, guarded by double-checked locking on the nano library's
   * lock.
   */
  public static volatile GetMidLinkMicSigRsp[] _emptyArray;
  public byte[] sig;
  public long imsdkTinyid;

  public GetMidLinkMicSigRsp() {
    clear();
  }

  public static GetMidLinkMicSigRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new GetMidLinkMicSigRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public GetMidLinkMicSigRsp clear() {
    // Starts at the library's shared empty array, so a reply without field 1 yields a zero-length
    // sig and never null.
    sig = WireFormatNano.EMPTY_BYTES;
    imsdkTinyid = 0L;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Arrays.equals compares contents, so any zero-length array counts as empty, not only the
    // shared instance.
    if (!java.util.Arrays.equals(this.sig, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(1, this.sig);
    }
    if (this.imsdkTinyid != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(2, this.imsdkTinyid);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (!java.util.Arrays.equals(this.sig, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(1, this.sig);
    }
    if (this.imsdkTinyid != 0L) {
      output.writeUInt64(2, this.imsdkTinyid);
    }
    super.writeTo(output);
  }

  @Override
  public GetMidLinkMicSigRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // An unknown field is skipped and dropped. The loop ends early only when the skipper
          // rejects the tag.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        // 10 is field 1, length-delimited: (1 << 3) | 2.
        case 10: {
          this.sig = input.readBytes();
          break;
        }
        // 16 is field 2 as a varint: (2 << 3) | 0.
        case 16: {
          this.imsdkTinyid = input.readUInt64();
          break;
        }
      }
    }
  }

  public static GetMidLinkMicSigRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new GetMidLinkMicSigRsp(), data);
  }

  public static GetMidLinkMicSigRsp parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    // Reads from the stream until tag 0 or a rejected tag, so the caller controls where the
    // message ends.
    return new GetMidLinkMicSigRsp().mergeFrom(input);
  }
}
