/*
 * Holds an integer pointType and two strings, programId and shopGoodId, as protobuf fields 1, 2
 * and 3 using the nano runtime. clear sets all three to their defaults. computeSerializedSize and
 * writeTo include only fields that differ from their defaults, and the two must agree on which
 * ones. mergeFrom reads tags in a loop, keeps the last value seen for each known field and skips
 * the rest.
 */
package com.tencent.trpcprotocol.tlive.tliveProductIntroduce.tliveProductIntroduce.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SetPointReq extends MessageNano {
  public static volatile SetPointReq[] _emptyArray;

  public int pointType;

  public String programId;

  public String shopGoodId;

  public SetPointReq() {
    clear();
  }

  public static SetPointReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new SetPointReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public static SetPointReq parseFrom(byte[] input)
      throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new SetPointReq(), input);
  }

  public SetPointReq clear() {
    pointType = 0;
    // The empty string is the default and is never written; both strings must stay non-null,
    // because the size and write methods call equals on them.
    programId = "";
    shopGoodId = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int tSize = super.computeSerializedSize();
    // Example: pointType 1, programId "ab" and an empty shopGoodId give 2 bytes for field 1 plus 1
    // + 1 + 2 for field 2, 6 bytes in all; a negative pointType takes 10 bytes as a sign-extended
    // varint.
    if (pointType != 0) {
      tSize += CodedOutputByteBufferNano.computeInt32Size(1, pointType);
    }
    if (!programId.equals("")) {
      tSize += CodedOutputByteBufferNano.computeStringSize(2, programId);
    }
    if (!shopGoodId.equals("")) {
      tSize += CodedOutputByteBufferNano.computeStringSize(3, shopGoodId);
    }
    return tSize;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Fields are written in number order, under the same conditions used for the size above.
    if (pointType != 0) {
      output.writeInt32(1, pointType);
    }
    if (!programId.equals("")) {
      output.writeString(2, programId);
    }
    if (!shopGoodId.equals("")) {
      output.writeString(3, shopGoodId);
    }
    super.writeTo(output);
  }

  public static SetPointReq parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new SetPointReq().mergeFrom(input);
  }

  @Override
  public SetPointReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
    for (; ; ) {
      int tag = input.readTag();
      switch (tag) {
        case 0: {
          return this;
        }

        case 8: {
          pointType = input.readInt32();
          break;
        }
        // Tags 18 and 26 carry fields 2 and 3 as length-delimited UTF-8 strings; tag 8 above is
        // field 1 as a varint.
        case 18: {
          programId = input.readString();
          break;
        }
        case 26: {
          shopGoodId = input.readString();
          break;
        }
        // Any other tag is skipped, unless it is an end-group tag, which makes parseUnknownField
        // return false and ends parsing.
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }
}
