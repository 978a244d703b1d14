/*
 * Carries a list of 64-bit user ids, an app id and a nested AuthMsgInfo as a protobuf nano
 * message. Serializing writes each id as its own field-1 entry, then the app id when non-zero and
 * the nested message when set, and computeSerializedSize follows the same rules. Parsing accepts
 * the ids either as separate entries or as one packed block and appends them to any ids already
 * held, so merging twice joins the lists. A repeated field-3 message is merged into the existing
 * AuthMsgInfo rather than replacing it.
 */
package com.tencent.ilivesdk.opensdkplayerservice.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Maps user ids to the media layer's tiny ids.
 */
public final class UserId2TinyIdReq extends MessageNano {
  public static volatile UserId2TinyIdReq[] _emptyArray;
  public long[] targetUid;
  public int sdkappid;
  public AuthMsgInfo authInfo;

  public UserId2TinyIdReq() {
    clear();
  }

  public static UserId2TinyIdReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new UserId2TinyIdReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public UserId2TinyIdReq clear() {
    targetUid = WireFormatNano.EMPTY_LONG_ARRAY;
    sdkappid = 0;
    authInfo = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Each id costs its own tag plus varint, so three ids become three field-1 entries rather than
    // one packed block.
    if (this.targetUid != null && this.targetUid.length > 0) {
      for (int i = 0; i < this.targetUid.length; i++) {
        size += CodedOutputByteBufferNano.computeUInt64Size(1, this.targetUid[i]);
      }
    }
    if (this.sdkappid != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(2, this.sdkappid);
    }
    if (this.authInfo != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, this.authInfo);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.targetUid != null && this.targetUid.length > 0) {
      for (int i = 0; i < this.targetUid.length; i++) {
        output.writeUInt64(1, this.targetUid[i]);
      }
    }
    if (this.sdkappid != 0) {
      output.writeUInt32(2, this.sdkappid);
    }
    if (this.authInfo != null) {
      output.writeMessage(3, this.authInfo);
    }
    super.writeTo(output);
  }

  @Override
  public UserId2TinyIdReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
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
          // Counts how many field-1 entries follow back to back, this one included, then rewinds,
          // so the array is grown only once; with 2 ids already held and 3 entries on the wire,
          // newArray has length 5.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
          int i = this.targetUid == null ? 0 : this.targetUid.length;
          long[] newArray = new long[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.targetUid, 0, newArray, 0, i);
          }
          // Between values the repeated tag is consumed, but the last value is read without its
          // following tag, so the outer loop's readTag sees whatever comes next.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = input.readUInt64();
            input.readTag();
          }
          newArray[i] = input.readUInt64();
          this.targetUid = newArray;
          break;
        }
        case 10: {
          // Tag 10 is field 1 with the length-delimited wire type, a packed run of varints; the
          // limit confines reads to that run's byte length.
          int limit = input.pushLimit(input.readRawVarint32());
          int arrayLength = 0;
          int startPos = input.getPosition();
          // Varints differ in size, so the values are counted by reading them once, then the
          // position is rewound and they are read again into the sized array.
          while (input.getBytesUntilLimit() > 0) {
            input.readUInt64();
            arrayLength++;
          }
          input.rewindToPosition(startPos);
          int i = this.targetUid == null ? 0 : this.targetUid.length;
          long[] newArray = new long[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.targetUid, 0, newArray, 0, i);
          }
          for (; i < newArray.length; i++) {
            newArray[i] = input.readUInt64();
          }
          this.targetUid = newArray;
          // Restores the outer limit saved by pushLimit, and it must come after the whole packed
          // run has been read.
          input.popLimit(limit);
          break;
        }
        case 16: {
          this.sdkappid = input.readUInt32();
          break;
        }
        case 26: {
          // Reusing an existing instance makes a second field-3 occurrence merge its fields into
          // the first.
          if (this.authInfo == null) {
            this.authInfo = new AuthMsgInfo();
          }
          input.readMessage(this.authInfo);
          break;
        }
      }
    }
  }

  public static UserId2TinyIdReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new UserId2TinyIdReq(), data);
  }

  public static UserId2TinyIdReq parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new UserId2TinyIdReq().mergeFrom(input);
  }
}
