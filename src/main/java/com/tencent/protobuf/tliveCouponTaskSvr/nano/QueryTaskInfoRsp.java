/*
 * Holds the reply to a task query: a return code and error message plus three optional nested
 * messages, TaskInfo, TaskFinishState and TaskFinishExtInfo, as protocol buffer fields 1 to 5.
 * clear() sets defaults, with each nested message null to mean absent. computeSerializedSize and
 * writeTo go through the fields in the same order with the same skip rules, so the size matches
 * the output. mergeFrom reads tags until input ends, overwriting scalar fields and merging each
 * repeated nested field into the object already present.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class QueryTaskInfoRsp extends MessageNano {
    public static volatile QueryTaskInfoRsp[] _emptyArray;
    public String errmsg;
    public int retcode;
    /**
     * Each nested field is null until set or parsed, and a null nested field is never written.
     */
    public TaskFinishExtInfo taskFinishExtInfo;
    public TaskFinishState taskFinishState;
    public TaskInfo taskInfo;

    public static QueryTaskInfoRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new QueryTaskInfoRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public QueryTaskInfoRsp() {
        clear();
    }

    public QueryTaskInfoRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.taskInfo = null;
        this.taskFinishState = null;
        this.taskFinishExtInfo = null;
        // A cachedSize of -1 forces the size to be computed again the next time it is needed.
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        // For example, with retcode 0, errmsg "" and only a taskInfo whose body is 4 bytes, the
        // total is 6: one tag byte, one length byte and the body.
        int size = super.computeSerializedSize();
        int retcode = this.retcode;
        if (retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            // errmsg must be non-null here, because equals is called on it.
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        TaskInfo taskInfo = this.taskInfo;
        if (taskInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, taskInfo);
        }
        TaskFinishState taskFinishState = this.taskFinishState;
        if (taskFinishState != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, taskFinishState);
        }
        TaskFinishExtInfo taskFinishExtInfo = this.taskFinishExtInfo;
        // The last optional field is added only when present, in the same way as fields 3 and 4.
        return taskFinishExtInfo != null ? size + CodedOutputByteBufferNano.computeMessageSize(5, taskFinishExtInfo) : size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        int retcode = this.retcode;
        if (retcode != 0) {
            codedOutputByteBufferNano.writeInt32(1, retcode);
        }
        if (!this.errmsg.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.errmsg);
        }
        TaskInfo taskInfo = this.taskInfo;
        if (taskInfo != null) {
            codedOutputByteBufferNano.writeMessage(3, taskInfo);
        }
        TaskFinishState taskFinishState = this.taskFinishState;
        if (taskFinishState != null) {
            codedOutputByteBufferNano.writeMessage(4, taskFinishState);
        }
        TaskFinishExtInfo taskFinishExtInfo = this.taskFinishExtInfo;
        if (taskFinishExtInfo != null) {
            codedOutputByteBufferNano.writeMessage(5, taskFinishExtInfo);
        }
        // The base class's output follows fields 1 to 5.
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    public QueryTaskInfoRsp mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            // Tags 8 and 18 are fields 1 and 2; tags 26, 34 and 42 are nested fields 3, 4 and 5,
            // each length-delimited.
            if (readTag == 8) {
                this.retcode = codedInputByteBufferNano.readInt32();
            } else if (readTag == 18) {
                this.errmsg = codedInputByteBufferNano.readString();
            } else if (readTag == 26) {
                // Creating the nested object lazily means a later field-3 record merges into the
                // same TaskInfo instead of discarding earlier data.
                if (this.taskInfo == null) {
                    this.taskInfo = new TaskInfo();
                }
                codedInputByteBufferNano.readMessage(this.taskInfo);
            } else if (readTag == 34) {
                if (this.taskFinishState == null) {
                    this.taskFinishState = new TaskFinishState();
                }
                codedInputByteBufferNano.readMessage(this.taskFinishState);
            } else if (readTag != 42) {
                if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            } else {
                if (this.taskFinishExtInfo == null) {
                    this.taskFinishExtInfo = new TaskFinishExtInfo();
                }
                codedInputByteBufferNano.readMessage(this.taskFinishExtInfo);
            }
        }
    }

    /**
     * Builds a new reply from the whole array; decoding failures raise
     * InvalidProtocolBufferNanoException.
     */
    public static QueryTaskInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QueryTaskInfoRsp(), data);
    }

    public static QueryTaskInfoRsp parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new QueryTaskInfoRsp().mergeFrom(codedInputByteBufferNano);
    }
}
