package com.tencent.now.app.update;

import java.util.ArrayList;
import java.util.List;

/**
 * Something that observers of type T can watch: they are added and removed, and ObManager keeps
 * them for the observable.
 */
public interface IObservable<T extends IObservable.Observer> {

    boolean addObserver(T observer);

    boolean removeObserver(T observer);

    /** What every observer implements. */
    interface Observer {
    }

    /**
     * The observers of one observable, each once. getObservers hands out a copy, so an observer
     * may remove itself while being notified.
     */
    class ObManager<T extends Observer> {
        private final List<T> observers = new ArrayList<T>();

        /** False for null or an observer already added. */
        public synchronized boolean addObserver(T observer) {
            if (observer == null || observers.contains(observer)) {
                return false;
            }
            return observers.add(observer);
        }

        public synchronized boolean removeObserver(T observer) {
            return observers.remove(observer);
        }

        public synchronized void clear() {
            observers.clear();
        }

        public synchronized List<T> getObservers() {
            return new ArrayList<T>(observers);
        }
    }
}
