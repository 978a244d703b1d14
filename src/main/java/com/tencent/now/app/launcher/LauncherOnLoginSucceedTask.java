/*
 * After login, decides from remote config 2101 whether this device uses keep-alive, and keeps a
 * local flag in step. The config is read right away and again whenever the config manager reports
 * an update; each read goes through applyKeepAliveConfig. That method matches the last digit of
 * the device id against the config's "imei" list. It writes and reports the flag only when the
 * decision differs from the flag already on disk.
 */
package com.tencent.now.app.launcher;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.AppConfig;
import com.tencent.csc.ConfigNotExistException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.csc.OnCscUpdateListener;
import com.tencent.now.framework.launcher.Launcher;
import com.tencent.now.framework.report.ReportTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class LauncherOnLoginSucceedTask implements Launcher.Task
{
  @Override
  public void execute(Context context)
  {
      LogUtil.error("launchertask", "LauncherOnLoginSucceedTask");
      requestCscConfig();
  }

  private void requestCscConfig(){
      try{
      // Passes an empty JSONObject as the fallback and registers a listener that rereads and
      // reapplies the config on each update.
      JSONObject config = AppRuntime.getCscMgr().getConfig("2101", new JSONObject(), new OnCscUpdateListener() {
          @Override
          public void onUpdate() {
              LogUtil.error("launchertask", "get csc update");
              try {
                  JSONObject conf = AppRuntime.getCscMgr().getConfig("2101", new JSONObject());
                  applyKeepAliveConfig(conf);
              }catch (ConfigNotExistException e){
                  LogUtil.error("launchertask", "get csc update error " + e.getLocalizedMessage());
              }
          }
      });
      applyKeepAliveConfig(config);
      }catch (Exception e){
          LogUtil.error("launchertask", "get csc error: " + e.getLocalizedMessage());
      }
  }

  private void applyKeepAliveConfig(JSONObject config){
      if(config == null){
          return;
      }
      try {
          JSONArray imeiArray;
          try{
              // A missing or non-array "imei" falls back to [0], so only devices whose id ends in
              // 0 are then allowed.
              imeiArray = config.getJSONArray("imei");
          } catch (Exception e) {
              LogUtil.error("launchertask", "get imei error: " + e.getLocalizedMessage());
              imeiArray = new JSONArray();
              imeiArray.put(0);
              LogUtil.info("launchertask","build default config");
          }
          int digit = getDeviceIdLastDigit();
          boolean canKeepAlive = false;
          if(imeiArray != null) {
              LogUtil.info("launchertask","imei array " + imeiArray.toString());
              // Order matters: a -1 entry forbids keep-alive only if it comes before a matching
              // digit. With digit 3, [3, -1] gives true and [-1, 3] gives false.
              for(int i = 0; i < imeiArray.length(); i ++){
                  if(imeiArray.getInt(i) == -1){
                      LogUtil.error("launchertask", "force close keep alive");
                      canKeepAlive = false;
                      break;
                  }
                  if(digit == imeiArray.getInt(i)){
                      canKeepAlive = true;
                      break;
                  }
              }
          }

          LogUtil.error("launchertask", "can keep alive " + canKeepAlive );
          boolean isKa = AppConfig.isKaFileExists();
          // Only a change is written and reported. The flag becomes true when keep-alive is
          // allowed and no flag file exists, and false when it is not allowed and the file exists.
          if(!isKa && canKeepAlive){
              LogUtil.info("launchertask", "keep alive ---> yes");
              new ReportTask().setTid("personal_live_liveroom_quality")
                      .setModule("keepalive")
                      .setAction("yes").report();
              AppConfig.writeKaFlag(true);
          }else if(isKa && !canKeepAlive){
              LogUtil.info("launchertask", "keep alive ---> no");
              new ReportTask().setTid("personal_live_liveroom_quality")
                      .setModule("keepalive")
                      .setAction("no").report();
              AppConfig.writeKaFlag(false);
          }
      }catch (Exception e){
          LogUtil.error("launchertask", "get csc error: " + e.getLocalizedMessage());
      }
  }

    private int getDeviceIdLastDigit(){
        try {
            TelephonyManager tm = (TelephonyManager)AppRuntime.getContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String digit = tm.getDeviceId();
            if(digit != null){
                // Parses the last character. An empty id or a non-digit last character throws and
                // falls through to -100, as does a null id.
                return Integer.valueOf(digit.substring(digit.length() - 1));
            }
        }catch (Exception e){
            Log.e("launchertask", "err " + e.getLocalizedMessage());
        }
        // -100 matches no list entry unless the list holds -100, so keep-alive is then off.
        return -100;
    }
}
