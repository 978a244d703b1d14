/*
 * Parses one WNS downstream packet set with setData. It checks the identity bytes, reads the
 * version, crypt type, flag bits, uin and B2 key, and works out the header length from the
 * version. It then decrypts the rest with a Cryptor chosen from the crypt type and session
 * tickets, optionally decompresses it, and decodes a QmfDownstream. The fields set while parsing
 * (flags, uin, seq, b2Key, cryptType) stay readable afterwards through the getters and getCryptor,
 * and a ping packet ends parsing early with isPing set.
 */
package com.tencent.wns.util;

import com.tencent.base.data.Convert;
import com.tencent.base.util.Utils;
import com.tencent.wns.account.TicketDB;
import com.tencent.wns.data.A2Ticket;
import com.tencent.wns.data.B2Ticket;
import com.tencent.wns.data.WnsCmdMap;
import com.tencent.wns.data.protocol.Stream;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;
import com.tencent.wns.util.compress.CompressionFactory;
import com.tencent.wns.util.crypt.Cryptor;
import com.tencent.wns.util.crypt.EmptyCryptor;
import com.tencent.wns.util.crypt.NoneCryptor;
import com.tencent.wns.util.crypt.WNSCryptor;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;

public class Parser {

    public static final String LOG_TAG = Parser.class.getName();

    /**
     * The key bytes carried in the packet. createCryptor compares them with the stored B2 tickets
     * to pick a session key.
     */
    public byte[] b2Key = null;
    public byte[] data;

    /**
     * Set only by readHeaderLength for versions 3 and 4, so other versions keep the previous
     * packet's value.
     */
    public int seq = 0;
    public long uin = 0;
    public boolean hasFlag16;
    public boolean hasFlag128;
    public boolean hasFlag32 = false;
    public boolean hasFlag64 = false;
    public boolean hasFlag2048 = false;
    public boolean isPing = false;

    public boolean hasFlag128() {
        return this.hasFlag128;
    }

    public boolean hasFlag64() {
        return this.hasFlag64;
    }

    public boolean hasFlag2048() {
        return this.hasFlag2048;
    }

    public boolean isPing() {
        return this.isPing;
    }

    public boolean hasFlag16() {
        return this.hasFlag16;
    }

    public boolean hasFlag32() {
        return this.hasFlag32;
    }

    /**
     * Overwritten by each parse. getCryptor rebuilds a Cryptor from it and the parsed uin.
     */
    public byte cryptType = 1;

    public QmfDownstream parseDownstream() throws IOException {

        // Reset first so a non-ping packet never reports the previous packet's ping state.
        isPing = false;

        if (data == null) {
            return null;
        }

        ByteArrayInputStream inputStream = new ByteArrayInputStream(data);

        byte[] identity = Convert.readBytes(inputStream, 4);
        if (!Convert.bytesEquals(identity, Stream.IDENTITY)) {
            return null;
        }

        Convert.readBytes(inputStream, 4);
        int version = inputStream.read();
        byte byte1 = (byte) inputStream.read();
        cryptType = byte1;

        int flag = Convert.bytesToInt(Convert.readBytes(inputStream, 4));
        // With bit 0x100 set, the method returns null with isPing true and leaves the other flag
        // fields as the previous packet set them.
        if ((flag & 0x100) == 256) {
            WnsLog.info(LOG_TAG, "this is ping request");
            isPing = true;
            return null;
        }
        if ((flag & 0x10) == 16) {
            hasFlag16 = true;
        } else {
            hasFlag16 = false;
        }

        if ((flag & 0x20) == 32) {
            hasFlag32 = true;
        } else {
            hasFlag32 = false;
        }

        if ((flag & 0x800) == 2048) {
            hasFlag2048 = true;
        } else {
            hasFlag2048 = false;
        }

        if ((flag & 0x40) == 64) {
            hasFlag64 = true;
        } else {
            hasFlag64 = false;
        }

        // This bit toggles the global WnsCmdMap on every parsed packet, a side effect beyond this
        // parser.
        if (Utils.Bit.has(flag, 512)) {
            WnsCmdMap.getInstance().setEnabled(true);
        } else {
            WnsCmdMap.getInstance().setEnabled(false);
        }

        if (Utils.Bit.has(flag, 128)) {
            hasFlag128 = true;
        } else {
            hasFlag128 = false;
        }

        Convert.readBytes(inputStream, 4);

        byte uinBuffer[] = new byte[8];
        Convert.readInto(inputStream, uinBuffer, 0, uinBuffer.length);
        uin = Convert.bytesToLong(uinBuffer);
        // Fixed bytes before the key: identity 4, skipped 4, version 1, crypt type 1, flag 4,
        // skipped 4, uin 8 and key length 2, which sum to 28.
        int defaultHttpLen = 28;
        int keyLen = 0;
        byte[] keyLenBuffer = new byte[2];
        Convert.readInto(inputStream, keyLenBuffer, 0, keyLenBuffer.length);
        keyLen = Convert.shortBytesToInt(keyLenBuffer);
        // Rejects a negative length or one longer than the remaining bytes, so b2Key is never
        // sized beyond the packet.
        if (keyLen < 0 || keyLen > inputStream.available()) {
            WnsLog.error(LOG_TAG, "invalid key length = " + keyLen);
            return null;
        }
        this.b2Key = new byte[keyLen];
        Convert.readInto(inputStream, this.b2Key, 0, keyLen);
        defaultHttpLen += keyLen;

        Cryptor cryptor = createCryptor(byte1, uin);
        if (cryptor == null) {
            WnsLog.error(LOG_TAG, "createCryptor fail");
            return null;
        }

        // The offset where the encrypted body begins. decodeDownstream slices from this offset of
        // the whole data array, not from the stream position.
        int headerLen = readHeaderLength(inputStream, defaultHttpLen, version);
        QmfDownstream down1 = decodeDownstream(data, headerLen, cryptor, uin, flag);
        if (down1 == null) {
            WnsLog.error(LOG_TAG, "[C:" + seq + "]downstream is null, headerLen =" + headerLen + ", flag = "
                    + flag + "enc = " + byte1 + " , datas=" + Convert.bytesToString(data));
            return null;
        }
        // For version 3 and above, a body Seq below 1 is replaced by the header seq. Example:
        // header seq 7 with body Seq 0 gives 7.
        if (version > 2) {
            if (down1.Seq != seq && down1.Seq < 1) {
                down1.Seq = seq;
            }
        }

        return down1;
    }

    /**
     * Version 1 and unknown versions return defaultLen. Version 2 skips 4 bytes and returns
     * defaultLen + 4. Versions 3 and 4 skip 4 bytes, read a 4-byte seq and return defaultLen + 8.
     * Example: with a 16-byte key and version 3, the result is 28 + 16 + 8 = 52.
     */
    public final int readHeaderLength(ByteArrayInputStream body, int defaultLen, int version) throws IOException {

        switch (version) {
            case 1: {
                return defaultLen;
            }
            case 2: {
                Convert.readBytes(body, 4);
                break;
            }
            case 3:
            case 4: {
                Convert.readBytes(body, 4);
                defaultLen += 4;

                int seq = Convert.bytesToInt(Convert.readBytes(body, 4));
                this.seq = seq;
                break;
            }
            default: {
                return defaultLen;
            }
        }
        return defaultLen + 4;
    }

    public final QmfDownstream decodeDownstream(byte[] data, int position, Cryptor cryptor, long uin, int flag) {

        if (cryptor == null) {
            return null;
        }

        if (data == null) {
            return null;
        }

        // position equal to data.length is allowed and gives an empty body to decrypt.
        if (position < 0 || position > data.length) {
            WnsLog.error(LOG_TAG, "invalid header length = " + position + ", data.len = " + data.length);
            return null;
        }

        byte[] encryptBody = new byte[data.length - position];
        System.arraycopy(data, position, encryptBody, 0, data.length - position);

        byte[] body = cryptor.decrypt(encryptBody);

        if (body == null) {
            WnsLog.error(LOG_TAG, "decrypt failed , data.len = " + (data != null ? data.length : 0));
            return null;
        }

        // flag 2: compressed; flag 8: zip, flag 4: snappy
        if (Utils.Bit.has(flag, 2)) {
            CompressionFactory.METHOD method = CompressionFactory.METHOD.NONE;
            if (Utils.Bit.has(flag, 8)) {
                method = CompressionFactory.METHOD.ZIP;
            } else if (Utils.Bit.has(flag, 4)) {
                method = CompressionFactory.METHOD.SNAPPY;
            }

            body = CompressionFactory.createCompressor(method).decompress(body);
            QmfDownstream packet = (QmfDownstream) WupTool.decode(QmfDownstream.class, body);
            return packet;

        } else {
            return (QmfDownstream) WupTool.decode(QmfDownstream.class, body);
        }
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public Cryptor getCryptor() {
        return createCryptor(cryptType, uin);
    }

    /**
     * Type 1 uses the B2 session key, type 2 an EmptyCryptor, type 3 the A2 session key, and any
     * other value a NoneCryptor. A null return means no usable key was found.
     */
    public Cryptor createCryptor(byte cryptType, long uin) {

        if (cryptType == 1) {
            if (b2Key == null) {
                WnsLog.error(LOG_TAG, "create Cryptor fail B2 is NULL");
                return null;
            }
            B2Ticket b2Ticket = TicketDB.getB2Ticket(uin);
            B2Ticket b2Ticket_old = TicketDB.getOldB2Ticket(uin);
            // The packet's key is matched against the current ticket first, then the old one. If
            // neither matches, the current ticket's session key is still tried.
            if (b2Ticket != null && Arrays.equals(b2Key, b2Ticket.getTicket())) {
                if (b2Ticket.getSessionKey() != null) {
                    return new WNSCryptor(cryptType, b2Ticket.getSessionKey());
                } else {
                    return null;
                }
            } else if (b2Ticket_old != null && Arrays.equals(b2Key, b2Ticket_old.getTicket())) {
                WnsLog.error(LOG_TAG, "B2 change, use old B2 ticket!");
                if (b2Ticket_old.getSessionKey() != null) {
                    return new WNSCryptor(cryptType, b2Ticket_old.getSessionKey());
                } else {
                    return null;
                }
            } else {
                WnsLog.error(LOG_TAG, "B2 not match use new B2 ticket!");
                if (b2Ticket != null && b2Ticket.getSessionKey() != null) {
                    return new WNSCryptor(cryptType, b2Ticket.getSessionKey());
                } else {
                    return null;
                }
            }
        } else if (cryptType == 2) {
            return new EmptyCryptor();
        } else if (cryptType == 3) {
            A2Ticket a2Ticket = TicketDB.getA2Ticket(uin);
            if (a2Ticket != null && a2Ticket.getSessionKey() != null) {
                return new WNSCryptor(cryptType, a2Ticket.getSessionKey());
            } else {
                return null;
            }
        } else {
            return new NoneCryptor();
        }
    }

    public int getSeq() {
        return this.seq;
    }

    public long getUin() {
        return this.uin;
    }
}
