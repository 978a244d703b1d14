/*
 * Holds the settings for one still-image-to-video encode, built from a JSON string, with the
 * output stream and PNG paths resolved under a working directory.
 */
package com.tencent.video;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.video.util.JsonHelper;

import org.json.JSONObject;

public class EncodeParams {
    public int width = 0;
    public int height = 0;
    public int bitrate = 0;
    public int fps = 0;
    public int gop = 0;
    /**
     * -1 means unset; setupEncoder in VideoEncoder adds profile and level to the format only when
     * they are 0 or above.
     */
    public int profile = -1;
    public int level = -1;
    public String mimeType = "video/avc";

    public String bitmapPath = "";
    public String streamPath = "";

    /**
     * Any exception while parsing or reading keys is printed and makes the result null, so callers
     * must check for null. Only profile, level and mimetype are read conditionally; when absent
     * they keep their field defaults.
     */
    public static EncodeParams parse(String workingDir, String json) {
        EncodeParams params = null;

        try {
            JSONObject jsonobject = new JSONObject(json);
            params = new EncodeParams();
            params.width = JsonHelper.getInt(jsonobject, "width");

            params.height = JsonHelper.getInt(jsonobject, "height");
            params.gop = JsonHelper.getInt(jsonobject, "gop");
            params.fps = JsonHelper.getInt(jsonobject, "fps");
            params.bitrate = JsonHelper.getInt(jsonobject, "bitrate");

            if (JsonHelper.hasKey(jsonobject, "profile")) {
                params.profile = JsonHelper.getInt(jsonobject, "profile");
            }
            if (JsonHelper.hasKey(jsonobject, "level")) {
                params.level = JsonHelper.getInt(jsonobject, "level");
            }

            if (JsonHelper.hasKey(jsonobject, "mimetype")) {
                params.mimeType = JsonHelper.getString(jsonobject, "mimetype");
            }

            // Paths are joined with a slash, so workingDir "dir" and stream "a.mp4" give
            // "dir/a.mp4".
            params.streamPath = workingDir + "/" + JsonHelper.getString(jsonobject, "stream");
            params.bitmapPath = workingDir + "/" + JsonHelper.getString(jsonobject, "dstbmp");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            params = null;
        }
        return params;
    }
}
