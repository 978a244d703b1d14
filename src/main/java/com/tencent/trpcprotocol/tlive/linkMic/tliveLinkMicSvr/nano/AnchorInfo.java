/*
 * Holds one anchor's identity, three 64-bit ids and two strings, as a protocol buffer nano
 * message. clear() resets every field to its default, and writeTo and computeSerializedSize emit
 * only the non-default fields, in field order 1 to 5. mergeFrom reads them back by wire tag, so a
 * zero id or an empty string round-trips as an absent field. computeSerializedSize must count
 * exactly what writeTo writes.
 */
package com.tencent.trpcprotocol.tlive.linkMic.tliveLinkMicSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AnchorInfo extends MessageNano {

  /**
   * Shared zero-length array, created lazily with double-checked locking on the library's lock;
   * volatile keeps other threads from seeing a half-published reference.
   */
  public static volatile AnchorInfo[] _emptyArray;

  public static AnchorInfo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new AnchorInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public long anchorUid;

  public long anchorRoomid;

  public long explicitUid;

  public String headUrl;

  public String nick;

  public AnchorInfo() {
    clear();
  }

  public AnchorInfo clear() {
    anchorUid = 0L;
    anchorRoomid = 0L;
    explicitUid = 0L;
    headUrl = "";
    nick = "";
    // -1 marks the cached serialized size as stale, so the library recomputes it on next use.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Fields holding their default are skipped, and a reader's clear() defaults stand in for them.
    if (this.anchorUid != 0L) {
      output.writeUInt64(1, this.anchorUid);
    }
    if (this.anchorRoomid != 0L) {
      output.writeUInt64(2, this.anchorRoomid);
    }
    if (this.explicitUid != 0L) {
      output.writeUInt64(3, this.explicitUid);
    }
    if (!this.headUrl.equals("")) {
      output.writeString(4, this.headUrl);
    }
    if (!this.nick.equals("")) {
      output.writeString(5, this.nick);
    }
    super.writeTo(output);
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.anchorUid != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(1, this.anchorUid);
    }
    if (this.anchorRoomid != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(2, this.anchorRoomid);
    }
    if (this.explicitUid != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(3, this.explicitUid);
    }
    if (!this.headUrl.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.headUrl);
    }
    if (!this.nick.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, this.nick);
    }
    return size;
  }

  @Override
  public AnchorInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // Each tag is the field number shifted left by 3 plus the wire type: 8 is field 1 as a
      // varint, and 34 is field 4 as length-delimited data. A tag of 0 means the input is
      // exhausted.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unknown fields are skipped so that messages carrying extra fields still parse; a false
          // result, such as an end-group tag, stops parsing.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          this.anchorUid = input.readUInt64();
          break;
        }
        case 16: {
          this.anchorRoomid = input.readUInt64();
          break;
        }
        case 24: {
          this.explicitUid = input.readUInt64();
          break;
        }
        case 34: {
          this.headUrl = input.readString();
          break;
        }
        case 42: {
          this.nick = input.readString();
          break;
        }
      }
    }
  }

  /**
   * Wraps the whole byte array and throws InvalidProtocolBufferNanoException on malformed data.
   */
  public static AnchorInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new AnchorInfo(), data);
  }

  public static AnchorInfo parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new AnchorInfo().mergeFrom(input);
  }
}
