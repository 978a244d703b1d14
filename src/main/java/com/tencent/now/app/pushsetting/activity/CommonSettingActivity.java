/*
 * Builds the general-settings screen in code: two toggles for notification sound and vibration,
 * and an item that opens NotifyMsgSwitchActivity. Each toggle first shows the state read from the
 * PushSettingController singleton. On each click it writes the toggle's checked state back, so the
 * controller keeps these values and the screen keeps none.
 */
package com.tencent.now.app.pushsetting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.tencent.now.app.common.widget.LiveCommonTitleActivity;
import com.tencent.now.app.pushsetting.PushSettingController;
import com.tencent.now.app.settings.SettingItemView;
import com.tencent.now.app.settings.ToggleSettingItemView;

/**
 * General settings: the sound and the vibration of notifications, kept by PushSettingController,
 * and the entry to the notification switches.
 */
public class CommonSettingActivity extends LiveCommonTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("通用设置");
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);

        // Both toggle listeners capture this one controller, so reads and writes go to the same
        // store.
        final PushSettingController controller = PushSettingController.getInstance();
        ToggleSettingItemView voiceItem = new ToggleSettingItemView(this);
        voiceItem.setItemText("声音");
        voiceItem.setCheck(controller.isVoiceEnabled());
        // Set after the stored state is shown, so showing it writes nothing back.
        voiceItem.setItemClickAction(new SettingItemView.OnSettingItemClickListener() {
            @Override
            public void onItemClicked(SettingItemView itemView) {
                // Reads checked from the clicked view when the click arrives, not a value captured
                // at setup.
                controller.setVoiceEnabled(itemView.checked);
            }
        });
        content.addView(voiceItem);

        ToggleSettingItemView vibrateItem = new ToggleSettingItemView(this);
        vibrateItem.setItemText("振动");
        vibrateItem.setCheck(controller.isVibrateEnabled());
        // Same order as the sound toggle: setCheck comes before the listener.
        vibrateItem.setItemClickAction(new SettingItemView.OnSettingItemClickListener() {
            @Override
            public void onItemClicked(SettingItemView itemView) {
                controller.setVibrateEnabled(itemView.checked);
            }
        });
        content.addView(vibrateItem);

        SettingItemView notifyItem = new SettingItemView(this);
        notifyItem.setItemText("消息通知");
        notifyItem.setItemClickAction(new SettingItemView.OnSettingItemClickListener() {
            @Override
            public void onItemClicked(SettingItemView itemView) {
                // Opens the switch screen on top of this one; nothing here waits for a result.
                startActivity(new Intent(CommonSettingActivity.this, NotifyMsgSwitchActivity.class));
            }
        });
        content.addView(notifyItem);
        setContentView(content);
    }
}
