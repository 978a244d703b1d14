/*
 * Keeps a single process-wide center whose only job is to create independent EventManager
 * instances. Each manager holds observers together with the event codes they want. postEvent calls
 * matching observers synchronously on the caller's thread, while postMainLoopEvent queues the same
 * dispatch on the Android main thread through a Handler.
 */
package com.tencent.pe.core;

import android.os.Handler;
import android.os.Looper;

import com.tencent.ilive.opensdk.callbacks.RtcCoreEventObserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * media event center
 * 
 *         used for notify upper or other handler
 *         事件分发器
 */
public class MediaEventCenter {

	/**
	 * Created eagerly when the class loads.
	 */
	public static MediaEventCenter sInstance = new MediaEventCenter();

	public static MediaEventCenter getInstance() {
		return sInstance;
	}

	/**
	 * Each call returns a new manager with its own observer list; managers share nothing with one
	 * another.
	 */
	public EventManager createEventManager() {
		return new EventManager();
	}

    /**
     * The constructor is private, so managers come only from createEventManager. The handler is
     * bound to the main looper when the manager is created.
     */
    public class EventManager {

        public ArrayList<EventObserverInfo> eventObservers = new ArrayList<EventObserverInfo>();
        public Handler handler = new Handler(Looper.getMainLooper());

        private EventManager() {

        }

        /**
         * Removes entries whose observer reference is null.
         */
        private void checkObservers() {
            Iterator<EventObserverInfo> iterator = eventObservers.iterator();
            while (iterator.hasNext()) {
                EventObserverInfo o = iterator.next();
                if (o.observer == null) {
                    iterator.remove();
                }
            }
        }

        /**
         * Registration replaces any earlier entry for the same observer, matched by reference. For
         * example, addObserver(o, [1000, 1001]) followed by addObserver(o, [1002]) leaves o
         * subscribed to 1002 only. Passing null events simply unregisters the observer. The method
         * returns true in every case.
         */
        public boolean addObserver(RtcCoreEventObserver observer, List<Integer> events) {
            EventObserverInfo t = null;
            for (EventObserverInfo o : eventObservers) {
                if (o.observer == observer) {
                    t = o;
                    break;
                }
            }
            if (t != null)
                eventObservers.remove(t);

            if (events == null) {
                return true;
            }
            EventObserverInfo info = new EventObserverInfo();
            info.observer = observer;
            info.observerEventList = events;
            eventObservers.add(info);
            checkObservers();
            return true;
        }

        public void clean() {
            eventObservers.clear();
        }

        /**
         * Matches by reference and returns right after removing the first match, so the loop never
         * continues over the modified list. Returns false if the observer was not registered.
         */
        public boolean deleteObserver(RtcCoreEventObserver observer) {

            for (EventObserverInfo o : eventObservers) {

                if (o.isEqual(observer)) {

                    eventObservers.remove(o);
                    return true;
                }
            }
            return false;
        }

        /**
         * Runs each matching observer on the caller's thread; contains boxes eventCode to compare
         * with the Integer entries. Returns true even when no observer matched.
         */
        public boolean postEvent(final int eventCode, final Map<String, Object> eventInfoDict) {
            for (EventObserverInfo o : eventObservers) {
                if (o == null) {
                    continue;
                }
                if (o.observerEventList.contains(eventCode)) {
                    o.observer.onEvent(eventCode, eventInfoDict);
                }
            }
            return true;
        }

        /**
         * The list is read when the Runnable runs on the main thread, not when the event is
         * posted, so observers added or removed in between change who receives it. Returns true
         * once the Runnable is queued.
         */
        public boolean postMainLoopEvent(final int eventCode,
                final Map<String, Object> eventInfoDict) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (EventObserverInfo o : eventObservers) {
                        if (o == null) {
                            continue;
                        }
                        if (o.observerEventList.contains(eventCode)) {
                            o.observer.onEvent(eventCode, eventInfoDict);
                        }
                    }
                }
            });
            return true;
        }
    }

	public static class EventObserverInfo {
		public RtcCoreEventObserver observer;
		public List<Integer> observerEventList;

		/**
		 * Compares by reference, not by equals.
		 */
		public boolean isEqual(RtcCoreEventObserver other) {
			return observer == other;
		}
	}
}
