/*
 * A lazily created singleton that holds the notification voice and vibrate switches, both true by
 * default. The switches are cached in fields and persisted in a private SharedPreferences file.
 * Values are loaded once, in the constructor. Each setter updates its field and commits to the
 * file, so the saved value is read back on the next load.
 */
package com.tencent.now.app.pushsetting;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.base.Global;

/**
 * 管理推送控制的类, 声音和震动的控制
 *
 */
public class PushSettingController {
  private static PushSettingController instance = null;
  private SharedPreferences prefs = null;

  private boolean voiceEnabled = true;
  private boolean vibrateEnabled = true;

  private PushSettingController() {
    loadSettings();
  }

  public static PushSettingController getInstance() {
    if (instance == null) {
      synchronized (PushSettingController.class) {
        instance = new PushSettingController();
      }
    }

    return instance;
  }

  private void loadSettings() {
    prefs = Global.getContext().getSharedPreferences("MyPushSettingPrefsFile", Context.MODE_PRIVATE);
    // A missing key reads as true, so a fresh install has both sound and vibration on.
    voiceEnabled = prefs.getBoolean("voice", true);
    vibrateEnabled = prefs.getBoolean("vibrate", true);
  }

  public boolean isVoiceEnabled() {
    return voiceEnabled;
  }

  public boolean isVibrateEnabled() {
    return vibrateEnabled;
  }

  public void setVoiceEnabled(boolean yesno) {
    voiceEnabled = yesno;
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("voice", yesno);
    // commit writes synchronously and blocks the calling thread until the preference file is
    // saved.
    editor.commit();
  }

  public void setVibrateEnabled(boolean yesno) {
    vibrateEnabled = yesno;
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("vibrate", yesno);
    editor.commit();
  }
}
