/*
 * Base for the logic object a plugin builds with createLogic. The plugin gives it a copy of its
 * views through setViews, calls init with context and room context, and later forwards lifecycle
 * callbacks, which are empty here by default. release clears the views, removes every listener
 * from the eventor and drops the references. Subclasses overriding init or release must call
 * super.
 */
package com.tencent.now.app.room.framework;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.tencent.component.core.event.Eventor;
import com.tencent.now.app.videoroom.logic.RoomContext;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRoomLogic
{
	protected RoomContext roomContext;
	protected Context context;
	protected Eventor eventor = new Eventor();

	private List<View> views;

	@CallSuper
	public void init(Context context, RoomContext rc)
	{
		this.context = context;
		this.roomContext = rc;
	}

	@CallSuper
	public void release()
	{
		if(views != null) {views.clear(); views = null;}
		roomContext = null;
		if(eventor != null){eventor.removeAll(); eventor = null;}

		context = null;
	}

	public void onResume()
	{

	}
	public void onPause()
	{

	}
	public void onStop()
	{

	}
	public void onHide()
	{

	}
	public void onFocusChanged(boolean focused){}
	public boolean onBackPressed()
	{
		return true;
	}

	public void onScreenModeChanged(boolean full){}

        public void onRestoreState(@Nullable Bundle savedState)
        {
        }

        public void onActivityResult(int requestCode, int resultCode, Intent data)
        {

        }

	protected final void setViews(List<View> views)
	{
		this.views = new ArrayList<>(views);
	}

	@SuppressWarnings("unchecked")
	protected final <T extends View> T findView(int id)
	{
		// Searches only the views it was given, not their children, and returns the first with
		// this id. It returns null when none matches or after release; the cast is unchecked.
		if(views != null)
		{
			for(View v : views)
			{
				if(v != null && id == v.getId())
				{
					return (T) v;
				}
			}
		}

		return null;
	}

	protected final Context getContext()
	{
		return context;
	}

	protected final Activity getActivity()
	{
		// Casts the context, so a context that is not an Activity throws ClassCastException here.
		return context == null ? null : (Activity)context;
	}

	protected final FragmentManager getFragmentManager2()
	{
		Activity activity = getActivity();

		return activity != null ? activity.getFragmentManager() : null;
	}

	protected final android.support.v4.app.FragmentManager getSupportFragmentManager2()
	{
		Activity activity = getActivity();

		// Null when there is no context or the activity is not a FragmentActivity.
		return (activity != null && (activity instanceof FragmentActivity)) ? ((FragmentActivity) activity).getSupportFragmentManager() : null;
	}
}
