/*
 * Holds a reply made of a Program, an int code and a string msg, and converts it to and from the
 * protobuf wire format. The constructor calls clear to set the defaults. computeSerializedSize and
 * writeTo both skip any field equal to its default, so the two must stay in step. mergeFrom reads
 * tags until the input ends, overwrites the scalar fields and merges into an info that already
 * exists.
 */
package com.tencent.trpcprotocol.ilive.iliveNewProgramSvr.iliveNewProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CreateRsp extends MessageNano {

  /**
   * Shared zero-length array, created on first use by emptyArray. It is volatile so that the
   * double-checked null test sees a fully published array.
   */
  public static volatile CreateRsp[] _emptyArray;

  public static CreateRsp[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new CreateRsp[0];
        }
      }
    }
    return _emptyArray;
  }
  
  public Program info;
  public int code;
  public String msg;

  public CreateRsp() {
    clear();
  }

  public static CreateRsp parseFrom(final byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new CreateRsp(), data);
  }

  public static CreateRsp parseFrom(final CodedInputByteBufferNano input)
      throws IOException {
    return new CreateRsp().mergeFrom(input);
  }

  public CreateRsp clear() {
    info = null;
    code = 0;
    msg = "";
    // Setting -1 marks the cached size as stale, so the next size query recomputes it.
    cachedSize = -1;
    return this;
  }

  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.info != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.info);
    }
    if (this.code != 0) {
      // Field 2 costs one tag byte plus the varint. A code of 5 adds 2 bytes, while a negative
      // code takes a 10-byte varint and adds 11.
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.code);
    }
    if (!this.msg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.msg);
    }
    return size;
  }

  public void writeTo(final CodedOutputByteBufferNano output)
    throws IOException {
    if (this.info != null) {
      output.writeMessage(1, this.info);
    }
    if (this.code != 0) {
      output.writeInt32(2, this.code);
    }
    if (!this.msg.equals("")) {
      output.writeString(3, this.msg);
    }
    super.writeTo(output);
  }

  public CreateRsp mergeFrom(final CodedInputByteBufferNano input)
      throws IOException {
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
          // Tag 10 is field 1, length-delimited. A repeated occurrence merges into the existing
          // Program instead of replacing it.
          if (this.info == null) {
            this.info = new Program();
          }
          input.readMessage(this.info);
          break;
        }
        case 16: {
          this.code = input.readInt32();
          break;
        }
        case 26: {
          this.msg = input.readString();
          break;
        }
      }
    }
  }
}
