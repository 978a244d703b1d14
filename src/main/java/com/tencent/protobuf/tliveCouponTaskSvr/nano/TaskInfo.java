/*
 * Defines a protobuf nano message with 16 fields: three strings (fields 1 to 3), an int64 at 4,
 * six int32s at 5, 6, 8, 10, 11 and 100, and six nested messages at 7, 9, 12, 13, 14 and 101. A
 * field holding 0, "" or null is treated as absent and is never written. computeSerializedSize
 * predicts the byte count, and writeTo emits the same fields in ascending field-number order under
 * identical conditions; the two must stay aligned for length-prefixed embedding to work. mergeFrom
 * dispatches on each tag through a switch, building nested messages lazily, and the parseFrom
 * overloads feed a new instance into it.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TaskInfo
        extends MessageNano {
    /**
     * Zero-length array shared through emptyArray, set up once by double-checked locking; volatile
     * makes the published reference visible to all threads.
     */
    public static volatile TaskInfo[] _emptyArray;
    public int appid = 0;
    /**
     * For every message-typed field, null means absent: nothing is written, and parsing creates
     * the instance only when its tag appears.
     */
    public AnchorInfo anchorInfo = null;
    public AwardInfo awardInfo = null;
    public AwardSentInfo awardSentInfo = null;
    public int awardType = 0;
    public CouponTaskInfo couponTaskInfo = null;
    /**
     * Encoded as an int64 varint, so small non-negative values take few bytes and negatives take
     * 10.
     */
    public long createTime = 0L;
    public CreatorInfo creatorInfo = null;
    public String ownerUid = "";
    public String programId = "";
    public int sent = 0;
    public TaskExtInfo taskExtInfo = null;
    public String taskId = "";
    public int taskState = 0;
    public int taskType = 0;
    public int total = 0;

    public TaskInfo() {
        clear();
    }

    public static TaskInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TaskInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static TaskInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TaskInfo(), data);
    }

    public static TaskInfo parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new TaskInfo().mergeFrom(input);
    }

    /**
     * Sub-message references are set to null, not cleared in place, so any object held elsewhere
     * keeps its contents. The cached size goes back to -1 so it is recomputed.
     */
    public TaskInfo clear() {
        this.couponTaskInfo = null;
        this.appid = 0;
        this.taskId = "";
        this.ownerUid = "";
        this.programId = "";
        this.createTime = 0L;
        this.taskState = 0;
        this.taskType = 0;
        this.taskExtInfo = null;
        this.awardType = 0;
        this.awardInfo = null;
        this.total = 0;
        this.sent = 0;
        this.awardSentInfo = null;
        this.anchorInfo = null;
        this.creatorInfo = null;
        this.cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        // Every test here must mirror the matching test in writeTo. A parent uses this count as
        // the length prefix, so a mismatch would corrupt the enclosing stream.
        int size = super.computeSerializedSize();
        if (!this.taskId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.taskId);
        }
        if (!this.ownerUid.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.ownerUid);
        }
        if (!this.programId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.programId);
        }
        if (this.createTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.createTime);
        }
        if (this.taskState != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.taskState);
        }
        if (this.taskType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.taskType);
        }
        if (this.taskExtInfo != null) {
            // computeMessageSize adds the tag byte, a varint length and the nested size. Computing
            // it also caches the nested size, which writeMessage then uses as the length prefix,
            // so sizes must be computed before writing.
            size += CodedOutputByteBufferNano.computeMessageSize(7, this.taskExtInfo);
        }
        if (this.awardType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, this.awardType);
        }
        if (this.awardInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(9, this.awardInfo);
        }
        if (this.total != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, this.total);
        }
        if (this.sent != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(11, this.sent);
        }
        if (this.awardSentInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(12, this.awardSentInfo);
        }
        if (this.anchorInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(13, this.anchorInfo);
        }
        if (this.creatorInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(14, this.creatorInfo);
        }
        // Field numbers 100 and 101 encode as tags 800 and 810, each at least 128 and so two
        // varint bytes. For example, appid = 5 costs 3 bytes.
        if (this.appid != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(100, this.appid);
        }
        if (this.couponTaskInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(101, this.couponTaskInfo);
        }
        return size;
    }

    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Writes in ascending field number, with 100 and 101 last, matching the field order of
        // computeSerializedSize.
        if (!this.taskId.equals("")) {
            output.writeString(1, this.taskId);
        }
        if (!this.ownerUid.equals("")) {
            output.writeString(2, this.ownerUid);
        }
        if (!this.programId.equals("")) {
            output.writeString(3, this.programId);
        }
        if (this.createTime != 0L) {
            output.writeInt64(4, this.createTime);
        }
        if (this.taskState != 0) {
            output.writeInt32(5, this.taskState);
        }
        if (this.taskType != 0) {
            output.writeInt32(6, this.taskType);
        }
        if (this.taskExtInfo != null) {
            output.writeMessage(7, this.taskExtInfo);
        }
        if (this.awardType != 0) {
            output.writeInt32(8, this.awardType);
        }
        if (this.awardInfo != null) {
            output.writeMessage(9, this.awardInfo);
        }
        if (this.total != 0) {
            output.writeInt32(10, this.total);
        }
        if (this.sent != 0) {
            output.writeInt32(11, this.sent);
        }
        if (this.awardSentInfo != null) {
            output.writeMessage(12, this.awardSentInfo);
        }
        if (this.anchorInfo != null) {
            output.writeMessage(13, this.anchorInfo);
        }
        if (this.creatorInfo != null) {
            output.writeMessage(14, this.creatorInfo);
        }
        if (this.appid != 0) {
            output.writeInt32(100, this.appid);
        }
        if (this.couponTaskInfo != null) {
            output.writeMessage(101, this.couponTaskInfo);
        }
        super.writeTo(output);
    }

    /**
     * Each case label is field << 3 | wire type. For a repeated scalar the last value wins; a
     * repeated nested message merges into the existing instance.
     */
    public TaskInfo mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        for (; ; ) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 means the end of input, so the message built so far is returned.
                case 0:
                    return this;
                case 10:
                    this.taskId = input.readString();
                    break;
                case 18:
                    this.ownerUid = input.readString();
                    break;
                case 26:
                    this.programId = input.readString();
                    break;
                // 32 = 4 << 3 | 0, a varint read as a 64-bit value into createTime.
                case 32:
                    this.createTime = input.readInt64();
                    break;
                case 40:
                    this.taskState = input.readInt32();
                    break;
                case 48:
                    this.taskType = input.readInt32();
                    break;
                // 58 = 7 << 3 | 2. The nested message is created only on first occurrence, so
                // later occurrences merge into it.
                case 58:
                    if (this.taskExtInfo == null) {
                        this.taskExtInfo = new TaskExtInfo();
                    }
                    input.readMessage(this.taskExtInfo);
                    break;
                case 64:
                    this.awardType = input.readInt32();
                    break;
                case 74:
                    if (this.awardInfo == null) {
                        this.awardInfo = new AwardInfo();
                    }
                    input.readMessage(this.awardInfo);
                    break;
                case 80:
                    this.total = input.readInt32();
                    break;
                case 88:
                    this.sent = input.readInt32();
                    break;
                case 98:
                    if (this.awardSentInfo == null) {
                        this.awardSentInfo = new AwardSentInfo();
                    }
                    input.readMessage(this.awardSentInfo);
                    break;
                case 106:
                    if (this.anchorInfo == null) {
                        this.anchorInfo = new AnchorInfo();
                    }
                    input.readMessage(this.anchorInfo);
                    break;
                case 114:
                    if (this.creatorInfo == null) {
                        this.creatorInfo = new CreatorInfo();
                    }
                    input.readMessage(this.creatorInfo);
                    break;
                // 800 = 100 << 3 | 0 and, below, 810 = 101 << 3 | 2, the two-byte tags of the
                // high-numbered fields.
                case 800:
                    this.appid = input.readInt32();
                    break;
                case 810:
                    if (this.couponTaskInfo == null) {
                        this.couponTaskInfo = new CouponTaskInfo();
                    }
                    input.readMessage(this.couponTaskInfo);
                    break;
                // Unrecognized tags are skipped without being stored. parseUnknownField returns
                // false on an end-group tag, which ends the message here.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
