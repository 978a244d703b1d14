// Stand-in for the WUP runtime of the maker's JCE libraries: a named bag of JCE values. Each value is
// kept JCE-encoded under its name together with its type name, so get(name) can decode it again; the
// whole bag encodes as a JCE map (tag 0) of name -> (type -> bytes).
package com.qq.jce.wup;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.HashMap;
import java.util.Map;

public class UniAttribute {
    private HashMap<String, HashMap<String, byte[]>> data = new HashMap<String, HashMap<String, byte[]>>();

    public <T> void put(String name, T value) {
        JceOutputStream out = new JceOutputStream();
        out.write(value, 0);
        HashMap<String, byte[]> typed = new HashMap<String, byte[]>();
        typed.put(value.getClass().getName(), out.toByteArray());
        data.put(name, typed);
    }

    public boolean containsKey(String name) {
        return data.containsKey(name);
    }

    /** The value stored under name, decoded as the type it was put with; null if absent. */
    public Object get(String name) {
        HashMap<String, byte[]> typed = data.get(name);
        if (typed == null || typed.isEmpty()) {
            return null;
        }
        Map.Entry<String, byte[]> e = typed.entrySet().iterator().next();
        Object proto;
        try {
            Class<?> type = Class.forName(e.getKey());
            if (type == byte[].class) {
                proto = new byte[0];
            } else if (type == Integer.class) {
                proto = 0;
            } else if (type == Long.class) {
                proto = 0L;
            } else if (type == Short.class) {
                proto = (short) 0;
            } else if (type == Byte.class) {
                proto = (byte) 0;
            } else if (type == Boolean.class) {
                proto = false;
            } else if (type == String.class) {
                proto = "";
            } else if (JceStruct.class.isAssignableFrom(type)) {
                proto = type.newInstance();
            } else {
                throw new IllegalArgumentException("UniAttribute cannot decode " + type);
            }
        } catch (ReflectiveOperationException ex) {
            throw new IllegalArgumentException(ex);
        }
        return new JceInputStream(e.getValue()).read(proto, 0, true);
    }

    /** Encodes the whole bag. */
    public byte[] a() {
        JceOutputStream out = new JceOutputStream();
        out.write(data, 0);
        return out.toByteArray();
    }

    @SuppressWarnings("unchecked")
    public void decode(byte[] buffer) {
        HashMap<String, byte[]> inner = new HashMap<String, byte[]>();
        inner.put("", new byte[0]);
        HashMap<String, HashMap<String, byte[]>> proto = new HashMap<String, HashMap<String, byte[]>>();
        proto.put("", inner);
        Map<?, ?> read = (Map<?, ?>) new JceInputStream(buffer).read(proto, 0, true);
        data = new HashMap<String, HashMap<String, byte[]>>();
        for (Map.Entry<?, ?> e : read.entrySet()) {
            data.put((String) e.getKey(), new HashMap<String, byte[]>((Map<String, byte[]>) e.getValue()));
        }
    }
}
