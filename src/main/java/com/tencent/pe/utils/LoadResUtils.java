/*
 * Reads a text file from the app's assets into one string, joining lines without separators
 * because readLine drops the line breaks. On a read error the failure is logged and whatever was
 * read so far is returned, possibly empty. The reader is closed in every case.
 */
package com.tencent.pe.utils;

import android.content.Context;

import com.tencent.base.LogUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class LoadResUtils {


    public static String readAssetFile(Context c, String fileName) {
        BufferedReader bufReader = null;
        StringBuffer sb = new StringBuffer();

        try {
            // No charset is given, so bytes are decoded with the platform default.
            bufReader = new BufferedReader(new InputStreamReader(c.getAssets().open(fileName)));
            String line = "";
            while ((line = bufReader.readLine()) != null)
                sb.append(line);
        } catch (Exception e) {
                LogUtils.getLogger().error("MediaPE|LoadResUtils", "getStringBufferFromAsset FileName=" + fileName + " Exception=:", e);
        } finally {
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (Exception e) {
                    LogUtils.getLogger().error("MediaPE|LoadResUtils", "close FileName=" + fileName + " Exception=:", e);
                }
            }
        }

        return sb.toString();
    }
}
