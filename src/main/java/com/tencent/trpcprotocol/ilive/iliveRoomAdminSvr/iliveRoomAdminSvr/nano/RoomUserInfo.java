/*
 * Describes one user entry (uid, nickname, face URL, a gender flag and an operation time) and maps
 * it to protobuf field numbers 1 to 5 with the nano runtime. Size and write both skip zero, false
 * and empty values in the same field order, and mergeFrom reads the five tags back into the same
 * fields. Instances start cleared, and the parseFrom helpers always merge into a new one.
 */
package com.tencent.trpcprotocol.ilive.iliveRoomAdminSvr.iliveRoomAdminSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * A user kicked out of a room, and when.
 */
public final class RoomUserInfo extends MessageNano {
  public static volatile RoomUserInfo[] _emptyArray;
  public long uid;
  public String nickName;
  public String faceUrl;
  /**
   * A boolean, so only true reaches the wire; a reader that gets no field 4 leaves it false.
   */
  public boolean gender;
  public long opTime;

  public RoomUserInfo() {
    clear();
  }

  public static RoomUserInfo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new RoomUserInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public RoomUserInfo clear() {
    uid = 0L;
    nickName = "";
    faceUrl = "";
    gender = false;
    opTime = 0L;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.uid != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(1, this.uid);
    }
    // nickName and faceUrl must not be null because equals is called on them; their size counts
    // UTF-8 bytes plus a length prefix.
    if (!this.nickName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.nickName);
    }
    if (!this.faceUrl.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.faceUrl);
    }
    if (this.gender) {
      size += CodedOutputByteBufferNano.computeBoolSize(4, this.gender);
    }
    // uint64 varint; a timestamp in the millions takes 4 bytes, and a value with the sign bit set
    // takes the full 10.
    if (this.opTime != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(5, this.opTime);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.uid != 0L) {
      output.writeUInt64(1, this.uid);
    }
    if (!this.nickName.equals("")) {
      output.writeString(2, this.nickName);
    }
    if (!this.faceUrl.equals("")) {
      output.writeString(3, this.faceUrl);
    }
    if (this.gender) {
      output.writeBool(4, this.gender);
    }
    if (this.opTime != 0L) {
      output.writeUInt64(5, this.opTime);
    }
    super.writeTo(output);
  }

  @Override
  public RoomUserInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      // Tags 8, 32 and 40 are varint fields 1, 4 and 5; 18 and 26 are the length-delimited string
      // fields 2 and 3.
      switch (tag) {
        case 0:
          return this;
        default: {
          // Skips any other field, so extra fields from a sender do not break parsing.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          this.uid = input.readUInt64();
          break;
        }
        case 18: {
          this.nickName = input.readString();
          break;
        }
        case 26: {
          this.faceUrl = input.readString();
          break;
        }
        case 32: {
          this.gender = input.readBool();
          break;
        }
        case 40: {
          this.opTime = input.readUInt64();
          break;
        }
      }
    }
  }

  public static RoomUserInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new RoomUserInfo(), data);
  }

  public static RoomUserInfo parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new RoomUserInfo().mergeFrom(input);
  }
}
