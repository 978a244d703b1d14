package com.tencent.component.av;

import com.tencent.hy.module.room.VideoBroadcastEventNew;

/** Takes a change of the room's live state, pushed by the server or queried. */
public interface IVideoPush {
    void dispatch(VideoBroadcastEventNew event);
}
