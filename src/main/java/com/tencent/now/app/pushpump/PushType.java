package com.tencent.now.app.pushpump;

/** The kinds of pushes PushPumpMgr hands to its callbacks, one callback per kind. */
public enum PushType {
    REDPOINT,
    LIVE_TIPS,
    PULL,
    OLDPUSH,
    OLDPUSH_NOROOMID,
    KICKOFF
}
