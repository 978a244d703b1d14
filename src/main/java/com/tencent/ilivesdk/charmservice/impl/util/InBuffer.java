/*
 * Reads unsigned integers and raw blocks from a byte array in order, with each call moving the
 * stream position forward. Integers are combined big-endian, since the constructor sets that flag.
 */
package com.tencent.ilivesdk.charmservice.impl.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class InBuffer {
    private ByteArrayInputStream m_Buf = null; //!字节流
    private boolean m_bBigEndian = false; //!字节流的字节序

    //! 通过字节数组创建Buffer
    public InBuffer(byte[] tBuf) {
        m_Buf = new ByteArrayInputStream(tBuf);
        m_bBigEndian = true;
    }

    //! 读1字节无符号整数
    public int readByte() throws IOException {
        int iRet = 0;

        iRet = m_Buf.read();

        return iRet;
    }

    //! 读4字节无符号整数
    public long readUInt32() throws IOException {
        long lRet = 0;

        lRet = readInteger(4);

        return lRet;
    }

    //! 读2字节无符号整数
    public int readUInt16() throws IOException {
        int iRet = 0;

        iRet = (int)readInteger(2);

        return iRet;
    }

    //!读指定长度的二进制块
    public int readBytes(byte[] tBuf) throws IOException{
        int iRet = 0;

        // May fill less than the whole array; returns the count read, or -1 at the end of the
        // stream.
        iRet = m_Buf.read(tBuf);

        return iRet;
    }

    //!读整数，内部调用用
    private long readInteger(int nIntegerLength) throws IOException {
        int iRet = 0;
        if (nIntegerLength <= 0 || nIntegerLength > 8) {
            throw new IllegalArgumentException(
                    "integer length must between 1 and 8 bytes.");
        }
        byte[] bytes = new byte[nIntegerLength];
        if (m_Buf.markSupported()) {
            m_Buf.mark(nIntegerLength);
        }

        iRet = m_Buf.read(bytes, 0, nIntegerLength);
        // Reading nothing means the stream is at its end, so the stream is dropped and -1 is
        // returned.
        if (iRet <= 0) {
            m_Buf = null;
            return -1;
        }

        long lIntegerValue = 0;
        // only the bytes actually read are combined
        int nIndexStart = !m_bBigEndian ? iRet - 1 : 0;
        int nIndexEnd = !m_bBigEndian ? -1 : iRet;
        int nIndexDiff = !m_bBigEndian ? -1 : 1;
        for (int i = nIndexStart; i != nIndexEnd; i += nIndexDiff) {
            lIntegerValue = (lIntegerValue << 8) | (bytes[i] & 0xFF);
        }
        return lIntegerValue;
    }

}
