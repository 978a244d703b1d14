/*
 * A frameless web dialog that hosts the song-picking page and exposes a "music" JS module that
 * bridges page calls to AccompanyComponentAdapter. The base web dialog gets its layout, containers
 * and config from the overrides here. registerJsModules builds the music module and a UI module
 * over webClient. Most bridge methods read a "callback" name from the params and answer through
 * JSCallDispatcher without keeping the callback. They return error code 1 when offline or when the
 * adapter call fails, and 0 otherwise. initDialog captures the dialog context in hostContext for
 * network checks and toasts, and onDestroy clears it.
 */
package com.tencent.ilive.accompanycomponent.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.tencent.falco.utils.NetworkUtil;
import com.tencent.ilive.accompanycomponent.R;
import com.tencent.ilive.accompanycomponent_interface.AccompanyComponentAdapter;
import com.tencent.ilivesdk.webcomponent.dialog.BaseWebDialogFragment;
import com.tencent.ilivesdk.webcomponent.js.UIJavascriptInterface;
import com.tencent.ilivesdk.webcomponent.utils.LogUtil;
import com.tencent.okweb.framework.calljs.JSCallDispatcher;
import com.tencent.okweb.framework.config.WebConfig;
import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.framework.jsmodule.BaseJSModule;
import com.tencent.okweb.framework.jsmodule.NewJavascriptInterface;

import java.util.HashMap;
import java.util.Map;

public class MusicWebViewDialog extends BaseWebDialogFragment {

    /**
     * Must be set before onCreate, which reads from it, and before the page calls any bridge
     * method that uses it.
     */
    public AccompanyComponentAdapter adapter;
    /**
     * Created in registerJsModules; requestCurrentMusic goes through it, so it works only after
     * the modules are registered.
     */
    public MusicJavaScriptInterface jsInterface;

    /**
     * Dialog context captured in initDialog and cleared in onDestroy.
     */
    public Context hostContext;

    public void setAdapter(AccompanyComponentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.music_web_dialog_layout;
    }

    @Override
    public FrameLayout getWebContainer(View contentView) {
        return (FrameLayout) contentView.findViewById(R.id.music_web_container);
    }


    @Override
    public WebConfig createWebConfig() {
        // Asks the web framework for a loading view, a progress bar and page preloading.
        return new WebConfig.Builder()
                .setNeedLoadingView(true)
                .setNeedProgress(true)
                .setNeedPreload(true)
                .build();
    }

    @Override
    public void onContentViewCreated(View contentView) {

    }

    @Override
    public void registerJsModules() {
        // The music module is kept in a field so native code can call onCutSong on it; the UI
        // module is not kept.
        jsInterface = new MusicJavaScriptInterface(webClient);

        registerJsModule(jsInterface);
        registerJsModule(new UIJavascriptInterface(webClient));
    }

    /**
     * Calls onCutSong with the fixed callback _getCurrentMusic, which pushes the adapter's current
     * song id to that page function; nothing is sent when no id is set.
     */
    public void requestCurrentMusic() {
        Map<String, String> pramams = new HashMap<>();
        pramams.put("callback", "_getCurrentMusic");
        jsInterface.onCutSong(pramams);
    }

    private class MusicJavaScriptInterface extends BaseJSModule {
        public MusicJavaScriptInterface(BaseWebClient baseWebClient) {
            super(baseWebClient);
        }

        @Override
        public String getName() {
            return "music";
        }

        @NewJavascriptInterface
        public void setMyMusicList(Map<String, String> params) {
            final String songsString = params.get("list");
            final String callback2Js = params.get("callback");
            if (!NetworkUtil.isNetworkAvailable(hostContext)) {
                JSCallDispatcher.with(mWebClient.getJsSender())
                        .setCallbackName(callback2Js)
                        .setErrorCode(1)
                        .setKeepCallback(false)
                        .dispatch();
                return;
            } else {
                try {
                    adapter.onSongChanged(songsString);
                } catch (Exception e) {
                    JSCallDispatcher.with(mWebClient.getJsSender())
                            .setCallbackName(callback2Js)
                            .setErrorCode(1)
                            .setKeepCallback(false)
                            .dispatch();
                    e.printStackTrace();
                    return;
                }
            }
            JSCallDispatcher.with(mWebClient.getJsSender())
                    .setCallbackName(callback2Js)
                    .setErrorCode(0)
                    .setKeepCallback(false)
                    .dispatch();
        }

        @NewJavascriptInterface
        public void onCutSong(Map<String, String> params) {
            final String callback = params.get("callback");
            String songId = adapter.getSongId();
            // Replies only for a non-empty id; the string is sent as a long, so "42" reaches the
            // page as 42.
            if (!TextUtils.isEmpty(songId)) {
                JSCallDispatcher.with(mWebClient.getJsSender())
                        .setCallbackName(callback)
                        .setErrorCode(0)
                        .addParam("songId", Long.valueOf(songId))
                        .setKeepCallback(false)
                        .dispatch();
            }
        }

        @NewJavascriptInterface
        public void getMyMusicList(Map<String, String> params) {
            String callback = params.get("callback");

        }

        @NewJavascriptInterface
        public void jump2Room(Map<String, String> params) {
            // When offline it shows a short toast and keeps the dialog open. Otherwise it logs
            // both strings and passes them to adapter.reportEvent. The finally block then
            // dismisses the dialog even if reporting throws. dismissAllowingStateLoss lets this
            // happen after the host's state is saved.
            if (!NetworkUtil.isNetworkAvailable(hostContext)) {
                Toast.makeText(hostContext, "网络异常", Toast.LENGTH_SHORT).show();
                return;
            }
            String currentMusic = params.get("currentMusic");
            String musicList = params.get("musicList");
            String callback = params.get("callback");
            LogUtil.info("music", "js jump2Room,currentMusic:" + currentMusic + " musilcList:" + musicList);
            try {
                adapter.reportEvent(musicList, currentMusic);
            } catch (Exception e) {
                LogUtil.error("music", e.toString());
            } finally {
                dismissAllowingStateLoss();
            }

        }

        @NewJavascriptInterface
        public void addMusic(Map<String, String> params) {
            final String songId = params.get("musicItem");
            final String callback = params.get("callback");
            // When offline it replies with code 1. Otherwise it gets adapter.getLyricPath for the
            // musicItem value and returns that string, parsed as a long, under song_id with code
            // 0.
            if (!NetworkUtil.isNetworkAvailable(hostContext)) {
                JSCallDispatcher.with(mWebClient.getJsSender())
                        .setCallbackName(callback)
                        .setErrorCode(1)
                        .setKeepCallback(false)
                        .dispatch();
                return;
            }
            String downloadUrl2Js = adapter.getLyricPath(songId);
            JSCallDispatcher.with(mWebClient.getJsSender())
                    .setCallbackName(callback)
                    .setErrorCode(0)
                    .setKeepCallback(false)
                    .addParam("song_id", Long.valueOf(downloadUrl2Js))
                    .dispatch();
        }

        @NewJavascriptInterface
        public void deleteMusic(Map<String, String> params) {
            final String songId = params.get("songId");
            final String callback = params.get("callback");
            // Calls adapter.getCachedUrl with the songId, then replies with code 0; this handler
            // does no network check.
            adapter.getCachedUrl(songId);
            JSCallDispatcher.with(mWebClient.getJsSender())
                    .setCallbackName(callback)
                    .setErrorCode(0)
                    .setKeepCallback(false)
                    .dispatch();
        }


        @Override
        public void onJsCreate() {

        }

        @Override
        public void onJsDestroy() {

        }

    }

    @Override
    public void initDialog(Dialog dialog) {
        if (dialog == null) {
            return;
        }

        Window win = dialog.getWindow();
        if (win == null) {
            return;
        }

        // On API 21 and up the window may draw the system bar backgrounds.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        // Captured here because the bridge methods need a context for NetworkUtil and Toast.
        hostContext = dialog.getContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless light theme, so the page fills the dialog without dialog decoration.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Light);
        // pageUrl is taken from adapter.getCurrentSongName; this read is why setAdapter must come
        // before onCreate.
        pageUrl = adapter.getCurrentSongName();
    }

    @Override
    public void onDestroy() {
        hostContext = null;
        super.onDestroy();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // An exposure event for the song-picking page is sent on every show call, after the
        // fragment transaction is queued.
        super.show(manager, tag);
        adapter.getDataReporter().newReportTask()
                .setPage("music_page")
                .setPageDesc("伴奏页面")
                .setModule("music")
                .setModuleDesc("选歌页面")
                .setActType("view")
                .setActTypeDesc("选歌页面曝光一次")
                .send();
    }

    @Override
    public FrameLayout getLoadingContainer(View contentView) {
        return (FrameLayout) contentView.findViewById(R.id.music_loading_container);
    }

}
