/*
 * Carries a request to switch the link-mic state: a uid, a state value and an optional nested
 * LinkConfig, as protobuf fields 1 to 3 encoded with the nano runtime. Zero scalars and a null
 * config are left off the wire in both size and write, so a close request with no config holds
 * only the uid. mergeFrom reads the fields back and creates the config only when tag 26 arrives.
 */
package com.tencent.trpcprotocol.ilive.linkMic.linkMicSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Opens (micState 1) or closes (0) the link-mic.
 */
public final class LinkMicSwitchReq extends MessageNano {
  public static volatile LinkMicSwitchReq[] _emptyArray;
  public long uid;
  public int micState;
  /**
   * Null unless set or read; writeTo sends it only when non-null, so the receiver can tell a
   * missing config from an all-zero one.
   */
  public LinkConfig linkConfig;

  public LinkMicSwitchReq() {
    clear();
  }

  public static LinkMicSwitchReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new LinkMicSwitchReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public LinkMicSwitchReq clear() {
    uid = 0L;
    micState = 0;
    linkConfig = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.uid != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(1, this.uid);
    }
    // Closing sends micState 0, which is not written, so the receiver relies on the default.
    if (this.micState != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(2, this.micState);
    }
    if (this.linkConfig != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, this.linkConfig);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.uid != 0L) {
      output.writeUInt64(1, this.uid);
    }
    if (this.micState != 0) {
      output.writeUInt32(2, this.micState);
    }
    if (this.linkConfig != null) {
      output.writeMessage(3, this.linkConfig);
    }
    super.writeTo(output);
  }

  @Override
  public LinkMicSwitchReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unknown fields are skipped; a false return ends the merge with what was read so far.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          this.uid = input.readUInt64();
          break;
        }
        case 16: {
          this.micState = input.readUInt32();
          break;
        }
        // Tag 26 is field 3, length-delimited; a repeat merges into the existing config rather
        // than starting a new one.
        case 26: {
          if (this.linkConfig == null) {
            this.linkConfig = new LinkConfig();
          }
          input.readMessage(this.linkConfig);
          break;
        }
      }
    }
  }

  public static LinkMicSwitchReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    // Merges into a new instance, so it starts from the cleared defaults.
    return MessageNano.mergeFrom(new LinkMicSwitchReq(), data);
  }

  public static LinkMicSwitchReq parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new LinkMicSwitchReq().mergeFrom(input);
  }
}
