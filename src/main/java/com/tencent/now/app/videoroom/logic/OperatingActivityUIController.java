/*
 * Drives the in-room operating activity display. A server notification selects either an image
 * poster, handled by a RoomImageActCtrl, or an embedded offline web page that is sized from
 * metadata and loaded with room parameters. Later pushes do one of three things: batch data
 * strings that a delayed task sends into the page once per second, ask the controller to refetch,
 * or close the activity. A delayed timeout task hides whatever is shown once the activity's end
 * time passes, and actData.actId set to zero marks that no activity is showing. Two JS modules
 * registered with the web manager let the page resize itself, open other pages or a quiz dialog,
 * read pending activity data, and start or stop cross-room mic linking, whose results return
 * through an extension callback.
 */
package com.tencent.now.app.videoroom.logic;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.actpull.pbroomactpull;
import com.tencent.actpush.pbroomactpush;
import com.tencent.component.core.extension.ExtensionBaseImpl;
import com.tencent.component.core.extension.ExtensionCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.utils.TimeUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.utils.NetworkUtil;
import com.tencent.now.app.misc.LauncherUtil;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.room.bizplugin.cooperatewatermarkplugin.data.OfficialPendentInfo;
import com.tencent.now.app.room.bizplugin.landscapeplugin.webview.LandscapeWebviewDialog;
import com.tencent.now.app.videoroom.actquizdialog.ActQuizDialog;
import com.tencent.now.app.web.AutoAddWebView;
import com.tencent.now.app.web.MainProcessWebActivity;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.WebActivity;
import com.tencent.now.app.web.webframework.WebConfig;
import com.tencent.now.app.web.webframework.adapter.BaseWebAdapter;
import com.tencent.now.app.web.webframework.adapter.BaseWebManager;
import com.tencent.now.app.web.webframework.adapter.IWebParentProxy;
import com.tencent.now.app.web.webframework.adapter.WebBuilder;
import com.tencent.now.app.web.webframework.calljs.JSCallDispatcher;
import com.tencent.now.app.web.webframework.helper.IReactNativeHelper;
import com.tencent.now.app.web.webframework.helper.IWebViewHelper;
import com.tencent.now.app.web.webframework.jsmodule.BaseJSModule;
import com.tencent.now.app.web.webframework.jsmodule.BaseJSModuleRegistry;
import com.tencent.now.app.web.webframework.jsmodule.JsModuleProvider;
import com.tencent.okweb.framework.jsmodule.NewJavascriptInterface;
import com.tencent.now.app.web.webframework.widget.OfflineWebView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Provider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Delayed tasks are posted with this instance as the ThreadCenter key, so
 * ThreadCenter.removeTask(this, ...) can cancel them. As the IWebParentProxy it gives the web
 * builder the parent activity and the web config.
 */
public class OperatingActivityUIController implements ThreadCenter.HandlerKeyable, IWebParentProxy {
  private LinearLayout container;
  private OfflineWebView webView;
  private BaseWebAdapter webAdapter;
  private BaseWebManager webManager;
  /**
   * Initialised with the activity in initView, shown by openPopupWebView and destroyed in destroy.
   */
  private AutoAddWebView popupWebView = new AutoAddWebView();
  /**
   * actId 0 means no activity is showing. onActNotification compares the stored id to decide
   * whether to reload the page, and onPushActData compares it to decide whether a push is an
   * update.
   */
  private OperatingActivityUIController.OperateingActivityData actData =
      new OperatingActivityUIController.OperateingActivityData();
  /**
   * Timestamp for the 300 ms throttle that activitywebviewopenurl and openActivityUrl share; quiz
   * uses its own timestamp below.
   */
  private long lastWebOpenTime;
  private long lastQuizTime;
  /**
   * Used both to look up the page's registered callback and to match incoming event notifications.
   */
  private final String micChangeEventName = "PublicroomMicChange";
  private String officialCallbackName;
  private OfficialPendentInfo officialPendentInfo;
  /**
   * Becomes true on the first changeOfficialMicState call, and only after that do mic change
   * events resend the stored info.
   */
  private boolean officialRequested = false;
  /**
   * Stored by openAcrossLincMic and invoked when the extension reports cmd 1.
   */
  private String linkCallbackName;
  /**
   * Pixel size computed by applyWebSize; buildActUrl appends it to the activity URL.
   */
  private int webWidth = 0, webHeight = 0;
  private RoomImageActCtrl imageActCtrl;
  /**
   * 1 means an image poster and 2 means a web page; any other value is treated as no known
   * activity. Only onActNotification sets it.
   */
  private int posterType;
  /**
   * Wraps the latest notification data for addEventListener. While it is empty, nothing is
   * delivered to the page.
   */
  private String pendingActJson = "";
  /**
   * Push data strings waiting for flushActDataTask; the list is emptied after every flush.
   */
  private List<String> mergeDataList = new ArrayList<String>();
  private OperatingActivityController controller;
  private RoomContext roomContext;
  private Activity activity;
  private int viewId;

  //合并数据，一秒处理一次
  private boolean flushScheduled = false;
  /**
   * Builds {"_clientMergeData":[...]} from the queued strings, skipping nulls, and sends it as the
   * setActData event. For example, pushes "a" and "b" arriving within the same second produce one
   * call carrying a two-element array.
   */
  private Runnable flushActDataTask = new Runnable() {
    @Override
    public void run() {
      try {
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        for (int i = 0; i < mergeDataList.size(); i++) {
          //去掉null值
          if (mergeDataList.get(i) != null) {
            array.put(mergeDataList.get(i));
          }
        }
        object.put("_clientMergeData", array);
        // With no web view the batch is not sent, and it is still discarded by the clear below.
        if (webView != null) {
          final String jsonStr = object.toString();
          LogUtil.debug("OperatingActivityController", "setActData:" + jsonStr);
          execEventCallback2("setActData", jsonStr);
        }
      } catch (Exception e) {
        e.printStackTrace();
        LogUtil.error("OperatingActivityController", e.getMessage());
      }
      // These run even after an exception, so the next push can schedule a fresh flush instead of
      // waiting on a flag that would stay stuck at true.
      mergeDataList.clear();
      flushScheduled = false;
    }
  };
  /**
   * Posted to fire at the activity's end time. It hides only the display matching posterType and
   * blanks the page. Zeroing actId makes a later notification with the same id count as new and
   * reload.
   */
  private Runnable actTimeoutTask = new Runnable() {
    @Override
    public void run() {
      if (posterType == 1) {
        if (imageActCtrl != null) {
          imageActCtrl.hideViews();
        }
      } else if (posterType == 2) {
        hideWebView();
        if (webView != null) {
          webView.loadUrl("about:blank");
        }
      }
      actData.actId = 0;
    }
  };
  /**
   * Receives results of cross-room linking. cmd defaults to 0xffff, so data without a cmd matches
   * neither branch. cmd 1 calls the page callback stored by openAcrossLincMic with a status
   * object. cmd 2 pushes linkMicState, which is -1 when absent, to the page's
   * acrossRoomStateChange event callback.
   */
  private ExtensionBaseImpl acrossRoomExtension = new ExtensionBaseImpl() {
    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void process(ExtensionData extensionData) {
      int cmd = extensionData.getInt("cmd", 0xffff);
      if (cmd == 1) {//跨房连麦H5回调
        String status = extensionData.getString("status", "0");
        // For example, status "1" yields {"result":{"status":"1"},"code":0}.
        String jsonData = "{\"result\":{\"status\":\"" + status + "\"},\"code\":0}";
        webView.loadUrl("javascript:" + linkCallbackName + "(" + jsonData + ")");
      } else if (cmd == 2) {//跨房连麦状态改变回调给页面
        String method = webManager.getEventCallbackName("acrossRoomStateChange");
        new JSCallDispatcher(webManager).setCallback(method).setCode(0).keepCallback(true)
            .addParam("linkMicState", Integer.valueOf(extensionData.getInt("linkMicState", -1)))
            .dispatch();
      }
    }
  };

  /**
   * 活动页webview处理类
   */
  public OperatingActivityUIController(OperatingActivityController controller,RoomContext mroomContext,Activity activity, View linearLayoutActivity, View imageContainerView,int viewId) {
    // Must be assigned before initView, because popupWebView.init reads it.
    this.activity = activity;
    initView(linearLayoutActivity);
    this.roomContext = mroomContext;
    this.controller = controller;
    this.viewId = viewId;
    // Only viewId 0 gets an image controller. Elsewhere imageActCtrl stays null and every image
    // branch is skipped.
    if (this.viewId == 0) {
      imageActCtrl = new RoomImageActCtrl();
      imageActCtrl.bindViews(activity, imageContainerView,linearLayoutActivity);
    }
    //注册前端事件通知
    if(mroomContext != null && mroomContext.roomType == 9001 && webManager != null){
      webManager.registerEventNotifyListener(new BaseWebManager.EventNotifyListener() {
        @Override
        public void onEvent(final String eventName, String json) {
          if(eventName.equals(micChangeEventName)){
            LogUtil.info("OperatingActivityController","registEventNotifyListener--mViewId:"+OperatingActivityUIController.this.viewId+"-onEvent--name="+eventName+";mOfficialHasRequestState="+officialRequested);
            if(officialRequested){
              callbackOfficialInfo(officialPendentInfo);
            }
          }
        }
      });
    }

  }

  /**
   * The container starts hidden. If the adapter comes back null, the method returns before
   * creating a web view, so webView stays null and every web path's null check skips it.
   */
  private void initView(View view) {
    container = (LinearLayout) view;
    container.setVisibility(View.GONE);
    popupWebView.init(activity);
    initWebManager();
    webAdapter = webManager.getWebAdapter();
    if (webAdapter == null) {
      LogUtil.error("OperatingActivityController", "Web Wrapper init failed");
      return;
    }
    // Creates the web view inside the container; the onWebViewCreated callback below stores it in
    // webView.
    webManager.initWebView(null, container);
    hideWebView();
  }

  /**
   * Builds the manager with this instance as parent proxy, no React Native helper, and a registry
   * that adds the "ui" and "link" modules.
   */
  private void initWebManager() {
    webManager = new WebBuilder(null, this)
      .setWebViewHelper(new IWebViewHelper() {
        @Override
        public void onWebViewCreated(OfflineWebView webView) {
          OperatingActivityUIController.this.webView = webView;
          if (OperatingActivityUIController.this.webView != null) {
            LogUtil.error("ipcweb", "step1 offline left " + OperatingActivityUIController.this.webView.getLeft()
              + ", top " + OperatingActivityUIController.this.webView.getTop());
          }
        }
      })
      .setReactNativeHelper((IReactNativeHelper) null)
      .setJSModuleRegistry(new UIJSModuleRegistry())
      .build();
  }

  public void stopImageAct() {
    if (imageActCtrl != null) {
      imageActCtrl.reset();
    }
  }
  /**
   * Clears both display kinds and blanks the page. Zeroing actId forces the next notification to
   * reload even if it has the same id. A timeout task that is already pending is left in place.
   */
  public void resetActivity(){
    hideWebView();
    if(imageActCtrl != null){
      imageActCtrl.hideViews();
    }
    if (webView != null) {
      webView.loadUrl("about:blank");
    }
    actData.actId = 0;
  }
  /**
   * Copies the notification into actData and keeps the previous id so a change can be detected. It
   * then picks a display by poster type and re-arms the timeout for the end time.
   */
  public void onActNotification(pbroomactpull.ActNotification notif, int roomId, long anchorId) {
    long hideDelay = 0;
    int curActId = actData.actId;
    actData.actId = notif.act_id.get();
    actData.data = notif.data.get();
    actData.startTime = notif.stime.get();
    actData.endTime = notif.etime.get();
    // Time left until the end, clamped to zero. For example, endTime 5000 with server time 3000
    // gives 2000; if the end has already passed, the delay is 0 and the timeout fires at once.
    hideDelay = actData.endTime - TimeUtil.getServerCurTime();
    if (hideDelay < 0) {
      hideDelay = 0;
    }
    //展示活动
    int postType = notif.poster_type.get();
    if (postType == 1) {
      posterType = 1;
      //图片活动要把webview隐藏掉
      hideWebView();
      if (imageActCtrl != null) {
        RoomBusinessActInfo actInfo = new RoomBusinessActInfo();
        actInfo.parseNotification(notif);
        imageActCtrl.showActInfo(actInfo);
      }
    } else if (postType == 2) {
      posterType = 2;
      // The page is rebuilt only when the activity id changes; a repeat notification for the same
      // id just shows it again.
      if (curActId != actData.actId) {
        if (imageActCtrl != null) {
          imageActCtrl.hideViews();
        }
        String meta = notif.meta.get();
        // Sizing must come first, because buildActUrl appends webWidth and webHeight.
        applyWebSize(meta);
        JSONObject obj = new JSONObject();
        JSONArray array = new JSONArray();
        try {
          array.put(notif.data.get());
          obj.put("_clientMergeData", array);
        } catch (JSONException e) {
          e.printStackTrace();
        }
        String json = obj.toString();
        if (!TextUtils.isEmpty(json)) {
          // Kept so a page that later calls addEventListener receives this data.
          pendingActJson = json;
        }
        if (webView != null) {
          String urlTemp = notif.act_url.get();
          int viewId = notif.view_id.get();
          String url = buildActUrl(urlTemp, viewId, roomId, anchorId);
          // buildActUrl returns null for an empty or malformed URL, in which case nothing is
          // loaded.
          if (url != null) {
            LogUtil.error("OperatingActivityController", "fetchActInfo:mOfflineWebView.offlineLoadUrl(url):" + url);
            webView.offlineLoadUrl(url);
          }
        }
      }
      // An empty URL means there is no page, so the id is cleared and the check below hides the
      // web view.
      if (TextUtils.isEmpty(notif.act_url.get())) {
        actData.actId = 0;
      } else {
        showWebView();
      }
    } else {
      actData.actId = 0;
    }
    // Covers every cleared case, including the image branch, where the web view is already hidden.
    if (actData.actId <= 0) {
      hideWebView();
    }
    // Removing first keeps at most one timeout pending across repeated notifications.
    ThreadCenter.removeTask(this, actTimeoutTask);
    ThreadCenter.postDelayed(this, actTimeoutTask, hideDelay);
  }

  /**
   * An explicit dp size wins; a zero or missing size falls back to a percentage of the screen. For
   * example, width_ratio 50 on a 1080 px screen gives 540. The visible_* pair replaces the size
   * only when both of its values are nonzero. When both a size and its ratio are missing, the
   * result is 0.
   */
  private void applyWebSize(String meta) {
    if (TextUtils.isEmpty(meta) || webView == null) {
      return;
    }
    try {
      JSONObject obj = new JSONObject(meta);
      webWidth = obj.optInt("width");
      if (webWidth == 0) {
        webWidth = obj.optInt("width_ratio") * DeviceManager.getScreenWidth(AppRuntime.getContext()) / 100;
      } else {
        webWidth = DeviceManager.dip2px(AppRuntime.getContext(), webWidth);
      }
      webHeight = obj.optInt("height");
      if (webHeight == 0) {
        webHeight = obj.optInt("height_ratio") * DeviceManager.getScreenHeight(AppRuntime.getContext()) / 100;
      } else {
        webHeight = DeviceManager.dip2px(AppRuntime.getContext(), webHeight);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    // 处理visible_width / height
    try {
      JSONObject obj2 = new JSONObject(meta);
      int visibleWidth = obj2.optInt("visible_width");
      if (visibleWidth == 0) {
        visibleWidth = obj2.optInt("visible_width_ratio") * DeviceManager.getScreenWidth(AppRuntime.getContext()) / 100;
      } else {
        visibleWidth = DeviceManager.dip2px(AppRuntime.getContext(), visibleWidth);
      }
      int visibleHeight = obj2.optInt("visible_height");
      if (visibleHeight == 0) {
        visibleHeight = obj2.optInt("visible_height_ratio") * DeviceManager.getScreenHeight(AppRuntime.getContext()) / 100;
      } else {
        visibleHeight = DeviceManager.dip2px(AppRuntime.getContext(), visibleHeight);
      }
      if (visibleWidth != 0 && visibleHeight != 0) {
        webWidth = visibleWidth;
        webHeight = visibleHeight;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Applied even when parsing failed, in which case the values from the previous call or the
    // initial zeros are used.
    ViewGroup.LayoutParams params = webView.getLayoutParams();
    params.width = webWidth;
    params.height = webHeight;
    webView.setLayoutParams(params);

    LogUtil.error("ipcweb", "step2 offline left " + webView.getLeft() + ", top " + webView.getTop());
    LogUtil.error("ipcweb", "step2 baseview left " + container.getLeft() + ", top " + container.getTop());
  }

  /**
   * Does nothing if initView never set the container. Nulling the adapter and manager turns the
   * resume, pause and suspend methods into no-ops, and the pending timeout is cancelled.
   */
  public void destroy() {
    if (container != null) {
      popupWebView.destroy();
      if (webAdapter != null) {
        webAdapter.onDestroy();
      }
      if (webManager != null) {
        webManager.destroy();
      }
      webAdapter = null;
      webManager = null;
      container.setVisibility(View.GONE);
      ThreadCenter.removeTask(this, actTimeoutTask);
    }
  }

  public RoomImageActCtrl getImageActCtrl() {
    return imageActCtrl;
  }

  /**
   * 编辑活动url
   */
  private String buildActUrl(String orgUrl, int viewId, int roomId, long anchorId) {
    String newUrl = null;
    if (!TextUtils.isEmpty(orgUrl)) {
      orgUrl = orgUrl.trim();
      try {
        URL url = new URL(orgUrl);
        String urlQuery = url.getQuery();
        StringBuilder sb = new StringBuilder(orgUrl);
        if (TextUtils.isEmpty(urlQuery)) {
          int index = orgUrl.lastIndexOf('?');
          if (index == -1) {
            sb.append("?width=");
          } else {
            sb.append("width=");
          }
        } else {
          sb.append("&width=");
        }
        sb.append(webWidth);
        sb.append("&height=");
        sb.append(webHeight);
        sb.append("&roomid=");
        sb.append(roomId);
        sb.append("&anchorid=");
        sb.append(anchorId);
        sb.append("&view_id=");
        sb.append(viewId);
        newUrl = sb.toString();
      } catch (MalformedURLException e) {
        e.printStackTrace();
      }
    }
    return newUrl;
  }

  /**
   * 添加来源信息
   */
  private String appendFromId(String orgUrl) {
    // Adds fromid set to the launcher channel name, using '?' or '&' depending on whether the URL
    // already contains a '?'. Returns null for an empty URL.
    String fromUrl = null;
    if (!TextUtils.isEmpty(orgUrl)) {
      String fromId = LauncherUtil.channelName;
      StringBuilder sb = new StringBuilder(orgUrl);
      sb.append(orgUrl.indexOf('?') == -1 ? "?fromid=" : "&fromid=");
      sb.append(fromId);
      fromUrl = sb.toString();
    }
    return fromUrl;
  }

  public int getPosterType() {
    return posterType;
  }

  /**
   * Routes by the current posterType. An image activity updates the poster; a web activity
   * updates, refetches or closes; with no known type it simply refetches.
   */
  public void onPushActData(pbroomactpush.PushRoomActData data, boolean hasPendingVisible) {
    //更新图片活动
    if (posterType == 1) {
      RoomBusinessActInfo actInfo = new RoomBusinessActInfo();
      actInfo.parsePushData(data);
      if (imageActCtrl != null) {
        imageActCtrl.onActOperation(actInfo);
      }
      // Attention types 0 and 1 both trigger a refetch; any other type does not.
      int attentionStype = actInfo.getAttentionType();
      if (attentionStype == 0) {
        controller.fetchActInfo(actInfo.getRoomId());
      }
      else if (attentionStype == 1){
        controller.fetchActInfo(actInfo.getRoomId());
      }
    }
    //更新web页
    else if (posterType == 2) {
      // When the pending view is not visible, the push is dropped.
      if (!hasPendingVisible) {
        LogUtil.error("OperatingActivityController", "view can not create before 5s!!!");
        return;
      }
      if (data == null) {
        return;
      }
      LogUtil.error("OperatingActivityController", "mPushOperatingActivityListener,data.op_type.get()=" + data.op_type.get() + ",mCurrentData.actId=" + actData.actId + ",data.act_id.get()=" + data.act_id.get());
      // op_type 0 is an update, 1 asks for a refetch, 2 closes the activity, and any other value
      // is ignored.
      switch (data.op_type.get()) {
        case 0:
          LogUtil.error("OperatingActivityController", "UPDATE_TYPE");
          // Only a push for the activity already shown is merged; a different id means the client
          // is stale, so it refetches.
          if (actData.actId == data.act_id.get()) {
            LogUtil.error("OperatingActivityController", "UPDATE_TYPE if");
            actData.actId = data.act_id.get();
            actData.data = data.data.get();
            // The first push in a window schedules the flush 1000 ms later, and later pushes only
            // append. For example, pushes at 0, 300 and 800 ms produce one setActData at 1000 ms
            // with three entries.
            if(!flushScheduled){
              flushScheduled = true;
              ThreadCenter.postDelayed(OperatingActivityUIController.this, flushActDataTask, 1000L);
            }
            try {
              mergeDataList.add(data.data.get());
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
          else {
            LogUtil.error("OperatingActivityController", "UPDATE_TYPE else");
            controller.fetchActInfo(data.roomid.get());
          }
          break;
        case 1:
          controller.fetchActInfo(data.roomid.get());
          break;
        // A close clears the page and the id, so the next notification loads afresh.
        case 2:
          hideWebView();
          if (webView != null) {
            webView.loadUrl("about:blank");
          }
          actData.actId = 0;
          break;
        default:
          break;
      }
    }
    else {
      controller.fetchActInfo(data.roomid.get());
    }
  }

  /**
   * Shows nothing unless the controller allows it. The container's visibility is toggled only in
   * portrait; in landscape only the web view itself changes.
   */
  public void showWebView() {
    //只有控制器允许时才显示webview
    if (webView != null && controller.canShowWebView) {
      if (DeviceManager.isScreenPortrait(container.getContext())) {
        container.setVisibility(View.VISIBLE);
      }
      webView.setVisibility(View.VISIBLE);
    }
  }

  public void hideWebView() {
    if (webView != null) {
      if (DeviceManager.isScreenPortrait(container.getContext())) {
        container.setVisibility(View.GONE);
      }
      webView.setVisibility(View.GONE);
    }
  }

  /**
   * Resume sets visible state 1 and suspend sets 0 with onStop, while pause calls only onPause and
   * leaves the state as it is.
   */
  public void resumeWebAdapter() {
    if (webAdapter != null) {
      webAdapter.setVisibleState(1);
      webAdapter.onResume();
    }
  }

  public void pauseWebAdapter() {
    if (webAdapter != null) {
      webAdapter.onPause();
    }
  }

  public void suspendWebAdapter() {
    if (webAdapter != null) {
      webAdapter.setVisibleState(0);
      webAdapter.onStop();
    }
  }

  /**
   * Calls the page's global execEventCallback with the name quoted as a JS string. json is
   * inserted raw, so it must already be a valid JS literal.
   */
  private void execEventCallback2(String eventName, String json) {
    if(webView != null){
      webView.loadUrl("javascript:execEventCallback(" + JSONObject.quote(eventName) + "," + json + ")");
    }
  }

  @Override
  public void closeCurrentPage() {

  }

  @Override
  public Activity getParentActivity() {
    return activity;
  }

  @Override
  public FragmentManager getNormalFragmentManager() {
    return null;
  }

  @Override
  public WebConfig createWebConfig() {
    // No title bar and a transparent background, so the page sits over the room view.
    WebConfig.Builder builder = new WebConfig.Builder();
    builder.setShowTitleBar(false).setTransparentBackground(true);
    return builder.build();
  }

  /**
   * 记录官方角标mic状态并同步给前端
   */
  public void changeOfficialMicState(OfficialPendentInfo info) {
    LogUtil.info("OperatingActivityController", "changeOfficialMicstate--mViewId:" + viewId + "-pendentInfo=" + info);
    officialRequested = true;
    officialPendentInfo = info;
    callbackOfficialInfo(info);
  }

  /**
   * 给前端js 递交官方角标mic状态信息
   */
  private void callbackOfficialInfo(OfficialPendentInfo info) {
    // Looked up on every call because the page may register its callback after the first send. An
    // empty name or null info sends nothing.
    officialCallbackName = webManager.getEventCallbackName(micChangeEventName);
    LogUtil.info("OperatingActivityController", "callbackOfficialInfo--mViewId:" + viewId + "-mOfficialCallbackName=" + officialCallbackName);
    if (!TextUtils.isEmpty(officialCallbackName) && info != null) {
      new JSCallDispatcher(webManager).setCallback(officialCallbackName).addParam("roomid", info.roomId).addParam("anchorid", info.anchorId)
          .addParam("micstate", Integer.valueOf(info.micState)).setCode(0).keepCallback(true).dispatch();
      LogUtil.info("OperatingActivityController", "callbackOfficialInfo--loadUrl--mViewId:" + viewId + "--roomid=" + info.roomId + ";anchorid="+info.anchorId + ";micstate="+info.micState);
    }
  }

  /**
   * Registers the extension when the page's JS starts and unregisters it when the page's JS ends,
   * so cross-room results reach only a live page.
   */
  private class AcrossLinkJSModule extends BaseJSModule {
    AcrossLinkJSModule(BaseWebManager mWebManager) {
      super(mWebManager);
    }

    @Override
    public String getName() {
      return "link";
    }

    @Override
    public void onJsCreate() {
      acrossRoomExtension.register("acroosH5callback");
    }

    @Override
    public void onJsDestroy() {
      acrossRoomExtension.unRegister();
    }

    @NewJavascriptInterface
    public void openAcrossLincMic(Map<String, String> params) {
      if (params != null) {
        if (!NetworkUtil.isNetworkAvailable()) {
          UIUtil.showToast("网络异常，请稍后重试", true, 0);
          return;
        }
        linkCallbackName = params.get("callback");
        LogUtil.info("OperatingActivityController", ":" + params.get("mediatype") + "," + params.get("bizid") + "," + params.get("modeltype") + "," + params.get("limittime"));
        ExtensionData extensionData = new ExtensionData();
        extensionData.putInt("cmd", 1);
        extensionData.putInt("mediatype", Integer.parseInt(params.get("mediatype").toString()));
        extensionData.putInt("bizid", Integer.parseInt(params.get("bizid")));
        extensionData.putInt("modeltype", Integer.parseInt(params.get("modeltype")));
        extensionData.putLong("limittime", Long.valueOf(params.get("limittime")).longValue());
        ExtensionCenter.callExtension("openAcross", extensionData);
      }
    }

    @NewJavascriptInterface
    public void closeAcrossLinkMic(Map<String, String> params) {
      if (params != null) {
        ExtensionData extensionData = new ExtensionData();
        extensionData.putInt("cmd", 0);
        ExtensionCenter.callExtension("openAcross", extensionData);
      }
    }
  }

  private class UIJSModule extends BaseJSModule {
    UIJSModule(BaseWebManager mWebManager) {
      super(mWebManager);
    }

    @Override
    public String getName() {
      return "ui";
    }

    @Override
    public void onJsCreate() {
    }

    @Override
    public void onJsDestroy() {
    }

    /**
     * Answers at once by sending the stored activity JSON to the named event; it does nothing when
     * no activity data has been stored.
     */
    @NewJavascriptInterface
    public void addEventListener(Map<String, String> params) {
      if (params != null) {
        final String name = params.get("name");
        if (!TextUtils.isEmpty(name)) {
          if (TextUtils.isEmpty(pendingActJson)) {
            return;
          }
          execEventCallback2(name, pendingActJson);
        }
      }
    }
    @NewJavascriptInterface
    public void closeActivityWebView(Map<String, String> params) {
      LogUtil.error("OperatingActivityController", "closeActivityWebView");
      hideWebView();
      actData.actId = 0;
      if (webView != null) {
        if(roomContext.roomContextNew.roomNotice) {
          roomContext.roomContextNew.isInitialized = false;
          roomContext.roomContextNew.roomNotice = false;
        }
        webView.offlineLoadUrl(null);
        webView.loadUrl("about:blank");
        actData.actId = 0;

      }
    }

    @NewJavascriptInterface
    public void activitywebviewopenurl(Map<String, String> params) {
      if (params != null) {
        if (System.currentTimeMillis() - lastWebOpenTime < 300) {
          return;
        }
        lastWebOpenTime = System.currentTimeMillis();
        if (roomContext!=null && roomContext.isShareOn) {
          LandscapeWebviewDialog dialog = LandscapeWebviewDialog.newInstance(params.get("url") + (String.valueOf(params.get("url")).indexOf('?') == -1 ? "?width=270" : "&width=270"));
          dialog.show(mActivity.getFragmentManager(), "show_info_webview");
        } else {
          String url = params.get("url");
          Intent intent = new Intent(mActivity, WebActivity.class);
          intent.putExtra("needskey", true);
          intent.putExtra("url", appendFromId(url));
          if (params.containsKey("process") && "1".equals(params.get("process"))) {
            intent.setClass(mActivity, MainProcessWebActivity.class);
            intent.putExtra("process", "main");
            StartWebViewHelper.startWebActivity(mActivity, intent);
          } else {
            StartWebViewHelper.startWebActivity(mActivity, intent);
          }
        }

      }
    }

    /**
     * 设置挂件大小
     */
    @NewJavascriptInterface
    public void setPendantSize(Map<String, String> params) {
      if (params != null) {
        int width = 0;
        int height = 0;
        try {
          width = DeviceManager.dip2px(AppRuntime.getContext(), parseSizeOrZero(params.get("width")));
          height = DeviceManager.dip2px(AppRuntime.getContext(), parseSizeOrZero(params.get("height")));
          if (width == 0 && height == 0) {
            //如果width =0 height =0 就直接读取width_ratio 
            int width_ratio = Integer.valueOf(params.get("width_ratio"));
            int height_ratio = Integer.valueOf(params.get("height_ratio"));

            width = width_ratio * DeviceManager.getScreenWidth(AppRuntime.getContext()) / 100;
            height = height_ratio * DeviceManager.getScreenHeight(AppRuntime.getContext()) / 100;
          }
        } catch (Exception e) {
          e.printStackTrace();
          width = webView.getLayoutParams().width;
          height = webView.getLayoutParams().height;
        }
        ViewGroup.LayoutParams params1 = webView.getLayoutParams();
        params1.width = width;
        params1.height = height;

        webView.setLayoutParams(params1);
        new JSCallDispatcher(mWebManager).setCallback(params.get("callback")).setCode(1).keepCallback(true).dispatch();
      }

    }

    /**
     * Maps null or empty to 0; other non-numeric text still throws and is caught by
     * setPendantSize.
     */
    private int parseSizeOrZero(String value) {
      return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
    }

    /**
     * Same launch path as the non-share branch of activitywebviewopenurl, sharing its throttle
     * timestamp.
     */
    @NewJavascriptInterface
    public void openActivityUrl(Map<String, String> params) {
      if (params != null) {
        if (System.currentTimeMillis() - lastWebOpenTime < 300) {
          return;
        }
        lastWebOpenTime = System.currentTimeMillis();
        String url = params.get("url");
        Intent intent = new Intent(mActivity, WebActivity.class);
        intent.putExtra("needskey", true);
        intent.putExtra("url", appendFromId(url));
        if (params.containsKey("process") && "1".equals(params.get("process"))) {
          intent.setClass(mActivity, MainProcessWebActivity.class);
          intent.putExtra("process", "main");
          StartWebViewHelper.startWebActivity(mActivity, intent);
        } else {
          StartWebViewHelper.startWebActivity(mActivity, intent);
        }
      }
    }

    @NewJavascriptInterface
    public void openPopupWebView(Map<String, String> params) {
      if (params != null) {
        String url = params.get("url");
        String rect = params.get("rect");
        popupWebView.show(url, rect);
      }
    }

    @NewJavascriptInterface
    public void quiz(Map<String, String> params) {
      if (params != null) {
        if (System.currentTimeMillis() - lastQuizTime < 300) {
          return;
        }
        lastQuizTime = System.currentTimeMillis();
        final String config = params.get("config");
        final String callbackName = params.get("callback");
        ActQuizDialog dialog = ActQuizDialog.newInstance(config, callbackName, new ActQuizDialog.ActQuizDialogListener() {
          @Override
          public void onAnswerSelected(String callback, String questionId, String answerId) {
            new JSCallDispatcher(mWebManager).setCallback(callback).setCode(0)
                .keepCallback(true)
                .addParam("question_id", questionId)
                .addParam("selected_ans_id", answerId)
                .dispatch();

          }
        });
        dialog.show(mActivity.getFragmentManager(), "act_quiz_dialog");
      }
    }
  }

  /**
   * Adds "ui" and "link" on top of the base modules; each provider creates a new module instance
   * on every get call.
   */
  private class UIJSModuleRegistry extends BaseJSModuleRegistry {

    @Override
    public void registerModules(final JsModuleProvider provider) {
      super.registerModules(provider);

      provider.registerModule("ui", new Provider<BaseJSModule>() {
        @Override
        public BaseJSModule get() {
          return new UIJSModule(provider.getWebManager());
        }
      });
      provider.registerModule("link", new Provider<BaseJSModule>() {
        @Override
        public BaseJSModule get() {
          return new AcrossLinkJSModule(provider.getWebManager());
        }
      });
    }
  }

  /**
   * Holds the current activity's id, data and time window; data starts out null.
   */
  public static class OperateingActivityData {
    public int actId;
    public String data;
    public long startTime;
    public long endTime;

    public OperateingActivityData() {
      this.actId = 0;
      this.startTime = 0;
      this.endTime = 0;
    }
  }
}
