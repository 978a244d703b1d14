/*
 * Saves one ConfigModel as a JSON file in the app's files directory and reads it back. The model
 * last read or written is kept in memory, so later reads skip the file. Every instance method is
 * synchronized on the store, so reads, writes and the cache do not interleave across threads.
 * close only drops the cache, so the next read goes to the file again, and the static
 * deleteLocalData removes the file through the shared context.
 */
package com.tencent.csc;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The configs saved on this device: one JSON file holding the uid they belong to, the bits and the
 * configs by key.
 */
public class ConfigStore {

    static final String FILE_NAME = "csc_configs.json";

    private final File file;
    /**
     * The model last read or written; it is null until then and again after close.
     */
    private ConfigModel cached;

    public ConfigStore(Context context) {
        this.file = new File(context.getFilesDir(), FILE_NAME);
    }

    /** The saved configs, or null when none are saved. */
    public synchronized ConfigModel readConfigs() {
        if (cached != null) {
            return cached;
        }
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length. The loop keeps reading because one read
            // may return fewer bytes, and a stream that ends early stops it, so only the bytes
            // read are decoded.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            JSONObject root = new JSONObject(new String(data, 0, read, StandardCharsets.UTF_8));
            ConcurrentHashMap<String, JSONObject> configs = new ConcurrentHashMap<>();
            JSONObject items = root.optJSONObject("configs");
            if (items != null) {
                for (Iterator<String> keys = items.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // getJSONObject throws when a value is not an object, so one such key fails
                    // the whole read, which then returns null.
                    configs.put(key, items.getJSONObject(key));
                }
            }
            // A missing uid or bits reads as 0.
            cached = new ConfigModel(root.optLong("uid"), root.optLong("bits"), configs);
            return cached;
        } catch (Exception e) {
            Utils.log("ConfigStore", "[config] [store] read failed " + e);
            return null;
        }
    }

    public synchronized void writeConfigs(ConfigModel model) {
        if (model == null) {
            return;
        }
        try {
            JSONObject root = new JSONObject();
            root.put("uid", model.getUid());
            root.put("bits", model.getBits());
            JSONObject items = new JSONObject();
            if (model.getConfigs() != null) {
                for (java.util.Map.Entry<String, JSONObject> entry : model.getConfigs().entrySet()) {
                    items.put(entry.getKey(), entry.getValue());
                }
            }
            root.put("configs", items);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(root.toString().getBytes(StandardCharsets.UTF_8));
            }
            // The cache is set only after the file is written, so a failed write keeps the
            // previously cached model.
            cached = model;
        } catch (Exception e) {
            Utils.log("ConfigStore", "[config] [store] write failed " + e);
        }
    }

    /** The saved config of the key as JSON text, or null. */
    public synchronized String getConfigString(String key) {
        ConfigModel model = readConfigs();
        return model == null ? null : model.getConfigString(key);
    }

    public synchronized void close() {
        cached = null;
    }

    /** Deletes the configs saved on this device. */
    public static void deleteLocalData() {
        if (Constant.context != null) {
            new File(Constant.context.getFilesDir(), FILE_NAME).delete();
        }
    }
}
