package com.tencent.ilivesdk.domain.factory;

import androidx.lifecycle.LifecycleOwner;

import com.tencent.livesdk.roomengine.RoomEngine;

/**
 * One step of business logic run against the room's services; its result reaches the observer
 * bound to the owner.
 */
public interface LiveUseCase<Q, P> {
    void execute(RoomEngine roomEngine, LifecycleOwner owner, Q request, BaseObserver<P> observer);

    void release();
}
