/*
 * Holds a push message made of a repeated list of FreeLove sub-messages, an unsigned 64-bit total
 * and a nickname string, and converts it to and from the protobuf nano wire format. Each list
 * element is written as its own length-prefixed record under field 1, and null elements are left
 * out. Reading appends new elements after any already held. A total of zero or an empty nickname
 * is not written.
 */
package com.tencent.trpcprotocol.ilive.sendFreeLove.sendFreeLove.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Push: free hearts sent in a room.
 */
public final class BroadcastFreeLove extends MessageNano {
  public static volatile BroadcastFreeLove[] _emptyArray;
  /**
   * clear sets this to FreeLove's shared zero-length array, not null.
   */
  public FreeLove[] freeLoves;
  public long totalFreeLoveNum;
  /**
   * Must not be null when sizing or writing, since both call equals on it; clear sets it to an
   * empty string.
   */
  public String userNick;

  public BroadcastFreeLove() {
    clear();
  }

  public static BroadcastFreeLove[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new BroadcastFreeLove[0];
        }
      }
    }
    return _emptyArray;
  }

  public BroadcastFreeLove clear() {
    freeLoves = FreeLove.emptyArray();
    totalFreeLoveNum = 0L;
    userNick = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Null slots are skipped here and in writeTo alike, so the computed size matches the bytes
    // written.
    if (this.freeLoves != null && this.freeLoves.length > 0) {
      for (int i = 0; i < this.freeLoves.length; i++) {
        FreeLove element = this.freeLoves[i];
        if (element != null) {
          // Costs one tag byte, a length prefix and the element's own size, so an element of 4
          // bytes takes 6.
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    if (this.totalFreeLoveNum != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(2, this.totalFreeLoveNum);
    }
    if (!this.userNick.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.userNick);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.freeLoves != null && this.freeLoves.length > 0) {
      for (int i = 0; i < this.freeLoves.length; i++) {
        FreeLove element = this.freeLoves[i];
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    if (this.totalFreeLoveNum != 0L) {
      output.writeUInt64(2, this.totalFreeLoveNum);
    }
    if (!this.userNick.equals("")) {
      output.writeString(3, this.userNick);
    }
    super.writeTo(output);
  }

  @Override
  public BroadcastFreeLove mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
        case 10: {
          // Tag 10 is field 1, length-delimited; this counts the run of consecutive tag-10
          // records, then builds one array for held and new elements together.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int i = this.freeLoves == null ? 0 : this.freeLoves.length;
          FreeLove[] newArray = new FreeLove[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.freeLoves, 0, newArray, 0, i);
          }
          // Every record but the last is followed by a tag that is consumed here; after the last
          // record, the outer loop reads the next tag itself.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new FreeLove();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new FreeLove();
          input.readMessage(newArray[i]);
          this.freeLoves = newArray;
          break;
        }
        case 16: {
          this.totalFreeLoveNum = input.readUInt64();
          break;
        }
        case 26: {
          // Tag 26 is field 3, read as a length-prefixed string.
          this.userNick = input.readString();
          break;
        }
      }
    }
  }

  public static BroadcastFreeLove parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new BroadcastFreeLove(), data);
  }

  public static BroadcastFreeLove parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new BroadcastFreeLove().mergeFrom(input);
  }
}
