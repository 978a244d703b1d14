/*
 * Builds an in-memory address tree of countries, provinces, cities and districts from a bundled
 * JSON asset the first time it is queried. Every later query is served from that tree. The single
 * instance guards its map with synchronized methods, and each query calls load first, so the file
 * is read at most once. parse walks the JSON depth-first and hangs each entry under its parent's
 * dataMap, or in the country map when it has no parent. The nesting depth becomes the address
 * type.
 */
package com.tencent.now.app.common.conditionsearch;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.conditionsearch.data.BaseAddress;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The countries of the address picker, each with its provinces, cities and districts, read once
 * from assets/conditionsearch/address.json: an array of {"code", "name", "list": [...]} nested
 * down to the districts.
 */
public class ConditionSearchManager {

    private static final String TAG = "ConditionSearchManager";

    /**
     * A path inside the app's assets, opened through the application context's AssetManager.
     */
    static final String ADDRESS_FILE = "conditionsearch/address.json";

    private static ConditionSearchManager instance;

    /**
     * Maps country code to its subtree; LinkedHashMap keeps the order of the file.
     */
    private Map<String, BaseAddress> countries;

    public static synchronized ConditionSearchManager getInstance() {
        if (instance == null) {
            instance = new ConditionSearchManager();
        }
        return instance;
    }

    /**
     * The country with this code, or null when there is none.
     */
    public synchronized BaseAddress getAddress(String code) {
        load();
        return countries.get(code);
    }

    /** All countries, in the order of the address file. */
    public synchronized List<BaseAddress> getCountries() {
        load();
        // Returns a copy, so callers may change the list without touching the map.
        return new ArrayList<>(countries.values());
    }

    private void load() {
        if (countries == null) {
            // The map is created before parsing, so a read or JSON error leaves whatever was
            // parsed so far, and load does not try again because the map is no longer null.
            countries = new LinkedHashMap<>();
            try {
                // Top-level entries get type 0 and no parent, which puts them in the country map.
                parse(new JSONArray(readAsset()), null, 0);
            } catch (IOException | JSONException e) {
                LogUtil.error(TAG, "address data not read: " + e);
            }
        }
    }

    /**
     * The type goes up by one for each level: a country with provinces that hold cities yields
     * types 0, 1 and 2. A duplicate code at one level replaces the earlier value but keeps the
     * earlier position. A missing "name" or "code" throws and stops the whole parse.
     */
    void parse(JSONArray array, BaseAddress parent, int type) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            BaseAddress address = new BaseAddress(item.getString("name"), item.getString("code"), type);
            if (parent == null) {
                countries.put(address.code, address);
            } else {
                parent.dataMap.put(address.code, address);
            }
            // optJSONArray gives null when "list" is absent or not an array, which makes the entry
            // a leaf.
            JSONArray list = item.optJSONArray("list");
            if (list != null) {
                parse(list, address, type + 1);
            }
        }
    }

    private static String readAsset() throws IOException {
        InputStream in = AppRuntime.getContext().getAssets().open(ADDRESS_FILE);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Copies the asset in 4 KB chunks until read reports no more bytes, then decodes the
            // whole buffer as UTF-8.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            // Closes the asset even when reading throws.
            in.close();
        }
    }
}
