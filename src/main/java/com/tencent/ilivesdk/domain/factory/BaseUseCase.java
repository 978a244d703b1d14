package com.tencent.ilivesdk.domain.factory;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.tencent.livesdk.roomengine.RoomEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * A use case whose answers go through LiveData: each observer hears the answer to its own request,
 * on the main thread while its owner is active, and no more once the case is released.
 */
public abstract class BaseUseCase<Q, P> implements LiveUseCase<Q, P> {
    public final List<MutableLiveData<P>> answers = new ArrayList<>();
    public LifecycleOwner owner;
    private final List<LifecycleOwner> owners = new ArrayList<>();

    @Override
    public void execute(RoomEngine roomEngine, LifecycleOwner owner, Q request, BaseObserver<P> observer) {
        this.owner = owner;
        MutableLiveData<P> answer = new MutableLiveData<>();
        answers.add(answer);
        owners.add(owner);
        answer.observe(owner, observer);
        run(roomEngine, request, answer);
    }

    /**
     * Does the work and hands the answer on with postValue; a failure hands on nothing.
     */
    public abstract void run(RoomEngine roomEngine, Q request, MutableLiveData<P> answer);

    @Override
    public void release() {
        for (int i = 0; i < answers.size(); i++) {
            answers.get(i).removeObservers(owners.get(i));
        }
        answers.clear();
        owners.clear();
    }
}
