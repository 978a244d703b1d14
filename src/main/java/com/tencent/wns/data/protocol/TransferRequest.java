/*
 * Wraps caller-supplied business bytes as an outgoing request whose cipher is chosen by cryptMode,
 * and forwards the outcome to an optional send listener. getCryptor and getPayload supply what is
 * sent. onSuccess or onFailed hand the listener a Bundle with the server IP. onFailed also remaps
 * some error codes and files a report unless one was already made.
 */
package com.tencent.wns.data.protocol;

import android.os.Bundle;

import com.tencent.wns.account.TicketDB;
import com.tencent.wns.data.WnsCmdMap;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;
import com.tencent.wns.jce.QMF_PROTOCAL.RetryInfo;
import com.tencent.wns.util.crypt.Cryptor;
import com.tencent.wns.util.crypt.EmptyCryptor;
import com.tencent.wns.util.crypt.NoneCryptor;
import com.tencent.wns.util.crypt.WNSCryptor;

public class TransferRequest extends Request {
    /**
     * Returned unchanged by getPayload, so the caller's array is sent as is.
     */
    public byte[] data = null;
    public int cryptMode = 0;

    public TransferRequest(long seq, byte[] busiData, String command, boolean extendedFlags, boolean option, int cryptMode, int timeout, RetryInfo retryInfo, OnDataSendListener onDataSendListener) {
        super(seq);
        setOption(option);
        setCommand(command);
        setOnDataSendListener(onDataSendListener);
        this.cryptMode = cryptMode;
        this.timeout = timeout;
        data = busiData;
        this.retryInfo = retryInfo;
        // Only ORs two extra bits into requestFlags; bits already set stay set.
        if (extendedFlags) {
            requestFlags = requestFlags | 16 | 0x80000;
        }
    }

    @Override
    public Cryptor getCryptor() {
        // Mode 0 and any unknown mode send unencrypted. Mode 2 always uses EmptyCryptor. Modes 1
        // and 3 fall back to EmptyCryptor when the ticket or its key is missing.
        switch (cryptMode) {
            case 0:
                return new NoneCryptor();
            case 1:
                // Side effect: the looked-up ticket is kept in b2Ticket, keyed by the account uid,
                // while mode 3 looks up by uin instead.
                b2Ticket = TicketDB.getB2Ticket(accountInfo.getUid());
                if (b2Ticket == null) {
                    return new EmptyCryptor();
                }
                if (b2Ticket.getB2Key() != null) {
                    return new WNSCryptor((byte) 1, b2Ticket.getB2Key());
                }
                return new EmptyCryptor();
            case 2:
                return new EmptyCryptor();
            case 3:
                a2Ticket = TicketDB.getA2Ticket(getUin());
                if (a2Ticket == null) {
                    return new EmptyCryptor();
                }
                if (a2Ticket.getSessionKey() != null) {
                    return new WNSCryptor((byte) 3, a2Ticket.getSessionKey());
                }
                return new EmptyCryptor();
            default:
                return new NoneCryptor();
        }
    }

    @Override
    public byte[] getPayload() {
        return data;
    }

    @Override
    public void onSuccess(QmfDownstream qmfDownstream) {
        // Exceptions thrown from the listener are caught and logged here, so they never reach the
        // caller.
        try {
            if (this.dataSendListener != null) {
                Bundle bundle = new Bundle();
                String serverIp = getServerIp();
                // A null IP becomes an empty string, so the listener always finds an "svrIp"
                // entry.
                if (serverIp == null) {
                    serverIp = "";
                }
                bundle.putString("svrIp", serverIp);
                // accessCost is narrowed to int, so any fraction or high bits are dropped.
                bundle.putInt("accCost", (int) this.accessCost);
                this.dataSendListener.onDataSendSuccess(getRequestId(), 0, qmfDownstream, this.bizCode, bundle);
            }
        } catch (Exception e) {
            WnsLog.logThrowable("TransferRequest", "Transfer request exception", e);
        }
    }

    @Override
    public void onFailed(int errCode, String errMsg) {
        String format = String.format("[S:%d] ", new Object[]{Integer.valueOf(getSeqNo())});
        WnsLog.logError("TransferRequest", format + String.format("[C:%s] ", new Object[]{getCommand()}) + "requestFailed errCode = " + errCode + com.tencent.wns.data.Error.getErrorMessage(errCode));
        // Codes are remapped only inside this block, so with no listener the report below gets the
        // original code. Example: 2103 on command "$x" while short commands are unsupported
        // becomes 563 for both listener and report.
        if (this.dataSendListener != null) {
            // Translate server error codes into the ones the caller handles
            if (errCode == 2103 && getCommand().startsWith("$") && !WnsCmdMap.getInstance().isShortCmdSupported()) {
                errCode = 563;
                WnsLog.logError("TransferRequest", "The server not support short command, pls uses long command!");
            }
            // Rewritten to 606 only when the login type is 193.
            if ((errCode == 1920 || errCode == 1952 || errCode == 1950 || errCode == 1922) && getLoginType() == 193) {
                WnsLog.logError("TransferRequest", "wechat access token expired, wns error no = " + errCode + ", reset errorno = 606");
                errCode = 606;
            }
            Bundle bundle = new Bundle();
            String serverIp = getServerIp();
            if (serverIp == null) {
                serverIp = "";
            }
            bundle.putString("svrIp", serverIp);
            this.dataSendListener.onDataSendFailed(getRequestId(), errCode, errMsg, bundle);
        }
        // Skips the report when this request has already been reported.
        if (!this.reported) {
            report(getCommand(), Integer.valueOf(errCode), "protocol = " + getProtocol());
        }
    }
}
