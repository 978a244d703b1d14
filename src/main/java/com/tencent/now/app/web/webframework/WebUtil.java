package com.tencent.now.app.web.webframework;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.DebugSwitch;
import com.tencent.now.app.web.webframework.widget.OfflineWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Small jobs of the web framework: freeing WebViews and reading bundle config files. */
public class WebUtil {

    /** Whether pages may be shown with React Native (the RN debug switch, unless WebView is forced). */
    public static boolean isReactNativeEnabled() {
        return DebugSwitch.isRnMode && !DebugSwitch.forceWebView;
    }

    /** Removes the view from its parent, if it has one. */
    public static void detachWebView(View webView) {
        if (webView == null) {
            return;
        }
        ViewParent parent = webView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
        }
    }

    /** Stops, detaches and destroys the WebView. */
    public static void releaseWebView(OfflineWebView webView) {
        if (webView == null) {
            return;
        }
        webView.stopLoading();
        webView.setJsModuleProvider(null);
        detachWebView(webView);
        webView.removeAllViews();
        webView.destroy();
    }

    /** The file's text (UTF-8), or null when it can't be read. */
    public static String readFileContent(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtil.error("WebUtil", "read " + path + " failed: " + e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** Drops a leading byte-order mark and surrounding blanks, which JSONObject refuses. */
    public static String prepareJson(String json) {
        if (json == null) {
            return null;
        }
        String text = json.trim();
        if (text.startsWith("\uFEFF")) {
            text = text.substring(1).trim();
        }
        return text;
    }
}
