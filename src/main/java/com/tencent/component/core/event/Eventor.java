/*
 * Tracks the OnEvent objects one owner added, so each is subscribed once and all of them can be
 * dropped together. addOnEvent reads the event class from the OnEvent's generic type by reflection
 * and subscribes it to EventCenter. removeAll unsubscribes each of them and forgets them.
 */
package com.tencent.component.core.event;

import com.tencent.component.core.event.impl.OnEvent;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds one owner's subscriptions to EventCenter. Each OnEvent is subscribed to the event class its
 * type argument names; removeAll drops them all.
 */
public class Eventor {

    private final List<OnEvent> subscribers = new ArrayList<>();

    public Eventor addOnEvent(OnEvent onEvent) {
        // A null OnEvent is ignored. One this Eventor already holds is not subscribed again, so a
        // repeated add is a no-op.
        if (onEvent == null) {
            return this;
        }
        synchronized (subscribers) {
            if (!subscribers.contains(onEvent)) {
                subscribers.add(onEvent);
                EventCenter.subscribe(eventClassOf(onEvent.getClass()), onEvent);
            }
        }
        return this;
    }

    public void removeAll() {
        synchronized (subscribers) {
            // EventCenter drops every entry of this OnEvent by identity, including entries another
            // Eventor added for the same object.
            for (OnEvent onEvent : subscribers) {
                EventCenter.unsubscribe(onEvent);
            }
            subscribers.clear();
        }
    }

    /** The class given to OnEvent as type argument by this class or one of its superclasses. */
    static Class<?> eventClassOf(Class<?> cls) {
        // Climbs from the OnEvent's class toward Object, checking each class's directly
        // implemented interfaces and then its generic superclass.
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type type : c.getGenericInterfaces()) {
                if (type instanceof ParameterizedType
                        && ((ParameterizedType) type).getRawType() == OnEvent.class) {
                    // OnEvent has one type parameter, so index 0 is the event type. For implements
                    // OnEvent<FPSEvent> it is FPSEvent.
                    Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                    if (arg instanceof Class) {
                        return (Class<?>) arg;
                    }
                    if (arg instanceof ParameterizedType) {
                        // A generic event type such as List<String> resolves to its raw class,
                        // List.
                        return (Class<?>) ((ParameterizedType) arg).getRawType();
                    }
                }
            }
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) sup).getActualTypeArguments()[0];
                // This covers a class such as B extends A<FPSEvent>, where A<T> implements
                // OnEvent<T>. It yields FPSEvent.
                if (arg instanceof Class && OnEvent.class.isAssignableFrom(c.getSuperclass())) {
                    return (Class<?>) arg;
                }
            }
        }
        // When no concrete type argument is found, as with a raw OnEvent, the subscriber matches
        // Object and so receives every posted event.
        return Object.class;
    }
}
