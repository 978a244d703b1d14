/*
 * Decides once per component whether the music feature may run on this device, and caches the
 * answer in two flags. It rejects devices that fail an SDK level, CPU core count or total memory
 * threshold. Otherwise it reads a JSON config from an offline resource package, and disables music
 * if the device model appears in that config's "deviceModels" string. If the package directory is
 * absent, it is first copied from a bundled asset zip and unzipped. The file is then read as text,
 * and a leading byte order mark is stripped before parsing.
 */
package com.tencent.now.app.music.block;

import android.content.Context;
import android.os.Build;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.offline.utils.OfflineUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MusicBlockList implements RuntimeComponent
{
    private boolean configLoaded = false;
    /**
     * Starts true so the hardware checks can only clear it; a false value left here by a failed
     * config read makes the next call take the early branch and cache false.
     */
    private boolean musicEnabled = true;

    @Override
    public void onCreate(Context context) {}

    @Override
    public void onDestroy() {}

    public boolean isMusicEnable() {
        boolean bool;
        if (this.configLoaded) {
            bool = this.musicEnabled;
        } else {
            // The three checks do not stop at the first failure; each one runs, and any failure
            // leaves the flag false.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                this.musicEnabled = false;
            }

            if (DeviceUtils.getCpuCoreCount() < 4) {
                this.musicEnabled = false;
            }

            if (DeviceUtils.getSystemTotalMemory() < 2097152L) {
                this.musicEnabled = false;
            }

            if (!this.musicEnabled)
            {
                this.configLoaded = true;
                bool = this.musicEnabled;
            }
            else {
                Object config = readOfflineJson("2322", "music_block_list.json");
                // If the file is missing, empty, an array or unparsable, configLoaded stays false
                // and musicEnabled stays true, so the next call repeats the whole read.
                if ((config instanceof JSONObject)) {
                    JSONObject jsonObject = (JSONObject) config;
                    try {
                        // This is a plain substring test on the raw string, so a model "AB" is
                        // blocked when deviceModels holds "ABC,XYZ".
                        this.musicEnabled = (!jsonObject.getString("deviceModels").contains(DeviceManager.getDeviceModel()));
                        this.configLoaded = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // configLoaded is not set here, but the false flag makes the next call
                        // cache false without rereading.
                        this.musicEnabled = false;
                    }
                }
                bool = this.musicEnabled;
            }
        }
        return bool;
    }

    static Object readOfflineJson(String resourceId, String input) {
        // Extraction must run before the read so the path exists on a first run.
        unzipOffline(AppRuntime.getContext(), resourceId);
        String str = readFileText(OfflineUtils.getOfflineDir(resourceId) + resourceId + "/" + input);
        str = str.trim();
        // strip a leading byte order mark
        if ((str.length() > 0) && (str.charAt(0) == 65279)) {
            str = str.substring(1);
        }
        // The first character picks the JSON type; any other start, or a parse failure, returns
        // null.
        if (str.startsWith("{")) {
            try {
                return new JSONObject(str);
            } catch (JSONException e1) {
            }
        } else if (str.startsWith("[")) {
            try {
                return new JSONArray(str);
            } catch (JSONException e) {
            }
        }
        return null;
    }

    static void unzipOffline(Context context, String bid) {
        // Only the package directory's presence is checked; an existing directory is reused even
        // if the named file is not in it.
        if (!fileExists(OfflineUtils.getOfflineDir(bid) + bid)) {
            LogUtil.info("unZipOffline", "path not found, copy assets file to offline " + bid, new Object[0]);
            String path = OfflineUtils.getZipDir(bid);
            // The zip is copied from assets to the zip directory first, because unzip is given
            // only the id.
            OfflineUtils.copyAssetFile(context, bid + ".zip", path + bid + ".zip");
            OfflineUtils.unzip(bid);
            return;
        }
        LogUtil.info("unZipOffline", "file exist bid " + bid, new Object[0]);
    }

    static boolean fileExists(String fileName) {
        File file = new File(fileName);
        if (file.exists()) {
            return true;
        }
        return false;
    }

    static String readFileText(String filePath) {
        StringBuilder result = new StringBuilder();
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(filePath);
        } catch (FileNotFoundException e ) {
            e.printStackTrace();
            if (0 != 0) {
                try {
                    ((FileInputStream) null).close();
                    inputStream = null;
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                    inputStream = null;
                }
            }
        }
        // A missing file yields an empty string, which readOfflineJson turns into null.
        if (inputStream == null) {
            return result.toString();
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                // Line breaks are dropped, so the lines are joined directly.
                result.append(line);
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result.toString();
    }
}
