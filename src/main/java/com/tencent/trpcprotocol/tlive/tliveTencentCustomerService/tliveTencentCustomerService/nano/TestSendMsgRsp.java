/*
 * Holds a protobuf nano reply with an int32 code (field 1) and a msg string (field 2). A zero code
 * or empty msg is neither counted by computeSerializedSize nor written by writeTo, so a default
 * reply adds no bytes beyond the base class's; mergeFrom overwrites only the fields it finds.
 */
package com.tencent.trpcprotocol.tlive.tliveTencentCustomerService.tliveTencentCustomerService.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TestSendMsgRsp extends MessageNano {
  public int code;

  public String msg;

  public static volatile TestSendMsgRsp[] _emptyArray;

  public TestSendMsgRsp() {
    clear();
  }

  public static TestSendMsgRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new TestSendMsgRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public static TestSendMsgRsp parseFrom(byte[] data) throws 
      InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new TestSendMsgRsp(), data);
  }

  public TestSendMsgRsp clear() {
    code = 0;
    msg = "";
    // Marking the size -1 forces a fresh computeSerializedSize after the fields are reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Negative codes are sign-extended to a 10-byte varint: with its tag byte, code 1 costs 2
    // bytes and -1 costs 11.
    if (this.code != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
    }
    if (!this.msg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.msg);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.code != 0) {
      output.writeInt32(1, this.code);
    }
    if (!this.msg.equals("")) {
      output.writeString(2, this.msg);
    }
    super.writeTo(output);
  }

  @Override
  public TestSendMsgRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        // Tag 8 is field 1 as a varint (1 << 3 | 0) and 18 is field 2 length-delimited (2 << 3 |
        // 2); any other tag takes the default branch and is skipped.
        case 8: {
          this.code = input.readInt32();
          break;
        }
        case 18: {
          this.msg = input.readString();
          break;
        }
      }
    }
  }

  public static TestSendMsgRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new TestSendMsgRsp().mergeFrom(input);
  }
}
