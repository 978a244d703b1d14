/*
 * Delivers posted objects to the subscribers registered for the object's exact runtime class, and
 * always runs the callbacks on the main thread. The subscribers map is the shared state, and it is
 * also the lock for list changes, for creating the handler, and for copying a list before
 * delivery. A post from the main thread dispatches at once; a post from any other thread is queued
 * on the main looper.
 */
package com.tencent.component.utils.notification;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Notifications by class: post hands an object to the subscribers of its class, on the main
 * thread (at once when posted there, else through the main looper).
 */
public class NotificationCenter {

    private static final NotificationCenter instance = new NotificationCenter();

    private final Map<Class<?>, List<Subscriber>> subscribers = new HashMap<>();
    private Handler mainHandler;

    public static NotificationCenter getInstance() {
        return instance;
    }

    public void subscribe(Class<?> eventClass, Subscriber subscriber) {
        if (eventClass == null || subscriber == null) {
            return;
        }
        synchronized (subscribers) {
            List<Subscriber> list = subscribers.get(eventClass);
            if (list == null) {
                list = new ArrayList<>();
                subscribers.put(eventClass, list);
            }
            // Subscribing the same subscriber twice to one class keeps a single entry, so it is
            // called once per post.
            if (!list.contains(subscriber)) {
                list.add(subscriber);
            }
        }
    }

    public void unsubscribe(Class<?> eventClass, Subscriber subscriber) {
        synchronized (subscribers) {
            List<Subscriber> list = subscribers.get(eventClass);
            if (list != null) {
                list.remove(subscriber);
            }
        }
    }

    public void post(final Object event) {
        if (event == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(event);
            return;
        }
        synchronized (subscribers) {
            // The handler is created lazily under the lock, and is remade if it is not bound to
            // the main looper.
            if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatch(event);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void dispatch(Object event) {
        List<Subscriber> targets;
        synchronized (subscribers) {
            // Lookup uses the exact class, so an event whose class is a subclass of a subscribed
            // class reaches nobody.
            List<Subscriber> list = subscribers.get(event.getClass());
            if (list == null) {
                return;
            }
            // Copies the list so callbacks run outside the lock and can subscribe or unsubscribe
            // without disturbing this loop.
            targets = new ArrayList<>(list);
        }
        for (Subscriber subscriber : targets) {
            subscriber.onEvent(event);
        }
    }
}
