/*
 * Carries one message's type, ids, extra bytes, payload and result code. Instances are handed out
 * from a singly linked free pool guarded by POOL_LOCK.
 */
package com.tencent.hy.kernel.net;

public class QtMessage {
	public int msgType;
	public int serviceId;
	public int commandId;
	public byte[] extra;
	public byte[] payload;
	public int resultCode;
	
	protected QtMessage next;
	
	private static final Object POOL_LOCK = new Object();
	private static QtMessage sPool;
	private static int poolSize = 0;
	
	private QtMessage() {
		super();
	}
	
	@Override
	protected Object clone() {
		// The copy comes from the pool and shares the extra and payload arrays by reference, so
		// changing bytes in one changes the other.
		QtMessage msg = QtMessage.obtain();
		msg.msgType = msgType;
		msg.serviceId = serviceId;
		msg.commandId = commandId;
		msg.extra = extra;
		msg.next = next;
		msg.resultCode = resultCode;
		msg.payload = payload;
		return msg;
	}
	
	public static QtMessage obtain() {
		QtMessage m;
		synchronized (POOL_LOCK) {
			// Pops the pool head and unlinks it so the returned message carries no chain; with an
			// empty pool, a new object is built outside the lock.
			if (sPool != null) {
				m = sPool;
				sPool = m.next;
				m.next = null;
				poolSize--;
				return m;
			}
		}
		
		return new QtMessage();
	}
}
