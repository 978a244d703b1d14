/*
 * Carries a gear change (anchor, room, old and new level) in protobuf nano form. clear sets every
 * field to zero, computeSerializedSize and writeTo walk the same four fields in field order, and
 * mergeFrom reads them back by tag. Zero fields are left off the wire, so a field read back as
 * zero may have been zero or absent.
 */
package com.tencent.trpcprotocol.ilive.common.iliveStreamControl.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The anchor moves the stream from one quality gear to another.
 */
public final class AnchorGearChangeReq extends MessageNano {
  public static volatile AnchorGearChangeReq[] _emptyArray;
  public long anchorId;
  public long roomId;
  public int oldLevel;
  public int newLevel;

  public AnchorGearChangeReq() {
    clear();
  }

  /**
   * Lazily creates one shared zero-length array under the library's init lock. The second null
   * check inside the lock keeps two threads from making two arrays, and the volatile field makes
   * the stored array visible to other threads.
   */
  public static AnchorGearChangeReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new AnchorGearChangeReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public AnchorGearChangeReq clear() {
    anchorId = 0L;
    roomId = 0L;
    oldLevel = 0;
    newLevel = 0;
    // -1 marks the cached serialized size as unknown, so it is computed again after the reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Each nonzero field costs a tag byte plus its varint; anchorId 300 as field 1 adds 1 + 2 = 3
    // bytes. Zero fields add nothing, matching the skips in writeTo.
    if (this.anchorId != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(1, this.anchorId);
    }
    if (this.roomId != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(2, this.roomId);
    }
    if (this.oldLevel != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(3, this.oldLevel);
    }
    if (this.newLevel != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(4, this.newLevel);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    // Field numbers and zero checks must match computeSerializedSize, or the size computed up
    // front disagrees with the bytes written.
    if (this.anchorId != 0L) {
      output.writeUInt64(1, this.anchorId);
    }
    if (this.roomId != 0L) {
      output.writeUInt64(2, this.roomId);
    }
    if (this.oldLevel != 0) {
      output.writeUInt32(3, this.oldLevel);
    }
    if (this.newLevel != 0) {
      output.writeUInt32(4, this.newLevel);
    }
    super.writeTo(output);
  }

  @Override
  public AnchorGearChangeReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      // A tag is field number times 8 plus wire type: 8, 16, 24 and 32 are fields 1 to 4 as
      // varints, and 0 means the input has ended.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Skips fields this message does not know; when the skip returns false, parsing stops
          // and what was read so far is returned.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          this.anchorId = input.readUInt64();
          break;
        }
        case 16: {
          this.roomId = input.readUInt64();
          break;
        }
        case 24: {
          // The levels are read as unsigned 32-bit values into an int, so a value above 2147483647
          // shows as negative.
          this.oldLevel = input.readUInt32();
          break;
        }
        case 32: {
          this.newLevel = input.readUInt32();
          break;
        }
      }
    }
  }

  /**
   * Fills a fresh message from a whole byte array; a malformed array raises
   * InvalidProtocolBufferNanoException.
   */
  public static AnchorGearChangeReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new AnchorGearChangeReq(), data);
  }

  public static AnchorGearChangeReq parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new AnchorGearChangeReq().mergeFrom(input);
  }
}
