/*
 * Fan-count reply; fields besides result are set only when result is 0.
 */
package com.tencent.hy.module.room;

/**
 * 查询当前直播间是否已关注结果。
 *
 */
public class QueryAnchorSubscriberEvent {

    public int result;

    public long anchorUid;

    public int fansCount;

    public boolean isFan;
}
