/*
 * Defines a request message with no fields of its own, converted to and from the protobuf nano
 * wire format. Its size and output are only what the base class adds, and parsing skips every
 * field it meets until the input ends.
 */
package com.tencent.trpcprotocol.ilive.voteAnchorSvr.voteAnchorSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Asks whether voting is on for the anchor.
 */
public final class GetVoteFlagRequest extends MessageNano {
  /**
   * Lazily created, shared zero-length array, built under the library's lock with a double check.
   */
  public static volatile GetVoteFlagRequest[] _emptyArray;

  public GetVoteFlagRequest() {
    clear();
  }

  public static GetVoteFlagRequest[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new GetVoteFlagRequest[0];
        }
      }
    }
    return _emptyArray;
  }

  public GetVoteFlagRequest clear() {
    // Marks the cached size stale; there are no fields to reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    super.writeTo(output);
  }

  @Override
  public GetVoteFlagRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      // With no declared fields, every tag other than 0 goes to the default branch and is skipped.
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public static GetVoteFlagRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    // An empty byte array parses to a request in its cleared state.
    return MessageNano.mergeFrom(new GetVoteFlagRequest(), data);
  }

  public static GetVoteFlagRequest parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new GetVoteFlagRequest().mergeFrom(input);
  }
}
