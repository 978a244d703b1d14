/*
 * Exposes config lookups by delegating to a ConfigCenter, adding default values and integer
 * parsing on top. Call order matters: init stores the adapter, then attachContext builds the
 * ConfigCenter with that adapter, so the getters, clearConfig and onDestroy require attachContext
 * to have run first.
 */
package com.tencent.ilivesdk.liveconfigservice;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.ilivesdk.liveconfigservice.impl.ConfigCenter;
import com.tencent.ilivesdk.liveconfigservice.impl.Utils;
import com.tencent.ilivesdk.liveconfigservice_interface.LiveConfigServiceAdapter;
import com.tencent.ilivesdk.liveconfigservice_interface.LiveConfigServiceInterface;

import org.json.JSONObject;

public class LiveConfigService implements LiveConfigServiceInterface {

  public LiveConfigServiceAdapter adapter;
  public ConfigCenter configCenter;
  public Context context;

  @Override
  public void init(LiveConfigServiceAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public JSONObject getJsonObject(String key) {
    return configCenter.getConfigJSON(key);
  }

  @Override
  public int getInt(String key, int def) {

    int result = def;

    // A missing or empty value returns def. A value such as "abc" throws NumberFormatException,
    // which is logged, and result still holds def, so def is returned; "42" returns 42.
    String value = configCenter.getConfigString(key);

    if(TextUtils.isEmpty(value)) {
      result = def;
    } else {
      try{
        result = Integer.parseInt(value);
      }catch (NumberFormatException e) {
        e.printStackTrace();
        Utils.logError("LiveConfigService","getInt-> Exception = "+e.toString());
      }

    }

    return result;
  }

  @Override
  public String getString(String key, String def) {

    return configCenter.getConfigStringOrDefault(key,def);

  }

  @Override
  public void clearConfig(String loginId) {

    // Reloads the stored models only when the user model is missing or belongs to a different uid,
    // then passes loginId on to the login provider.
    configCenter.handleLoginSuccess(loginId);
  }

  @Override
  public void onDestroy() {

    configCenter.release();

  }

  @Override
  public void attachContext(Context context) {

    this.context = context;

    // Has to follow init, because the ConfigCenter constructor copies the adapter into shared
    // static state.
    configCenter = new ConfigCenter(context,adapter);

  }

}
