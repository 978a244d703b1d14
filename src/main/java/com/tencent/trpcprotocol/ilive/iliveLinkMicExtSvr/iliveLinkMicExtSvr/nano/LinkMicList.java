/*
 * Wraps a single string session id as a protobuf nano message that LinkMicEvent carries as its
 * field 3. The empty string is the default: clear sets it, the size and write methods skip it, and
 * parsing leaves it in place when field 1 is absent.
 */
package com.tencent.trpcprotocol.ilive.iliveLinkMicExtSvr.iliveLinkMicExtSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The link-mic session a notice belongs to.
 */
public final class LinkMicList extends MessageNano {
  /**
   * Shared zero-length array, built once under the library's lazy-init lock. Because the field is
   * volatile, the outer null check sees an array that another thread has published.
   */
  public static volatile LinkMicList[] _emptyArray;
  public String linkMicId;

  public LinkMicList() {
    clear();
  }

  public static LinkMicList[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new LinkMicList[0];
        }
      }
    }
    return _emptyArray;
  }

  public LinkMicList clear() {
    linkMicId = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Example: the id "ab" costs 4 bytes: one tag byte (10), one length byte (2) and two UTF-8
    // bytes.
    if (!this.linkMicId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.linkMicId);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (!this.linkMicId.equals("")) {
      output.writeString(1, this.linkMicId);
    }
    super.writeTo(output);
  }

  @Override
  public LinkMicList mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unknown fields are skipped and dropped. A false result means an end-group tag, which
          // ends parsing of this message.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          this.linkMicId = input.readString();
          break;
        }
      }
    }
  }

  public static LinkMicList parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new LinkMicList(), data);
  }

  public static LinkMicList parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new LinkMicList().mergeFrom(input);
  }
}
