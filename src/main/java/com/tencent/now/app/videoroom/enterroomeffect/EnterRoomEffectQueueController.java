/*
 * Queues users whose enter-room effect arrives by notification and shows them one at a time.
 * showNext takes one user from the queue, makes the views visible and posts a UI task that hides
 * the effect after SHOW_TIME and then tries the next one. The showing flag stops a second effect
 * from starting while one is on screen. Nothing shows until setEffectViews supplies the views, and
 * release unsubscribes and drops pending tasks.
 */
package com.tencent.now.app.videoroom.enterroomeffect;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.kernel.account.User;

import java.util.LinkedList;

/**
 * The room activity's queue of enter-room effects: users with an effect are shown one after the
 * other, each for a while, in the effect view the room's plugin handed over.
 */
public class EnterRoomEffectQueueController implements ThreadCenter.HandlerKeyable
{
	static final long SHOW_TIME = 3000L;

	private final LinkedList<User> queue = new LinkedList<>();
	private ViewGroup container;
	private View effectView;
	private boolean showing;

	private final Subscriber<EnterRoomEffectDataEvent> dataSubscriber = new Subscriber<EnterRoomEffectDataEvent>()
	{
		@Override
		public void onEvent(EnterRoomEffectDataEvent event)
		{
			if (event != null && event.user != null)
			{
				queue.add(event.user);
				showNext();
			}
		}
	};

	public EnterRoomEffectQueueController()
	{
		// Because it subscribes at construction, the queue fills even before the views are set;
		// setEffectViews then starts the first effect.
		NotificationCenter.getInstance().subscribe(EnterRoomEffectDataEvent.class, dataSubscriber);
	}

	public void setEffectViews(ViewGroup container, View effectView)
	{
		this.container = container;
		this.effectView = effectView;
		showNext();
	}

	private void showNext()
	{
		if (showing || effectView == null || queue.isEmpty())
		{
			return;
		}
		showing = true;
		queue.poll();
		if (container != null)
		{
			container.setVisibility(View.VISIBLE);
		}
		effectView.setVisibility(View.VISIBLE);
		ThreadCenter.postDelayedUITask(this, new Runnable()
		{
			@Override
			public void run()
			{
				showing = false;
				if (effectView != null)
				{
					effectView.setVisibility(View.GONE);
				}
				showNext();
			}
		}, SHOW_TIME);
	}

	public void release()
	{
		NotificationCenter.getInstance().unsubscribe(EnterRoomEffectDataEvent.class, dataSubscriber);
		// Clearing the tasks keyed to this object stops a pending hide from calling showNext after
		// release.
		ThreadCenter.clear(this);
		queue.clear();
		container = null;
		effectView = null;
	}
}
