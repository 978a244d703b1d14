package com.tencent.ilive.base.event;

import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The event bus of one page: the modules of the page post events and observe them by class.
 */
public class ModuleEvent {
    public Map<Class, List<Observer>> observers = new HashMap<>();

    public synchronized <T> void observe(Class<T> eventClass, Observer<T> observer) {
        List<Observer> list = observers.get(eventClass);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            observers.put(eventClass, list);
        }
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public synchronized <T> void removeObserver(Class<T> eventClass, Observer<T> observer) {
        List<Observer> list = observers.get(eventClass);
        if (list != null) {
            list.remove(observer);
        }
    }

    /**
     * Every observer of the event's class gets it, in the order they observed.
     */
    public void post(Object event) {
        List<Observer> list;
        synchronized (this) {
            list = observers.get(event.getClass());
        }
        if (list == null) {
            return;
        }
        for (Observer observer : list) {
            observer.onChanged(event);
        }
    }

    public synchronized void clear() {
        observers.clear();
    }
}
