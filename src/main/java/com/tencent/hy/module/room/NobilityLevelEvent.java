package com.tencent.hy.module.room;

/** The signed-in user's nobility level, as the gift panel learned it. */
public class NobilityLevelEvent {
    public int level;
}
