/*
 * Carries the link-mic settings as a protobuf nano message nested in LinkMicEvent field 2: three
 * 64-bit unsigned values and one 32-bit unsigned value. Any value equal to zero is omitted on
 * write and keeps its cleared value on read, so zero cannot be told apart from unset. When
 * LinkMicEvent.mergeFrom meets field 2 again, it merges into the same instance, so later bytes
 * overwrite only the fields they contain.
 */
package com.tencent.trpcprotocol.ilive.iliveLinkMicExtSvr.iliveLinkMicExtSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The link-mic settings after a change.
 */
public final class LinkMicState extends MessageNano {
  public static volatile LinkMicState[] _emptyArray;
  public long playType;
  public long mediaType;
  public long mixType;
  public int modelType;

  public LinkMicState() {
    clear();
  }

  public static LinkMicState[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new LinkMicState[0];
        }
      }
    }
    return _emptyArray;
  }

  public LinkMicState clear() {
    playType = 0L;
    mediaType = 0L;
    mixType = 0L;
    modelType = 0;
    // Setting cachedSize to -1 marks any earlier size as stale, so the next size query recomputes
    // it after the reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.playType != 0L) {
      // Example: playType 2 adds 2 bytes, tag 8 followed by the varint 2. All four fields set to 1
      // give 8 bytes.
      size += CodedOutputByteBufferNano.computeUInt64Size(1, this.playType);
    }
    if (this.mediaType != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(2, this.mediaType);
    }
    if (this.mixType != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(3, this.mixType);
    }
    if (this.modelType != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(4, this.modelType);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.playType != 0L) {
      output.writeUInt64(1, this.playType);
    }
    if (this.mediaType != 0L) {
      output.writeUInt64(2, this.mediaType);
    }
    if (this.mixType != 0L) {
      output.writeUInt64(3, this.mixType);
    }
    if (this.modelType != 0) {
      output.writeUInt32(4, this.modelType);
    }
    super.writeTo(output);
  }

  @Override
  public LinkMicState mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      // Tags 8, 16, 24 and 32 are fields 1 to 4 as varints. A field sent with any other wire type
      // falls to default and is skipped.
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
          this.playType = input.readUInt64();
          break;
        }
        case 16: {
          this.mediaType = input.readUInt64();
          break;
        }
        case 24: {
          this.mixType = input.readUInt64();
          break;
        }
        case 32: {
          // readUInt32 returns a Java int, so values above 2147483647 read back as negative
          // numbers.
          this.modelType = input.readUInt32();
          break;
        }
      }
    }
  }

  public static LinkMicState parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new LinkMicState(), data);
  }

  public static LinkMicState parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new LinkMicState().mergeFrom(input);
  }
}
