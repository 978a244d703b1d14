/*
 * Describes a link between two anchors: two nested AnchorInfo messages for the sending and
 * receiving side, a link id string and an unsigned block status. The nested fields start as null
 * rather than empty, so writeTo and computeSerializedSize omit them until they are set. mergeFrom
 * creates each nested message the first time it appears and merges later occurrences into that
 * same instance. Size and write logic check the same conditions in the same order so that the
 * computed length matches the bytes written.
 */
package com.tencent.trpcprotocol.tlive.linkMic.tliveLinkMicSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AnchorLinkMicInfo extends MessageNano {

  public static volatile AnchorLinkMicInfo[] _emptyArray;

  public static AnchorLinkMicInfo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new AnchorLinkMicInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public AnchorInfo anchorSendTo;

  public AnchorInfo anchorRecvFrom;

  public String linkMicId;

  public int blockStat;

  public AnchorLinkMicInfo() {
    clear();
  }

  public AnchorLinkMicInfo clear() {
    // Null, not an empty AnchorInfo, is the absent state that writeTo and computeSerializedSize
    // test for.
    anchorSendTo = null;
    anchorRecvFrom = null;
    linkMicId = "";
    blockStat = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.anchorSendTo != null) {
      // Written length-prefixed, so the nested message's size is computed first to form the
      // prefix.
      output.writeMessage(1, this.anchorSendTo);
    }
    if (this.anchorRecvFrom != null) {
      output.writeMessage(2, this.anchorRecvFrom);
    }
    if (!this.linkMicId.equals("")) {
      output.writeString(3, this.linkMicId);
    }
    if (this.blockStat != 0) {
      // blockStat is a Java int encoded as uint32, so a negative value is sent as its unsigned
      // 32-bit pattern.
      output.writeUInt32(4, this.blockStat);
    }
    super.writeTo(output);
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.anchorSendTo != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.anchorSendTo);
    }
    if (this.anchorRecvFrom != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, this.anchorRecvFrom);
    }
    if (!this.linkMicId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.linkMicId);
    }
    if (this.blockStat != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(4, this.blockStat);
    }
    return size;
  }

  @Override
  public AnchorLinkMicInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // Tag 10 is field 1 with wire type 2. Reusing an existing instance makes a repeated
          // field 1 merge into it instead of replacing it.
          if (this.anchorSendTo == null) {
            this.anchorSendTo = new AnchorInfo();
          }
          input.readMessage(this.anchorSendTo);
          break;
        }
        case 18: {
          if (this.anchorRecvFrom == null) {
            this.anchorRecvFrom = new AnchorInfo();
          }
          input.readMessage(this.anchorRecvFrom);
          break;
        }
        case 26: {
          // Scalar and string fields simply keep the last value seen on the wire.
          this.linkMicId = input.readString();
          break;
        }
        case 32: {
          this.blockStat = input.readUInt32();
          break;
        }
      }
    }
  }

  public static AnchorLinkMicInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new AnchorLinkMicInfo(), data);
  }

  public static AnchorLinkMicInfo parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new AnchorLinkMicInfo().mergeFrom(input);
  }
}
