/*
 * Protobuf nano message that carries one uint32, sequence, as field 1. It is written only when
 * non-zero, so a zero sequence and an absent one decode alike. Parsing loops over tags, fills
 * sequence from tag 8 and skips anything else until the input ends.
 */
package com.tencent.trpcprotocol.tlive.tliveProductIntroduce.tliveProductIntroduce.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The good a viewer asks the anchor to introduce; its sequence number is shown in the chat.
 */
public final class GoodInfo extends MessageNano {
  public static volatile GoodInfo[] _emptyArray;
  public int sequence;

  public GoodInfo() {
    clear();
  }

  public static GoodInfo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new GoodInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public GoodInfo clear() {
    sequence = 0;
    // A cachedSize of -1 marks the serialized size as not yet computed, so the next size query
    // recomputes it after the fields were reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.sequence != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(1, this.sequence);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.sequence != 0) {
      output.writeUInt32(1, this.sequence);
    }
    super.writeTo(output);
  }

  @Override
  public GoodInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Returns when parseUnknownField reports an end-group tag; any other unknown field is
          // skipped and the loop reads on.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        // Tag 8 is field 1 as a varint (1 << 3 | 0); a value above 2147483647 reads back as a
        // negative int.
        case 8: {
          this.sequence = input.readUInt32();
          break;
        }
      }
    }
  }

  public static GoodInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new GoodInfo(), data);
  }

  public static GoodInfo parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new GoodInfo().mergeFrom(input);
  }
}
