/*
 * Nano protobuf message holding an effect's id, affected area, priority and a repeated list of
 * EffectElement sub-messages. clear() resets every field to its default. writeTo() and
 * computeSerializedSize() emit only non-default fields, in field order 1 to 4, and must stay in
 * step with each other. mergeFrom() reads wire tags until tag 0, overwriting the scalars and
 * appending to elements. Each parseFrom builds a fresh instance and merges into it.
 */
package chat_effect_v2_tencentlive.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The effect drawn on a speaker's chat message.
 */
public final class Effect extends MessageNano {
  /**
   * Shared zero-length array, created lazily under the library's lock; volatile so the
   * double-checked read in emptyArray() sees a fully built array.
   */
  public static volatile Effect[] _emptyArray;
  public int id;
  public int affectArea;
  public int priority;
  public EffectElement[] elements;

  public Effect() {
    clear();
  }

  public static Effect[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new Effect[0];
        }
      }
    }
    return _emptyArray;
  }

  public Effect clear() {
    id = 0;
    affectArea = 0;
    priority = 0;
    elements = EffectElement.emptyArray();
    // -1 marks the cached size as unknown, so the next size request recomputes it after the reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.id != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(1, this.id);
    }
    if (this.affectArea != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(2, this.affectArea);
    }
    if (this.priority != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(3, this.priority);
    }
    // Each non-null element adds its own tag, length prefix and body as field 4; null slots are
    // skipped here and in writeTo, so both stay in agreement.
    if (this.elements != null && this.elements.length > 0) {
      for (int i = 0; i < this.elements.length; i++) {
        EffectElement element = this.elements[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(4, element);
        }
      }
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.id != 0) {
      output.writeUInt32(1, this.id);
    }
    if (this.affectArea != 0) {
      output.writeUInt32(2, this.affectArea);
    }
    if (this.priority != 0) {
      output.writeUInt32(3, this.priority);
    }
    if (this.elements != null && this.elements.length > 0) {
      for (int i = 0; i < this.elements.length; i++) {
        EffectElement element = this.elements[i];
        if (element != null) {
          output.writeMessage(4, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  public Effect mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      // Tags are the field number shifted left three bits plus the wire type: 8, 16 and 24 are
      // fields 1 to 3 as varints, and 34 is field 4 length-delimited (4 << 3 | 2).
      switch (tag) {
        case 0:
          return this;
        default: {
          // Fields with other tags are skipped and dropped; the merge stops early when
          // parseUnknownField reports a tag it cannot skip.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          this.id = input.readUInt32();
          break;
        }
        case 16: {
          this.affectArea = input.readUInt32();
          break;
        }
        case 24: {
          this.priority = input.readUInt32();
          break;
        }
        case 34: {
          // Counts how many field-4 entries follow back to back, without consuming them, so the
          // array is grown only once.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
          int i = this.elements == null ? 0 : this.elements.length;
          EffectElement[] newArray = new EffectElement[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.elements, 0, newArray, 0, i);
          }
          // Example: with 2 existing elements and 3 consecutive entries, newArray has 5 slots.
          // Slots 2 and 3 are read, each followed by readTag() to consume the next entry's 34 tag.
          // Slot 4 is read below without it, leaving the following tag for the outer loop.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new EffectElement();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new EffectElement();
          input.readMessage(newArray[i]);
          this.elements = newArray;
          break;
        }
      }
    }
  }

  public static Effect parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    // Builds a new message and fills it from the whole byte array; read failures surface as
    // InvalidProtocolBufferNanoException.
    return MessageNano.mergeFrom(new Effect(), data);
  }

  public static Effect parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new Effect().mergeFrom(input);
  }
}
