/*
 * Runs the room's accompaniment UI: a button slot and a floating lyrics view, each inflated from a
 * ViewStub, plus setting, volume and song-picker dialogs. Clicking the button opens the setting
 * dialog while a song plays, or the song-picker web dialog otherwise, and every click is reported
 * through the adapter. updateStatus stores the latest AccompanyStatus, pushes it to whichever
 * dialogs and lyrics view exist, and switches the button between a static and an animated wave.
 * Menu handlers act on dialogs or the adapter and report clicks with a per-item code.
 * onActivityDestroy drops the context and dialog references.
 */
package com.tencent.ilive.accompanycomponent;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.tencent.falco.base.libapi.music.AccompanyStatus;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.accompanycomponent.dialog.MusicSettingDialog;
import com.tencent.ilive.accompanycomponent.dialog.MusicWebViewDialog;
import com.tencent.ilive.accompanycomponent.dialog.VolumeSettingDialog;
import com.tencent.ilive.accompanycomponent.lyrics.FloatLyricsView;
import com.tencent.ilive.accompanycomponent_interface.AccompanyComponent;
import com.tencent.ilive.accompanycomponent_interface.AccompanyComponentAdapter;
import com.tencent.ilive.apng.APngImageView;
import com.github.sahasbhop.apngview.ApngImageLoader;
import com.tencent.ilive.uicomponent.UIBaseComponent;

/**
 * Accompaniment entry button, floating lyrics and music dialogs in the room. onCreate must
 * run first because it sets the context that later calls use.
 */
public class AccompanyComponentImpl extends UIBaseComponent implements AccompanyComponent, ThreadCenter.HandlerKeyable {
    public Context context;
    public FrameLayout slotLayout;
    public AccompanyComponentAdapter adapter;
    public AccompanyStatus status;
    public MusicSettingDialog settingDialog;
    public VolumeSettingDialog volumeDialog;
    public RelativeLayout lyricsContainer;
    public FloatLyricsView lyricsView;
    public MusicWebViewDialog webViewDialog;
    /**
     * Set true by reportData when the status has lyrics; isShowing returns it.
     */
    public boolean lyricReady = false;
    /**
     * Both wave views are taken from the slot's first and second children in a posted runnable, so
     * they stay null until it runs, and switchWave does nothing before then.
     */
    public ImageView staticWave;
    public APngImageView apngWave;
    /**
     * Read by setPanelView to pick the lyric margins, so it must be set before that call.
     */
    public boolean landscape = false;

    @Override
    public void setAdapter(AccompanyComponentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void updateStatus(AccompanyStatus status) {
        // Kept for later use by the setting and volume dialogs and by reportData. The argument
        // must be non-null because its fields are read below.
        this.status = status;
        if (null != settingDialog) {
            settingDialog.setAccompanyStatus(this.status);
        }
        if (null != webViewDialog) {
            webViewDialog.requestCurrentMusic();
        }
        if (null != lyricsView) {
            // The lyrics view is always stopped first and restarted only when a song is playing
            // with HAS_LYRIC; every other state leaves it stopped.
            lyricsView.stop();
            if (this.status.isPlaying) {
                if (AccompanyStatus.LyricStatus.NO_LYRIC == this.status.lyricStatus) {
                    lyricsView.stop();
                } else if (AccompanyStatus.LyricStatus.HAS_LYRIC == this.status.lyricStatus) {
                    lyricsView.start();
                }
            }
        }
        switchWave(this.status.isPlaying);
    }

    @Override
    public void setPanelView(View container) {
        // The container must be a ViewStub, and because a stub can be inflated only once, this can
        // run only once per stub.
        ViewStub stub = (ViewStub) container;
        stub.setLayoutResource(R.layout.accompany_lyrics_container);
        lyricsContainer = (RelativeLayout) stub.inflate();
        lyricsView = new FloatLyricsView(context, 0);
        // The container stays invisible until reportData shows it.
        lyricsContainer.setVisibility(View.INVISIBLE);
        lyricsView.setParentUIControl(new FloatLyricsView.ParentUIControl() {
            @Override
            public RectF getContainerRect() {
                // Builds the container's bounds in its parent from its position plus measured
                // size; an x of 40 and a width of 300 give left 40 and right 340.
                RectF rectF = new RectF();
                rectF.left = lyricsContainer.getX();
                rectF.right = lyricsContainer.getX() + lyricsContainer.getMeasuredWidth();
                rectF.top = lyricsContainer.getY();
                rectF.bottom = lyricsContainer.getY() + lyricsContainer.getMeasuredHeight();
                return rectF;
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Margins are dp scaled by density. At density 3 the left margin is 168 px, and the bottom
        // margin is 450 px in portrait or 90 px in landscape.
        if (!landscape) {
            params.leftMargin = (int) (56 * UIUtil.getDensity(context));
            params.bottomMargin = (int) (150 * UIUtil.getDensity(context));
        } else {
            params.leftMargin = (int) (56 * UIUtil.getDensity(context));
            params.bottomMargin = (int) (30 * UIUtil.getDensity(context));
        }
        lyricsContainer.addView(lyricsView, params);
    }

    @Override
    public void setPanelVisible(boolean show) {
        this.landscape = show;
    }

    @Override
    public void setSongName(String songName) {
        if (null != lyricsView && null != lyricsView.getViewModel()) {
            lyricsView.getViewModel().setSongName(songName);
        }
    }

    @Override
    public void reportData(String data, String cost) {
        // Requires setPanelView and a non-null status. The container is shown on every call, but
        // the lyrics view only when the status has lyrics.
        lyricsContainer.setVisibility(View.VISIBLE);
        lyricsView.getViewModel().setLyric(data, cost);
        if (status.lyricStatus == AccompanyStatus.LyricStatus.HAS_LYRIC) {
            lyricReady = true;
            resetState();
            lyricsView.setVisibility(View.VISIBLE);
        }
        lyricsView.getViewModel().start();
    }

    @Override
    public void onCreate(View view) {
        context = view.getContext();
        // The slot must be inflated before bindClickListener sets a listener on slotLayout, and
        // the APNG loader is initialised before switchWave can display anything.
        inflateSlot(view);
        bindClickListener();
        ApngImageLoader.getInstance().init(context);
        super.onCreate(view);
    }

    public final void bindClickListener() {
        slotLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                triggerMusicSettings();
            }
        });
    }

    public final void inflateSlot(View view) {
        ViewStub stub = (ViewStub) view;
        stub.setLayoutResource(R.layout.accompany_btn_layout);
        slotLayout = (FrameLayout) stub.inflate();

        // The wave views are looked up in a posted runnable, which runs later on the UI thread.
        slotLayout.post(new Runnable() {
            @Override
            public void run() {
                getLog().i("AccompanyComponentImpl", "accompany slot child size: " + slotLayout.getChildCount());
                staticWave = (ImageView) slotLayout.getChildAt(0);
                apngWave = (APngImageView) slotLayout.getChildAt(1);
            }
        });
        slotLayout.setVisibility(View.GONE);
    }

    public final void triggerMusicSettings() {
        // A null status or a song that is not playing opens the song-picker web dialog instead of
        // the setting dialog.
        if (null != status && status.isPlaying) {
            if (null == settingDialog) {
                settingDialog = new MusicSettingDialog();
            }
            // The dialog is reused, so its listener and status are set again on every click.
            settingDialog.setOnMenuClickListener(menuListener);
            settingDialog.setAccompanyStatus(status);
            // isAdded prevents showing a fragment that is already added, which the fragment
            // manager rejects. context must be a FragmentActivity.
            if (!settingDialog.isAdded()) {
                settingDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "music_setting");
            }
        } else {
            showMusicWebView();
        }

        // The click report is sent on both branches, so adapter must be set.
        adapter.getDataReporter().newReportTask().setPage("room_page").setPageDesc("直播间")
                .setModule("music").setModuleDesc("伴奏入口")
                .setActType("click").setActTypeDesc("伴奏入口点击一次")
                .send();
    }

    public final void showMusicWebView() {
        // The adapter is passed only when the dialog is first created.
        if (null == webViewDialog) {
            webViewDialog = new MusicWebViewDialog();
            webViewDialog.setAdapter(adapter);
        }
        if (!webViewDialog.isAdded()) {
            webViewDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "music_selected");
        }
    }

    public final void switchWave(boolean isDynamic) {
        // Returns early until the posted lookup in inflateSlot has found both views.
        if (null == apngWave || null == staticWave) {
            return;
        }
        if (isDynamic) {
            staticWave.setVisibility(View.GONE);
            apngWave.setVisibility(View.VISIBLE);
            ApngImageLoader.ApngConfig apngConfig = new ApngImageLoader.ApngConfig(0, true, false);
            ApngImageLoader.getInstance().displayApng("assets://accompany_wave_2.png", apngWave, apngConfig);
        } else {
            apngWave.setVisibility(View.GONE);
            staticWave.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isShowing() {
        return lyricReady;
    }

    @Override
    public void release() {
        triggerMusicSettings();
    }

    @Override
    public void hidePanel() {
        switchWave(false);
    }

    @Override
    public void setMuted(boolean muted) {
        lyricsView.setDrag(muted);
    }

    @Override
    public void setVolume(int volume) {
        lyricsView.setLyricColor(volume);
    }

    @Override
    public void onActivityCreate(LifecycleOwner owner) {
        super.onActivityCreate(owner);
    }

    @Override
    public void onActivityDestroy(LifecycleOwner owner) {
        super.onActivityDestroy(owner);
        // After this, methods that use context, such as setPanelView or opening a dialog, need
        // onCreate to run again. Dialogs are recreated lazily.
        context = null;
        settingDialog = null;
        volumeDialog = null;
        webViewDialog = null;
    }

    public MusicSettingDialog.OnMenuClickListener menuListener = new MusicSettingDialog.OnMenuClickListener() {
        @Override
        public void onSongSelectClick() {
            showMusicWebView();
            // The web dialog is shown at once, and the setting dialog is dismissed 300 ms later on
            // the UI thread. The runnable reads settingDialog when it runs.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    settingDialog.dismiss();
                }
            };
            ThreadCenter.postDelayedUITask(runnable, 300L);
            reportPlatformClick(0);
        }

        @Override
        public void onSongSwitchClick() {
            adapter.onPrevious();
            reportPlatformClick(2);
        }

        @Override
        public void onVolumeClick() {
            if (null == volumeDialog) {
                volumeDialog = new VolumeSettingDialog();
            }
            volumeDialog.setOnVolumeChangeListener(volumeListener);
            // status is non-null here because the setting dialog that raises this click opens only
            // while status is playing.
            volumeDialog.setVolumes(status.accompanyVolume, status.micVolume);
            if (!volumeDialog.isAdded()) {
                volumeDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "music_volume");
                // The volume click is reported only when the dialog is newly shown.
                reportPlatformClick(4);
            }
        }

        @Override
        public void onLoopModeClick() {
            if (null != adapter) {
                adapter.onResume();
            }
            reportPlatformClick(3);
        }

        @Override
        public void onLyricClick() {
            if (null != adapter) {
                adapter.onPlay();
            }
            reportPlatformClick(1);
        }

        @Override
        public void onQuitClick() {
            // Quitting pauses through the adapter, closes both dialogs, and hides the lyrics and
            // their container.
            adapter.onPause();
            if (null != settingDialog) {
                settingDialog.dismiss();
            }
            if (null != volumeDialog) {
                volumeDialog.dismiss();
            }
            if (null != lyricsView) {
                lyricsView.setVisibility(View.INVISIBLE);
            }
            if (null != lyricsContainer) {
                lyricsContainer.setVisibility(View.INVISIBLE);
            }
            reportPlatformClick(5);
        }
    };

    /**
     * Sends a music_platform click report with the menu item code in zt_str1: 0 song select, 1
     * lyric, 2 song switch, 3 loop mode, 4 volume, 5 quit.
     */
    public final void reportPlatformClick(int perfix) {
        adapter.getDataReporter().newReportTask().setPage("room_page")
                .setPageDesc("直播间").setModule("music_platform")
                .setModuleDesc("伴奏面板").setActType("click")
                .setActTypeDesc("伴奏面板点击一次")
                .addKeyValue("zt_str1", perfix)
                .send();
    }

    @Override
    public void resetState() {
        lyricsView.reset();
    }

    public VolumeSettingDialog.OnVolumeChangeListener volumeListener = new VolumeSettingDialog.OnVolumeChangeListener() {
        @Override
        public void onMusicVolumeChanged(float value) {
            if (null != adapter) {
                adapter.setAccompanyVolume(value);
                // The float is truncated into status, so 37.8 is stored as 37 and shown that way
                // when the volume dialog reopens. status is updated only when adapter is set.
                status.accompanyVolume = (int) value;
            }
        }

        @Override
        public void onMusicVolumeChangeEnd() {

            if (null != adapter) {
                adapter.onStop();
            }
        }

        @Override
        public void onMicVolumeChanged(float value) {
            if (null != adapter) {
                adapter.setMicVolume(value);
                status.micVolume = (int) value;
            }
        }

        @Override
        public void onMicVolumeChangeEnd() {
            if (null != adapter) {
                adapter.onNext();
            }
        }
    };

}
