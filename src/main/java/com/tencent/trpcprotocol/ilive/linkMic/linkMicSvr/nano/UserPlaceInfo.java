/*
 * Holds a user id, a room id and a user type, and converts them to and from the protobuf nano wire
 * format, writing each only when nonzero. Sizing and writing walk the same fields in field order,
 * so the computed size matches the bytes written. Reading overwrites each field by tag and skips
 * unknown ones.
 */
package com.tencent.trpcprotocol.ilive.linkMic.linkMicSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * A user on a link-mic seat.
 */
public final class UserPlaceInfo extends MessageNano {
  public static volatile UserPlaceInfo[] _emptyArray;
  public long uid;
  public long roomid;
  /**
   * Unsigned 32-bit on the wire but stored in an int, so values above 2147483647 come back
   * negative.
   */
  public int userType;

  public UserPlaceInfo() {
    clear();
  }

  public static UserPlaceInfo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new UserPlaceInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public UserPlaceInfo clear() {
    uid = 0L;
    roomid = 0L;
    userType = 0;
    // -1 marks the cached size stale, so the next size query recomputes it.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // A zero uid is not written, so a reader cannot tell it from an absent one; uid 5 takes a tag
    // byte plus one value byte.
    if (this.uid != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(1, this.uid);
    }
    if (this.roomid != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(2, this.roomid);
    }
    if (this.userType != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(3, this.userType);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.uid != 0L) {
      output.writeUInt64(1, this.uid);
    }
    if (this.roomid != 0L) {
      output.writeUInt64(2, this.roomid);
    }
    if (this.userType != 0) {
      output.writeUInt32(3, this.userType);
    }
    super.writeTo(output);
  }

  @Override
  public UserPlaceInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      // 8, 16 and 24 are fields 1, 2 and 3 read as varints (field number times 8 plus wire type
      // 0); tag 0 means the input has ended.
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unrecognized tags are skipped; a false return stops parsing and keeps what was read.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          this.uid = input.readUInt64();
          break;
        }
        case 16: {
          this.roomid = input.readUInt64();
          break;
        }
        case 24: {
          this.userType = input.readUInt32();
          break;
        }
      }
    }
  }

  public static UserPlaceInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new UserPlaceInfo(), data);
  }

  public static UserPlaceInfo parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new UserPlaceInfo().mergeFrom(input);
  }
}
