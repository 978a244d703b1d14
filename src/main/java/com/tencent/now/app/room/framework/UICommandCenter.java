/*
 * Routes an event object to the executors registered for its exact runtime class, in registration
 * order; executors for a superclass or interface are not called.
 */
package com.tencent.now.app.room.framework;

import java.util.ArrayList;
import java.util.HashMap;

public class UICommandCenter
{
    HashMap<Class, ArrayList<UICmdExecutor>> executorsByClass = new HashMap();

    public void init()
    {

    }

    /**
     * The same executor registered twice runs twice per event, and unregisterExecutor removes one
     * occurrence per call.
     */
    public void registerExecutor(Class c, UICmdExecutor executor)
    {
        ArrayList<UICmdExecutor> executors = executorsByClass.get(c);
        if (executors == null)
        {
            executors = new ArrayList<UICmdExecutor>();
            executorsByClass.put(c, executors);
        }
        executors.add(executor);
    }

    public void unregisterExecutor(Class c, UICmdExecutor executor)
    {
        ArrayList<UICmdExecutor> l = executorsByClass.get(c);
        if (l != null)
        {
            l.remove(executor);
        }
    }

    /**
     * evt must not be null, since its class is looked up first; an event class with no executors
     * is ignored.
     */
    public void dispatch(Object evt)
    {
        if (executorsByClass == null)
        {
            return;
        }
        ArrayList<UICmdExecutor> executors = executorsByClass.get(evt.getClass());
        if (executors == null)
        {
            return;
        }

        if (executors != null)
        {
            // iterate over a copy so executors may unregister while being dispatched
            @SuppressWarnings("unchecked")
            ArrayList<UICmdExecutor> s = (ArrayList<UICmdExecutor>) executors.clone();
            if (s != null)
            {
                for (UICmdExecutor exe : s)
                {
                    exe.execute(evt);
                }
            }
        }
    }

    /**
     * Removes every registration; init does nothing, so the center is usable right after
     * construction.
     */
    public void clearAll()
    {
        executorsByClass.clear();
    }
}
