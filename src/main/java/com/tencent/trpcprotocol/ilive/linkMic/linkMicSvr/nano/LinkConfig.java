/*
 * Groups four integer settings (media, mix, model and play type) that the link-mic messages nest
 * under a single field, each encoded as uint32 under field numbers 1 to 4 with the nano runtime.
 * Zero values are skipped in both size and write, so an all-zero config serializes to no bytes but
 * still counts as present in the enclosing message. mergeFrom reads tags 8 to 32 back into the
 * four fields.
 */
package com.tencent.trpcprotocol.ilive.linkMic.linkMicSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * How a link-mic is mixed and played.
 */
public final class LinkConfig extends MessageNano {
  public static volatile LinkConfig[] _emptyArray;
  public int mediaType;
  public int mixType;
  public int modelType;
  public int playType;

  public LinkConfig() {
    clear();
  }

  public static LinkConfig[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new LinkConfig[0];
        }
      }
    }
    return _emptyArray;
  }

  public LinkConfig clear() {
    mediaType = 0;
    mixType = 0;
    modelType = 0;
    playType = 0;
    // Marks the cached size stale so an enclosing message recomputes this config's length after a
    // reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.mediaType != 0) {
      // Each non-zero value costs one tag byte plus its varint: a value under 128 adds 2 bytes,
      // and one from 128 to 16383 adds 3.
      size += CodedOutputByteBufferNano.computeUInt32Size(1, this.mediaType);
    }
    if (this.mixType != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(2, this.mixType);
    }
    if (this.modelType != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(3, this.modelType);
    }
    if (this.playType != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(4, this.playType);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.mediaType != 0) {
      output.writeUInt32(1, this.mediaType);
    }
    if (this.mixType != 0) {
      output.writeUInt32(2, this.mixType);
    }
    if (this.modelType != 0) {
      output.writeUInt32(3, this.modelType);
    }
    if (this.playType != 0) {
      output.writeUInt32(4, this.playType);
    }
    super.writeTo(output);
  }

  @Override
  public LinkConfig mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      // Tags 8, 16, 24 and 32 are fields 1 to 4, all varints; a 0 tag ends the input.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unknown tags are skipped, and a false return ends the merge.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          this.mediaType = input.readUInt32();
          break;
        }
        case 16: {
          this.mixType = input.readUInt32();
          break;
        }
        case 24: {
          this.modelType = input.readUInt32();
          break;
        }
        case 32: {
          this.playType = input.readUInt32();
          break;
        }
      }
    }
  }

  /**
   * Throws InvalidProtocolBufferNanoException when the bytes are not a valid message.
   */
  public static LinkConfig parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new LinkConfig(), data);
  }

  public static LinkConfig parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new LinkConfig().mergeFrom(input);
  }
}
