// Stand-in for the micro-protobuf runtime (com.tencent.mobileqq.pb): a repeated message field.
package com.tencent.mobileqq.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class PBRepeatMessageField<T extends MessageMicro<T>> extends PBField<List<T>> {
    private final Class<T> clazz;
    private List<T> values = new ArrayList<T>();

    public PBRepeatMessageField(Class<T> clazz) {
        this.clazz = clazz;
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
            size += MessageMicro.sizeAsField(fieldNumber, v);
        }
        return size;
    }

    void writeTo(CodedOutputStream out, int fieldNumber) throws IOException {
        for (T v : values) {
            MessageMicro.writeAsField(out, fieldNumber, v);
        }
    }

    void readFrom(CodedInputStream in, int wireType) throws IOException {
        T item = MessageMicro.newInstance(clazz);
        item.readFrom(in, wireType);
        values.add(item);
    }

    void copyFrom(PBField<List<T>> other) {
        values = new ArrayList<T>(((PBRepeatMessageField<T>) other).values);
    }
}
