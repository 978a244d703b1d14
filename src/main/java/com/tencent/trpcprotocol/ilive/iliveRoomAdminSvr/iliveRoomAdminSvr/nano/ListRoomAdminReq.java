/*
 * Holds the three scalar fields of a list-admins request and turns them into protobuf wire bytes
 * and back with the nano runtime. A caller sets roomId, masterUid and state, then
 * computeSerializedSize and writeTo emit each non-zero field under field numbers 1 to 3. mergeFrom
 * reads those tags back, and both parseFrom helpers run it on a new instance. The constructor
 * calls clear, so every field starts at zero with the size cache marked stale.
 */
package com.tencent.trpcprotocol.ilive.iliveRoomAdminSvr.iliveRoomAdminSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Asks for the room's admins; state 1 lists only those online.
 */
public final class ListRoomAdminReq extends MessageNano {
  /**
   * Shared zero-length array, built on first use by emptyArray under the nano lock; the field is
   * volatile so the unlocked first check sees a fully built array.
   */
  public static volatile ListRoomAdminReq[] _emptyArray;
  public long roomId;
  public long masterUid;
  public int state;

  public ListRoomAdminReq() {
    clear();
  }

  public static ListRoomAdminReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ListRoomAdminReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public ListRoomAdminReq clear() {
    roomId = 0L;
    masterUid = 0L;
    state = 0;
    // -1 marks the cached size as stale, so the next size query recomputes it from the reset
    // fields.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Zero values are not written, matching what clear sets, so a reader that never sees the field
    // ends with the same value; roomId 300 adds 3 bytes (1 tag byte plus a 2-byte varint).
    if (this.roomId != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(1, this.roomId);
    }
    if (this.masterUid != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(2, this.masterUid);
    }
    if (this.state != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(3, this.state);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.roomId != 0L) {
      output.writeUInt64(1, this.roomId);
    }
    if (this.masterUid != 0L) {
      output.writeUInt64(2, this.masterUid);
    }
    if (this.state != 0) {
      output.writeUInt32(3, this.state);
    }
    super.writeTo(output);
  }

  @Override
  public ListRoomAdminReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      // Each tag is the field number shifted left by 3, OR'd with the wire type: 8, 16 and 24 are
      // fields 1, 2 and 3 as varints, and 0 means the input has ended.
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unrecognised tags are skipped, so a sender with extra fields still parses; a false
          // result stops the merge and returns what has been read so far.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          this.roomId = input.readUInt64();
          break;
        }
        case 16: {
          this.masterUid = input.readUInt64();
          break;
        }
        case 24: {
          this.state = input.readUInt32();
          break;
        }
      }
    }
  }

  public static ListRoomAdminReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ListRoomAdminReq(), data);
  }

  public static ListRoomAdminReq parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new ListRoomAdminReq().mergeFrom(input);
  }
}
