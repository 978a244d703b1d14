/*
 * A bottom-sheet dialog with two seek bars, one for music volume and one for mic volume. The
 * caller sets the starting volumes with setVolumes before the view exists. onCreateView wires the
 * views, posts the progress restore at ten times each volume and sets the icons. During a drag,
 * onStartTrackingTouch shows that bar's number label, and onProgressChanged stores progress/10,
 * moves the label and reports the fractional volume. On release, onStopTrackingTouch refreshes the
 * icons, hides the labels and fires the matching end callback.
 */
package com.tencent.ilive.accompanycomponent.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.tencent.ilive.accompanycomponent.R;

public class VolumeSettingDialog extends DialogFragment implements SeekBar.OnSeekBarChangeListener {

    public Dialog mDialog;
    public View contentView;

    public SeekBar musicVolumeSeekBar;
    public SeekBar micVolumeSeekBar;

    public ImageView musicVolumeImg;
    public ImageView micVolumeImg;

    public TextView musicVolumeNotice;
    public TextView micVolumeNotice;

    /**
     * Whole-number volumes; the seek bars hold ten times these, so 35 maps to progress 350.
     */
    public int musicVolume = 0;
    public int micVolume = 0;

    public OnVolumeChangeListener volumeChangeListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.Actionsheet_Theme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.layout_volume_setting, container);
        mDialog = getDialog();
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setWindowAnimations(R.style.AnchorMoreAnimationStyle);
        mDialog.setCanceledOnTouchOutside(true);
        initViews();
        restoreProgress();
        updateIcons();
        return contentView;
    }

    public final void initViews() {
        if (contentView == null) {
            return;
        }
        musicVolumeSeekBar = contentView.findViewById(R.id.music_volume_seek_bar);
        micVolumeSeekBar = contentView.findViewById(R.id.mic_volume_seek_bar);

        musicVolumeImg = contentView.findViewById(R.id.music_volume_img);
        micVolumeImg = contentView.findViewById(R.id.mic_volume_img);

        musicVolumeNotice = contentView.findViewById(R.id.music_volume_notice_text);
        micVolumeNotice = contentView.findViewById(R.id.mic_volume_notice_text);

        musicVolumeSeekBar.setOnSeekBarChangeListener(this);
        micVolumeSeekBar.setOnSeekBarChangeListener(this);
    }

    public final void hideNotices() {
        musicVolumeNotice.setVisibility(View.INVISIBLE);
        micVolumeNotice.setVisibility(View.INVISIBLE);
    }

    public final void restoreProgress() {
        // Posted so setProgress runs after the bars are laid out. A changed progress also fires
        // onProgressChanged, which writes the same volume back and reports it: 35 becomes 350 and
        // is reported as 35.0.
        musicVolumeSeekBar.post(new Runnable() {
            @Override
            public void run() {
                musicVolumeSeekBar.setProgress(musicVolume * 10);
            }
        });

        micVolumeSeekBar.post(new Runnable() {
            @Override
            public void run() {
                micVolumeSeekBar.setProgress(micVolume * 10);
            }
        });
    }

    /**
     * Rounds to the nearest pixel: 26 dp at density 3.0 gives 78.5, cast to 78.
     */
    public final int dpToPx(Context context, float dp)
    {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public final void updateNotice(SeekBar seekBar, TextView notice, int progress) {
        // Acts only while the label is visible, as during a drag; the label's layout params must
        // be LinearLayout params for the cast.
        if (notice != null && notice.getVisibility() == View.VISIBLE) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) notice.getLayoutParams();

            //让提示文字跟随滑块位置
            int sbPaddingTotal = dpToPx(getActivity(), 26);
            int sbPaddingLeft = dpToPx(getActivity(), 7);

            // Progress is a fraction of 1000, mapped onto the track width minus 26 dp and shifted
            // by 7 dp. At 600 px and density 3.0, progress 500 gives 0.5 × 522 + 21 = 282 px, and
            // the label reads 50.
            int newLeft = (int) (((float) progress / (float) 1000) * (seekBar.getWidth() - sbPaddingTotal)) + sbPaddingLeft;
            params.setMargins(newLeft, params.topMargin, params.rightMargin, params.bottomMargin);

            notice.setLayoutParams(params);
            notice.setText(String.valueOf(progress / 10));
        }
    }

    public final void updateIcons() {
        // Icons only distinguish zero from non-zero; they refresh at view creation and on release,
        // not on every progress change.
        if (musicVolume == 0) {
            musicVolumeImg.setImageResource(R.drawable.ic_no_music);
        } else {
            musicVolumeImg.setImageResource(R.drawable.ic_music);
        }

        if (micVolume == 0) {
            micVolumeImg.setImageResource(R.drawable.ic_no_mic);
        } else {
            micVolumeImg.setImageResource(R.drawable.ic_mic);
        }
    }

    /**
     * Only stores the values; onCreateView applies them, so call this before the view is created.
     */
    public void setVolumes(int musicVolume, int micVolume) {
        this.musicVolume = musicVolume;
        this.micVolume = micVolume;
    }

    public void setOnVolumeChangeListener(OnVolumeChangeListener listener) {
        this.volumeChangeListener = listener;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == R.id.music_volume_seek_bar) {
            // Integer division drops the last digit while the listener gets the exact fraction:
            // progress 357 stores 35 but reports 35.7.
            musicVolume = progress / 10;
            updateNotice(musicVolumeSeekBar, musicVolumeNotice, progress);
            if (volumeChangeListener != null) {
                volumeChangeListener.onMusicVolumeChanged((float) progress / 10);
            }
        } else if (seekBar.getId() == R.id.mic_volume_seek_bar) {
            micVolume = progress / 10;
            updateNotice(micVolumeSeekBar, micVolumeNotice, progress);
            if (volumeChangeListener != null) {
                volumeChangeListener.onMicVolumeChanged((float) progress / 10);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (seekBar.getId() == R.id.music_volume_seek_bar) {
            musicVolumeNotice.setVisibility(View.VISIBLE);
        } else if (seekBar.getId() == R.id.mic_volume_seek_bar) {
            micVolumeNotice.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Icons use the volumes stored during the drag; then only the released bar's end callback
        // fires.
        updateIcons();
        hideNotices();
        if (volumeChangeListener != null) {
            if (seekBar.getId() == R.id.music_volume_seek_bar) {
                volumeChangeListener.onMusicVolumeChangeEnd();
            } else if (seekBar.getId() == R.id.mic_volume_seek_bar) {
                volumeChangeListener.onMicVolumeChangeEnd();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing to size before onCreateView; otherwise the window becomes a full-width sheet at
        // the bottom.
        if (mDialog == null) return;

        Window win = mDialog.getWindow();
        if (win == null) {
            return;
        }
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        win.setGravity(Gravity.BOTTOM);
    }

    /**
     * The changed callbacks fire on every progress change with progress/10 as a float; the end
     * callbacks fire once per released drag.
     */
    public interface OnVolumeChangeListener {
        void onMicVolumeChangeEnd();
        void onMusicVolumeChanged(float volume);
        void onMusicVolumeChangeEnd();
        void onMicVolumeChanged(float volume);
    }

}
