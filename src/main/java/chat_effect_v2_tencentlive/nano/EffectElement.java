/*
 * Nano protobuf message for one piece of a chat effect: a type, a foreground and a background
 * colour as uint32 values, and a font string. It follows the same cycle as Effect: clear() sets
 * defaults, writeTo() and computeSerializedSize() skip default fields, and mergeFrom() reads tags
 * 8, 16, 24 and 34 until tag 0. Effect reads each instance as a field-4 sub-message.
 */
package chat_effect_v2_tencentlive.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * One element of a chat effect.
 */
public final class EffectElement extends MessageNano {
  public static volatile EffectElement[] _emptyArray;
  public int elType;
  public int elFgColor;
  public int elBgColor;
  public String elFont;

  public EffectElement() {
    clear();
  }

  public static EffectElement[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new EffectElement[0];
        }
      }
    }
    return _emptyArray;
  }

  public EffectElement clear() {
    elType = 0;
    elFgColor = 0;
    elBgColor = 0;
    // The empty string is the default, and the size and write methods treat it as absent, so a
    // cleared element serializes to no bytes.
    elFont = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.elType != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(1, this.elType);
    }
    if (this.elFgColor != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(2, this.elFgColor);
    }
    if (this.elBgColor != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(3, this.elBgColor);
    }
    // Must use the same test as writeTo, since a parent Effect writes this size as the length
    // prefix before the body.
    if (!this.elFont.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.elFont);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.elType != 0) {
      output.writeUInt32(1, this.elType);
    }
    if (this.elFgColor != 0) {
      output.writeUInt32(2, this.elFgColor);
    }
    if (this.elBgColor != 0) {
      output.writeUInt32(3, this.elBgColor);
    }
    if (!this.elFont.equals("")) {
      output.writeString(4, this.elFont);
    }
    super.writeTo(output);
  }

  @Override
  public EffectElement mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unknown tags are skipped rather than failing, so data with extra fields still parses;
          // an unskippable tag ends the merge.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          this.elType = input.readUInt32();
          break;
        }
        case 16: {
          this.elFgColor = input.readUInt32();
          break;
        }
        case 24: {
          this.elBgColor = input.readUInt32();
          break;
        }
        // Tag 34 is field 4 with wire type 2, a length-prefixed UTF-8 string.
        case 34: {
          this.elFont = input.readString();
          break;
        }
      }
    }
  }

  public static EffectElement parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    // Helpers for parsing a standalone element; inside an Effect, elements are read through
    // Effect.mergeFrom instead.
    return MessageNano.mergeFrom(new EffectElement(), data);
  }

  public static EffectElement parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new EffectElement().mergeFrom(input);
  }
}
