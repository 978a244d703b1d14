// Stand-in for the micro-protobuf runtime (com.tencent.mobileqq.pb): a repeated scalar field; reads
// packed and unpacked entries, writes unpacked ones (proto2's default).
package com.tencent.mobileqq.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class PBRepeatField<T> extends PBField<List<T>> {
    private final PBPrimitiveField<T> helper;
    private List<T> values = new ArrayList<T>();

    public PBRepeatField(PBPrimitiveField<T> helper) {
        this.helper = helper;
    }

    public List<T> get() {
        return values;
    }

    public T get(int index) {
        return values.get(index);
    }

    public void set(List<T> values) {
        this.values = new ArrayList<T>(values);
    }

    public void add(T value) {
        values.add(value);
    }

    public int size() {
        return values.size();
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public boolean has() {
        return !values.isEmpty();
    }

    public void clear() {
        values = new ArrayList<T>();
    }

    int computeSize(int fieldNumber) {
        int size = 0;
        for (T v : values) {
            size += helper.valueSize(fieldNumber, v);
        }
        return size;
    }

    void writeTo(CodedOutputStream out, int fieldNumber) throws IOException {
        for (T v : values) {
            helper.writeValue(out, fieldNumber, v);
        }
    }

    void readFrom(CodedInputStream in, int wireType) throws IOException {
        if (wireType == helper.wireType()) {
            values.add(helper.readValue(in));
        } else if (wireType == PBPrimitiveField.DELIMITED) {
            int limit = in.pushLimit(in.readRawVarint32());
            while (in.getBytesUntilLimit() > 0) {
                values.add(helper.readValue(in));
            }
            in.popLimit(limit);
        } else {
            throw new InvalidProtocolBufferMicroException("wrong wire type " + wireType);
        }
    }

    void copyFrom(PBField<List<T>> other) {
        values = new ArrayList<T>(((PBRepeatField<T>) other).values);
    }
}
