/*
 * Holds an event with a 64-bit type, two AnchorInfo sub-messages for sender and receiver, and two
 * unsigned state values, and converts it to and from the protobuf nano wire format. Scalars are
 * written only when nonzero and sub-messages only when non-null, in field order 1 to 5. Sizing
 * applies the same checks, so a parent's length prefix matches the bytes written. Reading
 * overwrites scalars, but repeated sub-message records are merged into one AnchorInfo.
 */
package com.tencent.trpcprotocol.tlive.linkMic.tliveLinkMicSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Link-mic push: type 1 is an invite, 2 a reply.
 */
public final class LinkMicInviteEvent extends MessageNano {
  public static volatile LinkMicInviteEvent[] _emptyArray;
  public long type;
  /**
   * Null means absent; clear sets both anchors to null rather than to empty objects.
   */
  public AnchorInfo sendAnchor;
  public AnchorInfo receiveAnchor;
  public int inviteState;
  public int replyState;

  public LinkMicInviteEvent() {
    clear();
  }

  public static LinkMicInviteEvent[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new LinkMicInviteEvent[0];
        }
      }
    }
    return _emptyArray;
  }

  public LinkMicInviteEvent clear() {
    type = 0L;
    sendAnchor = null;
    receiveAnchor = null;
    inviteState = 0;
    replyState = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.type != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(1, this.type);
    }
    if (this.sendAnchor != null) {
      // A non-null anchor is counted even if its own size is zero: one tag byte and a length
      // prefix, plus the anchor's bytes.
      size += CodedOutputByteBufferNano.computeMessageSize(2, this.sendAnchor);
    }
    if (this.receiveAnchor != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, this.receiveAnchor);
    }
    if (this.inviteState != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(4, this.inviteState);
    }
    if (this.replyState != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(5, this.replyState);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.type != 0L) {
      output.writeUInt64(1, this.type);
    }
    if (this.sendAnchor != null) {
      output.writeMessage(2, this.sendAnchor);
    }
    if (this.receiveAnchor != null) {
      output.writeMessage(3, this.receiveAnchor);
    }
    if (this.inviteState != 0) {
      output.writeUInt32(4, this.inviteState);
    }
    if (this.replyState != 0) {
      output.writeUInt32(5, this.replyState);
    }
    super.writeTo(output);
  }

  @Override
  public LinkMicInviteEvent mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      // 8, 32 and 40 are fields 1, 4 and 5 as varints; 18 and 26 are fields 2 and 3 as
      // length-delimited messages; 0 ends the input.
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
          this.type = input.readUInt64();
          break;
        }
        case 18: {
          // Creates the anchor only on first sight, so a second tag-18 record is merged into the
          // same object instead of replacing it.
          if (this.sendAnchor == null) {
            this.sendAnchor = new AnchorInfo();
          }
          // readMessage bounds the nested mergeFrom by the record's length prefix, then restores
          // the outer bound.
          input.readMessage(this.sendAnchor);
          break;
        }
        case 26: {
          if (this.receiveAnchor == null) {
            this.receiveAnchor = new AnchorInfo();
          }
          input.readMessage(this.receiveAnchor);
          break;
        }
        case 32: {
          this.inviteState = input.readUInt32();
          break;
        }
        case 40: {
          this.replyState = input.readUInt32();
          break;
        }
      }
    }
  }

  public static LinkMicInviteEvent parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new LinkMicInviteEvent(), data);
  }

  public static LinkMicInviteEvent parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new LinkMicInviteEvent().mergeFrom(input);
  }
}
