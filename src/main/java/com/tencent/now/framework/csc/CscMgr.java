package com.tencent.now.framework.csc;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.csc.ConfigModel;
import com.tencent.csc.ConfigNotExistException;
import com.tencent.now.app.AppRuntime;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The configs the server set for this app (csc), by key, kept in the app's preferences with the
 * timestamp of the settings they came with. A key the server did not set gives the caller's
 * default; callers also handle ConfigNotExistException, the csc library's missing-key error.
 */
public class CscMgr {

  private static final String PREFS = "csc_mgr";

  private static final String KEY_TIMESTAMP = "settings_timestamp";

  private final Set<OnCscUpdateListener> listeners = new CopyOnWriteArraySet<>();

  private SharedPreferences prefs() {
    return AppRuntime.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
  }

  public JSONObject getConfig(String key, JSONObject defaultValue) throws ConfigNotExistException {
    String value = prefs().getString(key, null);
    if (value == null) {
      return defaultValue;
    }
    try {
      return new JSONObject(value);
    } catch (JSONException e) {
      return defaultValue;
    }
  }

  /**
   * As getConfig(key, defaultValue); the listener is told when the configs change.
   */
  public JSONObject getConfig(String key, JSONObject defaultValue, OnCscUpdateListener listener)
      throws ConfigNotExistException {
    if (listener != null) {
      listeners.add(listener);
    }
    return getConfig(key, defaultValue);
  }

  public String getConfig(String key, String defaultValue) throws ConfigNotExistException {
    return prefs().getString(key, defaultValue);
  }

  /**
   * The configs held, as the csc library's model, for the developer config page. The server's
   * control bits are not kept here, so the model's bits are 0.
   */
  public ConfigModel getConfigModel() {
    ConcurrentHashMap<String, JSONObject> configs = new ConcurrentHashMap<>();
    for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
      if (entry.getValue() instanceof String) {
        try {
          configs.put(entry.getKey(), new JSONObject((String) entry.getValue()));
        } catch (JSONException e) {
          // not a JSON config
        }
      }
    }
    return new ConfigModel(AppRuntime.getAccount().getUid(), 0, configs);
  }

  /**
   * The timestamp of the settings held, 0 when none; the login request carries it so the server
   * sends only newer settings.
   */
  public long getLocalSettingsTimestamp() {
    return prefs().getLong(KEY_TIMESTAMP, 0);
  }

  /**
   * Drops the configs of the account that signs out.
   */
  public void clear() {
    prefs().edit().clear().apply();
    for (OnCscUpdateListener listener : listeners) {
      listener.onUpdate();
    }
  }
}
