package com.tencent.now.app.videoroom.enterroomeffect;

import com.tencent.hy.kernel.account.User;

/**
 * A user with an enter-room effect entered; the effect queue shows it.
 */
public class EnterRoomEffectDataEvent {
    public User user;

    public EnterRoomEffectDataEvent(User user) {
        this.user = user;
    }
}
