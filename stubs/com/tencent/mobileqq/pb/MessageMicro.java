// Stand-in for the micro-protobuf runtime (com.tencent.mobileqq.pb): the base of the generated micro
// messages. Each message names its fields in a static __fieldMap__ (wire tags, field names, defaults);
// this class finds the public PBField members by those names and encodes and decodes them with
// protobuf's coded streams. A message is itself a field when nested in another one.
package com.tencent.mobileqq.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.WireFormat;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class MessageMicro<T extends MessageMicro<T>> extends PBField<T> {
    private static final Map<Class<?>, FieldMap> MAPS = new HashMap<Class<?>, FieldMap>();
    private boolean hasFlag;

    /** The fields of one message class: field numbers and the members that hold them. */
    public static final class FieldMap {
        final int[] numbers;
        final Field[] fields;

        FieldMap(int[] tags, String[] names, Class<?> clazz) {
            numbers = new int[tags.length];
            fields = new Field[tags.length];
            for (int i = 0; i < tags.length; i++) {
                numbers[i] = WireFormat.getTagFieldNumber(tags[i]);
                try {
                    fields[i] = clazz.getField(names[i]);
                } catch (NoSuchFieldException e) {
                    throw new IllegalArgumentException(clazz.getName() + " has no field " + names[i]);
                }
            }
        }
    }

    public static FieldMap initFieldMap(int[] tags, String[] names, Object[] defaults, Class<?> clazz) {
        FieldMap map = new FieldMap(tags, names, clazz);
        synchronized (MAPS) {
            MAPS.put(clazz, map);
        }
        return map;
    }

    private FieldMap fieldMap() {
        Class<?> clazz = getClass();
        synchronized (MAPS) {
            FieldMap map = MAPS.get(clazz);
            if (map != null) {
                return map;
            }
        }
        try {
            // Loading __fieldMap__ registers the map.
            Field f = clazz.getDeclaredField("__fieldMap__");
            f.setAccessible(true);
            return (FieldMap) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(clazz.getName() + " declares no __fieldMap__", e);
        }
    }

    @SuppressWarnings("unchecked")
    private PBField<Object> field(FieldMap map, int i) {
        try {
            return (PBField<Object>) map.fields[i].get(this);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static <M extends MessageMicro<M>> M newInstance(Class<M> clazz) {
        try {
            return clazz.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean has() {
        if (hasFlag) {
            return true;
        }
        FieldMap map = fieldMap();
        for (int i = 0; i < map.fields.length; i++) {
            if (field(map, i).has()) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public T get() {
        return (T) this;
    }

    /** Takes over the values of another message of the same class. */
    @SuppressWarnings("unchecked")
    public void set(T value) {
        copyFrom(value);
        hasFlag = true;
    }

    public void clear() {
        FieldMap map = fieldMap();
        for (int i = 0; i < map.fields.length; i++) {
            field(map, i).clear();
        }
        hasFlag = false;
    }

    @SuppressWarnings("unchecked")
    void copyFrom(PBField<T> other) {
        FieldMap map = fieldMap();
        MessageMicro<T> o = (MessageMicro<T>) other;
        for (int i = 0; i < map.fields.length; i++) {
            field(map, i).copyFrom(o.field(map, i));
        }
        hasFlag = o.hasFlag;
    }

    final int getSerializedSize() {
        FieldMap map = fieldMap();
        int size = 0;
        for (int i = 0; i < map.fields.length; i++) {
            size += field(map, i).computeSize(map.numbers[i]);
        }
        return size;
    }

    final void writeTo(CodedOutputStream out) throws IOException {
        FieldMap map = fieldMap();
        for (int i = 0; i < map.fields.length; i++) {
            field(map, i).writeTo(out, map.numbers[i]);
        }
    }

    public final byte[] toByteArray() {
        byte[] data = new byte[getSerializedSize()];
        CodedOutputStream out = CodedOutputStream.newInstance(data);
        try {
            writeTo(out);
            out.checkNoSpaceLeft();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return data;
    }

    @SuppressWarnings("unchecked")
    public final T mergeFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        try {
            CodedInputStream in = CodedInputStream.newInstance(data);
            mergeFrom(in);
            in.checkLastTagWas(0);
        } catch (InvalidProtocolBufferMicroException e) {
            throw e;
        } catch (IOException e) {
            throw new InvalidProtocolBufferMicroException(e.getMessage());
        }
        return (T) this;
    }

    final void mergeFrom(CodedInputStream in) throws IOException {
        FieldMap map = fieldMap();
        while (true) {
            int tag = in.readTag();
            if (tag == 0) {
                return;
            }
            int number = WireFormat.getTagFieldNumber(tag);
            int index = -1;
            for (int i = 0; i < map.numbers.length; i++) {
                if (map.numbers[i] == number) {
                    index = i;
                    break;
                }
            }
            if (index < 0) {
                if (!in.skipField(tag)) {
                    return;
                }
                continue;
            }
            field(map, index).readFrom(in, WireFormat.getTagWireType(tag));
        }
    }

    static int sizeAsField(int fieldNumber, MessageMicro<?> m) {
        int size = m.getSerializedSize();
        return CodedOutputStream.computeTagSize(fieldNumber) + CodedOutputStream.computeUInt32SizeNoTag(size) + size;
    }

    static void writeAsField(CodedOutputStream out, int fieldNumber, MessageMicro<?> m) throws IOException {
        out.writeTag(fieldNumber, WireFormat.WIRETYPE_LENGTH_DELIMITED);
        out.writeUInt32NoTag(m.getSerializedSize());
        m.writeTo(out);
    }

    int computeSize(int fieldNumber) {
        return has() ? sizeAsField(fieldNumber, this) : 0;
    }

    void writeTo(CodedOutputStream out, int fieldNumber) throws IOException {
        if (has()) {
            writeAsField(out, fieldNumber, this);
        }
    }

    void readFrom(CodedInputStream in, int wireType) throws IOException {
        if (wireType != WireFormat.WIRETYPE_LENGTH_DELIMITED) {
            throw new InvalidProtocolBufferMicroException("wrong wire type " + wireType);
        }
        int limit = in.pushLimit(in.readRawVarint32());
        mergeFrom(in);
        in.checkLastTagWas(0);
        in.popLimit(limit);
        hasFlag = true;
    }
}
