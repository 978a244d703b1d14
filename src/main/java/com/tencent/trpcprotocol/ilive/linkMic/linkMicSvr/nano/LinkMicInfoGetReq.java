/*
 * A one-field request carrying the anchor uid as protobuf field 1, encoded and decoded with the
 * nano runtime. A zero uid is left off the wire, so a zero request serializes to zero bytes.
 * mergeFrom reads tag 8 into anchorUid and skips anything else.
 */
package com.tencent.trpcprotocol.ilive.linkMic.linkMicSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Asks for the anchor's link-mic state.
 */
public final class LinkMicInfoGetReq extends MessageNano {
  public static volatile LinkMicInfoGetReq[] _emptyArray;
  public long anchorUid;

  public LinkMicInfoGetReq() {
    clear();
  }

  public static LinkMicInfoGetReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new LinkMicInfoGetReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public LinkMicInfoGetReq clear() {
    anchorUid = 0L;
    // -1 forces the next size query to recompute instead of reusing a stale length.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // uid 100000 takes a 3-byte varint plus one tag byte, so the message is 4 bytes.
    if (this.anchorUid != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(1, this.anchorUid);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.anchorUid != 0L) {
      output.writeUInt64(1, this.anchorUid);
    }
    super.writeTo(output);
  }

  @Override
  public LinkMicInfoGetReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      // Only tag 8 (field 1, varint) is known; anything else goes to the default branch and is
      // skipped.
      switch (tag) {
        case 0:
          return this;
        default: {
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

  public static LinkMicInfoGetReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    // Parses into a fresh instance, so no state from an earlier parse carries over.
    return MessageNano.mergeFrom(new LinkMicInfoGetReq(), data);
  }

  public static LinkMicInfoGetReq parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new LinkMicInfoGetReq().mergeFrom(input);
  }
}
