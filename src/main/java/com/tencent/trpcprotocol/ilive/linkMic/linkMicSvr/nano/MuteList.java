/*
 * Holds a repeated list of unsigned 64-bit user ids and converts it to and from the protobuf nano
 * wire format. Writing emits one tag-and-value pair per id. Reading accepts both that form and the
 * packed form, and appends to any ids already held rather than replacing them.
 */
package com.tencent.trpcprotocol.ilive.linkMic.linkMicSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The users muted on the link-mic.
 */
public final class MuteList extends MessageNano {
  public static volatile MuteList[] _emptyArray;
  public long[] uids;

  public MuteList() {
    clear();
  }

  public static MuteList[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new MuteList[0];
        }
      }
    }
    return _emptyArray;
  }

  public MuteList clear() {
    // Resets to the library's shared empty long array rather than null, so the length checks below
    // see zero.
    uids = WireFormatNano.EMPTY_LONG_ARRAY;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Each id is sized with its own tag, matching the unpacked form writeTo emits; ids {1, 300}
    // cost 2 plus 3, so 5 bytes.
    if (this.uids != null && this.uids.length > 0) {
      for (int i = 0; i < this.uids.length; i++) {
        size += CodedOutputByteBufferNano.computeUInt64Size(1, this.uids[i]);
      }
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.uids != null && this.uids.length > 0) {
      for (int i = 0; i < this.uids.length; i++) {
        output.writeUInt64(1, this.uids[i]);
      }
    }
    super.writeTo(output);
  }

  @Override
  public MuteList mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
          // Counts how many tag-8 values follow in a row, then grows the array once for all of
          // them; with 2 ids held and 3 incoming, the new array has 5 slots.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
          int i = this.uids == null ? 0 : this.uids.length;
          long[] newArray = new long[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.uids, 0, newArray, 0, i);
          }
          // Reads each value, then consumes the next tag, already known to be another 8; the last
          // value is read without a tag, so the outer loop reads whatever follows.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = input.readUInt64();
            input.readTag();
          }
          newArray[i] = input.readUInt64();
          this.uids = newArray;
          break;
        }
        case 10: {
          // Tag 10 is field 1 in packed form: a byte length, then bare varints; the pushed limit
          // keeps every read inside that length.
          int limit = input.pushLimit(input.readRawVarint32());
          int arrayLength = 0;
          int startPos = input.getPosition();
          // A first pass only counts the values, then the position is rewound so the array can be
          // sized before the real read.
          while (input.getBytesUntilLimit() > 0) {
            input.readUInt64();
            arrayLength++;
          }
          input.rewindToPosition(startPos);
          int i = this.uids == null ? 0 : this.uids.length;
          long[] newArray = new long[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.uids, 0, newArray, 0, i);
          }
          for (; i < newArray.length; i++) {
            newArray[i] = input.readUInt64();
          }
          this.uids = newArray;
          // Restores the outer limit returned by pushLimit, so later fields are read against the
          // enclosing bounds.
          input.popLimit(limit);
          break;
        }
      }
    }
  }

  public static MuteList parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new MuteList(), data);
  }

  public static MuteList parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new MuteList().mergeFrom(input);
  }
}
