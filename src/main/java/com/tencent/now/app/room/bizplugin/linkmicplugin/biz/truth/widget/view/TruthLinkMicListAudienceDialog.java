/*
 * Audience-side variant of the truth-or-dare link-mic list dialog. It reuses the anchor dialog's
 * layout and lifecycle, but shows the viewer's own avatar and nickname and a queue position. List
 * taps go through callback to audience.selectUser, the invite button goes to onInviteClick, and
 * the close action calls onClose before dismissing. Each path checks audience for null, so nothing
 * reaches it until setAudience has run. The wait count arrives either from dataModel in
 * updateWaitStatus or from onWaitCountChanged, and both write the shared waitCount field that
 * onWaitCountChanged compares against.
 */
package com.tencent.now.app.room.bizplugin.linkmicplugin.biz.truth.widget.view;

import android.support.v7.widget.DefaultItemAnimator;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.avatar.viewmodel.ColorfulAvatarViewModel;
import com.tencent.now.app.room.bizplugin.linkmicplugin.biz.autolimit.widget.linklist.LimitLinkAdapter;
import com.tencent.now.app.room.bizplugin.linkmicplugin.biz.truth.widget.linklist.ITruthLinkMicAudience;
import com.tencent.now.app.room.bizplugin.linkmicplugin.biz.viewmodel.ILimitLinkAudienceViewModelObserver;
import com.tencent.now.app.room.bizplugin.linkmicplugin.data.LinkUserInfo;
import com.tencent.now.app.room.bizplugin.linkmicplugin.view.recyclerview.LinearLayoutManagerWrapper;

import java.util.List;

public class TruthLinkMicListAudienceDialog
		extends TruthLinkMicListAnchorDialog
		implements ThreadCenter.HandlerKeyable, ILimitLinkAudienceViewModelObserver {
	/**
	 * Last wait count shown; onWaitCountChanged compares against it to skip repeated values.
	 */
	private int waitCount;
	private ITruthLinkMicAudience audience;
	/**
	 * A tap selects the user by uid only when both the item and the audience exist; long presses
	 * do nothing.
	 */
	protected LimitLinkAdapter.Callback callback = new LimitLinkAdapter.Callback()
	{
		@Override
		public void onUserClick(LinkUserInfo paramAnonymousLinkUserInfo)
		{
			if ((paramAnonymousLinkUserInfo != null) && (audience != null)) {
				audience.selectUser(paramAnonymousLinkUserInfo.uid);
			}
		}
		
		@Override
		public void onUserLongClick(LinkUserInfo paramAnonymousLinkUserInfo)
		{
		}
	};
	
	public void setAudience(ITruthLinkMicAudience audience)
	{
		this.audience = audience;
	}
	
	@Override
	protected void initAudienceView()
	{
		linkContainer.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		// The avatar and nickname come from the current user's own profile, not from the list
		// data.
		ImageLoader.getInstance().displayImage(UserManager.getInstance().getSelfInfo().getHeadUrl(), avatarView, ColorfulAvatarViewModel.displayOptions);
		nickNameView.setText(UserManager.getInstance().getSelfInfo().getNickName());
		inviteButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View paramAnonymousView)
			{
				if (audience != null) {
					audience.onInviteClick();
				}
			}
		});
	}
	
	@Override
	protected void updateWaitStatus()
	{
		super.updateWaitStatus();
		// -99 marks an unknown wait position
		if ((dataModel != null) && (dataModel.getWaitNumber() != -99))
		{
			waitCount = dataModel.getWaitNumber();
			if (waitCount != -99)
			{
				waitCountText.setText(String.valueOf(waitCount));
				waitStatusText.setVisibility(View.VISIBLE);
				// The status string is formatted with waitCount minus one, so a wait count of 3
				// fills in 2.
				waitStatusText.setText(AppRuntime.getContext().getString(R.string.limit_link_user_wait_status, new Object[] { Integer.valueOf(waitCount - 1) }));
			}
		}
	}
	
	@Override
	protected void initLinkList()
	{
		linkAdapter = new LimitLinkAdapter(getActivity(), linkUsers, callback, true);
		LinearLayoutManagerWrapper localLinearLayoutManagerWrapper = new LinearLayoutManagerWrapper(getActivity());
		linkList.setLayoutManager(localLinearLayoutManagerWrapper);
		DefaultItemAnimator localDefaultItemAnimator = new DefaultItemAnimator();
		linkList.setItemAnimator(localDefaultItemAnimator);
		setupLinkListView();
		linkList.setAdapter(linkAdapter);
		// The adapter is refreshed only when a data model exists and has not started; the user
		// list and title are then loaded from the model.
		if ((dataModel != null) && (!dataModel.started)) {
			linkAdapter.refresh();
		}
		if (dataModel != null) {
			setLinkUsers(dataModel.getLinkUsers());
			titleText.setText(dataModel.getTitle());
		}
		// The placeholder count reads linkUsers after setLinkUsers has run, so it uses the list as
		// it stands then; with no data model it is the initial list's size.
		waitingPlaceholderText.setText(getString(R.string.limit_link_waiting_place_holder, new Object[] { Integer.valueOf(linkUsers.size()) }));
	}
	
	@Override
	public void onWaitCountChanged(int paramInt)
	{
		// Repeats of the shown value and the -99 marker are ignored, so the texts are only
		// rewritten on a real change.
		if ((paramInt == waitCount) || (paramInt == -99)) {
			return;
		}
		waitCount = paramInt;
		waitCountText.setText(String.valueOf(waitCount));
		// 4 is View.INVISIBLE: an invisible status line is shown again, but one set to GONE stays
		// hidden while its text still updates.
		if (waitStatusText.getVisibility() == 4) {
			waitStatusText.setVisibility(View.VISIBLE);
		}
		waitStatusText.setText(AppRuntime.getContext().getString(R.string.limit_link_user_wait_status, new Object[] { Integer.valueOf(waitCount - 1) }));
	}
	
	/**
	 * These three overrides only delegate to the parent dialog.
	 */
	@Override
	public void onLinkUsersChanged(int paramInt, List<LinkUserInfo> paramList)
	{
		super.onLinkUsersChanged(paramInt, paramList);
	}
	
	@Override
	public void onUserInfoUpdated(LinkUserInfo paramLinkUserInfo)
	{
		super.onUserInfoUpdated(paramLinkUserInfo);
	}
	
	@Override
	public void onTimeChanged(long paramLong)
	{
		super.onTimeChanged(paramLong);
	}

	@Override
	public void onCloseClick() {
		// The audience is notified first and the dialog is then dismissed; with no audience only
		// the dismiss happens.
		if(audience!= null){
			audience.onClose();
		}
		dismiss();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (audience != null) {
			audience.release();
		}
		// With audience null, the callback's null check turns any later list tap into a no-op;
		// ThreadCenter.clear(this) drops UI tasks posted with this dialog as key.
		audience = null;
		callback = null;
		ThreadCenter.clear(this);
	}
}
