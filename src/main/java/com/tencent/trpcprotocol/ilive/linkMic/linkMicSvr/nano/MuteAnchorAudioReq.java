/*
 * Holds a request of two unsigned 64-bit user ids and an unsigned 32-bit option, and converts it
 * to and from the protobuf nano wire format. computeSerializedSize and writeTo must check the same
 * fields in the same order, because the size they agree on is what a parent writes as a length
 * prefix. mergeFrom reads fields back by tag and leaves any absent one at the value clear set.
 */
package com.tencent.trpcprotocol.ilive.linkMic.linkMicSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * muteOption 1 mutes, 2 unmutes.
 */
public final class MuteAnchorAudioReq extends MessageNano {
  /**
   * Filled lazily by emptyArray and then shared by every caller; volatile lets the unlocked first
   * check see a fully built array.
   */
  public static volatile MuteAnchorAudioReq[] _emptyArray;
  public long opUid;
  public long dstUid;
  public int muteOption;

  public MuteAnchorAudioReq() {
    clear();
  }

  /**
   * Double-checked locking on the library-wide lazy-init lock, so once the array exists later
   * calls skip the lock.
   */
  public static MuteAnchorAudioReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new MuteAnchorAudioReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public MuteAnchorAudioReq clear() {
    opUid = 0L;
    dstUid = 0L;
    muteOption = 0;
    // -1 marks the cached serialized size as stale, so it is computed again after a reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Zero is the default and is left off the wire; opUid 300 costs one tag byte plus two varint
    // bytes, 3 in all.
    if (this.opUid != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(1, this.opUid);
    }
    if (this.dstUid != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(2, this.dstUid);
    }
    if (this.muteOption != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(3, this.muteOption);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.opUid != 0L) {
      output.writeUInt64(1, this.opUid);
    }
    if (this.dstUid != 0L) {
      output.writeUInt64(2, this.dstUid);
    }
    if (this.muteOption != 0) {
      output.writeUInt32(3, this.muteOption);
    }
    super.writeTo(output);
  }

  @Override
  public MuteAnchorAudioReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      // Each tag is the field number times 8 plus the wire type, so 8, 16 and 24 are fields 1 to 3
      // as varints; 0 means the input is used up.
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unknown fields are skipped; a false return ends parsing with whatever was read so far.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          this.opUid = input.readUInt64();
          break;
        }
        case 16: {
          this.dstUid = input.readUInt64();
          break;
        }
        case 24: {
          this.muteOption = input.readUInt32();
          break;
        }
      }
    }
  }

  public static MuteAnchorAudioReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new MuteAnchorAudioReq(), data);
  }

  public static MuteAnchorAudioReq parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new MuteAnchorAudioReq().mergeFrom(input);
  }
}
