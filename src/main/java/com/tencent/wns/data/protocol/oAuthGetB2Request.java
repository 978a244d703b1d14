/*
 * Sends the "wns.getb2" command, encrypted with the B2 key stored for the account when one exists.
 */
package com.tencent.wns.data.protocol;

import com.tencent.wns.account.TicketDB;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.util.crypt.Cryptor;
import com.tencent.wns.util.crypt.EmptyCryptor;
import com.tencent.wns.util.crypt.WNSCryptor;

public class oAuthGetB2Request extends B2Request {
    public byte[] extraData = null;

    public oAuthGetB2Request(long seq) {
        super(seq);
        setCommand("wns.getb2");
        WnsLog.logDebug("oAuthGetB2Request", "oAuthGetB2Request init");
    }

    @Override
    public Cryptor getCryptor() {
        // The fetched ticket is kept in b2Ticket as a side effect.
        b2Ticket = TicketDB.getB2Ticket(accountInfo.getUid());
        if (b2Ticket == null) {
            return new EmptyCryptor();
        }
        // Stricter than TransferRequest mode 1: an empty key array also falls back to
        // EmptyCryptor.
        if (b2Ticket.getB2Key() != null && b2Ticket.getB2Key().length > 0) {
            return new WNSCryptor((byte) 1, b2Ticket.getB2Key());
        }
        return new EmptyCryptor();
    }
}
