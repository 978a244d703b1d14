/*
 * Holds two strings, mpAppid and mpGhid, and serializes them as protobuf fields 1 and 2, both
 * length-delimited. clear, which the constructor runs, sets both to empty strings, and writeTo and
 * computeSerializedSize leave empty strings out. mergeFrom overwrites each field with the last
 * value read and skips tags it does not know.
 */
package com.tencent.trpcprotocol.ilive.iliveNewProgramSvr.iliveNewProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CustomData extends MessageNano {

  public static volatile CustomData[] _emptyArray;

  public static CustomData[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new CustomData[0];
        }
      }
    }
    return _emptyArray;
  }
  
  public String mpAppid;
  public String mpGhid;

  public CustomData() {
    clear();
  }

  public static CustomData parseFrom(final byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new CustomData(), data);
  }

  public static CustomData parseFrom(final CodedInputByteBufferNano input)
      throws IOException {
    return new CustomData().mergeFrom(input);
  }

  public CustomData clear() {
    mpAppid = "";
    mpGhid = "";
    cachedSize = -1;
    return this;
  }

  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // equals is called on the field itself, so neither string may be null when the message is
    // sized or written. clear and mergeFrom store only non-null strings.
    if (!this.mpAppid.equals("")) {
      // A string of 3 ASCII characters adds 1 tag byte, 1 length byte and 3 data bytes, 5 in all.
      size += CodedOutputByteBufferNano.computeStringSize(1, this.mpAppid);
    }
    if (!this.mpGhid.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.mpGhid);
    }
    return size;
  }

  public void writeTo(final CodedOutputByteBufferNano output)
    throws IOException {
    if (!this.mpAppid.equals("")) {
      output.writeString(1, this.mpAppid);
    }
    if (!this.mpGhid.equals("")) {
      output.writeString(2, this.mpGhid);
    }
    super.writeTo(output);
  }

  public CustomData mergeFrom(final CodedInputByteBufferNano input)
      throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // parseUnknownField skips an unrecognized field. It returns false on an end-group tag,
          // which ends this message.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          this.mpAppid = input.readString();
          break;
        }
        case 18: {
          this.mpGhid = input.readString();
          break;
        }
      }
    }
  }
}
