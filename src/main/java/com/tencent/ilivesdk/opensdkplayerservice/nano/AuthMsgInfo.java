/*
 * Holds an auth type, key bytes and a 64-bit id as a protobuf nano message, and turns them to and
 * from the wire format. clear sets the defaults the constructor starts from. computeSerializedSize
 * and writeTo skip the same default-valued fields in the same order, so the computed size matches
 * the bytes written. mergeFrom reads tagged fields into this instance, and parseFrom runs it on a
 * fresh one.
 */
package com.tencent.ilivesdk.opensdkplayerservice.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The caller's credentials for a media-server command.
 */
public final class AuthMsgInfo extends MessageNano {
  public static volatile AuthMsgInfo[] _emptyArray;
  public int authType;
  public byte[] authKey;
  public long authTinyid;

  public AuthMsgInfo() {
    clear();
  }

  public static AuthMsgInfo[] emptyArray() {
    // Double-checked lazy init: the volatile field lets the unlocked read see a fully built array,
    // and the second check under the shared lock keeps two threads from each creating one.
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new AuthMsgInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public AuthMsgInfo clear() {
    authType = 0;
    authKey = WireFormatNano.EMPTY_BYTES;
    authTinyid = 0L;
    // -1 marks the cached size as stale, so it is computed again after the fields change.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.authType != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(1, this.authType);
    }
    // An empty key counts as unset and is left off the wire, so it reads back as the empty array.
    if (!java.util.Arrays.equals(this.authKey, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(2, this.authKey);
    }
    if (this.authTinyid != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(3, this.authTinyid);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.authType != 0) {
      output.writeUInt32(1, this.authType);
    }
    if (!java.util.Arrays.equals(this.authKey, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(2, this.authKey);
    }
    if (this.authTinyid != 0L) {
      output.writeUInt64(3, this.authTinyid);
    }
    super.writeTo(output);
  }

  @Override
  public AuthMsgInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      // A tag is the field number shifted left by 3 plus the wire type: 8 is field 1 varint, 18 is
      // field 2 length-delimited and 24 is field 3 varint, while 0 means the input ended.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Fields this class does not know are skipped; a false return, as for an end-group tag,
          // stops parsing here.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          this.authType = input.readUInt32();
          break;
        }
        case 18: {
          this.authKey = input.readBytes();
          break;
        }
        case 24: {
          this.authTinyid = input.readUInt64();
          break;
        }
      }
    }
  }

  public static AuthMsgInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new AuthMsgInfo(), data);
  }

  public static AuthMsgInfo parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new AuthMsgInfo().mergeFrom(input);
  }
}
