/*
 * Abstract storage contract for account data: user info looked up by account, B2 tickets keyed by
 * account plus login type, and push data rows per uin that are read or deleted around a time
 * boundary.
 */
package com.tencent.wns.account.storage;

import com.tencent.wns.data.AccountInfo;
import com.tencent.wns.data.B2Ticket;
import com.tencent.wns.data.PushData;

public abstract class AbsStorage {

	public abstract AccountInfo getAccountInfo( String account );

	public abstract B2Ticket getTicket( String account, int loginType );

	public abstract boolean saveTicket( String account, B2Ticket ticket, int loginType );

	public abstract boolean deleteTicket( String account, int loginType );

	public abstract PushData[] getPushData( long uin, long time_);

	public abstract long insertPushData( long uin, PushData pushData , byte src);

	public abstract int deletePushDataBefore( long uin, long time_);
	public abstract int deletePushDataUpTo( long uin, long time_);
	
}
