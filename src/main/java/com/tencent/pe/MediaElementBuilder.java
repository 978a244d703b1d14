/*
 * Reads the pipeline configuration JSON from the app's assets and keeps the parsed map for the
 * room builder to hand to each new room. setContext must be called with a live Context before
 * loadConfigFromAsset, which reads the whole file as UTF-8 and passes its text to loadConfig.
 * loadConfig can also be called directly with JSON text. The shared instance holds the last map
 * that parsed.
 */
package com.tencent.pe;

import android.content.Context;

import com.tencent.base.LogUtils;
import com.tencent.pe.utils.JsonUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Loads the pipeline configuration (users, pipeline templates and role strategies) from the
 * app's assets. Keys come out lowercased, as JsonUtils makes them.
 */
public class MediaElementBuilder {
    public static final String TAG = "MediaPE|MediaElementBuilder";
    public static final String CONFIG_FILE = "mediape/pe_config.json";

    public static MediaElementBuilder instance = new MediaElementBuilder();

    /**
     * Held weakly so the builder does not keep the Context alive; once it is collected,
     * loadConfigFromAsset returns false.
     */
    public WeakReference<Context> context;
    public HashMap<String, Object> mediaElement;

    public static MediaElementBuilder getInstance() {
        return instance;
    }

    public void setContext(WeakReference<Context> context) {
        this.context = context;
    }

    public boolean loadConfigFromAsset() {
        Context ctx = context == null ? null : context.get();
        if (ctx == null) {
            LogUtils.getLogger().error(TAG, "loadConfigFromAsset context is null");
            return false;
        }
        try {
            InputStream in = ctx.getAssets().open(CONFIG_FILE);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                // read returns -1 at end of stream, ending the loop; each chunk of up to 4096
                // bytes is appended in order.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                return loadConfig(out.toString("UTF-8"));
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Any I/O or parse exception is logged and reported as false, and the earlier map
            // stays in place.
            LogUtils.getLogger().error(TAG, "loadConfigFromAsset failed: " + e);
            return false;
        }
    }

    public boolean loadConfig(String json) {
        HashMap<String, Object> config = JsonUtils.parseJsonToMap(json);
        // On a parse failure the map from an earlier successful load stays in mediaElement.
        if (config == null) {
            return false;
        }
        mediaElement = config;
        return true;
    }

    public HashMap<String, Object> getMediaElement() {
        return mediaElement;
    }
}
