/*
 * Lets a developer toggle media SDK switches stored in SystemDictionary. initGUi finds four
 * checkboxes and binds each one to the switch named by a string resource. bindCheckBox reads the
 * stored value to set the initial state and writes it back on every change.
 */
package com.tencent.now.app.developer;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.tencent.mediasdk.nowsdk.video.SystemDictionary;
import com.tencent.now.R;
import com.tencent.now.app.common.widget.LiveCommonTitleActivity;

public class MediaPerformanceActivity extends LiveCommonTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_performance);
        initGUi();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void initGUi() {
        CheckBox mVideoCheckBox = (CheckBox)findViewById(R.id.beauty_switch_checkbox);
        bindCheckBox(mVideoCheckBox, getResources().getString(R.string.BeautyRenderSwitch));
        mVideoCheckBox = (CheckBox)findViewById(R.id.video_capture_checkbox);
        bindCheckBox(mVideoCheckBox, getResources().getString(R.string.VideoCaptureSwitch));
        CheckBox mAudioCheckBox = (CheckBox)findViewById(R.id.audio_capture_checkbox);
        bindCheckBox(mAudioCheckBox, getResources().getString(R.string.AudioCaptureSwitch));
        CheckBox mTipsCheckBox = (CheckBox)findViewById(R.id.MediaTips_checkbox);
        bindCheckBox(mTipsCheckBox, getResources().getString(R.string.OpenSdkTipsSwitch));
    }

    private void bindCheckBox(CheckBox checkBox, final String label) {
        // A checkbox missing from the layout is skipped.
        if (checkBox == null)
        {
            return;
        }
        // Stored values are read as integers and inverted: 0 or less shows as checked, so 0 means
        // on and 1 means off, matching what the listener writes.
        boolean checked = 0 >= Integer.valueOf(SystemDictionary.instance().load(label)).intValue();
        checkBox.setChecked(checked);
        checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking stores 0 and unchecking stores 1.
                SystemDictionary.instance().set(label, isChecked ? 0 : 1);
            }
        });
    }

}
