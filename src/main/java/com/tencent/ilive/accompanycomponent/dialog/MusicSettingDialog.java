/*
 * A bottom-sheet dialog fragment that shows six accompaniment menus, forwards each tap to one
 * OnMenuClickListener and repaints the menus from an AccompanyStatus. onCreateView inflates the
 * layout and sets up the dialog. It then calls initViews, which looks up the menus, makes this
 * fragment their click listener and posts a status refresh. setAccompanyStatus stores the status
 * and repaints at once. A call made before the menus exist is logged and skipped, and the posted
 * refresh paints the stored status later. onResume pins the window to the bottom at full width.
 */
package com.tencent.ilive.accompanycomponent.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.tencent.falco.base.libapi.music.AccompanyStatus;
import com.tencent.ilive.accompanycomponent.R;
import com.tencent.ilive.accompanycomponent.menu.LoopModeMenu;
import com.tencent.ilive.accompanycomponent.menu.LyricMenu;
import com.tencent.ilive.accompanycomponent.menu.QuitMenu;
import com.tencent.ilive.accompanycomponent.menu.SongSelectMenu;
import com.tencent.ilive.accompanycomponent.menu.SongSwitchMenu;
import com.tencent.ilive.accompanycomponent.menu.VolumeMenu;
import com.tencent.ilivesdk.webcomponent.utils.LogUtil;

public class MusicSettingDialog extends DialogFragment implements View.OnClickListener {
    public Dialog mDialog;
    public View contentView;

    public FrameLayout settingLayout;
    public LoopModeMenu loopModeMenu;
    public LyricMenu lyricMenu;
    public QuitMenu quitMenu;
    public SongSelectMenu songSelectMenu;
    public VolumeMenu volumeMenu;
    public SongSwitchMenu songSwitchMenu;

    public OnMenuClickListener menuClickListener;
    /**
     * Status from the last setAccompanyStatus call; updateAccompanyStatus reads its fields without
     * a null check, so it has to be set before a refresh gets past the menu check.
     */
    public AccompanyStatus accompanyStatus;
    /**
     * Static hop used by the runnable posted in initViews; it only runs updateAccompanyStatus on
     * the given dialog.
     */
    public static void refreshStatus(MusicSettingDialog musicSettingDialog) {
        musicSettingDialog.updateAccompanyStatus();
    }

    /**
     * Implemented by the dialog's owner; onClick calls exactly one of these per tap, chosen by the
     * tapped view's id.
     */
    public interface OnMenuClickListener {
        /**
         * 歌词点击
         */
        void onLyricClick();

        /**
         * 选歌点击
         */
        void onSongSelectClick();

        /**
         * 循环点击
         */
        void onLoopModeClick();

        /**
         * 音量点击
         */
        void onVolumeClick();

        /**
         * 退出点击
         */
        void onQuitClick();

        /**
         * 歌曲切换点击
         */
        void onSongSwitchClick();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.Actionsheet_Theme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment places the returned view itself.
        contentView = inflater.inflate(R.layout.layout_music_settings, container, false);
        contentView.setAlpha(1.0f);
        mDialog = getDialog();
        // The dialog from onCreateDialog loses its title and gets a slide animation and
        // outside-tap cancel before the menus are looked up.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setWindowAnimations(R.style.AnchorMoreAnimationStyle);
        mDialog.setCanceledOnTouchOutside(true);
        initViews();
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // mDialog is only set in onCreateView, so a resume before the view exists leaves the
        // window alone.
        if (mDialog == null) return;

        Window win = mDialog.getWindow();
        if (win == null) {
            return;
        }
        // Full width, content height, pinned to the bottom edge, which makes the dialog sit as a
        // bottom sheet.
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        win.setGravity(Gravity.BOTTOM);
    }

    public final void initViews() {
        settingLayout = contentView.findViewById(R.id.music_setting_layout);
        loopModeMenu = contentView.findViewById(R.id.loop_mode_menu);
        lyricMenu = contentView.findViewById(R.id.lyric_menu);
        quitMenu = contentView.findViewById(R.id.quit_menu);
        songSelectMenu = contentView.findViewById(R.id.song_select_menu);
        volumeMenu = contentView.findViewById(R.id.volume_menu);
        songSwitchMenu = contentView.findViewById(R.id.song_switch_menu);

        loopModeMenu.setOnClickListener(this);
        lyricMenu.setOnClickListener(this);
        quitMenu.setOnClickListener(this);
        songSelectMenu.setOnClickListener(this);
        volumeMenu.setOnClickListener(this);
        songSwitchMenu.setOnClickListener(this);

        // Posted rather than run here, so the refresh happens after onCreateView returns and
        // paints any status stored by an earlier setAccompanyStatus.
        songSwitchMenu.post(new Runnable() {
            @Override
            public void run() {
                refreshStatus(MusicSettingDialog.this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        // With no listener set, taps on the menus do nothing.
        if (menuClickListener != null) {
            if (viewId == R.id.loop_mode_menu) {
                menuClickListener.onLoopModeClick();
            } else if (viewId == R.id.lyric_menu) {
                menuClickListener.onLyricClick();
            } else if (viewId == R.id.quit_menu) {
                menuClickListener.onQuitClick();
            } else if (viewId == R.id.song_select_menu) {
                menuClickListener.onSongSelectClick();
            } else if (viewId == R.id.volume_menu) {
                menuClickListener.onVolumeClick();
            } else if (viewId == R.id.song_switch_menu) {
                menuClickListener.onSongSwitchClick();
            }
        }
    }

    public void setAccompanyStatus(AccompanyStatus status) {
        accompanyStatus = status;
        updateAccompanyStatus();
    }

    public final void updateAccompanyStatus() {
        // Guards calls made before initViews, such as setAccompanyStatus right after construction;
        // the status stays in the field for the posted refresh.
        if (loopModeMenu == null || songSwitchMenu == null) {
            LogUtil.error("MusicSettingDialog", "updateAccompanyStatus when menu is null");
            return;
        }

        // Each block handles only the listed enum values; any other value leaves that menu as it
        // was.
        if (accompanyStatus.lyricStatus == AccompanyStatus.LyricStatus.HAS_LYRIC) {
            lyricMenu.showHasLyric();
        } else if (accompanyStatus.lyricStatus == AccompanyStatus.LyricStatus.NO_LYRIC) {
            lyricMenu.showNoLyric();
        }

        if (accompanyStatus.loopMode == AccompanyStatus.LoopMode.LOOP) {
            loopModeMenu.showLoopMode();
        } else if (accompanyStatus.loopMode == AccompanyStatus.LoopMode.SINGLE) {
            loopModeMenu.showSingleMode();
        }

        //判断背景音和原唱型号
        if (accompanyStatus.musicStatus == AccompanyStatus.MusicStatus.ACCOMPANY) {
            songSwitchMenu.showAccompany();
        } else if (accompanyStatus.musicStatus == AccompanyStatus.MusicStatus.ORIGIN) {
            songSwitchMenu.showOrigin();
        }

        //只有伴奏或只有原唱
        if (accompanyStatus.musicResStatus == AccompanyStatus.MusicResStatus.ACCOMPANY_ONLY
                || accompanyStatus.musicResStatus == AccompanyStatus.MusicResStatus.ORIGIN_ONLY) {
            songSwitchMenu.setSwitchEnabled(false);
        } else {
            songSwitchMenu.setSwitchEnabled(true);
        }
    }

    /**
     * Replaces any earlier listener; null stops taps from being forwarded.
     */
    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.menuClickListener = onMenuClickListener;
    }
}
