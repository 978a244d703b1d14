/*
 * Holds a reply of a signed result code, a message string and two unsigned flags, and converts it
 * to and from the protobuf nano wire format. Fields at their default are left off the wire, so an
 * all-default reply adds no field bytes. Reading assigns each field from its tag and skips unknown
 * ones.
 */
package com.tencent.trpcprotocol.ilive.voteAnchorSvr.voteAnchorSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * flag 1 turns voting on, iconFlag 1 shows its icon; result 0 is success.
 */
public final class GetVoteFlagReply extends MessageNano {
  public static volatile GetVoteFlagReply[] _emptyArray;
  /**
   * Signed int32 on the wire; a negative code is sign-extended and takes ten value bytes, so -1
   * costs 11 bytes with its tag.
   */
  public int result;
  /**
   * Must stay non-null for sizing and writing, which both call equals on it.
   */
  public String msg;
  public int flag;
  public int iconFlag;

  public GetVoteFlagReply() {
    clear();
  }

  public static GetVoteFlagReply[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new GetVoteFlagReply[0];
        }
      }
    }
    return _emptyArray;
  }

  public GetVoteFlagReply clear() {
    result = 0;
    msg = "";
    flag = 0;
    iconFlag = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Only nonzero values count; result 1 adds 2 bytes, a tag and a one-byte varint.
    if (this.result != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.result);
    }
    if (!this.msg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.msg);
    }
    if (this.flag != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(3, this.flag);
    }
    if (this.iconFlag != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(4, this.iconFlag);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.result != 0) {
      output.writeInt32(1, this.result);
    }
    // Written as tag 18, a length varint, then the string's UTF-8 bytes.
    if (!this.msg.equals("")) {
      output.writeString(2, this.msg);
    }
    if (this.flag != 0) {
      output.writeUInt32(3, this.flag);
    }
    if (this.iconFlag != 0) {
      output.writeUInt32(4, this.iconFlag);
    }
    super.writeTo(output);
  }

  @Override
  public GetVoteFlagReply mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      // 8, 24 and 32 are fields 1, 3 and 4 as varints; 18 is field 2 as a length-delimited string;
      // 0 ends the input.
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unknown tags are skipped; a false return stops parsing with the fields read so far.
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
          this.msg = input.readString();
          break;
        }
        case 24: {
          this.flag = input.readUInt32();
          break;
        }
        case 32: {
          this.iconFlag = input.readUInt32();
          break;
        }
      }
    }
  }

  public static GetVoteFlagReply parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new GetVoteFlagReply(), data);
  }

  public static GetVoteFlagReply parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new GetVoteFlagReply().mergeFrom(input);
  }
}
