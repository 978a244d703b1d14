/*
 * Reads the build channel name from the CHANNEL key of assets/channel.ini and caches it in a
 * static field.
 */
package com.tencent.litenow.utils;

import android.text.TextUtils;

import com.tencent.base.AppRuntime;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ChannelsUtil {

    public static String channel;

    public static final String getChannel() {
        // A null or empty cache triggers a reread, so a missing file or key is retried on every
        // call.
        if (TextUtils.isEmpty(channel)) {
            Properties prop = new Properties();
            InputStream in = null;
            try {
                in = AppRuntime.getInstance().getContext().getAssets().open("channel.ini");
                prop.load(in);
                channel = prop.getProperty("CHANNEL");
            } catch (IOException e) {
                // Read failures are only printed; the method then returns the channel, which is
                // still unset.
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return channel;
    }
}
