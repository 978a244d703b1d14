/*
 * Finds the viewers bar in the room layout, starts it with the room context, and passes each
 * viewer count change to the single listener set through setListener, while top-user changes are
 * dropped.
 */
package com.tencent.now.app.room.bizplugin.roomuserplugin;

import android.content.Context;

import com.tencent.hy.kernel.account.User;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.widget.AnchorRoomUsersBar;
import com.tencent.room.R;

import java.util.List;

/**
 * The bar of the room's viewers, started on the room's context; its count changes go to the
 * listener.
 */
public class RoomUserLogic extends BaseRoomLogic
{
	public interface OnUserCountListener
	{
		void onUserCountChanged(int count);
	}

	private AnchorRoomUsersBar usersBar;
	private OnUserCountListener listener;

	@Override
	public void init(Context context, RoomContext rc)
	{
		super.init(context, rc);
		usersBar = findView(R.id.users_bar);
		// Without the bar no notifier is set, so the listener never hears a count.
		if (usersBar != null)
		{
			usersBar.init(rc);
			usersBar.setNotifer(new AnchorRoomUsersBar.OnRoomUsersBarNotifer()
			{
				@Override
				public void onTopUsersChanged(List<User> vips)
				{
				}

				@Override
				public void onUserCountChanged(int count)
				{
					// The listener is read at each change, so it may be set after init; after
					// release it is null and counts are dropped.
					if (listener != null)
					{
						listener.onUserCountChanged(count);
					}
				}
			});
		}
	}

	public void setListener(OnUserCountListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void release()
	{
		if (usersBar != null)
		{
			usersBar.setNotifer(null);
			usersBar.release();
			// Clearing the field makes a second release skip the bar.
			usersBar = null;
		}
		listener = null;
		super.release();
	}
}
