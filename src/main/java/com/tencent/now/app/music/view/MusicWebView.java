/*
 * Shows the music song-picker web page in a frameless dialog and exposes a JavaScript module named
 * "music" through which the page drives the shared MusicPlayMgr. onCreate builds the page URL from
 * a string resource plus the current song id and a user type, so setUserType must be called before
 * the fragment is created. MusicJsModule receives calls from the page, updates the play manager's
 * list or current song, and answers most calls through JSCallDispatcher callbacks. Code 0 means
 * success and 1 means failure or no network. The control view set from outside is passed to
 * MusicPlayMgr and cleared when the dialog is destroyed or dismissed.
 */
package com.tencent.now.app.music.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.component.core.log.LogUtil;
import com.tencent.now.R;
import com.tencent.now.app.common.utils.NetworkUtil;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.music.controller.MusicControlView;
import com.tencent.now.app.music.model.data.MusicItem;
import com.tencent.now.app.music.model.manager.MusicPlayMgr;
import com.tencent.now.app.web.BaseWebDialogFragment;
import com.tencent.now.app.web.webframework.WebConfig;
import com.tencent.now.app.web.webframework.adapter.BaseWebManager;
import com.tencent.now.app.web.webframework.calljs.JSCallDispatcher;
import com.tencent.now.app.web.webframework.jsmodule.BaseJSModule;
import com.tencent.now.app.web.webframework.jsmodule.JsModuleProvider;
import com.tencent.okweb.framework.jsmodule.NewJavascriptInterface;
import com.tencent.now.app.web.webframework.widget.OfflineWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Provider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MusicWebView extends BaseWebDialogFragment {

  /**
   * Stays true unless setUserType(false) is called, and then selects user_type=0 in the URL.
   */
  private boolean userTypeFlag = true;

  private MusicControlView musicControlView;

  @Override
  public int getLayoutId() {
    return R.layout.music_web_dialog_layout;
  }

  @Override
  public FrameLayout getWebViewContainer(View view) {
    return (FrameLayout) view.findViewById(R.id.music_web_container);
  }

  /**
   * Returning null means no extra container is supplied beside the web view.
   */
  @Override
  public FrameLayout getExtraContainer(View view) {
    return null;
  }

  @Override
  public void configureWebView(OfflineWebView webView) {

  }

  @Override
  public void initViews(View rootView) {

  }

  @Override
  public void registerJsModules(final JsModuleProvider provider) {
    super.registerJsModules(provider);
    // Every get call builds a new MusicJsModule bound to the provider's current web manager.
    provider.registerModule("music", new Provider() {
      @Override
      public Object get() {
        return createModule();
      }

      public BaseJSModule createModule() {
        return new MusicJsModule(provider.getWebManager());
      }
    });
  }

  @Override
  public void configureDialog(Dialog dialog) { // Let the window draw the system bar backgrounds on Lollipop and later
    if (dialog != null) {
      Window window = dialog.getWindow();
      if (window != null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
      }
    }
  }


  @Override
  public WebConfig createWebConfig() {
    WebConfig.Builder builder = new WebConfig.Builder();
    // The page draws its own title and loading state, so the framework's title bar, loading view
    // and pull-to-refresh are all turned off.
    return builder.setHardwareAccelerated(true).setShowTitleBar(false).setShowLoading(false).setPullRefreshEnabled(false).build();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NO_FRAME, android.R.style.Theme_Wallpaper);
    StringBuilder param = new StringBuilder();

    MusicItem musicItem = MusicPlayMgr.getInstance().getCurrentMusic();
    // The song id is added only when a non-empty song is current. For song id 123 and the default
    // flag, the URL ends with "&songid=123&user_type=0".
    if (null != musicItem && !musicItem.isEmpty()) {
      param.append("&songid=").append(musicItem.songId);
    }

    if (userTypeFlag) {
      param.append("&user_type=0");
    } else {
      param.append("&user_type=1");
    }
    this.url = getActivity().getString(R.string.music_h5_url) + param.toString();
  }

  public void setUserType(boolean isAnchor) {
    userTypeFlag = isAnchor;
  }


  public void setMusicControlView(MusicControlView control) {
    try {
      LogUtil.debug("music", "music webview setMusicControlView");
      musicControlView = control;
      // The manager keeps its own reference, so clearing the field in onDestroy or onDismiss does
      // not clear the manager's copy.
      MusicPlayMgr.getInstance().setMusicControlView(musicControlView);
    } catch (Exception e) {
      ThrowableExtension.printStackTrace(e);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    musicControlView = null;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    musicControlView = null;
  }

  /**
   * Methods marked NewJavascriptInterface are called from the page with their arguments in a
   * string map. Each reads a "callback" key used to reply.
   */
  private class MusicJsModule extends BaseJSModule {

    MusicJsModule(BaseWebManager webManager) {
      super(webManager);
    }

    @Override
    public void onJsCreate() {

    }

    @Override
    public void onJsDestroy() {

    }

    @Override
    public String getName() {
      return "music";
    }

    @NewJavascriptInterface
    public void addMusic(Map<String, String> map) {
      String musicStr = map.get("musicItem");
      String callback = map.get("callback");
      // The reply goes to the callback stored on the parsed item, not to the raw callback string
      // read above.
      MusicItem item = MusicItem.parse(musicStr, callback);
      // With no network the page gets code 1 and the song is not added.
      if (!NetworkUtil.isNetworkAvailable()) {
        new JSCallDispatcher(mWebManager)
            .setCallback(item.callback)
            .setCode(1)
            .keepCallback(false)
            .dispatch();
        return;
      }
      MusicPlayMgr.getInstance().addMusic(item);
      new JSCallDispatcher(mWebManager)
          .setCallback(item.callback)
          .setCode(0)
          .addParam("song_id", Integer.valueOf(item.songId))
          .keepCallback(false)
          .dispatch();
    }

    @NewJavascriptInterface
    public void deleteMusic(Map<String, String> map) {
      String songId = map.get("songId");
      String callback = map.get("callback");
      // The delete is always answered with code 0, and the manager's outcome is not reported back.
      MusicPlayMgr.getInstance().deleteMusic(songId);
      new JSCallDispatcher(mWebManager)
          .setCallback(callback)
          .setCode(0)
          .keepCallback(false)
          .dispatch();
    }

    @NewJavascriptInterface
    public void jump2Room(Map<String, String> map) {
      // Without a network a toast is shown and the dialog stays open, because this early return
      // skips the finally block.
      if (!NetworkUtil.isNetworkAvailable()) {
        UIUtil.showToast("网络异常", false);
        return;
      }
      String currentMusic = map.get("currentMusic");
      String musilcList = map.get("musicList");
      String callback = map.get("callback");
      LogUtil.debug("music", "js jump2Room,currentMusic:" + currentMusic + " musilcList:" + musilcList);
      try {
        if (musicControlView != null) {
          LogUtil.debug("music", "musicControlView != null");
          // The control view is passed to the manager again right before playback starts.
          MusicPlayMgr.getInstance().setMusicControlView(musicControlView);
        }
        List<MusicItem> items = new ArrayList<MusicItem>();
        JSONArray musicArray = new JSONArray(musilcList);
        for (int i = 0; i < musicArray.length(); i++) {
          MusicItem item = MusicItem.parse(musicArray.getJSONObject(i));
          // Empty items are dropped, so the position found below indexes the filtered list, not
          // the page's array.
          if (!item.isEmpty()) {
            items.add(item);
          }
        }
        String songId = null;
        int pos = -1;
        JSONObject songItem = new JSONObject(currentMusic);
        if (songItem.has("song_id")) {
          songId = songItem.getString("song_id");
        }
        // Find the position of the current song in the list
        if (!TextUtils.isEmpty(songId)) {
          for (int i = 0; i < items.size(); i++) {
            if (songId.equals(items.get(i).songId)) {
              pos = i;
              break;
            }
          }
        } else {
          // Without a song id, a non-empty list is first played from index 0 and then passed again
          // below with position -1.
          if (items.size() > 0) {
            MusicPlayMgr.getInstance().playList(items, 0);
            pos = -1;
          }
        }
        MusicPlayMgr.getInstance().playList(items, pos);
      } catch (Exception e) {
        LogUtil.error("music", e.toString());
      } finally {
        // The dialog is dismissed whether parsing and playback succeed or throw. No callback is
        // ever sent for this call.
        dismissAllowingStateLoss();
      }
    }

    @NewJavascriptInterface
    public void setMyMusicList(Map<String, String> map) {
      String musicList = map.get("list");
      String callback = map.get("callback");
      if (!NetworkUtil.isNetworkAvailable()) {
        new JSCallDispatcher(mWebManager)
            .setCallback(callback)
            .setCode(1)
            .keepCallback(false)
            .dispatch();
        return;
      }
      try {
        List<MusicItem> items = new ArrayList<MusicItem>();
        JSONArray array = new JSONArray(musicList);
        for (int i = 0; i < array.length(); i++) {
          MusicItem item = MusicItem.parse(array.getJSONObject(i));
          if (!item.isEmpty()) {
            items.add(item);
          }
        }
        // The filtered list replaces the manager's list with position 0.
        MusicPlayMgr.getInstance().setMusicList(items, 0);
      } catch (Exception e) {
        // A malformed list string or entry reports code 1, and the manager is left unchanged.
        new JSCallDispatcher(mWebManager)
            .setCallback(callback)
            .setCode(1)
            .keepCallback(false)
            .dispatch();
        ThrowableExtension.printStackTrace(e);
        return;
      }
      new JSCallDispatcher(mWebManager)
          .setCallback(callback)
          .setCode(0)
          .keepCallback(false)
          .dispatch();
    }

    @NewJavascriptInterface
    public void getMyMusicList(Map<String, String> map) {
      String callback = map.get("callback");
    }

    @NewJavascriptInterface
    public void onCutSong(Map<String, String> map) {
      String callback = map.get("callback");
      // On success the page receives a result object whose songId is a number, for example
      // {"songId":123}.
      JSONObject result = new JSONObject();
      MusicItem item = MusicPlayMgr.getInstance().getCurrentMusic();
      String songId = item != null ? item.songId : null;
      if (!TextUtils.isEmpty(songId)) {
        try {
          result.put("songId", Integer.valueOf(songId));
          new JSCallDispatcher(mWebManager)
              .setCallback(callback)
              .setCode(0)
              .addParam("result", result)
              .keepCallback(false)
              .dispatch();
        } catch (JSONException e) {
          // If building the result fails, the error is only printed and the page gets no reply.
          ThrowableExtension.printStackTrace(e);
        }
      } else {
        // Code 1 is sent when nothing is playing or the current song has no id.
        new JSCallDispatcher(mWebManager)
            .setCallback(callback)
            .setCode(1)
            .keepCallback(false)
            .dispatch();
      }
    }
  }
}
