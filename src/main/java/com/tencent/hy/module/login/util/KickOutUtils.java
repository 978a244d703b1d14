/*
 * Persists one kick-out record, an int code and a message, in its own SharedPreferences file so it
 * outlives the process until cleared; each save overwrites the previous pair.
 */
package com.tencent.hy.module.login.util;

import android.content.SharedPreferences;

import com.tencent.hy.common.utils.SharePreferenceUtil;
import com.tencent.now.app.AppRuntime;

public class KickOutUtils {
  private SharePreferenceUtil kickOutPrefs;

  public KickOutUtils() {
    kickOutPrefs = new SharePreferenceUtil(AppRuntime.getContext(), "kcikout_data");
  }

  public void saveKickOutInfo(int code, String msg) {
    SharedPreferences.Editor localEditor = kickOutPrefs.getSharedPreferences().edit();
    localEditor.putInt("kcikout_code", code);
    localEditor.putString("kcikout_msg", msg);
    // commit() writes synchronously, so a getter called right after this sees both new values.
    localEditor.commit();
  }

  public String getKickOutMsg() {
    return kickOutPrefs.getSharedPreferences().getString("kcikout_msg", "");
  }

  public int getKickOutCode() {
    return kickOutPrefs.getSharedPreferences().getInt("kcikout_code", -1);
  }

  public void clearKickOutInfo() {
    // Wipes every key in the preferences file, not only the two written here.
    kickOutPrefs.getSharedPreferences().edit().clear().apply();
  }

  public boolean hasKickOutInfo() {
    return (kickOutPrefs.getSharedPreferences().contains("kcikout_msg"))
        && (kickOutPrefs.getSharedPreferences().contains("kcikout_code"));
  }
}
