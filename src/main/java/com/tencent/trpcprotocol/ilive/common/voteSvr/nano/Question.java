/*
 * Holds a question record with wire conversion for all ten fields: two ids, title and description
 * strings, several unsigned 32-bit codes, a source id and a list of option messages. Scalars and
 * strings are written only when they are not zero or empty. Options are written as one tagged
 * message each under field 7, and null slots are skipped. mergeFrom accepts fields in any order
 * and appends incoming options to the existing list rather than replacing it. Merging into a
 * reused instance without calling clear therefore accumulates options.
 */
package com.tencent.trpcprotocol.ilive.common.voteSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Question extends MessageNano {
    public static volatile Question[] _emptyArray;
    /**
     * Unsigned 64-bit on the wire, so values above Long.MAX_VALUE read back as negative longs.
     */
    public long             questionId;
    public long             voteId;
    public String           questionTitle;
    public int              questionType;
    public String           questionDesc;
    public int              questionStatus;
    /**
     * Not null after clear: it starts as the shared empty QuestionOption array. Parsing replaces
     * it with a fresh, larger array instead of growing it in place.
     */
    public QuestionOption[] optionList;
    public long questionSrc;
    public int  questionSrcType;
    public int  status;

    public static Question[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Question[0];
                }
            }
        }
        return _emptyArray;
    }

    public Question() {
        clear();
    }

    public static Question parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Question(), data);
    }

    public static Question parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Question().mergeFrom(input);
    }

    public Question clear() {
        questionId = 0L;
        voteId = 0L;
        questionTitle = "";
        questionType = 0;
        questionDesc = "";
        questionStatus = 0;
        // The shared empty array is reused instead of allocating a new one. It has no slots, so
        // nothing is ever stored into it.
        optionList = QuestionOption.emptyArray();
        questionSrc = 0L;
        questionSrcType = 0;
        status = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.questionId != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(1, this.questionId);
        }
        if (this.voteId != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(2, this.voteId);
        }
        if (!this.questionTitle.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.questionTitle);
        }
        if (this.questionType != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(4, this.questionType);
        }
        if (!this.questionDesc.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.questionDesc);
        }
        if (this.questionStatus != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(6, this.questionStatus);
        }
        // Each non-null option adds its own tag, length prefix and body. A null slot contributes
        // nothing here and is likewise skipped by writeTo, which keeps the two methods in step.
        if (this.optionList != null && this.optionList.length > 0) {
            for (int i = 0; i < this.optionList.length; i++) {
                QuestionOption element = this.optionList[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(7, element);
                }
            }
        }
        if (this.questionSrc != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(8, this.questionSrc);
        }
        if (this.questionSrcType != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(9, this.questionSrcType);
        }
        if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(10, this.status);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (this.questionId != 0L) {
            output.writeUInt64(1, this.questionId);
        }
        if (this.voteId != 0L) {
            output.writeUInt64(2, this.voteId);
        }
        if (!this.questionTitle.equals("")) {
            output.writeString(3, this.questionTitle);
        }
        if (this.questionType != 0) {
            output.writeUInt32(4, this.questionType);
        }
        if (!this.questionDesc.equals("")) {
            output.writeString(5, this.questionDesc);
        }
        if (this.questionStatus != 0) {
            output.writeUInt32(6, this.questionStatus);
        }
        if (this.optionList != null && this.optionList.length > 0) {
            for (int i = 0; i < this.optionList.length; i++) {
                QuestionOption element = this.optionList[i];
                if (element != null) {
                    output.writeMessage(7, element);
                }
            }
        }
        if (this.questionSrc != 0L) {
            output.writeUInt64(8, this.questionSrc);
        }
        if (this.questionSrcType != 0) {
            output.writeUInt32(9, this.questionSrcType);
        }
        if (this.status != 0) {
            output.writeUInt32(10, this.status);
        }
        super.writeTo(output);
    }

    @Override
    public Question mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.questionId = input.readUInt64();
                    break;
                case 16:
                    this.voteId = input.readUInt64();
                    break;
                case 26:
                    this.questionTitle = input.readString();
                    break;
                case 32:
                    this.questionType = input.readUInt32();
                    break;
                case 42:
                    this.questionDesc = input.readString();
                    break;
                case 48:
                    this.questionStatus = input.readUInt32();
                    break;
                // Field 7, length-delimited: a run of consecutive option records is read in one
                // pass.
                case 58:
                    // Counts the back-to-back tag-58 entries, starting with the one just read. It
                    // then rewinds the input to that first record's body.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                    int i;
                    if (this.optionList == null) {
                        i = 0;
                    } else {
                        i = this.optionList.length;
                    }
                    // Example: two options already held and three records on the wire give
                    // arrayLength 3 and a new array of 5. Slots 0 and 1 are copied, the loop fills
                    // slots 2 and 3, and the final read fills slot 4.
                    QuestionOption[] newArray = new QuestionOption[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.optionList, 0, newArray, 0, i);
                    }
                    // Each record except the last is followed by readTag, which consumes the next
                    // tag 58 that the count already confirmed. The last record is read outside the
                    // loop, so the tag after the run is left for the outer switch.
                    while (i < newArray.length - 1) {
                        newArray[i] = new QuestionOption();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new QuestionOption();
                    input.readMessage(newArray[i]);
                    this.optionList = newArray;
                    break;
                case 64:
                    this.questionSrc = input.readUInt64();
                    break;
                case 72:
                    this.questionSrcType = input.readUInt32();
                    break;
                case 80:
                    this.status = input.readUInt32();
                    break;
                // Unknown fields are skipped. parseUnknownField returns false on an end-group tag,
                // which ends the message.
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }
}
