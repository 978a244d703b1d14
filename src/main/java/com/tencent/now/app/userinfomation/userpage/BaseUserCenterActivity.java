/*
 * Shows one user's profile page: a header with avatar, level and background, a ViewPager that
 * holds an optional feed tab and an always-last profile tab, and an action bar that fades in as
 * the nested scroll layout collapses. onCreate reads the uin and display flags from the intent,
 * builds the fragments, the adapter, the header and the picture uploader, then wires the action
 * bar to the scroll layout. The profile fragment's load callback fills the header, and the feed
 * result callback picks the starting tab; both share mFirstRequest so that the tab choice and the
 * view report happen once. Edit and upload results call refreshData. The static show helpers pick
 * an own-profile or other-user activity by comparing the uin with the current account.
 */
package com.tencent.now.app.userinfomation.userpage;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.extension.ExtensionCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.facevalue.module.privilege.logic.PrivilegeDataController;
import com.tencent.hy.common.event.OpenLivingRoomEvent;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.kernel.account.Account;
import com.tencent.hy.kernel.account.Gender;
import com.tencent.misc.event.BatchSubscribeEvent;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.config.NowUserProfileConfig;
import com.tencent.now.app.common.widget.CommonActionBar;
import com.tencent.now.app.common.widget.NewPagerSlidingTabStrip;
import com.tencent.now.app.mainpage.logic.IFeedResultListener;
import com.tencent.now.app.mainpage.widget.homepage.FeedDataCacheMgr;
import com.tencent.now.app.mainpage.widget.homepage.LiteHomePager;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.userinfomation.logic.LoadingDialogMgr;
import com.tencent.now.app.userinfomation.logic.ModifyUserInfoLimitLogic;
import com.tencent.now.app.userinfomation.logic.UserCenterHelper;
import com.tencent.now.app.userinfomation.widget.PicUploader;
import com.tencent.now.app.userinfomation.widget.PicWallUploader;
import com.tencent.now.framework.baseactivity.AppActivity;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.qui.NowDialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the nickname, avatar, gender, page-change and scroll-progress callbacks so that the
 * header, the tab strip and the scroll layout can report back to this activity.
 */
public abstract class BaseUserCenterActivity extends AppActivity
		implements IShowNickName, IShowUserAvatar, IUserCenter,
		ViewPager.OnPageChangeListener, INotifySex,
		INestScrollProgress {
	public static final String TAG = "UserCenterActivity";
	/**
	 * A RESULT_OK with this code drops the viewer's cached feed and reloads the page; any other
	 * result with this code falls through to the switch's default branch.
	 */
	public static final int MODIFY_ACTIVITY_REQUEST_CODE = 1;
	public static final String KEY_FROM = "from";
	public static final String FROM_CHAT = "chat";

	public static final String FROM_LIVE_ANCHOR = "live_anchor";
	public static final String FROM_LIVE_VIEWER = "live_viewer";

	/**
	 * Compared with FROM_CHAT in onCreate to set isChatFrom.
	 */
	protected String fromSource;

	// 基本信息
	protected CommonActionBar actionBar;
	protected NestScrollHeaderView headerView;
	protected NestScrollLayout scrollLayout;

	protected long userUin;
	/**
	 * Bit mask from the "flag" extra. FLAG_HIDE_DYNAMIC_TAB, FLAG_SHORT_HEADER and FLAG_FACE_MATCH
	 * are tested here, and the whole mask is passed to the header and to every fragment's
	 * arguments.
	 */
	protected long displayFlags;
	private ViewPager viewPager;
	private NewPagerSlidingTabStrip tabStrip;
	/**
	 * Index 0 is the feed tab title, rewritten for the viewer's own page and by gender; index 1 is
	 * the profile tab. getCount derives the page count from this array's length.
	 */
	private String[] tabTitles = {"他的动态", "个人资料"};
	private boolean showDynamicTab = true;

	private LinearLayout faceValueButtons;

	/**
	 * 只有在要显示的是自己的时候才可以修改
	 */
	protected boolean isSelf;
	protected long selfUin;
	protected String nickName;
	protected String avatarUrl;
	protected long explicitUid;
	protected UserCenterHelper helper;
	private FrameLayout headerContent;
	private ImageView headerBg;
	protected View loadingView;
	protected ArrayList<Fragment> fragments;
	public PicUploader mPicUploader;
	protected boolean isChatFrom;
	public boolean mResume;
	/**
	 * Stays true until the first feed result or the first successful profile load, so the starting
	 * tab is chosen and the homepage view is reported at most once.
	 */
	public boolean mFirstRequest = true;
	protected boolean actionBarReady = false;
	/**
	 * Taken from has_dynamics in the profile response. Reports send it as obj2: 0 when the user
	 * has posts, 1 when not.
	 */
	private boolean hasDynamics = false;

	/**
	 * On the first feed result, shows the feed tab (0) when there are feeds and the profile tab
	 * (1) otherwise. It then clears mFirstRequest so later results and the profile loader leave
	 * the tab alone.
	 */
	private IFeedResultListener feedResultListener = new IFeedResultListener() {
		@Override
		public void onFeedResult(boolean hasFeeds) {
			if (viewPager != null && mFirstRequest) {
				if (hasFeeds) {
					viewPager.setCurrentItem(0, false);
				} else {
					viewPager.setCurrentItem(1, false);
				}
				mFirstRequest = false;
			}
		}
	};

	private UserInfoFragment.UserInfoFragmentListener userInfoListener = new UserInfoFragment.UserInfoFragmentListener() {
		@Override
		public void onLoadStart() {
			// Sets the header's uin and follow state before each profile load begins.
			refreshHeaderParams();
		}

		@Override
		public void onDataLoaded(boolean success, NewUserCenterInfo.GetPersonalInfoRsp rsp) {
			// A failed load changes nothing and leaves mFirstRequest set, so the next successful
			// load can still choose the tab and report.
			if (success) {
				NewUserCenterInfo.UserBasicInfo userBasicInfo = null;
				if (rsp.user_basic_info.has()) {
					userBasicInfo = rsp.user_basic_info.get();
					if(userBasicInfo != null){
						// Any nonzero has_dynamics counts as having posts, and on the first
						// request it jumps straight to the feed tab.
						hasDynamics = userBasicInfo.has_dynamics.get() != 0;
						if(hasDynamics && viewPager != null && mFirstRequest) {
							viewPager.setCurrentItem(0, false);
						}
					}
				}
				// 设置等级
				if (rsp.user_level.has()) {
					// The numeric level is turned into a string by concatenating it with "".
					headerView.setLevel(rsp.user_level.get().level.get() + "");
				}

				// Stays null when basic info or its decorate_url is absent. That null selects the
				// medal-based background below.
				String decorateUrl = null;
				if (userBasicInfo != null) {
					explicitUid = userBasicInfo.explicit_uid.get();
					// 设置帐号
					if (helper != null) {
						helper.setExplicitUid(explicitUid);
					}
					// 设置头部装饰背景
					if (userBasicInfo.decorate_url.has()) {
						decorateUrl = userBasicInfo.decorate_url.get().toStringUtf8();
						if (!TextUtils.isEmpty(decorateUrl)) {
							helper.loadImage(headerBg, decorateUrl);
						}
					}
				}
				// Background choice: a non-empty decorate URL wins. Otherwise, if a nobility medal
				// is present, its level background is used, or bg_user_center_default when
				// getLevelBackground returns 0. With neither, the current background stays.
				if (TextUtils.isEmpty(decorateUrl) && rsp.nobility_medal_info.has()) {
					int medalBg = UserCenterHelper.getLevelBackground(rsp.nobility_medal_info.get().medal_level.get());
					if (medalBg != 0) {
						setHeaderBg(medalBg);
					} else {
						setHeaderBg(R.drawable.bg_user_center_default);
					}
				}

				if (userBasicInfo != null) {
					// The HD logo goes to the enlarged avatar. The normal logo is kept in
					// avatarUrl and shown in the header.
					headerView.setBigAvatarUrl(userBasicInfo.user_logo_url_hd.get().toStringUtf8());
					avatarUrl = userBasicInfo.user_logo_url.get().toStringUtf8();
					headerView.setAvatarUrl(avatarUrl);

					headerView.updateUserBasicInfo(userBasicInfo);
				}
				// 只有在首次打开的时候上报
				if(mFirstRequest) {
					// obj1 is 0 for the viewer's own page and 1 for another user, and obj3 is the
					// viewed uin.
					new ReportTask().setModule("homepage").setAction("view")
							.putInt("obj1", isSelf ? 0 : 1)
							.putInt("obj2", hasDynamics ? 0 : 1)
							.putLong("obj3", userUin).report();
				}
				// Cleared after every successful load, so a feed result that arrives later no
				// longer switches tabs.
				mFirstRequest = false;
			}
		}
	};

	protected NestScrollHeaderView.HeadViewListener headViewListener = new NestScrollHeaderView.HeadViewListener() {
		@Override
		public void onCountsReceived(int followNum, int fansNum) {
			// The UserInfoFragment is always the last entry, whether or not the dynamic tab exists.
			// This becomes a no-op after onDestroy nulls headViewListener.
			if (headViewListener != null && fragments != null && fragments.size() > 0) {
				UserInfoFragment f = (UserInfoFragment) fragments.get(fragments.size() - 1);
				f.updateCardItem(followNum, fansNum);
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The viewer's entry is removed from the feed cache so that refreshData(true) fetches
		// fresh feeds after the profile edit.
		if (resultCode == Activity.RESULT_OK && requestCode == MODIFY_ACTIVITY_REQUEST_CODE) {
			AppRuntime.getComponent(FeedDataCacheMgr.class)
					.getCacheList().remove(selfUin);
			refreshData(true);
		} else {
			// The other request codes carry picture results that are handed to mPicUploader.
			switch (requestCode) {
			case 1001: {
				// 特权用户上传相册图片时, 根据修改次数限制弹出对话框
				if (PrivilegeDataController.getInstance().isNowStatusOn()) {
					// When edits remain, a confirm dialog is shown: "cancel" drops the picked
					// picture, and confirm sets needReReview and forwards the result. When no
					// edits remain, an info dialog is shown and the result is dropped.
					if (ModifyUserInfoLimitLogic.canModifyPicWall()) {
						NowDialogUtil.createDialog(
								this, null, "修改资料后，需重新进行达人审核",
								"取消", "保存并重审",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								},
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										ModifyUserInfoLimitLogic.needReReview = true;
										mPicUploader.onActivityResult(requestCode, resultCode, data);
									}
								}).show();
					} else {
						NowDialogUtil.createDialog(this, "",
								"相册每月最多支持修改4次，本月已超过次数", "知道了",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								}).show();
					}
				} else {
					mPicUploader.onActivityResult(requestCode, resultCode, data);
				}
				break;
			}
			// Codes 1002 and 1003 go to the uploader without any privilege check.
			case 1002:
			case 1003: {
				mPicUploader.onActivityResult(requestCode, resultCode, data);
				break;
			}
			default: {
				break;
			}
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Empty arrays, as from an interrupted permission request, return without calling the
		// uploader.
		if (grantResults.length == 0 || permissions.length == 0) {
			return;
		}
		mPicUploader.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onStop() {
		// mPicUploader can be null here because onCreate returns early, before creating it, when
		// the uin check or the plugin-mode check finishes the activity.
		if (mPicUploader != null) {
			mPicUploader.onStop();
		}
		super.onStop();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Stays 0 when the extra is missing and is passed on to the header.
		long roomId = 0;
		// finish() does not stop onCreate, so after an exception the code runs on to the checks
		// below.
		try {
			userUin = intent.getLongExtra("uin",
					0);
			displayFlags = intent.getLongExtra("flag", 0);
			fromSource = intent.getStringExtra(KEY_FROM);
			roomId = intent.getLongExtra("mainRoomId", 0);
		} catch (Exception e) {
			LogUtil.error(TAG, "onCreate Exception e");
			finish();
		}
		// Hiding the feed tab affects initFragments, the adapter's count, the tab strip's
		// visibility and the scroll layout's starting position.
		if ((displayFlags & NowUserProfileConfig.FLAG_HIDE_DYNAMIC_TAB) != 0x0) {
			showDynamicTab = false;
		} else {
			showDynamicTab = true;
		}
		selfUin = AppRuntime.getAccountInfo().getUin();
		// A missing uin extra (0) or an account with no uin ends the page before any view is
		// built.
		if (userUin == 0 || selfUin == 0) {
			finish();
			return;
		}
		if (BasicUtils.isPluginMode()) {
			finish();
			return;
		}
		// isSelf decides the "my/his/her" tab title, whether follow state is checked, and obj1 in
		// reports.
		isSelf = (selfUin == userUin);
		helper = new UserCenterHelper(userUin, selfUin);

		if (isSelf) {
			tabTitles[0] = "我的动态";
		}

		// requestWindowFeature has to be called before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_user_pager_root_layout);

		isChatFrom = FROM_CHAT.equals(fromSource);

		scrollLayout = (NestScrollLayout) findViewById(R.id.nest_scroll_parent);
		viewPager = (ViewPager) this.findViewById(R.id.pager_view);
		tabStrip = (NewPagerSlidingTabStrip) findViewById(R.id.tab_view);
		tabStrip.setIndicatorHeight(DeviceManager.dip2px(this, 2));
		tabStrip.setIndictorTopMargin(DeviceManager.dip2px(this, 1));
        tabStrip.setIndictorBottomMargin(0);
		tabStrip.setIndicatorColor(0xff05d380);
		tabStrip.setTextSize(DeviceManager.dip2px(this, 16));
		tabStrip.setTypeface(null, Typeface.NORMAL);
		tabStrip.setSelectedTypeface(null, Typeface.NORMAL);
		tabStrip.setTabBackground(0);
		tabStrip.setTextColor(Color.BLACK);
		tabStrip.setUnSelectedTextColor(getResources().getColor(R.color.bg_gray_2));
		tabStrip.setShouldExpand(true);
		// The indicator is half the screen wide, one half for each of the two tabs.
		tabStrip.setIndicatorWidth(DeviceManager.getScreenWidth(this) / 2);
		tabStrip.setOnPageChangeListener(this);

		// initFragments reads showDynamicTab and scrollLayout, so both must be set before this
		// call.
		fragments = initFragments();
		viewPager.setAdapter(new CenterPagerAdapter(getSupportFragmentManager(),
				fragments));

		tabStrip.setViewPager(viewPager);
		if(!showDynamicTab) {
			tabStrip.setVisibility(View.GONE);
		}
		// Starts on index 1, the profile tab when the feed tab exists. The feed result or the
		// profile load may later move it to 0.
		viewPager.setCurrentItem(1);

		headerContent = (FrameLayout) findViewById(R.id.header_view_content);
		headerBg = (ImageView) this.findViewById(R.id.header_view_bg);
		headerView = (NestScrollHeaderView) findViewById(R.id.header_view);
		headerView.setRoomId(roomId);
		headerView.setShowNickNameListener(this);
		// This listener is unregistered and nulled again in onDestroy.
		headerView.setHeadViewListener(headViewListener);
		headerView.setHeadViewDisplayMode(displayFlags);

		// The short-header flag shrinks the header container to 190dp.
		if((displayFlags & NowUserProfileConfig.FLAG_SHORT_HEADER) != 0x0) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerContent.getLayoutParams();
			layoutParams.height = DeviceManager.dip2px(this, 190);
			headerContent.setLayoutParams(layoutParams);
		}

		loadingView = findViewById(R.id.loading);
		loadingView.setVisibility(View.GONE);

		faceValueButtons = (LinearLayout) findViewById(R.id.bottom_face_value_btn_view);
		// In face-match mode, like and dislike call the face_match_service extension with like = 1
		// or 0, then close the page.
		if((displayFlags & NowUserProfileConfig.FLAG_FACE_MATCH) != 0x0) {
			faceValueButtons.setVisibility(View.VISIBLE);
			faceValueButtons.findViewById(R.id.like_btn).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ExtensionData data = new ExtensionData();
					data.putInt("like", 1);
					ExtensionCenter.callExtension("face_match_service", data);
					finish();
				}
			});

			faceValueButtons.findViewById(R.id.dislike_btn).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ExtensionData data = new ExtensionData();
					data.putInt("like", 0);
					ExtensionCenter.callExtension("face_match_service", data);
					finish();
				}
			});
		}

		mPicUploader = new PicWallUploader(this);
		mPicUploader.setUploadListener(new PicUploader.PicUploadListener() {
			@Override
			public void onUploadStart() {
				LoadingDialogMgr.show(BaseUserCenterActivity.this);
			}

			@Override
			public void onUploadResult(final boolean isSuccess, String picUrl) {
				// Dismisses the loading dialog, shows a toast and reloads data 3500 ms after the
				// result, success or failure.
				ThreadCenter.postDelayedUITask(new Runnable() {
					@Override
					public void run() {
						LoadingDialogMgr.dismiss();
						if (isSuccess) {
							UIUtil.showToast(getString(R.string.upload_pic_succeed), false,
									2);
							new ReportTask().setModule("profile").setAction("success_add_photo").putInt("obj1", 1).report();
						} else {
							UIUtil.showToast(R.string.modify_avatar_failed, false);
						}
						refreshData(true);
					}
				}, 3500);
			}
		});

		// Runs last because it uses scrollLayout and viewPager, which are set up above.
		initActionBar();
	}

	private void initActionBar() {
		actionBar = new CommonActionBar(this, findViewById(R.id.nest_scroll_title));
		actionBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                // onBackPressed can throw IllegalStateException once fragment state is saved; the
                // exception is logged instead of crashing the click.
                try {
                    onBackPressed();
                } catch (IllegalStateException e) {
                    LogUtil.error(TAG,"IllegalStateException occurred");
					ThrowableExtension.printStackTrace(e);
                }
			}
		});
		setTitleRightFuc();
		// The bar starts fully transparent, with the title at alpha 0 and background alpha 0, and
		// onProgress fades both in.
		actionBar.initTransparentStyle();
		actionBar.getTitleView().setAlpha(0);
		actionBar.setBackgroundColor(Color.argb(0, 247, 247, 247));

		actionBar.setLightBackIcon(R.drawable.ic_user_center_back_white);
		actionBar.setDarkBackIcon(R.drawable.ic_user_center_back_black);

		// Matches the page the pager starts on: 1 when the feed tab exists, 0 when it is hidden.
		if(showDynamicTab) {
			scrollLayout.setPosition(1);
		} else {
			scrollLayout.setPosition(0);
		}
		scrollLayout.setViewPager(viewPager);
		scrollLayout.setProgressListener(this);
		// Set only once every action bar setup step above has run.
		actionBarReady = true;
	}

	public boolean isHost() {
		return true;
	}

	/**
	 * Order matters: the LiteHomePager, when shown, is index 0, and the UserInfoFragment is always
	 * last. refreshData, onDestroy and headViewListener all depend on this order.
	 */
	public ArrayList<Fragment> initFragments() {
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		if(showDynamicTab) {
			LiteHomePager homePager = new LiteHomePager();
			homePager.setNestScrollLayout(scrollLayout);
			homePager.setFeedResultListener(feedResultListener);
			fragments.add(homePager);
		}
		UserInfoFragment infoFragment = new UserInfoFragment();
		infoFragment.setScrollLayout(scrollLayout);
		infoFragment.setFragmentListener(userInfoListener);
		fragments.add(infoFragment);
		return fragments;
	}

	protected void refreshData(boolean isChanged) {
		if (headerView != null) {
			// Reloads the header first, then the profile fragment with the same isChanged flag.
			headerView.onAccountChanged(isChanged);
		}
		// The UserInfoFragment is always last. A size above 1 means index 0 is the LiteHomePager.
		if (fragments != null && fragments.size() > 0) {
			((UserInfoFragment) fragments.get(fragments.size() - 1)).reloadData(isChanged, false);
		}
		// A second fragment means index 0 is the feed pager, which is told to leave its page.
		if (fragments != null && fragments.size() > 1) {
			((LiteHomePager) fragments.get(0)).onPageLeave();
		}

		// A BatchSubscribeEvent is posted only when the feed pager is present at index 0.
		if (fragments != null && fragments.size() > 0) {
			if (fragments.get(0) instanceof LiteHomePager) {
				LogUtil.info(TAG, "refreshData ---- LiteHomePager");
				EventCenter.post(new BatchSubscribeEvent());
			}
		}
	}

	private void refreshHeaderParams() {
		if (headerView != null) {
			headerView.setParams(userUin, this);
			// Follow state is checked only on another user's page.
			if (!isSelf) {
				headerView.checkFollowState(userUin);
			}
		}
	}

	public static void show(Context c, long uin) {
		// Same as the full form with no flags and no feed id.
		show(c, uin, 0, null);
	}

	public static void show(Context c, long uin, long displayFlags, String feedsId) {
		// Your own uin opens MineActivity; any other uin opens ClientCenterActivity.
		boolean isMine = uin == Account.getUin();
		Intent intent = new Intent(c, isMine ? MineActivity.class
				: ClientCenterActivity.class);
		// Starting an activity from a context that is not an Activity requires
		// FLAG_ACTIVITY_NEW_TASK.
		if (!(c instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("uin", uin);
		intent.putExtra("flag", displayFlags);
		// A non-empty feedsId is added as "feeds_id" together with the uin in an extras bundle.
		if (!TextUtils.isEmpty(feedsId)) {
			Bundle bundle = new Bundle();
			bundle.putString("feeds_id", feedsId);
			bundle.putLong("uin", uin);
			intent.putExtras(bundle);
		}
		c.startActivity(intent);
	}

	public static void show(Context c, Bundle bundle) {
		long uin = bundle.getLong("uin");
		// A bundle without a uin, or with uin 0, starts nothing.
		if (uin != 0) {
			boolean isMine = uin == Account.getUin();
			Intent intent = new Intent(c, isMine ? MineActivity.class
					: ClientCenterActivity.class);
			if (!(c instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			// The whole bundle is copied as extras, and then "uin" is written again as a long.
			intent.putExtras(bundle);
			intent.putExtra("uin", uin);
			c.startActivity(intent);
		}
	}

	/**
	 * 展示用户中心
	 * 
	 * @param context
	 * @param uin
	 */
	public static void showUserCenterPager(Context context, long uin) {
		// This variant opens MineCenterActivity, not MineActivity, for your own uin.
		boolean isMine = uin == Account.getUin();
		Intent intent = new Intent(context, isMine ? MineCenterActivity.class
				: ClientCenterActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("uin", uin);
		context.startActivity(intent);
	}

	/**
	 * 展示用户中心
	 * 
	 * @param context
	 * @param uin
	 * @param intent
	 */
	public static void showUserCenterPager(Context context, long uin, Intent intent) {
		boolean isMine = uin == Account.getUin();
		Class clz = isMine ? MineCenterActivity.class : ClientCenterActivity.class;
		// The caller's intent is reused, so its extras are kept while its target class is
		// replaced.
		intent.setClass(context, clz);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Tracks whether the page is in the foreground; onPause clears it.
		mResume = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		mResume = false;
	}

	@Override
	protected void onDestroy() {
		// The listeners are nulled first, so a header callback that arrives during teardown fails
		// headViewListener's null check and does nothing.
		userInfoListener = null;
		headViewListener = null;
		if (headerView != null) {
			headerView.setHeadViewListener(null);
			headerView.release();
		}
		if (helper != null) {
			helper.release();
		}
		// The last fragment's listener is detached before the list is cleared, while its index is
		// still valid.
		if (fragments != null && fragments.size() > 0) {
			((UserInfoFragment) fragments.get(fragments.size() - 1)).setFragmentListener(null);
		}
		if (fragments != null) {
			fragments.clear();
			fragments = null;
		}
		// Removes the OpenLivingRoomEvent subscription.
		eventor.removeAll();
		super.onDestroy();
	}

	@Override
	public void onSexKnow(Gender gender) {
		// Only another user's page changes the title: female gives "她的动态", and any other gender
		// gives "他的动态". notifyDataSetChanged then redraws the tab text.
		if (!isSelf) {
			if (gender == Gender.female) {
				tabTitles[0] = "她的动态";
			} else {
				tabTitles[0] = "他的动态";
			}
			tabStrip.notifyDataSetChanged();
		}
	}

	@Override
	public void notifyNickName(String nickName) {
		this.nickName = nickName;
		// The title starts at alpha 0 and becomes visible as onProgress raises its alpha.
		actionBar.setTitle(nickName);
	}

	@Override
	public void notifyUserAvatar(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	@Override
	public void onProgress(float progress) {
		// progress runs from 0 to 1. For example, 0.5 gives a background alpha of (int)(255 * 0.5)
		// = 127. Dark icons fade in as light icons fade out, so each pair's alphas add up to 1.
		actionBar.setBackgroundColor(Color.argb((int) (255 * progress), 247, 247, 247));
		actionBar.getTitleView().setAlpha(progress);
		actionBar.setDarkRightIconAlpha(progress);

		actionBar.setLightRightIconAlpha(1 - progress);
		actionBar.setDarkBackIconAlpha(progress);
		actionBar.setLightBackIconAlpha(1 - progress);
	}

	@Override
	public void onPageScrolled(int i, float v, int i1) {
	}

	@Override
	public void onPageSelected(int i) {
		// Keeps the scroll layout aligned with the selected page. Index 0 sends the moment_tab
		// report, including obj2; any other index sends the profile_tab report.
		scrollLayout.setPosition(i);
		if(i == 0) {
			new ReportTask().setModule("moment_tab").setAction("view")
					.putInt("obj1", isSelf ? 0 : 1)
					.putInt("obj2", hasDynamics ? 0 : 1)
					.putLong("obj3", userUin).report();
		} else {
			new ReportTask().setModule("profile_tab").setAction("view")
					.putInt("obj1",isSelf ? 0 : 1)
					.putLong("obj3", userUin).report();
		}
	}

	@Override
	public void onPageScrollStateChanged(int i) {

	}

	/**
	 * Holds the same list object as the activity's fragments field, so changes made here are seen
	 * by the activity.
	 */
	class CenterPagerAdapter extends FragmentPagerAdapter {
		private List<Fragment> pagerFragments;

		CenterPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			pagerFragments = fragments;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// After the activity is recreated, the FragmentManager can return a restored fragment
			// instead of the list's entry. The restored fragment is rewired to the scroll layout
			// and listeners and put into the list, so index-based lookups reach the live fragment.
			Object item = super.instantiateItem(container, position);
			if (item instanceof Fragment && pagerFragments.get(position) != item) {
				Fragment restored = (Fragment) item;
				if (restored instanceof LiteHomePager) {
					((LiteHomePager) restored).setNestScrollLayout(scrollLayout);
					((LiteHomePager) restored).setFeedResultListener(feedResultListener);
				} else if (restored instanceof UserInfoFragment) {
					((UserInfoFragment) restored).setScrollLayout(scrollLayout);
					((UserInfoFragment) restored).setFragmentListener(userInfoListener);
				}
				pagerFragments.set(position, restored);
			}
			return item;
		}

		Fragment getFragmentAt(int position) {
			// Returns null for any position outside the list.
			if (pagerFragments != null && pagerFragments.size() > position) {
				return pagerFragments.get(position);
			}
			return null;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles[position];
		}

		@Override
		public int getCount() {
			// Two pages with the feed tab, one without it.
			return showDynamicTab ? tabTitles.length : tabTitles.length - 1;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = pagerFragments.get(position);
			Bundle args = new Bundle();
			args.putLong("uin", userUin);
			args.putLong("flag", displayFlags);
			// Index 0 also gets the feed keys "desc", "has_find_view", "head_image_click_enable"
			// and "tab_position".
			if(position == 0) {
				args.putString("desc", "user_feed");
				args.putBoolean("has_find_view", false);
				args.putBoolean("head_image_click_enable", false);
				args.putInt("tab_position", 4);
			}
			fragment.setArguments(args);
			return pagerFragments.get(position);
		}
	}

	public void setHeaderBg(int resId) {
		// headerBg is null until onCreate finds it.
		if (headerBg != null) {
			headerBg.setImageResource(resId);
		}
	}

	/**
	 * Opening a live room closes this page. The subscription is removed in onDestroy.
	 */
	private Eventor eventor = new Eventor()
			.addOnEvent(new OnEvent<OpenLivingRoomEvent>() {
				@Override
				public void onRecv(OpenLivingRoomEvent ev) {
					finish();
				}
			});
}
