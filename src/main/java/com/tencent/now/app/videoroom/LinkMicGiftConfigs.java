/*
 * Keeps the support and non-support counts for each gift id, read from the csc config.
 * updateGiftConfig builds a new map first and then swaps in the whole table under the map's lock,
 * so a reader never sees a half-filled table. getLinkMicGiftConfig reads under the same lock and
 * returns null for an unknown id.
 */
package com.tencent.now.app.videoroom;

import android.content.Context;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.csc.ConfigNotExistException;
import com.tencent.now.app.AppRuntime;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The link-mic gifts: for each gift id, how many supports and non-supports one gift counts for in a
 * link-mic match. updateGiftConfig reads them again from the server's csc config
 * {"gifts":[{"gift_id":..,"support_num":..,"nonsupport_num":..}]}; a gift without an entry has no
 * config.
 */
public class LinkMicGiftConfigs implements RuntimeComponent {

  private static final String TAG = "LinkMicGiftConfigs";

  static final String CSC_KEY = "linkmic_gift_config";

  private final Map<Long, LinkMicGiftConfig> configs = new HashMap<Long, LinkMicGiftConfig>();

  public static class LinkMicGiftConfig {
    public int supportNum;
    public int nonsupportNum;
  }

  @Override
  public void onCreate(Context context) {
  }

  @Override
  public void onDestroy() {
  }

  public void updateGiftConfig() {
    try {
      // With no "gifts" array, the loop condition stops at once and the table ends up empty.
      JSONObject config = AppRuntime.getCscMgr().getConfig(CSC_KEY, new JSONObject());
      JSONArray gifts = config.optJSONArray("gifts");
      Map<Long, LinkMicGiftConfig> read = new HashMap<Long, LinkMicGiftConfig>();
      for (int i = 0; gifts != null && i < gifts.length(); i++) {
        JSONObject item = gifts.optJSONObject(i);
        // Skips entries that are not objects or have no gift_id. A missing count reads as 0, so
        // {"gift_id":5,"support_num":3} gives 3 and 0. When an id repeats, the later entry wins.
        if (item == null || !item.has("gift_id")) {
          continue;
        }
        LinkMicGiftConfig giftConfig = new LinkMicGiftConfig();
        giftConfig.supportNum = item.optInt("support_num");
        giftConfig.nonsupportNum = item.optInt("nonsupport_num");
        read.put(item.optLong("gift_id"), giftConfig);
      }
      synchronized (configs) {
        configs.clear();
        configs.putAll(read);
      }
    } catch (ConfigNotExistException e) {
      // Here the swap below was never reached, so the table keeps its previous contents.
      LogUtil.error(TAG, "no link mic gift config: " + e);
    }
  }

  public LinkMicGiftConfig getLinkMicGiftConfig(long giftId) {
    synchronized (configs) {
      return configs.get(giftId);
    }
  }
}
