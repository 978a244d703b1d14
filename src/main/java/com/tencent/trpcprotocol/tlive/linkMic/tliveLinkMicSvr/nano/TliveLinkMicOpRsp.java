/*
 * Holds a reply with a single AnchorInfo sub-message, and converts it to and from the protobuf
 * nano wire format. The anchor is written only when non-null. When read, it is created on first
 * sight and merged into on any later record.
 */
package com.tencent.trpcprotocol.tlive.linkMic.tliveLinkMicSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The other anchor of the link-mic.
 */
public final class TliveLinkMicOpRsp extends MessageNano {
  public static volatile TliveLinkMicOpRsp[] _emptyArray;
  /**
   * Null means absent; clear resets it to null.
   */
  public AnchorInfo anchorInfo;

  public TliveLinkMicOpRsp() {
    clear();
  }

  public static TliveLinkMicOpRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new TliveLinkMicOpRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public TliveLinkMicOpRsp clear() {
    anchorInfo = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Counts the tag byte, the length prefix and the anchor's own serialized size.
    if (this.anchorInfo != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.anchorInfo);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.anchorInfo != null) {
      output.writeMessage(1, this.anchorInfo);
    }
    super.writeTo(output);
  }

  @Override
  public TliveLinkMicOpRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
        // Tag 10 is field 1 as a length-delimited message.
        case 10: {
          if (this.anchorInfo == null) {
            this.anchorInfo = new AnchorInfo();
          }
          // A second record merges into the existing anchor rather than replacing it.
          input.readMessage(this.anchorInfo);
          break;
        }
      }
    }
  }

  public static TliveLinkMicOpRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    // Goes through the library's byte-array merge, which reports malformed input as
    // InvalidProtocolBufferNanoException.
    return MessageNano.mergeFrom(new TliveLinkMicOpRsp(), data);
  }

  public static TliveLinkMicOpRsp parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new TliveLinkMicOpRsp().mergeFrom(input);
  }
}
