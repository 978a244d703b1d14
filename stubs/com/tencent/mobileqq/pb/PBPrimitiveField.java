// Stand-in for the micro-protobuf runtime (com.tencent.mobileqq.pb): a single-valued scalar field.
package com.tencent.mobileqq.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;
import java.io.IOException;

public abstract class PBPrimitiveField<T> extends PBField<T> {
    private boolean hasFlag;

    public boolean has() {
        return hasFlag;
    }

    void setHasFlag(boolean hasFlag) {
        this.hasFlag = hasFlag;
    }

    abstract T getValue();

    abstract void setValue(T value);

    abstract T readValue(CodedInputStream in) throws IOException;

    abstract void writeValue(CodedOutputStream out, int fieldNumber, T value) throws IOException;

    abstract int valueSize(int fieldNumber, T value);

    /** Size of the value without its tag, for packed repeats. */
    int valueSizeNoTag(T value) {
        return valueSize(1, value) - CodedOutputStream.computeTagSize(1);
    }

    /** Wire type of one value: varint, fixed32 or length-delimited. */
    abstract int wireType();

    int computeSize(int fieldNumber) {
        return has() ? valueSize(fieldNumber, getValue()) : 0;
    }

    void writeTo(CodedOutputStream out, int fieldNumber) throws IOException {
        if (has()) {
            writeValue(out, fieldNumber, getValue());
        }
    }

    void readFrom(CodedInputStream in, int wireType) throws IOException {
        if (wireType != wireType()) {
            throw new InvalidProtocolBufferMicroException("wrong wire type " + wireType);
        }
        setValue(readValue(in));
        hasFlag = true;
    }

    void copyFrom(PBField<T> other) {
        PBPrimitiveField<T> o = (PBPrimitiveField<T>) other;
        setValue(o.getValue());
        hasFlag = o.hasFlag;
    }

    static final int VARINT = WireFormat.WIRETYPE_VARINT;
    static final int FIXED32 = WireFormat.WIRETYPE_FIXED32;
    static final int DELIMITED = WireFormat.WIRETYPE_LENGTH_DELIMITED;
}
