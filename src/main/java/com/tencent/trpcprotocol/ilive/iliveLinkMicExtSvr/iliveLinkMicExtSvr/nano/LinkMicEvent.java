/*
 * Holds one link-mic push as a protobuf nano message: a numeric type plus an optional state and an
 * optional session reference. Each nested message is encoded by its own class.
 * computeSerializedSize and writeTo walk the fields in the same order and skip the same defaults,
 * so the reported size matches the bytes written. mergeFrom reads the fields back by wire tag. A
 * zero type or a null nested field is left off the wire, so after parsing it looks the same as one
 * never sent.
 */
package com.tencent.trpcprotocol.ilive.iliveLinkMicExtSvr.iliveLinkMicExtSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Link-mic push: type 1 is a state change, 2 a notice.
 */
public final class LinkMicEvent extends MessageNano {
  public static volatile LinkMicEvent[] _emptyArray;
  public long type;
  public LinkMicState state;
  public LinkMicList list;

  public LinkMicEvent() {
    clear();
  }

  public static LinkMicEvent[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new LinkMicEvent[0];
        }
      }
    }
    return _emptyArray;
  }

  public LinkMicEvent clear() {
    type = 0L;
    state = null;
    list = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Each check mirrors one in writeTo. A non-null but empty state still costs two bytes (tag 18,
    // then length 0), so it survives a round trip as non-null rather than null.
    if (this.type != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(1, this.type);
    }
    if (this.state != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, this.state);
    }
    if (this.list != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, this.list);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.type != 0L) {
      output.writeUInt64(1, this.type);
    }
    if (this.state != null) {
      output.writeMessage(2, this.state);
    }
    if (this.list != null) {
      output.writeMessage(3, this.list);
    }
    super.writeTo(output);
  }

  @Override
  public LinkMicEvent mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // Tag 0 means the input is used up.
        case 0:
          return this;
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        // A tag is the field number times 8 plus the wire type: 8 is field 1 as a varint, and 18
        // and 26 are fields 2 and 3 length-delimited.
        case 8: {
          this.type = input.readUInt64();
          break;
        }
        case 18: {
          // A repeated field 2 merges into the existing state rather than replacing it.
          if (this.state == null) {
            this.state = new LinkMicState();
          }
          input.readMessage(this.state);
          break;
        }
        case 26: {
          if (this.list == null) {
            this.list = new LinkMicList();
          }
          input.readMessage(this.list);
          break;
        }
      }
    }
  }

  public static LinkMicEvent parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new LinkMicEvent(), data);
  }

  public static LinkMicEvent parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new LinkMicEvent().mergeFrom(input);
  }
}
