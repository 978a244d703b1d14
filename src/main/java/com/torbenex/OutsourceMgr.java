/*
 * Keeps a static registry that maps an API interface class to the implementations registered under
 * it. It dispatches a MethodCallable by reflection to each implementation under the call's
 * apiClass. register and dispatch both run the optional main-thread check first. A dispatch
 * reaches only the implementations already registered. The returned Response is marked handled
 * once at least one invocation ends without a reflective exception. Failures are reported only
 * through the optional log listener.
 */
package com.torbenex;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class OutsourceMgr {

    private static String logTag = "OutsourceMgr";

    /**
     * A list is created on the first register for a type. Registering the same listener twice adds
     * it twice, and it is then invoked twice per dispatch.
     */
    private static HashMap<Class<? extends Outsourceable>, CopyOnWriteArrayList<Outsourceable>> listenersByType = new HashMap<Class<? extends Outsourceable>, CopyOnWriteArrayList<Outsourceable>>();

    public static Response dispatch(MethodCallable call) {
        checkThread();
        Response response = new Response();
        CopyOnWriteArrayList<Outsourceable> target = listenersByType.get(call.apiClass);
        if (target != null) {

            // CopyOnWriteArrayList iterates over a snapshot, so a register call made during
            // dispatch does not disturb this loop.
            for(Outsourceable obj: target) {

                try {
                    // Looks the method up again on the listener's runtime class with getMethod, so
                    // only public methods match. For example, a listener lacking
                    // provideDialog(Tuple) lands in the NoSuchMethodException branch and leaves
                    // handled unchanged.
                    Method method = obj.getClass().getMethod(call.method.getName(), call.method.getParameterTypes());
                    method.setAccessible(true);
                    method.invoke(obj, call.args);
                    response.handled = true;
                } catch (NoSuchMethodException e) {
                    logMessage(logTag, e.getMessage());
                } catch (IllegalAccessException e) {
                    logMessage(logTag, e.getMessage());
                } catch (InvocationTargetException e) {
                    // An exception thrown inside the listener arrives wrapped here. It is logged,
                    // and the loop goes on to the next listener.
                    logMessage(logTag, e.getMessage());
                }

            }

        }

        return response;
    }

    public static void register(Class<? extends Outsourceable> type, Outsourceable listener) {

        checkThread();
        CopyOnWriteArrayList<Outsourceable> listeners = listenersByType.get(type);
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<Outsourceable>();
            listenersByType.put(type, listeners);
        }

        listeners.add(listener);

    }

    private static void checkThread() {

        // The check throws only when the flag is on, a checker is set, and that checker reports a
        // thread other than the main one.
        if (mainThreadCheck && threadCheckerListener != null && !threadCheckerListener.isMainThread()) {
            throw new RuntimeException("can be call in main thread");
        }

    }

    private static boolean mainThreadCheck = false;
    public static void setMainThreadCheck(boolean flag) {
        mainThreadCheck = flag;
    }

    public interface LogListener {
        void log(String tag, String msg);
    }

    private static LogListener logListener;
    public static void setLogListener(LogListener listener) {
        logListener = listener;
    }

    private static void logMessage(String tag, String msg) {
        if (logListener != null) {
            logListener.log(tag, msg);
        }
    }

    public interface ThreadCheckerListener {
        boolean isMainThread();
    }

    private static ThreadCheckerListener threadCheckerListener;
    public static void setThreadCheckerListener(ThreadCheckerListener listener) {
        threadCheckerListener = listener;
    }

}
