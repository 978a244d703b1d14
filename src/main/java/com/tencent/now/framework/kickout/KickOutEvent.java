package com.tencent.now.framework.kickout;

/**
 * Posted on the EventCenter when a plugin's account was kicked out; KickoutMgr handles it as
 * code 1.
 */
public class KickOutEvent {
}
