/*
 * Drives the screen where a host prepares a live broadcast: room title, cover, topic tags,
 * location, video or audio type and secret mode. Setup waits for the camera, audio and location
 * permissions. onPermissionGranted then starts AuthChecker, inflates the layout, binds views and
 * wires CoverUpdater, Lbs, StartLive and an optional NotifyQFriendController through callbacks.
 * The auth result picks the cover layout and decides whether the start button becomes clickable.
 * handleStartLive checks cover state and user type, builds the final title with a topic suffix and
 * passes everything to StartLive, whose completion callback finishes the activity on success.
 * Topic tags sit in one shared list that addTopic, refreshTopicLabels, buildTopicSuffix and
 * getTopicJson keep in shape around a "+标签" placeholder entry.
 */
package com.tencent.now.app.start;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.biz.common.util.Util;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.storage.StorageCenter;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.common.DebugSwitch;
import com.tencent.hy.common.event.WxShareEvent;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.hy.common.utils.FileUtils;
import com.tencent.hy.kernel.account.AccountMgr;
import com.tencent.hy.kernel.account.User;
import com.tencent.hy.kernel.net.ChannelManager;
import com.tencent.hy.module.pseudoproto.OneToOneOpenCallImpl;
import com.tencent.ilive_fans_push_privilege.ilive_fans_push_privilege;
import com.tencent.mediasdk.nowsdk.video.AVDataReportSelfLive;
import com.tencent.mediasdk.nowsdk.video.CameraBroadcastEvent;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.utils.IJsonRead;
import com.tencent.misc.utils.ViewUtils;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.logic.TopicUtil;
import com.tencent.now.app.credit.UserCreditBizLogic;
import com.tencent.now.app.freeflow.FreeFlowGlobal;
import com.tencent.now.app.misc.AudioLiveBgMgr;
import com.tencent.now.app.misc.Config;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.share.ShareDelegate;
import com.tencent.now.app.share.widget.LiveShareDialogFragment;
import com.tencent.now.app.shortvideo.data.MediaUtils;
import com.tencent.now.app.shortvideo.widget.ShortVideoTopicActivity;
import com.tencent.now.app.start.location.Lbs;
import com.tencent.now.app.switchsvr.SwitchSvr;
import com.tencent.now.app.userinfomation.logic.SuperviseUtil;
import com.tencent.now.app.videoroom.AnchorFaceFilterFragment;
import com.tencent.now.app.videoroom.SkinDegreeChangedListener;
import com.tencent.now.app.web.MainProcessWebActivity;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.WebActivity;
import com.tencent.now.app.web.javascriptinterface.UIJavascriptInterface;
import com.tencent.now.framework.baseactivity.AppActivity;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.framework.report.realtime.RTReportTask;
import com.tencent.now.util.CountDownTimerUtil;
import com.tencent.now.util.permission.PermissionRequired;
import com.tencent.qui.NowDialogUtil;
import com.tencent.qui.QQCustomDialog;
import com.tencent.secretlive.secretlive;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views and helpers are only built in onPermissionGranted, after all three permissions are
 * granted. That is why onResume, onPause and onDestroy check isAllRequiredGranted before touching
 * rootView, lbs or the camera subscriber.
 */
@PermissionRequired(
        permissions = { Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO , Manifest.permission.ACCESS_COARSE_LOCATION}
        )
public class StartLiveActivity extends AppActivity implements TextWatcher, View.OnClickListener, View.OnLayoutChangeListener, ThreadCenter.HandlerKeyable, TopicSelectorFragment.OnTopicSelectListener, SkinDegreeChangedListener {
    private static final String TAG = "StartLiveActivity";
    
    // showAuthDialog opens one of these two pages, chosen by whether the auth status is
    // CELL_CONFIRM_FAIL or ID card confirmation failure.
    public static final String URL_NOW_CONFIRM = "https://live.example/mobile/verify_identity.html?_ha=0&entrance=1&_bid=2334";
    public static final String URL_BIND_CELL_PHONE = "https://live.example/mobile/verify_phone.html?_ha=0&entrance=1&_bid=2334";

    private View rootView;
	private View blurImageView;

    public static final int FROM_MAIN = 0; //主页直接开播
    public static final int FROM_TOPIC_DETAIL = 1; //活动详情页带标签开播

	private Button startButton;
	private EditText addRoomName;

	private EditText modifyRoomName;
	private ImageView addCoverImage;
	private ImageView modifyCoverImage;
	private View addCoverLayout;
	private View modifyCoverLayout;
	private TextView addCoverText;
	private Button cameraButton;

	private View widgetLayer;
	private View bottomLayout;
	private View topicList;
	private Button skincareButton;
	private View fansHelperView;
	private StartPreviewCtrl mPreviewCtrl;
	// Set to one third of the screen height in onPermissionGranted, for example 640 px on a 1920
	// px screen. onLayoutChange compares the root view's bottom shift against it to tell a
	// keyboard change from a small relayout.
	private int keyboardThreshold;
	private InputMethodManager inputMethodManager;
	// While true, onTextChanged treats a single typed '#' as user input and sets hashTyped. It is
	// set to false only around the code's own text inserts, so that topics appended by the bubble
	// or selector do not mark a typed hash.
	private boolean ignoreTextChange = true;
	private AuthChecker authChecker = new AuthChecker();
	private CoverUpdater coverUpdater = new CoverUpdater();
	private Lbs lbs = new Lbs();
	private StartLive startLive = new StartLive();
	private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
	// Cached from the auth data in onSaveInstanceState and handed back to coverUpdater in
	// onRestoreInstanceState, so a recreated activity keeps its room and cover ids.
	private long roomId = 0;
	private long logoId = 0;
	private CsTask csTask = null;
	// Resolved once from the application context when the class loads. afterTextChanged uses it to
	// colour valid topic segments in the title.
	static final int greenColor = AppRuntime.getContext().getResources().getColor(R.color.common_green);
	// Set by onTextChanged when the user types a lone '#' or fullwidth '＃'. onTopicSelect reads it
	// to replace that character and to decide whether to keep the keyboard up, then clears it;
	// onBackPressed also clears it.
	private boolean hashTyped = false;
	private List<String> selectedTopics;
	private TopicSelectorFragment topicSelectorFragment;
	// secretLiveMode is true only after the warning dialog is confirmed. privateLiveKey and
	// secretKeyTime hold the last fetched key and when it arrived, so a second tap within 60 s
	// reuses the key instead of asking the server again.
	private boolean secretLiveMode = false;
	private long secretKeyTime = 0;
	private String privateLiveKey = null;

	private static final int HIDE_TOPIC_BUBBLE = 101;
	// Topic tags, newest first. Holds at most three real topics, and the "+标签" placeholder is
	// appended at the end while there is room (see addTopic). Both label list views show this same
	// list.
	private LinkedList<String> topics = new LinkedList<String>();
	// Shared debounce stamp for both label lists' add-topic clicks, so the topic picker cannot be
	// launched twice within 1000 ms.
	private long lastTopicClickTime = 0;
	private StartLiveTopicLabelListView topicListPic;
	private StartLiveTopicLabelListView topicListNoPic;
	
	// Index of the chosen fans privilege option as a string. "0" means none and draws the helper
	// unselected. It is appended to the web page address opened when the helper view is tapped.
	private String fansIndex = "0";
	private View topicBubbleView;
	private View topicBubble;
	private TextView topicBubbleText;
	private TextView topicBubbleSubText;
	private Button shareButton;
	private View audioContainer;
	
	/** 私密直播 **/
	private View secretLiveBubble;
	private TextView secretLiveText;
	private ImageView secretLiveIcon;
	private static final String START_SECRET_LIVE_KEY = "start_secret_key";
	
	private TextView lbsText;
	private ImageView lbsIcon;
	private LinearLayout bottomExtButtons;
	private View mirrorButton;
    private View videoBackgroundLayer;
    private View audioBackgroundLayer;
    private ImageView audioBackground;

    private Button videoTypeButton;
    private Button audioTypeButton;
    
    // 0 while video is selected and 1 for audio, set by switchToVideoLive and switchToAudioLive
    // and passed to startLive.start.
    private int liveType = 0;
	private int statusCode = 0;
    // Set only when StartLive reports success. onDestroy releases AudioLiveBgMgr only while this
    // is false, so a started live keeps its audio background.
    private boolean liveStarted = false;

    // Receives AuthChecker's result once the check started in onPermissionGranted completes.
    private AuthChecker.Event authEvent = new AuthChecker.Event() {
        @Override
        public void onAuthResult(int code) {

            // Ends the progress shown by onPermissionGranted, whatever the outcome.
            coverUpdater.showProgress(false);
			// A logoId of 0 means no cover exists yet, so the add-cover layout is shown. Otherwise
			// the modify layout is shown and its title box gets focus and the keyboard.
			if (authChecker.getAuthData().logoId == 0) {
				addCoverLayout.setVisibility(View.VISIBLE);
				modifyCoverLayout.setVisibility(View.GONE);
				lbs.bindViews(lbsText, lbsIcon);
			} else {
				addCoverLayout.setVisibility(View.GONE);
				modifyCoverLayout.setVisibility(View.VISIBLE);
				lbs.bindViews(lbsText, lbsIcon);

				modifyRoomName.requestFocus();
				if (inputMethodManager.isActive()) {
					inputMethodManager.showSoftInput(modifyRoomName, 0);
				}
			}

			// Only AUTH_OK makes the start button clickable; it was left unclickable in
			// onPermissionGranted. Every other status leaves it disabled.
			AuthChecker.Status status = authChecker.getStatus();
			if (status == AuthChecker.Status.AUTH_OK) {
				startButton.setClickable(true);
				startButton.setText(getResources().getString(R.string.start_live));
				coverUpdater.applyAuthData(authChecker.getAuthData());

	            //	无流量状态检测
                FreeFlowGlobal.detectFreeFlow(StartLiveActivity.this,"live_start_page_free_flow");

			} else if (status == AuthChecker.Status.NETWORK_FAIL
					|| status == AuthChecker.Status.AUTH_FAIL) {
				// Network or auth failure shows both a toast and a dialog carrying the code; the
				// button stays disabled and the label stays on its loading text.
				showStartError(getString(R.string.start_live_alert_roomid), code);
				showStartDialog(getString(R.string.start_live_alert_roomid), code, 16384,
						1, R.string.i_know, null);
			} else if(status == AuthChecker.Status.USER_CREDIT_NOTENOUGH){
              // Both dialog buttons close the screen, so a user without enough credit cannot stay
              // on it.
              UserCreditBizLogic.showCreditDialog(StartLiveActivity.this, R.string.credit_no_live_permission, 4, new UserCreditBizLogic.DialogBtnClickListener() {
                  @Override
                  public void onLeftClick() {
                      finish();
                  }

                  @Override
                  public void onRightClick() {
                      finish();
                  }
              });
		    } else if(status == AuthChecker.Status.CELL_CONFIRM_FAIL
                    || status == AuthChecker.Status.ID_CARD_CONFIRM_FAIL) {
                showAuthDialog(status);
            }
        }

	};
    NotifyQFriendController notifyQFriendController;
    // Receives the outcome of startLive.start. The button is re-enabled first so that a failed
    // attempt can be retried.
    private StartLive.Event startLiveEvent = new StartLive.Event() {
	    @Override
	    public void onStartCompleted(int code, String msg) {
		    LogUtil.error(TAG, " onStartCompleted cod="+ code);
		    startButton.setClickable(true);

		    // Code 0 means the live started: mark it so onDestroy keeps the audio background, hide
		    // the keyboard and leave the screen.
		    if(code == 0) {
			    liveStarted = true;
			    inputMethodManager.hideSoftInputFromWindow(widgetLayer.getWindowToken(), 0);
			    finish();
		    } else {
                // On failure the pending call flag is cleared, and the message and code from
                // StartLive are shown as a toast and a dialog.
                OneToOneOpenCallImpl.isCallPending = false;
			    liveStarted = false;
			    showStartError(msg, code);
			    showStartDialog(msg, code,
					    769,
					    57, R.string.ok_btn, null);
		    }
	    }
    };
	// Runs on the main looper and handles only HIDE_TOPIC_BUBBLE. Messages that arrive while the
	// activity is finishing are dropped, since the bubble views are about to go away.
	protected Handler handler =  new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg) {

			if(isFinishing()){
				return;
			}

			switch (msg.what) {
			case HIDE_TOPIC_BUBBLE:
				//隐藏topicBubble;
				hideTopicBubble();
				break;
			default:
				break;
			}
		}
	};
	// An event with a non-empty index replaces fansIndex and redraws the helper: any value other
	// than "0" draws the selected state. Events with a null or empty index are ignored.
	private Eventor fansPrivilegeEventor = new Eventor()
			.addOnEvent(new OnEvent<UIJavascriptInterface.FansPushPrivilegeConfigEvent>() {
				@Override
				public void onRecv(UIJavascriptInterface.FansPushPrivilegeConfigEvent ev) {
					if (ev instanceof UIJavascriptInterface.FansPushPrivilegeConfigEvent) {
						UIJavascriptInterface.FansPushPrivilegeConfigEvent e = ev;
						if (e != null && e.index != null && !TextUtils.isEmpty(e.index)) {
							fansIndex =e.index;
							updateFansHelperView(!fansIndex.equals("0"));
						}
					}
				}
			});

	// A share-prepare event with a non-zero code is sent as a real-time report whose description
	// carries that code. Code 0 produces no report.
	private Eventor wxShareEventor = new Eventor()
			.addOnEvent(new OnEvent<WxShareEvent>() {
				// 前台配置wx分享数据报错
				@Override
				public void onRecv(WxShareEvent ev) {
					if (ev instanceof WxShareEvent) {

						WxShareEvent event = ev;

						if(event.code!=0){
							RTReportTask reportTask = new RTReportTask();
							reportTask.setModuleId(61445).setActionId(2231181).addKeyValue("desc", "share prepare weixin or pyq failed:code= " + event.code).send();
						}
					}
				}
			});
	
	// Shows the camera dialog whenever a camera broadcast event arrives. It is subscribed in
	// onPermissionGranted and unsubscribed in onDestroy.
	Subscriber<CameraBroadcastEvent> cameraSubscriber = new Subscriber<CameraBroadcastEvent>(){
		@Override
		public void onEvent(CameraBroadcastEvent event) {
			MediaUtils.showCameraDialog(StartLiveActivity.this);
		}
	};

    // Only reports that the screen was created. The UI is built later in onPermissionGranted, once
    // the required permissions are held.
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtil.debug(TAG, "startlive oncreate");
		super.onCreate(savedInstanceState);
        new ReportTask().setTid("personal_live_liveroom_quality").setModule("tnow").setAction("startlive").putString("obj1", "create").report();

	}

	// Setup order: the auth check starts first and its listener is attached later in
	// initLiveComponents. initViews must run before initLiveComponents, because the components are
	// given views it looks up (rootView, modifyCoverImage, audioBackground, lbs views).
	@Override
	public void onPermissionGranted() {
		super.onPermissionGranted();
		initAuthChecker();
		setContentView(R.layout.activity_start_live);
		NotificationCenter.getInstance().subscribe(CameraBroadcastEvent.class,cameraSubscriber);

		initViews();
		initLiveComponents();

		startButton.setOnClickListener(this);
		// Kept unclickable until onAuthResult sees AUTH_OK.
		startButton.setClickable(false);
		addCoverImage.setOnClickListener(this);
		modifyCoverImage.setOnClickListener(this);
		skincareButton = (Button)this.findViewById(R.id.start_skincare);
		skincareButton.setOnClickListener(this);
		cameraButton = (Button)this.findViewById(R.id.start_camera);
		cameraButton.setOnClickListener(this);
		View closeBtn = findViewById(R.id.closeBtn);
		closeBtn.setOnClickListener(this);
		// The threshold is computed from the device screen height, not from the window, so it
		// stays fixed when the keyboard resizes the window.
		keyboardThreshold = DeviceManager.getScreenHeight(this) / 3;

		coverUpdater.showProgress(true);
        if (DebugSwitch.isDebug) {
        }
	}
	
	// The layout-change listener is added only when rootView exists, meaning permissions were
	// granted and the layout was inflated. onPause removes it again.
	@Override
	protected void onResume() {
		super.onResume();
		if (isAllRequiredGranted() ) {
			if (rootView != null) {
				rootView.addOnLayoutChangeListener(this);
			}
		}
	}

	@Override
	protected void onPause() {
		if (isAllRequiredGranted() ) {
			if (rootView != null) {
				rootView.removeOnLayoutChangeListener(this);
			}
		}
		super.onPause();
	}

	private void initAuthChecker() {
		authChecker.start();
	}
	
	// Takes ids from the auth data only when it holds a positive roomId. Otherwise the fields keep
	// their earlier values, for example ones restored from a previous save, so a check still in
	// progress does not overwrite them with zeros.
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
        AuthChecker.AuthData authData = authChecker.getAuthData();
		if (authData != null && authData.roomId > 0) {
			roomId = authData.roomId;
			logoId = authData.logoId;
		}
		outState.putLong("roomId", roomId);
		outState.putLong("logoId", logoId);
	}
	
	// Restored ids go straight to coverUpdater; a missing key reads as 0.
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			roomId = savedInstanceState.getLong("roomId", 0);
			logoId = savedInstanceState.getLong("logoId", 0);
			coverUpdater.setRoomInfo(roomId, logoId);
		}
	}


	// Looks up every view, starts the camera preview and installs listeners, text filters, topic
	// lists and the keyboard-aware layout listener. Must run after setContentView.
	private void initViews() {
		topicListPic = (StartLiveTopicLabelListView) findViewById(R.id.topic_list_pic);
		topicListNoPic = (StartLiveTopicLabelListView) findViewById(R.id.topic_list_no_pic);
        rootView = findViewById(R.id.root_view);
		blurImageView = findViewById(R.id.blur_image_view);
		startButton = (Button)this.findViewById(R.id.startBtn);
		addRoomName = (EditText)this.findViewById(R.id.add_room_name);
		modifyRoomName = (EditText)this.findViewById(R.id.modify_room_name);
		addCoverImage = (ImageView)this.findViewById(R.id.add_cover_Image);
		modifyCoverImage = (ImageView)this.findViewById(R.id.modify_cover_Image);
		addCoverLayout = this.findViewById(R.id.add_cover_layout);
		modifyCoverLayout = this.findViewById(R.id.modify_cover_layout);
		addCoverText = (TextView)this.findViewById(R.id.add_cover_text);
		widgetLayer = this.findViewById(R.id.widget_layer);
		topicList = this.findViewById(R.id.topic_list);
		bottomLayout = this.findViewById(R.id.bottom_layout);
		mPreviewCtrl = (StartPreviewCtrl)this.findViewById(R.id.video_preview_ctrl);
		// The preview starts right away because video is the default live type (videoTypeButton is
		// selected below).
		mPreviewCtrl.startPreview();
		topicBubbleView = findViewById(R.id.topic_bubble_view);
		topicBubble = findViewById(R.id.topic_bubble);
		topicBubbleText = (TextView)findViewById(R.id.topic_bubble_text);
        topicBubbleSubText = (TextView)findViewById(R.id.topic_bubble_sub_text);
		shareButton = (Button) findViewById(R.id.start_share);
		audioContainer = findViewById(R.id.audio_container);
				
		shareButton.setOnClickListener(this);
		secretLiveText = (TextView)this.findViewById(R.id.secret_live);
		secretLiveBubble = findViewById(R.id.secret_live_bubble);
		secretLiveIcon = (ImageView)findViewById(R.id.image_secret_live);
		secretLiveText.setOnClickListener(this);
		secretLiveIcon.setOnClickListener(this);

		lbsText = (TextView)findViewById(R.id.add_lbs_text);
		lbsIcon = (ImageView)findViewById(R.id.add_lbs_icon);
		
		bottomExtButtons = (LinearLayout)findViewById(R.id.bottom_ext_buttons);
		
		mirrorButton = findViewById(R.id.btn_mirror);
		mirrorButton.setOnClickListener(this);
		// The stored mirror flag defaults to true and sets the preview visibility at start. The
		// mirror button toggles and persists it.
		boolean isPreview = StorageCenter.getBoolean("mirror_camera",true);
		mPreviewCtrl.setPreviewVisible(isPreview);

        videoBackgroundLayer = findViewById(R.id.video_background_layer);
        audioBackgroundLayer = findViewById(R.id.audio_background_layer);
        audioBackground = (ImageView) findViewById(R.id.audio_background);

        videoTypeButton = (Button) findViewById(R.id.live_type_video);
        // Pre-selected to match liveType's initial value of 0.
        videoTypeButton.setSelected(true);
        audioTypeButton = (Button) findViewById(R.id.live_type_audio);

        videoTypeButton.setOnClickListener(this);
        audioTypeButton.setOnClickListener(this);

		//读取直播的分享开关配置
		loadShareConfig();


        fansHelperView = findViewById(R.id.fans_helper_view);
        this.fansHelperView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent targets WebActivity at first, but setClass replaces the target with
                // MainProcessWebActivity before it is started.
                String fansPrivilegeLink = "https://live.example/app/fanstreasure/select.html?_bid=3109&_wv=16778245&index=";
                Intent intent = new Intent(StartLiveActivity.this, WebActivity.class);
                intent.putExtra("url", fansPrivilegeLink + fansIndex);
                intent.setClass(StartLiveActivity.this, MainProcessWebActivity.class);
                intent.putExtra("process","main");
				StartWebViewHelper.startWebActivity(StartLiveActivity.this,intent);

                new ReportTask().setModule("fans_bao").setAction("entrance_click").report();
            }
        });

		// Asks the server whether the helper entry should be shown; it stays in its layout state
		// unless the reply says so.
		fetchFansPrivilege();

		// handleStartLive compares the button text with this loading string to tell that auth has
		// not finished, so it must stay until onAuthResult replaces it.
		startButton.setText(getResources().getString(R.string.start_live_loading));
		
		// Both title boxes share the same 32-length filter and this activity as text watcher, so
		// topic highlighting works whichever box is visible.
		addRoomName.setFilters(new InputFilter[] {new EditLengthFilter(32)});
		addRoomName.addTextChangedListener(this);
		modifyRoomName.setFilters(new InputFilter[] {new EditLengthFilter(32)});
		modifyRoomName.addTextChangedListener(this);
		
		
		inputMethodManager =  (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// Stretches the blur layer to the content view height and the screen width, when the view
		// has layout params.
		ViewGroup.LayoutParams params = blurImageView.getLayoutParams();
		if (params != null) {
			params.height = DeviceManager.getActivityContentViewHeight(this);
			params.width = DeviceManager.getScreenWidth(this);
			blurImageView.setLayoutParams(params);
		}



		// Two label lists show the same topics list with the same drawables and the same debounced
		// picker launch; refreshTopicLabels always updates both.
		topicListPic.setItemResId(R.drawable.bg_start_live_normal_gap);
		topicListPic.setItemAddLabelResId(R.drawable.bg_start_live_gap);
		topicListPic.setAddTopicClickListener(new StartLiveTopicLabelListView.IAddTopicClickListener() {
			@Override
			public void onAddTopicClick() {
				// A tap is accepted only 1000 ms or more after the last accepted tap. For example,
				// taps at 0, 700 and 1200 ms launch the picker at 0 and 1200 only.
				if(System.currentTimeMillis() - lastTopicClickTime >= 1000){
					lastTopicClickTime = System.currentTimeMillis();
					ShortVideoTopicActivity.startShortVideoTopicActivityForResult(StartLiveActivity.this, 0, getTopicJson());
				}
			}
		});
		
		topicListNoPic.setItemResId(R.drawable.bg_start_live_normal_gap);
		topicListNoPic.setItemAddLabelResId(R.drawable.bg_start_live_gap);
		topicListNoPic.setAddTopicClickListener(new StartLiveTopicLabelListView.IAddTopicClickListener() {
			@Override
			public void onAddTopicClick() {
				if(System.currentTimeMillis() - lastTopicClickTime >= 1000){
					lastTopicClickTime = System.currentTimeMillis();
					ShortVideoTopicActivity.startShortVideoTopicActivityForResult(StartLiveActivity.this, 0, getTopicJson());
				}
			}
		});
		
		/** 默认标签显示处理 */
		try {
			Intent intent = getIntent();
			if(intent != null) {
				String topic = intent.getStringExtra("topic");
				if(!TextUtils.isEmpty(topic) && !topics.contains(topic)){
					addTopic(topic);
				}
			}
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
		}

		// Adds the placeholder when the list is still empty, then pushes the list to both views.
		refreshTopicLabels();

        final int h = getWindowManager().getDefaultDisplay().getHeight();
        DisplayMetrics displaysMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaysMetrics);
        final int sh = displaysMetrics.heightPixels;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(h,sh);
        audioBackground.setLayoutParams(layoutParams);

        LogUtil.error(TAG," sh="+h+" h="+sh);



        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                boolean isKeyBordShow = false;

                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                // Keyboard check example: with h = 1920 and a visible frame 1100 px tall,
                // diffHeight is 820. That is above 640, so the compact layout is used.
                int visibleBottom = r.bottom - r.top;
                int diffHeight = h - visibleBottom;

                // the keyboard counts as shown when it hides more than a third of the screen
                if (diffHeight > h/3) {
                    isKeyBordShow = true;
                }
                LogUtil.error(TAG," keyboar ="+isKeyBordShow+" dif="+diffHeight+" sh="+h);

                if (isKeyBordShow){
                    LogUtil.error(TAG," show small");

                    // Compact sizes for when the keyboard is up. The width check means layout
                    // params are rewritten only when the size actually changes; without it, each
                    // setLayoutParams would request another layout and fire this listener again.
                    final int newLenth = dip2px(90);

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) addCoverImage.getLayoutParams();
                    if(params.width != newLenth){
                        params.width = newLenth;
                        params.height = newLenth;
                        params.bottomMargin = dip2px(10);
                        addCoverImage.setLayoutParams(params);

                        params = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
                        params.bottomMargin = dip2px(10);
                        bottomLayout.setLayoutParams(params);

                        params = (RelativeLayout.LayoutParams) bottomExtButtons.getLayoutParams();
                        params.bottomMargin = dip2px(15);
                        bottomExtButtons.setLayoutParams(params);

                        params = (RelativeLayout.LayoutParams) topicListNoPic.getLayoutParams();
                        params.topMargin = dip2px(10);
                        topicListNoPic.setLayoutParams(params);
                    }
				}else{
                    LogUtil.error(TAG," show big");
                    // Full-size layout for when the keyboard is hidden, guarded the same way by
                    // comparing the current cover width.
                    final int newLenth = dip2px(180);

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)addCoverImage.getLayoutParams();
                    if(params.width != newLenth){
                        params.width = newLenth;
                        params.height = newLenth;
                        params.bottomMargin = dip2px(30);
                        addCoverImage.setLayoutParams(params);

                        params = (RelativeLayout.LayoutParams)bottomLayout.getLayoutParams();
                        params.bottomMargin = dip2px(30);
                        bottomLayout.setLayoutParams(params);

                        params = (RelativeLayout.LayoutParams)bottomExtButtons.getLayoutParams();
                        params.bottomMargin = dip2px(25);
                        bottomExtButtons.setLayoutParams(params);

                        params = (RelativeLayout.LayoutParams) topicListNoPic.getLayoutParams();
                        params.topMargin = dip2px(30);
                        topicListNoPic.setLayoutParams(params);
                    }
				}
			}
		};
        // Removed in onDestroy, using the API that matches the SDK level.
        getWindow().getDecorView().getViewTreeObserver()
                .addOnGlobalLayoutListener(globalLayoutListener);
    }

	// Converts dp to pixels and rounds to the nearest pixel by adding 0.5 before truncating. With
	// a density of 2.75, 90 dp gives 247.5 + 0.5 = 248.
	public int dip2px(float dpValue) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) ((double) scale * dpValue + 0.5);
	}

    // Selected state uses the selected drawables and a green text colour; otherwise the plain
    // drawables and white text.
    private void updateFansHelperView(boolean fansFlag){
        ImageView checkBoxView = (ImageView)this.fansHelperView.findViewById(R.id.fans_helper_checkbox);
        TextView checktxtView = (TextView)this.fansHelperView.findViewById(R.id.fans_helper_check_txt);
        ImageView arrowView = (ImageView)this.fansHelperView.findViewById(R.id.fans_helper_check_arrow);

        if (fansFlag) {
            checkBoxView.setImageResource(R.drawable.fans_checkbox_selected);
            arrowView.setImageResource(R.drawable.fans_arrow_selected);
            checktxtView.setTextColor(0xFF05D380);
        }
        else {
            checkBoxView.setImageResource(R.drawable.fans_checkbox);
            arrowView.setImageResource(R.drawable.fans_arrow);
            checktxtView.setTextColor(Color.WHITE);
        }
    }


	/**
	 * 读文件
	 */
	private void loadShareConfig() {

		// The share button is hidden only when "startliveshare" is exactly "0". A missing key
		// throws JSONException and leaves the button unchanged. A failed read forces the button
		// visible, and an array root is ignored.
		FileUtils.readJsonConfig("live_share.json", new IJsonRead() {

			@Override
			public void onSucceed(JSONObject rootObj) {
				try {
					if ("0".equals(rootObj.getString("startliveshare"))) {
						if (shareButton != null) {
							shareButton.setVisibility(View.GONE);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onSucceed(JSONArray rootArr) {

			}

			@Override
			public void onFail(String failMsg) {
				if (shareButton != null) {
					shareButton.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	// Wires the helpers to the views and callbacks. The switch result shows or hides the container
	// holding the video and audio type buttons.
	private void initLiveComponents() {
        new SwitchSvr()
                .setSwitchIndex(1007).setResultListener(new SwitchSvr.ISwitchResult() {
            @Override
            public void onResult(boolean hasSwitch) {
                if(hasSwitch){
                    audioContainer.setVisibility(View.VISIBLE);
                } else{
                    audioContainer.setVisibility(View.GONE);
                }
            }
        }).requestSwitch();
        // From here on AuthChecker delivers its result to authEvent.
        authChecker.setEvent(authEvent);
		// When a cover is chosen while the add-cover layout is still showing, the callback swaps
		// to the modify layout and rebinds the location views. A false result or an already
		// visible modify layout changes nothing.
		coverUpdater.init(this, modifyCoverImage, audioBackground, modifyRoomName,new CoverUpdater.StartCallback() {

					@Override
					public void onResult(boolean select) {
						if (modifyCoverLayout.getVisibility() == View.GONE) {
							if (select) {
								modifyCoverLayout
										.setVisibility(View.VISIBLE);
								addCoverLayout.setVisibility(View.GONE);

								lbs.bindViews(lbsText, lbsIcon);
							}
						}
					}
				});
		lbs.init(this);
		// 开关控制并且是正常用户，则可显示提示手Q框
        if (AccountMgr.getInstance().getUserType()==0 && Config.sShowQNotify) {
            notifyQFriendController = new NotifyQFriendController();
            notifyQFriendController.init(rootView, this);
        }
        LogUtil.info(TAG,"userType="+AccountMgr.getInstance().getUserType()+",Config.sShowQNotify="+Config.sShowQNotify);
        startLive.init(this, startLiveEvent, notifyQFriendController);
	}
	
	// Cleanup mirrors setup: the layout listener is always removed. Subscriptions, pending bubble
	// messages and location are released only when permissions were granted, because they were
	// only created then. ThreadCenter work keyed by this activity is cleared, and both eventors
	// are emptied and nulled.
	@Override
	public void onDestroy() {

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
		}else {
			getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
		}

		if(isAllRequiredGranted()) {
			if (csTask != null) {
				csTask.cancel();
			}
			NotificationCenter.getInstance().unsubscribe(CameraBroadcastEvent.class,cameraSubscriber);
			handler.removeMessages(HIDE_TOPIC_BUBBLE);
			lbs.release();
			
		}
		ThreadCenter.clear(this);
        if(notifyQFriendController!=null){
            notifyQFriendController.release();
        }
        QQNotifyUtil.clearSelected();

		// The audio background is kept when the live actually started, so the live screen can go
		// on using it.
		if(!liveStarted){
			AudioLiveBgMgr.release();
		}

		if (wxShareEventor != null){
			wxShareEventor.removeAll();
			wxShareEventor = null;
		}

		if(null != fansPrivilegeEventor) {
			fansPrivilegeEventor.removeAll();
			fansPrivilegeEventor = null;
		}

		super.onDestroy();
		ViewUtils.fixInputMethodManagerLeak(this);
	}
	
	// Request codes 101 to 200 go to coverUpdater and 201 to the notify controller. The topic
	// picker's result, with a data intent, is handled below.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode >= 101 && requestCode < 201) {
			coverUpdater.onActivityResult(requestCode, resultCode, data);
		} else if(requestCode == 201 && notifyQFriendController != null) {
            notifyQFriendController.onActivityResult(requestCode, resultCode, data);
        }

		// topics returned by the topic picker
		if(requestCode == 4099 && 4099 == requestCode
				&& data != null){
			// The picker result replaces the tags entirely. If its "topic" extra is empty, the
			// list is only cleared.
			topics.clear();
			String topicStr = data.getStringExtra("topic");
			if(TextUtils.isEmpty(topicStr)){
				LogUtil.info(TAG, "topic is empty!");
			}else{
				try {
					JSONArray ja = new JSONArray(topicStr);
					// Iterates backwards because addTopic inserts at the front. For ["a","b"]:
					// adding "b" gives [b, +], then adding "a" gives [a, b, +], so the picker's
					// order is kept.
					for(int i = ja.length() - 1; i >= 0; i--){		
						String tp = ja.getString(i);
						addTopic(tp);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				refreshTopicLabels();
			}
		}
	}

	// A touch on the background hides the keyboard of the focused view and dismisses the
	// secret-live bubble, then falls back to the default handling.
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			if(getCurrentFocus()!=null && getCurrentFocus().getWindowToken()!=null){
				InputMethodManager inputMgr = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				LogUtil.error(TAG, " curentFocus  ac="+inputMgr.isActive() );
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			if (secretLiveBubble != null && secretLiveBubble.getVisibility() == View.VISIBLE) {
			    secretLiveBubble.setVisibility(View.GONE);
			}
		}
		return super.onTouchEvent(event);
	}

	// Acts only while the add-cover layout shows and both bottoms are non-zero, which skips the
	// first layout. When the bottom grows by more than keyboardThreshold (the keyboard went away),
	// the add-cover text and image are shown again on the activity's thread queue.
	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		if(addCoverLayout.getVisibility() == View.VISIBLE && oldBottom != 0 && bottom != 0){
			if(oldBottom - bottom > keyboardThreshold){
				ThreadCenter.post(this, new Runnable() {
					@Override
					public void run() {
					}
				});
			}else if(bottom - oldBottom > keyboardThreshold){
				ThreadCenter.post(this, new Runnable() {
					@Override
					public void run() {
						addCoverText.setVisibility(View.VISIBLE);
						addCoverImage.setVisibility(View.VISIBLE);
					}
				});
			}
		}
	}

	// After super.finish the preview player is released and nulled, so later lifecycle calls skip
	// it through their null checks. The auth checker is released, and the exit animation is set.
	@Override
	public void finish() {
		super.finish();
		if (mPreviewCtrl != null) {
			mPreviewCtrl.releasePlayer();
			mPreviewCtrl = null;
		}
		LogUtil.info(TAG,"finish---mAuthChecker:" + authChecker);
		if(authChecker!= null){
			authChecker.release();
		}
		overridePendingTransition(R.anim.activity_stay, R.anim.activity_popup_out);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.startBtn:{
			 handleStartLive();
			break;
		}
		case R.id.live_type_video:
			// Each type button switches only when the other type is active, so repeated taps do
			// not restart or release the preview.
			if(liveType!=0) {
				switchToVideoLive();
			}
			break;
		case R.id.live_type_audio:
			if(liveType!=1) {
				switchToAudioLive();
			}
			break;
		case R.id.start_skincare:{
			// The widget and blur layers are hidden while the beauty dialog is open; onDialogClose
			// makes them visible again.
			if (Config.isSupportBeauty()) {
				widgetLayer.setVisibility(View.GONE);
				blurImageView.setVisibility(View.GONE);
				AnchorFaceFilterFragment fragment = new AnchorFaceFilterFragment();
				fragment.setPlayer(mPreviewCtrl.getAVPlayer());
				fragment.setListener(this);
				fragment.show(getFragmentManager(), "start_skin_fragment");

			} else {
				UIUtil.showToast(getString(R.string.unsupport_beauty), false);
			}
			break;
		}
		case R.id.start_camera: {
			if(mPreviewCtrl != null){
				mPreviewCtrl.stopPreview();
			}
			break;

		}
		case R.id.btn_mirror: {
			// Toggles the stored mirror flag: if it was true, the preview is set invisible and
			// false is stored, and the reverse on the next tap.
			boolean isPreviewVisble = StorageCenter.getBoolean("mirror_camera", true);
			if (mPreviewCtrl != null) {
				mPreviewCtrl.setPreviewVisible(!isPreviewVisble);
			}
			StorageCenter.putBoolean("mirror_camera", !isPreviewVisble);

			UIUtil.showToast(AppRuntime.getContext().getString(R.string.mirror_tips),false);
			//上报数据
			new ReportTask().setModule("live_on").setAction("click_flip").report();

			break;
		}
		case R.id.add_cover_Image:
		case R.id.modify_cover_Image: {
			// Both cover images open the same picker, which gets the preview controller, possibly
			// null after finish.
			coverUpdater.showCoverPicker(mPreviewCtrl);
		}
		break;
		case R.id.closeBtn: {
			// Stamps the stop time for the self-live data report before closing.
			AVDataReportSelfLive.mStopLiveTime = System.currentTimeMillis();

			inputMethodManager.hideSoftInputFromWindow(widgetLayer.getWindowToken(), 0);
			finish();
			break;
		}

		case R.id.start_share:{

			// The share title is the modify box text with outer spaces trimmed and CR/LF removed.
			String title = modifyRoomName.getText().toString();
			
			User user = AccountMgr.getInstance().getUser();

			if (user != null){
				if (title != null) {
					title = title.trim().replaceAll("\r|\n", "");
				} else {
					title = "";
				}

				//增加重复点击的保护
				FragmentManager fm = getFragmentManager();
				// A share dialog already shown under this tag blocks a new one, so a double tap
				// opens only one dialog.
				Fragment dialog = fm.findFragmentByTag("start_share_fragment");
				if (dialog == null) {
					// 增加封面上传校验
					if (modifyCoverLayout.getVisibility() == View.VISIBLE
							&& coverUpdater.getCoverState() != 3) {
						ShareDelegate shareDelegate = new ShareDelegate(this, null);
						shareDelegate.setAnchorInfo(user.uid, 0L);
						shareDelegate.setShareInfo(1, true, authChecker.getAuthData().roomId, coverUpdater.getCoverUrl(), title, user.getNickName(), authChecker.getAuthData().mSecretLiveKey);
						LiveShareDialogFragment shareFragment = new LiveShareDialogFragment();
						shareFragment.setShareDelegate(shareDelegate);
						shareFragment.show(fm, "start_share_fragment");
					} else {
						UIUtil.showToast(getString(R.string.start_share_no_cover), false);
					}
				}
			}
			
			break;
		}
		case R.id.image_secret_live:
		case R.id.secret_live: {
			
		    // Turning secret mode on reuses a non-empty key fetched at most 60 s ago; otherwise a
		    // new key is requested. Turning it off clears the key on the auth data, so startLive
		    // no longer receives it.
		    if(!secretLiveMode){
		        if (!TextUtils.isEmpty(privateLiveKey) 
		                && System.currentTimeMillis() - secretKeyTime <= 60 * 1000) { //超过1分钟，密钥已过期
		            showSecretLiveWarning();
		        } else {
		            fetchSecretLiveKey();
		        }
		    } else {
		        secretLiveMode = false;
		        authChecker.getAuthData().mSecretLiveKey = null;
		        updateSecretLiveUi();
		    }
			break;
		}
		// The bubble's String tag is formatted as a topic and appended to the visible title box.
		// ignoreTextChange is false during the append, so a '#' inside the inserted text does not
		// set hashTyped.
		case R.id.topic_bubble: {
			Object obj = v.getTag();
			if (obj instanceof String && !TextUtils.isEmpty((String) obj)) {
				EditText nameEdit = addRoomName.isShown() ? addRoomName : modifyRoomName;
				CharSequence value = TopicUtil.formatTopic((String) obj);
				ignoreTextChange = false;
				nameEdit.getText().append(value);
				ignoreTextChange = true;

				new ReportTask().setModule("topic_tips").setAction("click")
						.putString("obj1", (String)obj).report();
			}
			hideTopicBubble();
			break;

		}
		default:
			break;
		}
	}

	// Restarts the preview that switchToAudioLive released, and shows the video-only buttons and
	// background again.
	private void switchToVideoLive(){
		liveType = 0;
		UIUtil.showToastRes(R.string.video_live,false,1);
		audioTypeButton.setSelected(false);
		videoTypeButton.setSelected(true);
		if(mPreviewCtrl != null) {
			mPreviewCtrl.startPreview();
		}
		skincareButton.setVisibility(View.VISIBLE);
		cameraButton.setVisibility(View.VISIBLE);
		mirrorButton.setVisibility(View.VISIBLE);
        videoBackgroundLayer.setVisibility(View.VISIBLE);
        audioBackgroundLayer.setVisibility(View.GONE);
	}

	// Audio lives need no camera, so the beauty, camera and mirror buttons are hidden and the
	// preview player is released.
	private void switchToAudioLive(){
		liveType = 1;
		UIUtil.showToastRes(R.string.audio_live,false,1);

		audioTypeButton.setSelected(true);
		videoTypeButton.setSelected(false);

		skincareButton.setVisibility(View.GONE);
		cameraButton.setVisibility(View.GONE);
		mirrorButton.setVisibility(View.GONE);

        audioBackgroundLayer.setVisibility(View.VISIBLE);
        videoBackgroundLayer.setVisibility(View.GONE);



		if(mPreviewCtrl != null) {
			mPreviewCtrl.releasePlayer();
		}
	}

	// Green icon and text when on. The explanatory bubble appears only the first time ever,
	// tracked by a stored flag. It replaces the notify bubble and hides itself after 5000 ms
	// unless already hidden.
	private void updateSecretLiveUi() {
	    if (secretLiveMode) {
	        secretLiveIcon.setImageResource(R.drawable.secret_live_pressed);
	        secretLiveText.setTextColor(0xFF05D380);
	        
	        //气泡文字展示，只展示一次
	        if (StoreMgr.getBoolean(START_SECRET_LIVE_KEY, true)) {
	            //隐藏手Q提示气泡,展示私密直播的气泡
	            View qnotifyView = findViewById(R.id.qqnotify_bubble);
	            if(qnotifyView!=null) {
	                qnotifyView.setVisibility(View.GONE); 
	            }
	            secretLiveBubble.setVisibility(View.VISIBLE);
	            StoreMgr.putBoolean(START_SECRET_LIVE_KEY, false);
                
                ThreadCenter.postDelayed(this, new Runnable() {
                    @Override
                    public void run() {
                        if (secretLiveBubble.getVisibility() == View.VISIBLE) {
                            secretLiveBubble.setVisibility(View.GONE);
                        }
                    }
                }, 5000);
	        }
	    } else {
	        secretLiveBubble.setVisibility(View.GONE);
	        secretLiveIcon.setImageResource(R.drawable.secret_live);
	        secretLiveText.setTextColor(Color.WHITE);
	    }
	}

	// Sends a fans-privilege request. Only a parsed reply with has_order equal to 1 shows the
	// helper view; errors, timeouts and parse failures are just logged and never hide it. Replies
	// that arrive while finishing are ignored.
	private void fetchFansPrivilege() {
		ilive_fans_push_privilege.GetFansPrivilegeReq req = new ilive_fans_push_privilege.GetFansPrivilegeReq();
		new CsTask().setCmd(6008)
				.setSubCmd(1)
				.setOnError(new OnCsError() {
					@Override
					public void onError(int errorCode, String errorMsg) {
						LogUtil.info("FansPushPrivilege", "FansPushPrivilege Error: %d, %s", errorCode, errorMsg);
					}
				}).setOnTimeout(new OnCsTimeout() {
			@Override
			public void onTimeout() {
				LogUtil.info("FansPushPrivilege", "FansPushPrivilege TimeOut");
			}
		}).setOnRecv(new OnCsRecv() {
			@Override
			public void onRecv(byte[] data) {
				if (!isFinishing()) {
					try {
						ilive_fans_push_privilege.GetFansPrivilegeRsp rsp = new ilive_fans_push_privilege.GetFansPrivilegeRsp();
						rsp.mergeFrom(data);
						if(rsp.has_order.get() == 1){
							fansHelperView.setVisibility(View.VISIBLE);
						}
						LogUtil.info("FansPushPrivilege", "has_privilege:"+rsp.has_privilege.get()+"has_order:"+rsp.has_order);
					} catch (InvalidProtocolBufferMicroException e) {
						LogUtil.info("FansPushPrivilege", "FansPushPrivilege Error"+e.toString());
					}
				}
			}
		}).send(req);
	}

	// Builds a non-cancelable warning whose confirm button starts disabled and grey for 5 s. Only
	// confirming copies privateLiveKey into the auth data and turns secret mode on; cancel just
	// dismisses. Any dismissal cancels the countdown.
	private void showSecretLiveWarning() {
		QQCustomDialog dialog = NowDialogUtil.createDialog(
				this, -1,
				"温馨提示",
				"私密直播与普通直播同样接受平台监管，严禁发布涉政、违法、色情低俗等违规内容。",
				"取消",
				"确定(5s)",
				(di, i) -> di.dismiss(),
				(di, i) -> {
					di.dismiss();
					authChecker.getAuthData().mSecretLiveKey = privateLiveKey;
					secretLiveMode = true;
					updateSecretLiveUi();
				}
		);

		dialog.setCancelable(false);
		TextView positiveBtn = dialog.getConfirmButton();
		positiveBtn.setEnabled(false);
		positiveBtn.setTextColor(Color.parseColor("#bbbbbb"));
		dialog.show();
		CountDownTimerUtil ctu = new CountDownTice(5*1000, 1000, positiveBtn);
		ctu.setTickEnabled(true);
		ctu.start();
		dialog.setOnDismissListener((di) -> {
			ctu.cancel();
		});
	}

	// Countdown driving the confirm button's label. Ticks and the final enable are skipped once
	// the activity is finishing.
	private class CountDownTice extends CountDownTimerUtil {
		TextView countBtn;
		CountDownTice(long millisInFuture, long countDownInterval, TextView btn) {
			super(millisInFuture, countDownInterval);
			this.countBtn = btn;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if(!isFinishing()){
				// Remaining seconds are rounded up, so 4200 ms shows 5 and 3999 ms shows 4.
				int count = (int)Math.ceil(millisUntilFinished * 1.0f / 1000);
				countBtn.setText(String.format("确定(%ds)", count));
			}
		}

		@Override
		public void onFinish() {
			if(!isFinishing()){
				countBtn.setText("确定");
				countBtn.setTextColor(Color.parseColor("#00BF70"));
				countBtn.setEnabled(true);
			}
		}
	}

	// Requests a secret-live key for the current room. auth_type 2 or 1 opens the ID card or phone
	// confirmation dialog instead. Any other reply stores the key, opens the warning and stamps
	// secretKeyTime for the 60 s reuse window. Errors, timeouts and parse failures go through
	// onSecretLiveKeyFailed.
	private void fetchSecretLiveKey () {
		secretlive.GetPrivateLiveKeyReq req = new secretlive.GetPrivateLiveKeyReq();
		req.room_id.set((int)authChecker.getAuthData().roomId);

		new CsTask().setCmd(17476)
				.setSubCmd(1)
				.setOnError(new OnCsError() {
					@Override
					public void onError(int errorCode, String errorMsg) {
						LogUtil.info("SecretLive", "fetchSecretLiveKey: %d, %s", errorCode, errorMsg);
						onSecretLiveKeyFailed();
					}
				}).setOnTimeout(new OnCsTimeout() {
			@Override
			public void onTimeout() {
				LogUtil.info("SecretLive", "fetchSecretLiveKey TimeOut");
				onSecretLiveKeyFailed();
			}
		}).setOnRecv(new OnCsRecv() {
			@Override
			public void onRecv(byte[] data) {
				LogUtil.info("SecretLive", "fetchSecretLiveKey");
				if (!isFinishing()){
					try {
						secretlive.GetPrivateLiveKeyRsp rsp = new secretlive.GetPrivateLiveKeyRsp();
						rsp.mergeFrom(data);
						if (rsp.auth_type.get() == 2) {
							showAuthDialog(AuthChecker.Status.ID_CARD_CONFIRM_FAIL);
						} else if (rsp.auth_type.get() == 1) {
							showAuthDialog(AuthChecker.Status.CELL_CONFIRM_FAIL);
						} else {
							privateLiveKey = rsp.private_live_key.get();
							showSecretLiveWarning();
							secretKeyTime = System.currentTimeMillis();
						}
					} catch (InvalidProtocolBufferMicroException e) {
						e.printStackTrace();
						onSecretLiveKeyFailed();
					}
				}
			}
		}).send(req);
	}

	// Resets secret mode to off and redraws its UI after a long failure toast.
	private void onSecretLiveKeyFailed() {
	    secretLiveMode = false;
	    UIUtil.showToast("开启私密直播失败, 请稍后重试", true);
	    updateSecretLiveUi();
	}

	// A loading label means auth has not finished. Together with no network, it shows error
	// 1000002 in a posted task. Cover states 1 and 3 block the start and state 2 only shows a tip.
	// Otherwise user type 1 starts, after a prompt when no tags exist; type 2 starts after
	// confirming a warning; any other type only sees the ban message.
	public void handleStartLive() {
		if(startButton.getText().toString().compareToIgnoreCase(getString(R.string.start_live_loading)) == 0
				|| !ChannelManager.getInstance().isNetworkAvailable()) {
			ThreadCenter.post(StartLiveActivity.this, new Runnable() {
				@Override
				public void run() {
					showStartError(getString(R.string.start_live_alert_roomid),
							1000002);
					showStartDialog(getString(R.string.start_live_alert_roomid),
							1000002, 0,
							0, R.string.ok_btn,	null);
				}
			});
		} else{
			int err = coverUpdater.getCoverState();
			if (err == 1 || err == 3) {
				showStartError(getString(R.string.start_live_upload_cover_tips), 1000303);
				showStartDialog(getString(R.string.start_live_upload_cover_tips), 1000303, 0,
								0, R.string.ok_btn, null);
				return;
			} else if (err == 2) {
				SuperviseUtil.showTips(StartLiveActivity.this,R.string.start_head_small_tips);
			} else if (authChecker.getAuthData().mUserType == 1) {
				// A single entry is the placeholder alone. addTopic keeps the placeholder while
				// there are fewer than three tags, so a real tag always gives at least two
				// entries.
				if (topics.size() == 1) {	//只有一个“+标签”
					NowDialogUtil.createDialog(StartLiveActivity.this,
							null,
							getString(R.string.start_live_alert_topic_label),
							StartLiveActivity.this.getString(R.string.start_live_alert_play_continue),
							StartLiveActivity.this.getString(R.string.start_live_alert_add_label),
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									AVDataReportSelfLive.mStartLiveTime = System.currentTimeMillis();
									startButton.setClickable(false);

									// The title sent is the trimmed, CR/LF-free text plus the
									// topic suffix, and the raw box text is passed as a separate
									// argument. For example " Hi\n" with tags [a, b, +] becomes
									// "Hi" followed by formatted a and b.
									String title = modifyRoomName.getText().toString();
									if (title != null) {
										title = title.trim().replaceAll("\r|\n", "");
									} else {
										title = "";
									}
									String topicSuffix = buildTopicSuffix();
									if (!TextUtils.isEmpty(topicSuffix)) {
										title += topicSuffix;
									}
									QQNotifyUtil.clearSelected();
									startLive.start(authChecker.getAuthData(),
											modifyRoomName.getText().toString(),
											title,
											lbs.getLbsInfo(),
										liveType,
											coverUpdater.getCoverUrl());
								}
							},
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									ShortVideoTopicActivity.startShortVideoTopicActivityForResult(StartLiveActivity.this, 0, getTopicJson());
								}
							}
					).show();
				} else {
					// Same start sequence as the confirm path: stamp the start time, disable the
					// button until startLiveEvent answers, build the title and clear notify
					// selections.
					AVDataReportSelfLive.mStartLiveTime = System.currentTimeMillis();
					startButton.setClickable(false);

					String title = modifyRoomName.getText().toString();
					if (title != null) {
						title = title.trim().replaceAll("\r|\n", "");
					} else {
						title = "";
					}
					String topicSuffix = buildTopicSuffix();
					if (!TextUtils.isEmpty(topicSuffix)) {
						title += topicSuffix;
					}
					QQNotifyUtil.clearSelected();
					startLive.start(authChecker.getAuthData(),
							modifyRoomName.getText().toString(),
							title,
							lbs.getLbsInfo(),
							liveType,
							coverUpdater.getCoverUrl());
				}

			} else if (authChecker.getAuthData().mUserType == 2) {
				// The server's ban message is used when present, otherwise a default warning. Only
				// the continue button starts the live.
				String hintMsg = authChecker.getAuthData().mBanMsg;
				NowDialogUtil.createDialog(StartLiveActivity.this,
						null,
						TextUtils.isEmpty(hintMsg) ? getString(R.string.start_live_alert_play_tips) : hintMsg,
						StartLiveActivity.this.getString(R.string.buttonCancel),
						StartLiveActivity.this.getString(R.string.start_live_alert_play_continue),
						null,
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								AVDataReportSelfLive.mStartLiveTime = System.currentTimeMillis();
								startButton.setClickable(false);

								String title = modifyRoomName.getText().toString();
								if (title != null) {
									title = title.trim().replaceAll("\r|\n", "");
								} else {
									title = "";
								}
								String topicSuffix = buildTopicSuffix();
								if (!TextUtils.isEmpty(topicSuffix)) {
									title += topicSuffix;
								}
								QQNotifyUtil.clearSelected();
								startLive.start(authChecker.getAuthData(),
										modifyRoomName.getText().toString(),
										title,
										lbs.getLbsInfo(),
									liveType,
										coverUpdater.getCoverUrl());
							}
						}, 1
				).show();

			} else {
				// Any other user type cannot start; the dialog shows the ban message or a default
				// text with a single button.
				String hintMsg = authChecker.getAuthData().mBanMsg;
				NowDialogUtil.createDialog(
						StartLiveActivity.this,
						null,
						TextUtils.isEmpty(hintMsg) ? getString(R.string.start_live_alert_donot_live2) : hintMsg,
						AppRuntime.getContext().getString(R.string.i_know),
						null).show();
			}
		}
	}

	// Asks for phone or ID confirmation, based on status. Both buttons close this screen; confirm
	// first opens the matching page. Reports log the view with obj1 0 for phone and 1 for ID, and
	// the click with obj1 0 for cancel and 1 for confirm.
	private void showAuthDialog(AuthChecker.Status status) {
		QQCustomDialog qqCustomDialog = NowDialogUtil.createDialog(
				StartLiveActivity.this,
				null,
				(status == AuthChecker.Status.CELL_CONFIRM_FAIL)
						? getString(R.string.please_cellphone_confirm)
						: getString(R.string.please_idcard_confirm),
				getString(R.string.cancel),
				getString(R.string.go_to_confirm),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						new ReportTask()
								.setModule("authentication_live_button").setAction("click").putInt("obj1", 0).report();
						StartLiveActivity.this.finish();	//结束直播间
					}
				},
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(status == AuthChecker.Status.CELL_CONFIRM_FAIL){
                            StartWebViewHelper.startWebActivity(StartLiveActivity.this,new Intent(StartLiveActivity.this, WebActivity.class).putExtra("url", URL_BIND_CELL_PHONE));
                        }else{
                            StartWebViewHelper.startWebActivity(StartLiveActivity.this,new Intent(StartLiveActivity.this, WebActivity.class).putExtra("url", URL_NOW_CONFIRM));
                        }
						new ReportTask()
								.setModule("authentication_live_button").setAction("click").putInt("obj1",1).report();
						StartLiveActivity.this.finish(); //结束直播间
					}
				});
		new ReportTask().setModule("authentication_live")
				.setAction("view")
				.putInt("obj1", (status == AuthChecker.Status.CELL_CONFIRM_FAIL)?0:1)
				.report();
		qqCustomDialog.show();
	}

	// Resumes the preview before super.onStart; onStop pauses it. Both skip after finish has
	// nulled the controller.
	@Override
	protected void onStart() {

        if (mPreviewCtrl!=null) {
            mPreviewCtrl.resumePreview();
        }
		
		super.onStart();
	}

	@Override
	protected void onStop() {

        if (mPreviewCtrl!=null) {
            mPreviewCtrl.pausePreview();
        }
		
		super.onStop();
	}

	
	/*********************************   Beauty and Skin Package **************************************/

	@Override
	public void onFaceChange(int face) {

	}

	@Override
	public void onChangeMode(boolean mode) {

	}

	@Override
	public void onBeautyChange(int value) {

	}

	@Override
	public void onBigEyeChange(int value) {

	}

	@Override
	public void onSmallFaceChange(int value) {

	}

	@Override
	public void onSkinChange(int value) {

	}

	// Restores the layers that the skincare button hid when it opened the beauty dialog.
	@Override
	public void onDialogClose() {

		widgetLayer.setVisibility(View.VISIBLE);
		blurImageView.setVisibility(View.VISIBLE);
	}

	// This screen reports no support for that beauty mode and does not use it.
	@Override
	public boolean isSupportPtuBeauty() {
		return false;
	}

	@Override
	public boolean isUsePtuBeauty() {
		return false;
	}

	/********************************* end of Beauty and Skin Package *********************************/
	

	private void showStartError(String msg, int code) {
		// The code is appended to the toast text only when the config allows detailed errors, for
		// example "msg(code=1000002)".
		if(Config.canShowDetaiError()) {
			msg = msg + "(code=" + code + ")";
		}
		UIUtil.showToast(msg,false);
	}

	private void showStartDialog(String content, int code, int showTag, int pulicTag, int ok, Util.IDialogCallback callback) {
        // The dialog gets the room id from the auth data, or 0 when no auth data exists, plus the
        // current uid.
        AuthChecker.AuthData authData = authChecker.getAuthData();
		Util.showDialog(this, Util.buildDialogInfo(content, code, null, showTag, pulicTag, authData !=
											  null
											  ? authData.roomId : 0, 0, AccountMgr.getInstance().getUid()), callback);
	}

	// Does nothing when no selector fragment exists. Otherwise it restores the widget layer, hides
	// the topic list and removes the fragment, committing even after state save so that back
	// presses late in the lifecycle do not throw.
	private void hideTopicSelector() {
		if (topicSelectorFragment != null) {
			widgetLayer.setVisibility(View.VISIBLE);
			topicList.setVisibility(View.GONE);
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.remove(topicSelectorFragment);
			ft.commitAllowingStateLoss();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

	// A count of 1 means exactly one character was inserted at start, so only a typed '#' or
	// fullwidth '＃' sets hashTyped, not pasted text or code inserts.
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (ignoreTextChange) {
			if (count == 1 && (s.charAt(start) == '#' || s.charAt(start) == '\uff03')) {
				hashTyped = true;
			}
		}
	}

	// Splits the title into segments with TopicUtil. All existing colour spans are removed first,
	// so stale highlights do not survive edits; then each valid topic is coloured green. i adds up
	// the segment lengths to find offsets, so the segments must cover the text in order; only the
	// last segment is checked as the trailing one.
	@Override
	public void afterTextChanged(Editable s) {
		String topic = s.toString();
		LogUtil.info("topic", "textChange: %s", topic);
		selectedTopics = TopicUtil.splitTopics(topic, selectedTopics);
		ForegroundColorSpan[] spans = s.getSpans(0, s.length(), ForegroundColorSpan.class);
		for (ForegroundColorSpan span:spans) {
			s.removeSpan(span);
		}
		int i = 0;
		int count = selectedTopics.size();
		for (int index = 0; index < count; index++) {
			String item = selectedTopics.get(index);
			if (TopicUtil.isValidTopic(item, index == count - 1)) {
				s.setSpan(new ForegroundColorSpan(greenColor), i, i + item.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			i += item.length();
		}
	}

	// Inserts the chosen topic into whichever title box is shown. An empty topic keeps the
	// keyboard up only if a '#' was typed and otherwise hides it; hashTyped is always reset at the
	// end.
	@Override
	public void onTopicSelect(String topic) {

		hideTopicSelector();
		EditText nameEdit = null;
		if (addRoomName.isShown()) {
			nameEdit = addRoomName;
		} else {
			nameEdit = modifyRoomName;
		}
		if (topic != null) {
			topic = topic.trim();
		}
		if (topic != null && topic.length() > 0) {
			topic = TopicUtil.formatTopic(topic);
			Editable editable = nameEdit.getText();
			int start = Selection.getSelectionStart(editable);
			int end = Selection.getSelectionEnd(editable);
			ignoreTextChange = false;
			if (start != -1 && end != -1) {
				// When a hash was just typed and the caret sits right after it, the replacement
				// starts one earlier to swallow that '#'. For example, "Hi #" with the caret at 4
				// replaces 3 to 4 with the formatted topic.
				if (start == end && start > 0 && hashTyped) {
					char c = editable.charAt(start - 1);
					if (c == '#' || c == '\uff03') {
						start--;
					}
				}
				editable.replace(start, end, topic);
			} else {
				editable.append(topic);
			}
			ignoreTextChange = true;
			nameEdit.requestFocus();
			if (inputMethodManager.isActive()) {
				inputMethodManager.showSoftInput(nameEdit, 0);
			}
		} else if (hashTyped) {
			nameEdit.requestFocus();
			if (inputMethodManager.isActive()) {
				inputMethodManager.showSoftInput(nameEdit, 0);
			}
		} else {
			inputMethodManager.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
		}
		hashTyped = false;
	}

	// Back closes a visible topic selector first, forgetting any typed hash; only otherwise does
	// it leave the screen.
	@Override public void onBackPressed() {
        	
		if (topicSelectorFragment != null && topicSelectorFragment.isVisible()) {
            hashTyped = false;
            hideTopicSelector();
		} else {
            super.onBackPressed();
		}


	}


    // Cancels any pending auto-hide message before hiding, so a late message does not act on a
    // bubble shown again later.
    private void hideTopicBubble() {
		handler.removeMessages(HIDE_TOPIC_BUBBLE);
		topicBubble.clearAnimation();
		topicBubbleView.setVisibility(View.GONE);
	}
    
    
    // Guarantees the placeholder when no tags exist, so the views always show an add entry.
    private void refreshTopicLabels() {
		if(topics.size() == 0){
			topics.addLast("+标签");
		}
		topicListPic.setData(topics);
		topicListNoPic.setData(topics);
	}
	
	// Returns null when the list holds at most one entry. Otherwise it concatenates the formatted
	// real topics, skipping empty entries and the placeholder; with only empty entries the result
	// is an empty string.
	private String buildTopicSuffix() {
		
		String topicSuffix = null;
		if(topics.size() <= 1){ //无标签(只有+标签按钮), 直接退出
			return topicSuffix;
		}
		
		StringBuffer topicSb  = new StringBuffer();
		for(String tp : topics){
			if(!TextUtils.isEmpty(tp) && !tp.equals("+标签")){ 
				topicSb.append(TopicUtil.formatTopic(tp));
			}
		}
		topicSuffix = topicSb.toString();
		
		return topicSuffix;
	}
    
    // Serialises the real topics, without the placeholder, for the topic picker. It is null only
    // for an empty list, so a list holding just the placeholder yields "[]".
    private String getTopicJson() {
		String topicJson = null;
		try {
			JSONArray ja = new JSONArray();
			int cnt = 0;
			Iterator<String> iterator = topics.iterator();
			while(iterator.hasNext()) {
				String tp = iterator.next();
				if(!TextUtils.isEmpty(tp) && !tp.equals("+标签")){ 
					ja.put(cnt++, tp);
				}
			}
			topicJson = topics.size() == 0 ? null : ja.toString();
		} catch (JSONException e) {
			LogUtil.printStackTrace(e);
		}

		return topicJson;
	}


	// Adds a non-empty topic to the front unless already present. The placeholder is appended
	// while the list has at most two entries and lacks one, and removed once it exceeds three. For
	// example, adding c, b, a to an empty list gives [c, +], [b, c, +], then [a, b, c, +], which
	// drops to [a, b, c].
	private void addTopic(String tp){
		if(TextUtils.isEmpty(tp)){
			return;
		}

		if (!topics.contains(tp)) {
			topics.addFirst(tp);
		}

		if(topics.size() <= 2 && !topics.contains("+标签")){
			topics.addLast("+标签");
		}

		if(topics.size() > 3 && topics.contains("+标签")){
			topics.remove("+标签");
		}

	}



}
