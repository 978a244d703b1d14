/*
 * Adds activity-level broadcasts for IRoomPlugin objects on top of RoomObjectHolder: back press,
 * screen-mode change, restored state and activity results.
 */
package com.tencent.now.app.room.framework;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.Map;

public class RoomPluginHolder extends RoomObjectHolder<IRoomPlugin>
{
    public RoomPluginHolder()
    {

    }

    /**
     * Calls every plugin's onBackPressed like dispatchBackPressed, but always reports true to the
     * caller whatever the plugins do.
     */
    public boolean onBackPressed()
    {
        for (Map.Entry<Integer, IRoomPlugin> entry : objects.entrySet())
        {
            entry.getValue().onBackPressed();
        }
        return true;
    }

    public void onLandscapeChange(boolean landScape)
    {
        for (Map.Entry<Integer, IRoomPlugin> entry : objects.entrySet())
        {
            entry.getValue().onScreenModeChanged(landScape);
        }
    }

    /**
     * savedInstanceState may be null and is passed to each plugin as is.
     */
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        for (Map.Entry<Integer, IRoomPlugin> entry : objects.entrySet())
        {
            entry.getValue().onRestoreState(savedInstanceState);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        for (Map.Entry<Integer, IRoomPlugin> entry : objects.entrySet())
        {
            entry.getValue().onActivityResult(requestCode, resultCode, data);
        }
    }
}
