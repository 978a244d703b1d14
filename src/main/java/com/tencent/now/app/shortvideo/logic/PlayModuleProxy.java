/*
 * Serves the short-video player module as its host bridge by implementing IHostModuleProxy. It
 * shows toasts, follows, unfollows and queries anchors through the "anchor_service" protocol
 * service, shows share dialogs, and opens pages from the current top activity. The constructor
 * registers two NotificationCenter subscribers that pass subscription changes to every registered
 * OnSubscribeListener; onDestroy unregisters them and drops the share state, so each instance
 * needs one onDestroy call. shareShortVideo(Map) keeps the map until its dialog closes, and keeps
 * the ShareDelegate until a DialogDismissEvent hands it an activity result.
 */
package com.tencent.now.app.shortvideo.logic;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.common.service.ProtocolContext;
import com.tencent.hy.module.room.AnchorService;
import com.tencent.hy.module.room.AnchorSubscribeEvent;
import com.tencent.hy.module.room.QueryAnchorSubscriberEvent;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.share.ShareDelegate;
import com.tencent.now.app.share.widget.LiveShareDialogFragment;
import com.tencent.now.app.share.widget.RecordShareActivity;
import com.tencent.now.app.share.widget.ShareDismissListener;
import com.tencent.now.app.videoroom.logic.FansGroupController;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.WebActivity;
import com.tencent.shortvideoplayer.logic.DialogDismissEvent;
import com.tencent.shortvideoplayer.logic.IHostModuleProxy;
import com.tencent.shortvideoplayer.viewmodel.PlayOperationViewModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PlayModuleProxy implements IHostModuleProxy {
	/**
	 * Plain ArrayList, so duplicates are allowed and remove drops only the first match. Both
	 * subscribers walk it with an Iterator, so a listener must not add or remove listeners from
	 * inside onSubscribeChanged.
	 */
	private List<OnSubscribeListener> mOnSubscribeListeners = new ArrayList<OnSubscribeListener>();
	
	/**
	 * Set by shareShortVideo(Map). Cleared after it receives one activity result, or in onDestroy.
	 */
	private ShareDelegate mShareDelegateHelper;
	/**
	 * Raw map from the player. It must hold a PlayOperationViewModel under
	 * "play_operatro_view_model", which the dismiss listener reads.
	 */
	private Map mShortVideoParams = null;
	
	/**
	 * Subscribing here means the instance stays registered with the global NotificationCenter
	 * until onDestroy runs.
	 */
	public PlayModuleProxy(){
		NotificationCenter.getInstance().subscribe(QueryAnchorSubscriberEvent.class,mQueryAnchorSubscriberEvent);
		NotificationCenter.getInstance().subscribe(AnchorSubscribeEvent.class,mAnchorSubscribeEvent);
	}
	@Override
	public void showToast(String string) {
		UIUtil.showToastWithOffset(string,false,0);
	}
	
	@Override
	public void showToast(String string, int y_margin) {
		UIUtil.showToastWithOffset(string,false,y_margin);
	}
	
	@Override
	public void addOnSubscribeListener(OnSubscribeListener listener) {
		mOnSubscribeListeners.add(listener);
	}

	@Override
	public void delOnSubscribeListener(OnSubscribeListener listener) {
		mOnSubscribeListeners.remove(listener);
	}

	@Override
	public void subscribe(long hostUid) {
		AnchorService anchorService = (AnchorService) ProtocolContext.getInstance().getService("anchor_service");
		if (anchorService != null) {
			// No callback is passed. Registered listeners learn of the change only through the
			// AnchorSubscribeEvent subscriber below. If the service is not found, the call does
			// nothing.
			anchorService.subscribeAnchor(hostUid,5,null);
		}
	}

	@Override
	public void unSubscribe(long hostUid) {
		AnchorService anchorService = (AnchorService) ProtocolContext.getInstance().getService("anchor_service");
		if (anchorService != null) {
			anchorService.unsubscribeAnchor(hostUid,5,null);
		}
	}

	@Override
	public void querySubscribe(long hostUid) {
		AnchorService anchorService = (AnchorService) ProtocolContext.getInstance().getService("anchor_service");
		if (anchorService != null) {
			// Listeners hear of the answer only through QueryAnchorSubscriberEvent notifications.
			anchorService.queryFansNumber(hostUid,0);
		}
	}

    /**
     * Not part of the interface. Maps its arguments to RecordShareActivity extras: data becomes
     * "coverUrl", title becomes "roomName" and info becomes "anchorName". The intent is built even
     * when there is no top activity, but it is only started when one exists.
     */
    public void shareShortVideo(String data,String title,String feedId,String info) {		
		Intent intent = new Intent(AppRuntime.getActivityMgr().getTopActivity(), RecordShareActivity.class);
		intent.putExtra("source", 6);
		intent.putExtra("bNewQZone", false);		
		intent.putExtra("feedId", feedId);
		intent.putExtra("roomName", title);
		intent.putExtra("anchorName", info);
		intent.putExtra("coverUrl", data);		
		if(AppRuntime.getActivityMgr().getTopActivity() != null)
			AppRuntime.getActivityMgr().getTopActivity().startActivity(intent);		
        
    }
	@Override
	    public void shareShortVideo(Map mapData) {
		// Kept in a field so the dismiss listener can reach the view model. A second share before
		// the first dialog closes replaces it.
		mShortVideoParams = mapData;
		mShareDelegateHelper = new ShareDelegate(AppRuntime.getActivityMgr().getTopActivity(), null);
		mShareDelegateHelper.setShareParams(mapData);
		final LiveShareDialogFragment shareDialog = new LiveShareDialogFragment();		
		shareDialog.setShareData(mShareDelegateHelper, mapData);
		shareDialog.setDismissListener(new ShareDismissListener(){
			@Override
			public void onDismiss(boolean succ) {
				// Resets the view model's isShareShowing flag, then empties and drops the map. The
				// null check makes a repeated dismiss a no-op.
				if(null != mShortVideoParams){
					PlayOperationViewModel viewModle = (PlayOperationViewModel)mShortVideoParams.get("play_operatro_view_model");
					viewModle.isShareShowing = false;
					mShortVideoParams.clear();
					mShortVideoParams = null;					
				}
				
			}
		});
		// With no top activity the dialog is never shown, but the map and delegate set above are
		// still held.
		if (AppRuntime.getActivityMgr().getTopActivity() != null) {
		    shareDialog.show(AppRuntime.getActivityMgr().getTopActivity().getFragmentManager(), "short_video_share");
		}

    }

    @Override
    public void openRecordPage(String param,String data) {		
		Bundle bundle = new Bundle();
		try {
			// The target is URL-encoded into the url query of the record page, and the cover goes
			// in the bundle. UTF-8 is always supported, so the catch is not expected to run.
			String URL= "tnow://openpage/record?url="+URLEncoder.encode(param,"utf-8");
			bundle.putString("cover_url", data);
			AppRuntime.getTNowHandler().handle(Uri.parse(URL), bundle);	
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	        
    }

	 @Override
	 public void openUri(String param) {	
		AppRuntime.getTNowHandler().handle(Uri.parse(param),null);	
	 }
	 
	 @Override
	public void openJoinFansGroup(long ownerId,int requestCode) {
		// Only the "url" extra of the intent built by FansGroupController is used. The page opens
		// in a web view, and its result returns under requestCode.
		String url = FansGroupController.getFansGroupUrl(AppRuntime.getActivityMgr().getTopActivity(), false, ownerId, 2).getStringExtra("url");
		StartWebViewHelper.openUrlForResult(AppRuntime.getActivityMgr().getTopActivity(), url, requestCode);
	}

	/**
	 * Not part of the interface. Opens a web page for result from the top activity with loading
	 * shown and the title divider hidden.
	 */
	public void openJoinNobelMan(int requestCode) {
		Intent intent = new Intent(AppRuntime.getActivityMgr().getTopActivity(), WebActivity.class);
		intent.putExtra("show_loading",true);
		intent.putExtra("hide_title_divider", true);
		intent.putExtra("url", "https://app.example/mobile/nobility/badge.html?_wv=16778245&from=12&_bid=2657");
		StartWebViewHelper.openIntentForResult(AppRuntime.getActivityMgr().getTopActivity(), intent, requestCode);
	}

	 @Override
 	 public void onDestroy(){
		 // removeAll stops DialogDismissEvent delivery. The null check lets onDestroy run twice
		 // without failing.
		 if(null != mActivityResultEvent){
			 mActivityResultEvent.removeAll();
			 mActivityResultEvent = null;  
		 }
		 mShareDelegateHelper = null;
		 NotificationCenter.getInstance().unsubscribe(QueryAnchorSubscriberEvent.class,mQueryAnchorSubscriberEvent);
		 NotificationCenter.getInstance().unsubscribe(AnchorSubscribeEvent.class,mAnchorSubscribeEvent);
	 
	}
	/**
	 * Passes anchorUid and isFan to each listener in the order they were added.
	 */
	Subscriber<QueryAnchorSubscriberEvent> mQueryAnchorSubscriberEvent = new Subscriber<QueryAnchorSubscriberEvent>(){

		@Override
		public void onEvent(QueryAnchorSubscriberEvent customEvent) {
			Iterator<OnSubscribeListener> it = mOnSubscribeListeners.iterator();
			while (it.hasNext()) {
				OnSubscribeListener listener = it.next();
				listener.onSubscribeChanged(customEvent.anchorUid, customEvent.isFan);
			}		
		}
	};
	
	/**
	 * Same fan-out as above, using the subscribed flag from a follow or unfollow result.
	 */
	Subscriber<AnchorSubscribeEvent> mAnchorSubscribeEvent = new Subscriber<AnchorSubscribeEvent>(){

		@Override
		public void onEvent(AnchorSubscribeEvent customEvent) {			
			Iterator<OnSubscribeListener> it = mOnSubscribeListeners.iterator();
			while (it.hasNext()) {
				OnSubscribeListener listener = it.next();
				listener.onSubscribeChanged(customEvent.anchorUid, customEvent.subscribed);
			}			
		}
		
	};
	 /**
	  * Built at field initialisation, so it listens as soon as the proxy exists. It forwards one
	  * result to the current share delegate and then drops the delegate, so later events are
	  * ignored until the next share.
	  */
	 Eventor mActivityResultEvent = new Eventor().addOnEvent(new OnEvent<DialogDismissEvent>(){
		 
		@Override
		public void onRecv(DialogDismissEvent customEvent) {
			if (mShareDelegateHelper != null) {
				mShareDelegateHelper.onActivityResult(customEvent.requestCode, customEvent.resultCode, customEvent.data);
				mShareDelegateHelper = null;
			}
		}
		
	});
}
