/*
 * Keeps one static list of subscriptions, each pairing an event class with an OnEvent, which
 * Eventor fills and empties through the package-private subscribe and unsubscribe. post runs
 * dispatch on the main thread. dispatch picks the matching subscriptions under the list's lock and
 * calls them outside it. The same lock also guards the lazily created main-thread Handler.
 */
package com.tencent.component.core.event;

import android.os.Handler;
import android.os.Looper;

import com.tencent.component.core.event.impl.OnEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's event bus. post hands an event to every subscriber of its class (or a superclass of
 * it), on the main thread: at once when posted there, else through the main looper.
 */
public class EventCenter {

    private static final class Subscription {
        final Class<?> eventClass;
        final OnEvent onEvent;

        Subscription(Class<?> eventClass, OnEvent onEvent) {
            this.eventClass = eventClass;
            this.onEvent = onEvent;
        }
    }

    /**
     * Entries are kept in registration order. subscribe does not check for duplicates, so an
     * OnEvent added twice is called twice per event.
     */
    private static final List<Subscription> subscriptions = new ArrayList<>();
    private static Handler mainHandler;

    public static void init() {
        synchronized (subscriptions) {
            // The handler is reused unless it is missing or bound to a looper other than the main
            // one.
            if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
    }

    static void subscribe(Class<?> eventClass, OnEvent onEvent) {
        synchronized (subscriptions) {
            subscriptions.add(new Subscription(eventClass, onEvent));
        }
    }

    static void unsubscribe(OnEvent onEvent) {
        synchronized (subscriptions) {
            // Walks backward so that removing an entry does not shift those still to be checked.
            // Every entry of this OnEvent is removed, compared by identity.
            for (int i = subscriptions.size() - 1; i >= 0; i--) {
                if (subscriptions.get(i).onEvent == onEvent) {
                    subscriptions.remove(i);
                }
            }
        }
    }

    public static void post(final Object event) {
        if (event == null) {
            return;
        }
        // On the main thread the event is delivered before post returns. From any other thread it
        // is queued, and post returns at once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(event);
            return;
        }
        // The handler is created here if init was never called before a background post.
        init();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatch(event);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static void dispatch(Object event) {
        // Dispatching from a copy lets a subscriber subscribe or unsubscribe while it is being
        // called without breaking this loop.
        List<Subscription> targets = new ArrayList<>();
        synchronized (subscriptions) {
            for (Subscription s : subscriptions) {
                // isInstance also matches subclasses, so a subscription for Object receives every
                // posted event.
                if (s.eventClass.isInstance(event)) {
                    targets.add(s);
                }
            }
        }
        for (Subscription s : targets) {
            boolean stillSubscribed;
            // Each target is rechecked, so one removed by an earlier subscriber during this same
            // dispatch is skipped.
            synchronized (subscriptions) {
                stillSubscribed = subscriptions.contains(s);
            }
            if (stillSubscribed) {
                s.onEvent.onRecv(event);
            }
        }
    }
}
