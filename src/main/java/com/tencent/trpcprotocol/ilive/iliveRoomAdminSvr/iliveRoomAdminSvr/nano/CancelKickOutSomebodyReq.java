/*
 * Carries four 64-bit ids for undoing a kick-out and converts them to and from the protobuf wire
 * format as unsigned varints in fields 1 to 4. computeSerializedSize and writeTo leave out each id
 * that is 0 in the same way, and mergeFrom fills fields by tag until the input ends.
 */
package com.tencent.trpcprotocol.ilive.iliveRoomAdminSvr.iliveRoomAdminSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Lets a kicked-out user back in.
 */
public final class CancelKickOutSomebodyReq extends MessageNano {
  /**
   * Shared zero-length array, created once under the library lock by emptyArray().
   */
  public static volatile CancelKickOutSomebodyReq[] _emptyArray;
  /**
   * Sent as uint64; a long above Long.MAX_VALUE shows as negative in Java but its bits are sent
   * unchanged, and 0 is never written, so 0 and unset read back the same.
   */
  public long roomId;
  public long masterUid;
  public long adminUid;
  public long targetUid;

  public CancelKickOutSomebodyReq() {
    clear();
  }

  public static CancelKickOutSomebodyReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new CancelKickOutSomebodyReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public CancelKickOutSomebodyReq clear() {
    roomId = 0L;
    masterUid = 0L;
    adminUid = 0L;
    targetUid = 0L;
    // Marks the cached size stale after the reset so it is recomputed.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.roomId != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(1, this.roomId);
    }
    if (this.masterUid != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(2, this.masterUid);
    }
    if (this.adminUid != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(3, this.adminUid);
    }
    if (this.targetUid != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(4, this.targetUid);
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
    if (this.adminUid != 0L) {
      output.writeUInt64(3, this.adminUid);
    }
    if (this.targetUid != 0L) {
      output.writeUInt64(4, this.targetUid);
    }
    super.writeTo(output);
  }

  @Override
  public CancelKickOutSomebodyReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      // A tag is the field number times 8 plus the wire type, so 8, 16, 24 and 32 are fields 1 to
      // 4 as varints; tag 0 means the input is used up, and any other tag goes to the skip branch.
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unknown fields are skipped and not stored, so a copy written back out drops them; a
          // false result ends the merge early.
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
          this.adminUid = input.readUInt64();
          break;
        }
        case 32: {
          this.targetUid = input.readUInt64();
          break;
        }
      }
    }
  }

  public static CancelKickOutSomebodyReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new CancelKickOutSomebodyReq(), data);
  }

  public static CancelKickOutSomebodyReq parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new CancelKickOutSomebodyReq().mergeFrom(input);
  }
}
