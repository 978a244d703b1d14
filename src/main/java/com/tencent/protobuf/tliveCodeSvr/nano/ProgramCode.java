/*
 * Holds four string fields, programId, buf, url and format, as a protobuf message with field
 * numbers 1 to 4 in that order. clear sets each field to the empty string, and
 * computeSerializedSize adds a length for each non-empty one. writeTo emits the same fields in the
 * same order, so the size computed beforehand fits the written bytes. mergeFrom overwrites each
 * field as its tag appears, and parseFrom runs it on a new instance.
 */
package com.tencent.protobuf.tliveCodeSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class ProgramCode extends MessageNano {
  /**
   * Cached zero-length array, built at most once under the shared lazy-init lock.
   */
  public static volatile ProgramCode[] _emptyArray;
  public String programId;
  public String buf;
  public String url;
  public String format;

  public ProgramCode() {
    clear();
  }

  public static ProgramCode[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ProgramCode[0];
        }
      }
    }
    return _emptyArray;
  }

  public ProgramCode clear() {
    programId = "";
    buf = "";
    url = "";
    format = "";
    // Resetting to -1 drops any size computed for the old field values.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.programId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.programId);
    }
    // buf is a string, so it is sized by its UTF-8 encoding plus the tag and the length prefix.
    if (!this.buf.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.buf);
    }
    if (!this.url.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.url);
    }
    if (!this.format.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.format);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (!this.programId.equals("")) {
      output.writeString(1, this.programId);
    }
    if (!this.buf.equals("")) {
      output.writeString(2, this.buf);
    }
    if (!this.url.equals("")) {
      output.writeString(3, this.url);
    }
    if (!this.format.equals("")) {
      output.writeString(4, this.format);
    }
    super.writeTo(output);
  }

  @Override
  public ProgramCode mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // A false result from skipping the unknown field ends parsing and returns what has been
          // read so far.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          this.programId = input.readString();
          break;
        }
        case 18: {
          this.buf = input.readString();
          break;
        }
        case 26: {
          this.url = input.readString();
          break;
        }
        // 34 = (4 << 3) | 2: field 4, with a length prefix.
        case 34: {
          this.format = input.readString();
          break;
        }
      }
    }
  }

  public static ProgramCode parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ProgramCode(), data);
  }

  public static ProgramCode parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new ProgramCode().mergeFrom(input);
  }
}
