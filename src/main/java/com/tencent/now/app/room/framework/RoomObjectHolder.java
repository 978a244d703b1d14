/*
 * Keeps a set of room objects keyed by their class's hash code and fans each lifecycle or room
 * event out to every stored object. The map is a ConcurrentHashMap, so dispatch iterates in no
 * fixed order and a put or clear during a broadcast does not throw
 * ConcurrentModificationException. init records the Android context and RoomContext; release calls
 * each object's release, empties the map and drops both references, after which the holder can be
 * filled and initialised again.
 */
package com.tencent.now.app.room.framework;

import android.content.Context;

import com.tencent.now.app.videoroom.logic.RoomContext;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RoomObjectHolder<T extends IRoomObject>
{
    /**
     * One object per class: a second put for the same class replaces the first.
     */
    ConcurrentHashMap<Integer, T> objects = new ConcurrentHashMap();
    /**
     * Set by init and nulled by release; no broadcast reads them.
     */
    Context context;
    RoomContext roomContext;

    public RoomObjectHolder()
    {

    }

    public void init(Context context, RoomContext roomContext)
    {
        this.context = context;
        this.roomContext = roomContext;
    }

    /**
     * Returns null for an unregistered class and also when the lookup throws, for example with a
     * null class.
     */
    public T getObject(Class<?> c)
    {
        T obj = null;
        try
        {
            obj = objects.get(c.hashCode());
        }
        catch (Exception e)
        {
            obj = null;
        }
        return obj;
    }

    /**
     * Null objects are dropped by store, so they never enter the map or any broadcast.
     */
    public void putObject(Class<?> c, T plugin)
    {
        store(c, plugin);
    }

    /**
     * If one object's release throws, the loop stops and the clear and reference reset are
     * skipped.
     */
    public void release()
    {
        for (Map.Entry<Integer, T> entry : objects.entrySet())
        {
            entry.getValue().release();
        }
        objects.clear();
        context = null;
        roomContext = null;
    }

    void store(Class<?> c, T object)
    {
        if (object != null)
        {
            objects.put(c.hashCode(), object);
        }
    }

    public void onStart()
    {
        for (Map.Entry<Integer, T> entry : objects.entrySet())
        {
            entry.getValue().onStart();
        }
    }

    public void onStop()
    {
        for (Map.Entry<Integer, T> entry : objects.entrySet())
        {
            entry.getValue().onStop();
        }
    }

    public void onResume()
    {
        for (Map.Entry<Integer, T> entry : objects.entrySet())
        {
            entry.getValue().onResume();
        }
    }

    public void onPause()
    {
        for (Map.Entry<Integer, T> entry : objects.entrySet())
        {
            entry.getValue().onPause();
        }
    }

    public void switchRoom(int cmd)
    {
        for (Map.Entry<Integer, T> entry : objects.entrySet())
        {
            entry.getValue().onSwitchRoom(cmd);
        }
    }

    public void dispatchBackPressed()
    {
        for (Map.Entry<Integer, T> entry : objects.entrySet())
        {
            entry.getValue().onBackPressed();
        }
    }

    /**
     * Several broadcasts rename the callback: this one calls onEvent2, switchRoom calls
     * onSwitchRoom, onAudioFocusChange calls onFocusChanged and onMediaPlayerStart calls
     * onFirstFrame.
     */
    public void dispatchEnterRoomResult(int op, String why, String credential, String sessionId)
    {
        for (Map.Entry<Integer, T> entry : objects.entrySet())
        {
            entry.getValue().onEvent2(op, why, credential, sessionId);
        }
    }

    /**
     * onDestroy only notifies; the objects stay in the map until release.
     */
    public void onDestroy()
    {
        for (Map.Entry<Integer, T> entry : objects.entrySet())
        {
            entry.getValue().onDestroy();
        }
    }

    public void onCreate()
    {
        for (Map.Entry<Integer, T> entry : objects.entrySet())
        {
            entry.getValue().onCreate();
        }
    }

    public void notifyReady()
    {
        for (Map.Entry<Integer, T> entry : objects.entrySet())
        {
            entry.getValue().onReady();
        }
    }

    public void onExit()
    {
        for (Map.Entry<Integer, T> entry : objects.entrySet())
        {
            entry.getValue().onExit();
        }
    }

    public void onAudioFocusChange(boolean focusChange)
    {
        for (Map.Entry<Integer, T> entry : objects.entrySet())
        {
            entry.getValue().onFocusChanged(focusChange);
        }
    }

    public void onEnterRoom()
    {
        for (Map.Entry<Integer, T> entry : objects.entrySet())
        {
            entry.getValue().onEnterRoom();
        }
    }

    public void onMediaPlayerStart()
    {
        for (Map.Entry<Integer, T> entry : objects.entrySet())
        {
            entry.getValue().onFirstFrame();
        }
    }

    public void onExitRoom()
    {
        for (Map.Entry<Integer, T> entry : objects.entrySet())
        {
            entry.getValue().onExitRoom();
        }
    }

    public void onUnInit()
    {
        for (Map.Entry<Integer, T> entry : objects.entrySet())
        {
            entry.getValue().onUnInit();
        }
    }

    public void onVisible()
    {
        for (Map.Entry<Integer, T> entry : objects.entrySet())
        {
            entry.getValue().onVisible();
        }
    }

    public void onInvisible()
    {
        for (Map.Entry<Integer, T> entry : objects.entrySet())
        {
            entry.getValue().onInvisible();
        }
    }
}
