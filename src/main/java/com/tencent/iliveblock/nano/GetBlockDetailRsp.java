/*
 * Carries one page of blocked users: a signed result, a repeated list of UserExt records under tag
 * 18 and an unsigned end flag. Serialization walks the array and writes each non-null element as
 * an embedded message; parsing appends each run of tag-18 records to whatever the array already
 * holds, so merging two pages concatenates their lists.
 */
package com.tencent.iliveblock.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * One page of the block history; a nonzero isEnd marks the last page.
 */
public final class GetBlockDetailRsp extends MessageNano {
  public static volatile GetBlockDetailRsp[] _emptyArray;
  public int result;
  /**
   * Never null after clear, which sets it to the shared empty array; null entries are skipped on
   * write.
   */
  public UserExt[] userExts;
  public int isEnd;

  public GetBlockDetailRsp() {
    clear();
  }

  public static GetBlockDetailRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new GetBlockDetailRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public GetBlockDetailRsp clear() {
    result = 0;
    userExts = UserExt.emptyArray();
    isEnd = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.result != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.result);
    }
    // Each element adds its tag, length prefix and body size; computeMessageSize asks the element
    // for its own size.
    if (this.userExts != null && this.userExts.length > 0) {
      for (int i = 0; i < this.userExts.length; i++) {
        UserExt element = this.userExts[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, element);
        }
      }
    }
    if (this.isEnd != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(3, this.isEnd);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.result != 0) {
      output.writeInt32(1, this.result);
    }
    if (this.userExts != null && this.userExts.length > 0) {
      for (int i = 0; i < this.userExts.length; i++) {
        UserExt element = this.userExts[i];
        if (element != null) {
          output.writeMessage(2, element);
        }
      }
    }
    if (this.isEnd != 0) {
      output.writeUInt32(3, this.isEnd);
    }
    super.writeTo(output);
  }

  @Override
  public GetBlockDetailRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
          this.result = input.readInt32();
          break;
        }
        case 18: {
          // Counts this run of consecutive tag-18 records and rewinds the input, so the array
          // grows once per run instead of once per record.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
          int i = this.userExts == null ? 0 : this.userExts.length;
          UserExt[] newArray = new UserExt[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.userExts, 0, newArray, 0, i);
          }
          // Every record but the last is followed by reading the next tag, which the count showed
          // is 18; the final record leaves its following tag to the outer loop. Example: 2
          // existing entries and a run of 3 give a 5-slot array, copies at 0 and 1, the loop fills
          // 2 and 3, and slot 4 is read below.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new UserExt();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new UserExt();
          input.readMessage(newArray[i]);
          this.userExts = newArray;
          break;
        }
        case 24: {
          this.isEnd = input.readUInt32();
          break;
        }
      }
    }
  }

  public static GetBlockDetailRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    // Throws InvalidProtocolBufferNanoException when the bytes are not a valid message.
    return MessageNano.mergeFrom(new GetBlockDetailRsp(), data);
  }

  public static GetBlockDetailRsp parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new GetBlockDetailRsp().mergeFrom(input);
  }
}
