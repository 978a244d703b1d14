/*
 * Holds a protobuf nano message with a nickname string (field 1), a content string (field 2) and
 * an unsigned 64-bit roomId (field 3). computeSerializedSize and writeTo both skip any field still
 * at its default ("" or 0), so the two must keep the same checks for the computed size to match
 * the bytes written. mergeFrom reads tags until the input ends and skips fields it does not know.
 */
package com.tencent.trpcprotocol.tlive.tliveTencentCustomerService.tliveTencentCustomerService.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TestSendMsgReq extends MessageNano {
  public String nickname;

  public String content;

  public long roomId;

  /**
   * Shared zero-length array, built once under the library's lazy-init lock; volatile lets the
   * double-checked null test in emptyArray see a fully built array.
   */
  public static volatile TestSendMsgReq[] _emptyArray;

  public TestSendMsgReq() {
    clear();
  }

  public static TestSendMsgReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new TestSendMsgReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public static TestSendMsgReq parseFrom(byte[] data) throws 
      InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new TestSendMsgReq(), data);
  }

  public TestSendMsgReq clear() {
    nickname = "";
    content = "";
    roomId = 0L;
    // -1 marks the cached size as stale, so the next size query recomputes it.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.nickname.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.nickname);
    }
    if (!this.content.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.content);
    }
    if (this.roomId != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(3, this.roomId);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!this.nickname.equals("")) {
      output.writeString(1, this.nickname);
    }
    if (!this.content.equals("")) {
      output.writeString(2, this.content);
    }
    if (this.roomId != 0L) {
      output.writeUInt64(3, this.roomId);
    }
    super.writeTo(output);
  }

  @Override
  public TestSendMsgReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
    // Only fields present in the input are overwritten, so merging into a filled message keeps the
    // others.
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
        // Tag 10 is field 1 length-delimited (1 << 3 | 2), 18 is field 2 the same way, and 24 is
        // field 3 as a varint (3 << 3 | 0).
        case 10: {
          this.nickname = input.readString();
          break;
        }
        case 18: {
          this.content = input.readString();
          break;
        }
        case 24: {
          // A value above Long.MAX_VALUE is held as a negative long with the same bits.
          this.roomId = input.readUInt64();
          break;
        }
      }
    }
  }

  public static TestSendMsgReq parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new TestSendMsgReq().mergeFrom(input);
  }
}
