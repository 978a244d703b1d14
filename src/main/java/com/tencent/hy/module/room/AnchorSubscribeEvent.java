/*
 * One follow or unfollow outcome; result 0 success, -1 transport failure.
 */
package com.tencent.hy.module.room;

/**
 * 订阅事件，包含订阅以及取消订阅。
 *
 */
public class AnchorSubscribeEvent {

    public long anchorUid;

    public int result;

    public boolean subscribed;

}
