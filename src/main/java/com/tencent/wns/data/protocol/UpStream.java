package com.tencent.wns.data.protocol;

import QMF_PROTOCAL.FreeProxyReq;
import QMF_PROTOCAL.QmfBusiControl;

import com.qq.jce.wup.UniAttribute;
import com.qq.taf.jce.JceStruct;
import com.tencent.base.data.Convert;
import com.tencent.base.util.Utils;
import com.tencent.wns.data.CustomizeServer;
import com.tencent.wns.data.WnsCmdMap;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfClientIpInfo;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfTokenInfo;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfUpstream;
import com.tencent.wns.jce.QMF_PROTOCAL.RetryInfo;
import com.tencent.wns.session.SessionManager;
import com.tencent.wns.util.WupTool;
import com.tencent.wns.util.compress.CompressionFactory;
import com.tencent.wns.util.compress.ICompression;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class UpStream extends Stream {
    public int headerLength = 0;
    public int rspCompFlag = 1;
    public static String TAG = "UpStream";

    public final void writeProxyHeader(ByteArrayOutputStream byteArrayOutputStream) throws IOException {
        CustomizeServer server = SessionManager.getInstance().getCustomizeServer();
        FreeProxyReq freeProxyReq = new FreeProxyReq();
        freeProxyReq.appid = Request.getAppId();
        freeProxyReq.cmd = command;
        freeProxyReq.isp = 0;
        freeProxyReq.buf = null;
        freeProxyReq.uid = uin + "";
        freeProxyReq.wid = uin;
        if (server != null) {
            freeProxyReq.isp = server.getOperator().operatorCode();
            freeProxyReq.buf = server.getBizBuf();
        }
        byteArrayOutputStream.write(WupTool.encodeWup(freeProxyReq));
    }

    public byte[] pack() {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            if (body == null) {
                WnsLog.logDebug(TAG, "null == upstream || null == crt");
                return null;
            }
            if (SessionManager.getInstance().isFreeProxyMode()) {
                byteArrayOutputStream.write(-120);
                byteArrayOutputStream.write(new byte[]{(byte) 0, (byte) 0, (byte) 0, (byte) 0});
                byteArrayOutputStream.write(new byte[]{(byte) 0, (byte) 0, (byte) 0, (byte) 0});
                byteArrayOutputStream.write(new byte[]{(byte) 0, (byte) 0, (byte) 0, (byte) 0});
                byteArrayOutputStream.write(new byte[]{(byte) 0, (byte) 0});
                byteArrayOutputStream.write(new byte[]{(byte) 0, (byte) 0, (byte) 0, (byte) 0});
                byteArrayOutputStream.write(new byte[]{(byte) 0, (byte) 0});
                writeProxyHeader(byteArrayOutputStream);
                this.headerLength = byteArrayOutputStream.size();
            }
            byteArrayOutputStream.write(magic);
            byteArrayOutputStream.write(new byte[]{(byte) 0, (byte) 0, (byte) 0, (byte) 0});
            byteArrayOutputStream.write(this.version);
            byteArrayOutputStream.write(encryptMethod);
            if (this.headerLength > 0) {
                flags = Utils.Bit.add(flags, 524288);
            }
            byteArrayOutputStream.write(Convert.intToBytes(flags));
            byteArrayOutputStream.write(Convert.intToBytes(appId));
            byteArrayOutputStream.write(Convert.longToBytes(uin));
            if (ticketBuffer != null) {
                byteArrayOutputStream.write(Convert.shortToBytes((short) ticketBuffer.length));
                byteArrayOutputStream.write(ticketBuffer);
            } else {
                byteArrayOutputStream.write(Convert.shortToBytes((short) 0));
            }
            writeSeparator(this.version, byteArrayOutputStream);
            if (body != null) {
                byteArrayOutputStream.write(body);
            }
            byte[] packet = byteArrayOutputStream.toByteArray();
            // Patch the packet length behind the magic; with a proxy header also its length and the total length
            byte[] bytes = Convert.intToBytes(packet.length - this.headerLength);
            packet[this.headerLength + 4] = bytes[0];
            packet[this.headerLength + 5] = bytes[1];
            packet[this.headerLength + 6] = bytes[2];
            packet[this.headerLength + 7] = bytes[3];
            if (this.headerLength > 0) {
                bytes = Convert.intToBytes(this.headerLength);
                packet[1] = bytes[0];
                packet[2] = bytes[1];
                packet[3] = bytes[2];
                packet[4] = bytes[3];
                bytes = Convert.intToBytes(packet.length);
                packet[5] = bytes[0];
                packet[6] = bytes[1];
                packet[7] = bytes[2];
                packet[8] = bytes[3];
            }
            return packet;
        } catch (IOException e) {
            WnsLog.logThrowable(TAG, "pack : pack failed", e);
            return null;
        }
    }

    public final void writeSeparator(char version, ByteArrayOutputStream byteArrayOutputStream) throws IOException {
        switch (version) {
            case '\u0002':
                byteArrayOutputStream.write(Convert.intToBytes(0));
                return;
            case '\u0003':
            case '\u0004':
                byteArrayOutputStream.write(Convert.intToBytes(0));
                byteArrayOutputStream.write(Convert.intToBytes(getHeaderExtra()));
                return;
            default:
                return;
        }
    }

    public byte[] encode(byte[] busiData, boolean compress, UniAttribute uniAttribute, RetryInfo retryInfo, String deviceInfo, long sessionId, boolean sessionIdChanged, QmfTokenInfo qmfTokenInfo, String extInfo, String extData) {
        if (busiData == null) {
            WnsLog.logError(TAG, "NO BUSI DATA BYE!");
            return null;
        }
        QmfBusiControl control = buildControl(compress, busiData.length, rspCompFlag, false);
        uniAttribute.a("UTF-8");
        String clientInfo = Request.getClientInfo();
        // Client and device info are only sent when the session id changed
        if (!sessionIdChanged) {
            qmfTokenInfo.setKey(new byte[]{(byte) 0});
            deviceInfo = "";
            clientInfo = "";
        } else {
            WnsLog.logInfo(TAG, "sessionIdChanged=" + sessionIdChanged + ", sessionId=" + sessionId + ",deviceInfo=" + deviceInfo);
        }
        String cmd = command;
        if (WnsCmdMap.getInstance().isShortCmdSupported()) {
            cmd = WnsCmdMap.getInstance().getShortCmd(command);
        }
        JceStruct qmfUpstream;
        if (compress) {
            ICompression compression = CompressionFactory.createCompression(CompressionFactory.METHOD.ZIP);
            if (compression == null) {
                WnsLog.logError(TAG, "NO COMPRESS METHOD!");
                return null;
            }
            byte[] compressed = compression.compress(busiData);
            if (compressed == null) {
                WnsLog.logError(TAG, "I AM SO SORRY,MAY BE NO MEMORY!");
                return null;
            }
            qmfUpstream = new QmfUpstream(seqNo, Request.getAppId(), uin, clientInfo, cmd, deviceInfo, qmfTokenInfo, new QmfClientIpInfo((byte) 0, (short) 0, 0, null), compressed, uniAttribute.a(), 0L, sessionId, retryInfo, control, extInfo, extData);
            try {
                return WupTool.encodeWup(qmfUpstream);
            } catch (Exception e) {
                StringBuilder stringBuilder = new StringBuilder();
                qmfUpstream.display(stringBuilder, 1);
                WnsLog.logThrowable(TAG, "encode wup fail = " + stringBuilder.toString(), e);
                return null;
            }
        }
        qmfUpstream = new QmfUpstream(seqNo, Request.getAppId(), uin, clientInfo, cmd, deviceInfo, qmfTokenInfo, new QmfClientIpInfo((byte) 0, (short) 0, 0, null), busiData, uniAttribute.a(), 0L, sessionId, retryInfo, control, extInfo, extData);
        try {
            return WupTool.encodeWup(qmfUpstream);
        } catch (Exception e2) {
            StringBuilder stringBuilder2 = new StringBuilder();
            qmfUpstream.display(stringBuilder2, 1);
            WnsLog.logThrowable(TAG, "encode wup fail = " + stringBuilder2.toString(), e2);
            return null;
        }
    }

    public final QmfBusiControl buildControl(boolean compress, int length, int rspCompFlag, boolean noExit) {
        QmfBusiControl qmfBusiControl = new QmfBusiControl();
        qmfBusiControl.compFlag = compress ? 1 : 0;
        qmfBusiControl.lenBeforeComp = length;
        qmfBusiControl.rspCompFlag = rspCompFlag;
        qmfBusiControl.noexit = noExit;
        return qmfBusiControl;
    }
}
