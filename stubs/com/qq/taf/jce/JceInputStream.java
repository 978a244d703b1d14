// Stand-in for the JCE (TAF) runtime: reads values by tag in the format JceOutputStream writes. A
// required tag that is absent, or a buffer that ends early, raises JceDecodeException.
package com.qq.taf.jce;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class JceInputStream {
    private final byte[] buf;
    private int pos;
    private final String encoding = "UTF-8";

    public JceInputStream(byte[] data) {
        this.buf = data;
    }

    private int headType;
    private int headTag;

    private int readHead() {
        int b = u8();
        headType = b & 0x0F;
        headTag = (b & 0xF0) >> 4;
        if (headTag == 15) {
            headTag = u8();
            return 2;
        }
        return 1;
    }

    private int u8() {
        if (pos >= buf.length) {
            throw new JceDecodeException("buffer ends at " + pos);
        }
        return buf[pos++] & 0xFF;
    }

    private long rawNumber(int n) {
        long v = 0;
        for (int i = 0; i < n; i++) {
            v = (v << 8) | u8();
        }
        return v;
    }

    /** Moves to the field with this tag; false (nothing consumed) if it is absent. */
    private boolean skipToTag(int tag) {
        while (pos < buf.length) {
            int start = pos;
            int len = readHead();
            if (headType == JceStruct.STRUCT_END || headTag > tag) {
                pos = start;
                return false;
            }
            if (headTag == tag) {
                return true;
            }
            skipField(headType);
        }
        return false;
    }

    private boolean find(int tag, boolean required) {
        if (skipToTag(tag)) {
            return true;
        }
        if (required) {
            throw new JceDecodeException("require field not exist, tag " + tag);
        }
        return false;
    }

    private void skipToStructEnd() {
        while (true) {
            readHead();
            if (headType == JceStruct.STRUCT_END) {
                return;
            }
            skipField(headType);
        }
    }

    private void skip(int n) {
        if (n < 0 || pos + n > buf.length) {
            throw new JceDecodeException("buffer ends at " + pos);
        }
        pos += n;
    }

    private void skipField(int type) {
        switch (type) {
            case JceStruct.BYTE: skip(1); break;
            case JceStruct.SHORT: skip(2); break;
            case JceStruct.INT: case JceStruct.FLOAT: skip(4); break;
            case JceStruct.LONG: case JceStruct.DOUBLE: skip(8); break;
            case JceStruct.STRING1: skip(u8()); break;
            case JceStruct.STRING4: skip((int) rawNumber(4)); break;
            case JceStruct.MAP: {
                int n = read(0, 0, true);
                for (int i = 0; i < n * 2; i++) {
                    readHead();
                    skipField(headType);
                }
                break;
            }
            case JceStruct.LIST: {
                int n = read(0, 0, true);
                for (int i = 0; i < n; i++) {
                    readHead();
                    skipField(headType);
                }
                break;
            }
            case JceStruct.SIMPLE_LIST: {
                readHead();
                if (headType != JceStruct.BYTE) {
                    throw new JceDecodeException("simple list of type " + headType);
                }
                skip(read(0, 0, true));
                break;
            }
            case JceStruct.STRUCT_BEGIN: skipToStructEnd(); break;
            case JceStruct.ZERO_TAG: break;
            default: throw new JceDecodeException("invalid type " + type);
        }
    }

    private long number(int tag, boolean required, long def) {
        if (!find(tag, required)) {
            return def;
        }
        switch (headType) {
            case JceStruct.ZERO_TAG: return 0;
            case JceStruct.BYTE: return (byte) rawNumber(1);
            case JceStruct.SHORT: return (short) rawNumber(2);
            case JceStruct.INT: return (int) rawNumber(4);
            case JceStruct.LONG: return rawNumber(8);
            default: throw new JceDecodeException("type mismatch, tag " + tag + " type " + headType);
        }
    }

    public boolean read(boolean b, int tag, boolean required) {
        return number(tag, required, b ? 1 : 0) != 0;
    }

    public byte read(byte b, int tag, boolean required) {
        return (byte) number(tag, required, b);
    }

    public short read(short n, int tag, boolean required) {
        return (short) number(tag, required, n);
    }

    public int read(int n, int tag, boolean required) {
        return (int) number(tag, required, n);
    }

    public long read(long n, int tag, boolean required) {
        return number(tag, required, n);
    }

    public float read(float n, int tag, boolean required) {
        if (!find(tag, required)) {
            return n;
        }
        if (headType == JceStruct.ZERO_TAG) {
            return 0;
        }
        if (headType != JceStruct.FLOAT) {
            throw new JceDecodeException("type mismatch, tag " + tag);
        }
        return Float.intBitsToFloat((int) rawNumber(4));
    }

    public double read(double n, int tag, boolean required) {
        if (!find(tag, required)) {
            return n;
        }
        switch (headType) {
            case JceStruct.ZERO_TAG: return 0;
            case JceStruct.FLOAT: return Float.intBitsToFloat((int) rawNumber(4));
            case JceStruct.DOUBLE: return Double.longBitsToDouble(rawNumber(8));
            default: throw new JceDecodeException("type mismatch, tag " + tag);
        }
    }

    public String readString(int tag, boolean required) {
        return read((String) null, tag, required);
    }

    public String read(String s, int tag, boolean required) {
        if (!find(tag, required)) {
            return s;
        }
        int len;
        if (headType == JceStruct.STRING1) {
            len = u8();
        } else if (headType == JceStruct.STRING4) {
            len = (int) rawNumber(4);
        } else {
            throw new JceDecodeException("type mismatch, tag " + tag);
        }
        int start = pos;
        skip(len);
        try {
            return new String(buf, start, len, encoding);
        } catch (UnsupportedEncodingException e) {
            return new String(buf, start, len);
        }
    }

    public byte[] read(byte[] b, int tag, boolean required) {
        if (!find(tag, required)) {
            return b;
        }
        if (headType == JceStruct.SIMPLE_LIST) {
            readHead();
            if (headType != JceStruct.BYTE) {
                throw new JceDecodeException("type mismatch, tag " + tag);
            }
            int len = read(0, 0, true);
            int start = pos;
            skip(len);
            byte[] out = new byte[len];
            System.arraycopy(buf, start, out, 0, len);
            return out;
        }
        if (headType == JceStruct.LIST) {
            int n = read(0, 0, true);
            byte[] out = new byte[n];
            for (int i = 0; i < n; i++) {
                out[i] = read((byte) 0, 0, true);
            }
            return out;
        }
        throw new JceDecodeException("type mismatch, tag " + tag);
    }

    public JceStruct read(JceStruct proto, int tag, boolean required) {
        if (!find(tag, required)) {
            return null;
        }
        if (headType != JceStruct.STRUCT_BEGIN) {
            throw new JceDecodeException("type mismatch, tag " + tag);
        }
        JceStruct s = proto.newInit();
        if (s == null) {
            try {
                s = proto.getClass().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new JceDecodeException(e.toString());
            }
        }
        s.readFrom(this);
        skipToStructEnd();
        return s;
    }

    /** Reads a value shaped like proto: a boxed number, String, byte[], struct, List, Map or array. */
    @SuppressWarnings("unchecked")
    public <T> Object read(T proto, int tag, boolean required) {
        if (proto instanceof Byte) return read(((Byte) proto).byteValue(), tag, required);
        if (proto instanceof Boolean) return read(((Boolean) proto).booleanValue(), tag, required);
        if (proto instanceof Short) return read(((Short) proto).shortValue(), tag, required);
        if (proto instanceof Integer) return read(((Integer) proto).intValue(), tag, required);
        if (proto instanceof Long) return read(((Long) proto).longValue(), tag, required);
        if (proto instanceof Float) return read(((Float) proto).floatValue(), tag, required);
        if (proto instanceof Double) return read(((Double) proto).doubleValue(), tag, required);
        if (proto instanceof String) return read((String) proto, tag, required);
        if (proto instanceof byte[]) return read((byte[]) proto, tag, required);
        if (proto instanceof JceStruct) return read((JceStruct) proto, tag, required);
        if (proto instanceof Map) return readMap((Map<Object, Object>) proto, tag, required);
        if (proto instanceof List) return readList((List<Object>) proto, tag, required);
        // An int[], long[] or other primitive array apart from byte[] passes isArray but fails the
        // cast to Object[] with ClassCastException, unlike the JCE runtime, which reads each kind
        // of primitive array.
        if (proto != null && proto.getClass().isArray()) return readArray((Object[]) proto, tag, required);
        throw new JceDecodeException("cannot read a value shaped like " + proto);
    }

    private Map<Object, Object> readMap(Map<Object, Object> proto, int tag, boolean required) {
        Map<Object, Object> out = new HashMap<Object, Object>();
        if (!find(tag, required)) {
            return out;
        }
        if (headType != JceStruct.MAP) {
            throw new JceDecodeException("type mismatch, tag " + tag);
        }
        if (proto.isEmpty()) {
            return out;
        }
        Map.Entry<Object, Object> e = proto.entrySet().iterator().next();
        int n = read(0, 0, true);
        for (int i = 0; i < n; i++) {
            Object k = read(e.getKey(), 0, true);
            Object v = read(e.getValue(), 1, true);
            out.put(k, v);
        }
        return out;
    }

    private List<Object> readList(List<Object> proto, int tag, boolean required) {
        List<Object> out = new ArrayList<Object>();
        if (!find(tag, required)) {
            return out;
        }
        if (headType != JceStruct.LIST) {
            throw new JceDecodeException("type mismatch, tag " + tag);
        }
        if (proto.isEmpty()) {
            return out;
        }
        int n = read(0, 0, true);
        for (int i = 0; i < n; i++) {
            out.add(read(proto.get(0), 0, true));
        }
        return out;
    }

    private Object[] readArray(Object[] proto, int tag, boolean required) {
        List<Object> items = new ArrayList<Object>();
        items.add(proto[0]);
        List<Object> list = readList(items, tag, required);
        Object[] out = (Object[]) Array.newInstance(proto.getClass().getComponentType(), list.size());
        return list.toArray(out);
    }
}
