/*
 * Maps string keys to panel entries and decides which entries are shown. The constructor fills
 * itemMap once. getItems reads the host's JSON config through an OperateMoreAdapter and turns each
 * listed key into the shared ItemModel from itemMap. It falls back to getDefaultItems whenever the
 * config is absent, fails to parse or yields nothing. Both paths hand out the same ItemModel
 * instances held in itemMap, so a label or red-dot change made through one list shows up in every
 * later list.
 */
package com.tencent.ilive.operatemorecomponent;

import com.tencent.ilive.uicomponent.operatemorecomponent.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemsConfig {
    //item的唯一标识
    public Map<String, ItemModel> itemMap = new HashMap<>();
    //UI组件需要支持的item
    public static final String[] normalKeys = {"beauty", "filter", "camera", "mirror", "record", "cash_red_packet","lottery", "admin", "admin_history", "chat_input", "change_video_rate_tencentlive", "add_goods_entry", "data_panel"};
    /**
     * Landscape leaves out record, change_video_rate_tencentlive and data_panel; each key in both
     * arrays has an itemMap entry, so getDefaultItems adds no nulls.
     */
    public static final String[] landscapeKeys = {"admin", "admin_history", "cash_red_packet","lottery", "camera", "mirror", "beauty", "filter", "chat_input", "add_goods_entry"};

    /**
     * A second put for a key replaces the earlier ItemModel, so the map ends with 13 entries, one
     * per key.
     */
    public ItemsConfig() {
        itemMap.put("beauty", new ItemModel(OnOperateClick.OperateType.BEAUTY, R.drawable.operate_beaty_icon, "美颜"));
        itemMap.put("filter", new ItemModel(OnOperateClick.OperateType.FILTER, R.drawable.operate_filter_icon, "滤镜"));
        itemMap.put("camera", new ItemModel(OnOperateClick.OperateType.CAMERA, R.drawable.operate_camera_icon, "镜头"));
        itemMap.put("mirror", new ItemModel(OnOperateClick.OperateType.MIRROR, R.drawable.operate_mirror_icon, "镜像"));
        itemMap.put("record", new ItemModel(OnOperateClick.OperateType.RECORD_SCREEN, R.drawable.op_more_record_btn, "录屏"));
        itemMap.put("cash_red_packet", new ItemModel(OnOperateClick.OperateType.CASH_RED_PACKET, R.drawable.operate_cash_red_packet_icon, "现金红包"));
        itemMap.put("lottery", new ItemModel(OnOperateClick.OperateType.Lottery, R.drawable.operate_lottery_icon, "抽奖"));
        itemMap.put("admin", new ItemModel(OnOperateClick.OperateType.ADMIN, R.drawable.operate_admin_icon, "管理员"));
        itemMap.put("admin_history", new ItemModel(OnOperateClick.OperateType.ADMIN_HISTORY, R.drawable.operate_admin_history_icon, "管理记录"));
        itemMap.put("chat_input", new ItemModel(OnOperateClick.OperateType.CHAT_INPUT, R.drawable.operate_chat_input_icon, "发言"));
        itemMap.put("change_video_rate_tencentlive", new ItemModel(OnOperateClick.OperateType.KEY_CHANGE_VIDEO_RATE, R.drawable.change_video_rate_high, "清晰度"));
        itemMap.put("add_goods_entry", new ItemModel(OnOperateClick.OperateType.KEY_ADD_GOODS_ENTRY, R.drawable.anchor_add_goods_entry, "添加商品"));
        itemMap.put("beauty", new ItemModel(OnOperateClick.OperateType.BEAUTY, R.drawable.operate_beaty_icon, "美颜"));
        itemMap.put("filter", new ItemModel(OnOperateClick.OperateType.FILTER, R.drawable.operate_filter_icon, "滤镜"));
        itemMap.put("camera", new ItemModel(OnOperateClick.OperateType.CAMERA, R.drawable.operate_camera_icon, "镜头"));
        itemMap.put("mirror", new ItemModel(OnOperateClick.OperateType.MIRROR, R.drawable.operate_mirror_icon, "镜像"));
        itemMap.put("admin", new ItemModel(OnOperateClick.OperateType.ADMIN, R.drawable.operate_admin_icon, "管理员"));
        itemMap.put("admin_history", new ItemModel(OnOperateClick.OperateType.ADMIN_HISTORY, R.drawable.operate_admin_history_icon, "管理记录"));
        itemMap.put("record", new ItemModel(OnOperateClick.OperateType.RECORD_SCREEN, R.drawable.op_more_record_btn, "录屏"));
        itemMap.put("change_video_rate_tencentlive", new ItemModel(OnOperateClick.OperateType.KEY_CHANGE_VIDEO_RATE, R.drawable.change_video_rate_high, "清晰度"));
        itemMap.put("data_panel", new ItemModel(OnOperateClick.OperateType.KEY_DATA_PANEL, R.drawable.operate_data_panel, "数据看板"));
    }

    /**
     * Reads items.landscape or items.normal and keeps the entry order. For example,
     * [{key:beauty,name:X},{key:foo},{key:camera,hide:1}] yields beauty labelled X plus an
     * appended chat_input item, because foo is logged and skipped and camera is hidden.
     */
    public ArrayList<ItemModel> getItems(OperateMoreAdapter fragment, boolean isLandscape) {
        JSONObject config = fragment.getConfig();
        if (config != null) {
            try {
                // A missing or non-object items value, or a missing array, throws JSONException
                // and ends in the defaults.
                JSONObject itemsObj = config.getJSONObject("items");
                JSONArray jsonArray = itemsObj.getJSONArray(isLandscape ? "landscape" : "normal");
                // An empty array skips building and falls through to the defaults.
                if (jsonArray != null && jsonArray.length() > 0) {
                    ArrayList<ItemModel> items = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // An element that is not an object or lacks key throws, which drops the
                        // whole config rather than just that entry.
                        JSONObject obj = jsonArray.getJSONObject(i);
                        String key = obj.getString("key");
                        ItemModel item = itemMap.get(key);
                        if (item == null) {
                            fragment.getLogger().e("ItemsConfig", "config error, key=" + key);
                            continue;
                        } else if (obj.has("hide")) {
                            // Only hide equal to 1 hides an entry; any other number keeps it, and
                            // a non-numeric value throws.
                            if (obj.getInt("hide") == 1) {
                                continue;
                            }
                        }

                        if (obj.has("name")) {
                            // This overwrites the label on the shared itemMap instance, so the new
                            // name persists into later calls, including getDefaultItems.
                            item.label = obj.getString("name");
                        }
                        // A key listed twice adds the same instance twice.
                        items.add(item);
                    }
                    if (!items.isEmpty()) {
                        // A new chat-input item is appended last unless the config already
                        // listed chat_input.
                        if (!items.contains(itemMap.get("chat_input"))) {
                            items.add(new ItemModel(OnOperateClick.OperateType.CHAT_INPUT, R.drawable.operate_chat_input_icon, "发言"));
                        }
                        return items;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Any parse failure, wherever it occurs in the array, discards the partial list
                // and returns the defaults below.
                fragment.getLogger().e("ItemsConfig", "getItems-> parse config failed, json=" + config.toString());
            }
        }

        return getDefaultItems(isLandscape);
    }

    public final ArrayList<ItemModel> getDefaultItems(boolean isLandscape) {
        ArrayList<ItemModel> items = new ArrayList<>();
        String[] keys = isLandscape ? landscapeKeys : normalKeys;
        for (int i = 0; i < keys.length; i++) {
            // Returns the shared map instances, not copies, in the key array's order.
            items.add(itemMap.get(keys[i]));
        }
        return items;
    }
}
