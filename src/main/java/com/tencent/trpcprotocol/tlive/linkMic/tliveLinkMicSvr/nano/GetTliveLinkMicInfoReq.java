/*
 * Request message carrying one 64-bit anchor uid as field 1. A zero uid is the default and is
 * never written, so an all-default request serializes to zero bytes and parses back with anchorUid
 * 0.
 */
package com.tencent.trpcprotocol.tlive.linkMic.tliveLinkMicSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetTliveLinkMicInfoReq extends MessageNano {

  public static volatile GetTliveLinkMicInfoReq[] _emptyArray;

  public static GetTliveLinkMicInfoReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new GetTliveLinkMicInfoReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public long anchorUid;

  public GetTliveLinkMicInfoReq() {
    clear();
  }

  public GetTliveLinkMicInfoReq clear() {
    anchorUid = 0L;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Encoded as a uint64 varint: a uid of 300 becomes tag byte 8 plus two varint bytes, three
    // bytes in all.
    if (this.anchorUid != 0L) {
      output.writeUInt64(1, this.anchorUid);
    }
    super.writeTo(output);
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.anchorUid != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(1, this.anchorUid);
    }
    return size;
  }

  @Override
  public GetTliveLinkMicInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Any field other than 1 is skipped, leaving anchorUid unchanged.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          this.anchorUid = input.readUInt64();
          break;
        }
      }
    }
  }

  public static GetTliveLinkMicInfoReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new GetTliveLinkMicInfoReq(), data);
  }

  public static GetTliveLinkMicInfoReq parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new GetTliveLinkMicInfoReq().mergeFrom(input);
  }
}
