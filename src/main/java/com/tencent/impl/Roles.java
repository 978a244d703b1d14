/*
 * Maps a role name to a resolution string. Four built-in names are matched case-insensitively to
 * fixed strings. Any other name is looked up in the AVConfig JSON under data.conf, where
 * parseCaptureParameter scans the matching entries and reads fps, fixed height and fixed width
 * from their video object.
 */
package com.tencent.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.base.LogUtils;
import com.tencent.config.AVConfig;
import com.tencent.interfaces.CommonParam;

public class Roles
{
    /**
     * parseCaptureParameter never returns null, so an unmatched role yields the height and width a
     * new CaptureParameter holds; "unknown" remains only when an exception is thrown.
     */
    public static String getResolution(String roleName)
    {
        String ret = "unknown";
        try
        {
            if ("anchor".equalsIgnoreCase(roleName)) {
                ret = "368x640";
            }
            else if ("anchor|960".equalsIgnoreCase(roleName)) {
                ret = "540x960";
            }
            else if ("anchor|1280".equalsIgnoreCase(roleName)) {
                ret = "720x1280";
            }
            else if ("anchor|1080".equalsIgnoreCase(roleName)) {
                ret = "1920x1080";
            }
            else
            {
                CommonParam.CaptureParameter parameter = parseCaptureParameter(roleName, AVConfig.getConfig().toString());
                if (parameter != null) {
                    // Height comes first: format_fix_height 640 and format_fix_width 368 give
                    // "640x368".
                    ret = parameter.height + "x" + parameter.width;
                }
            }
        }
        catch (Exception e)
        {
            // Malformed JSON or a non-numeric field is logged here and leaves ret at "unknown".
            LogUtils.getLogger().printException(e);
        }
        return ret;
    }

    public static CommonParam.CaptureParameter parseCaptureParameter(String roleName, String sJson)
    {
        CommonParam.CaptureParameter param = new CommonParam.CaptureParameter();
        // getAsJsonObject throws IllegalStateException when the text is not a JSON object; the
        // exception propagates to the caller.
        JsonObject root = new JsonParser().parse(sJson).getAsJsonObject();
        if (root != null)
        {
            JsonElement data = root.get("data");
            if (data != null && data.isJsonObject())
            {
                JsonElement conf = data.getAsJsonObject().get("conf");
                if (conf != null && conf.isJsonArray())
                {
                    // Matches merge field by field into one param: for "a",
                    // [{role:"a",video:{fps:15}},{role:"A",video:{format_fix_height:720}}] gives
                    // fps 15 and height 720.
                    for (int i = 0, n = conf.getAsJsonArray().size(); i < n; ++i)
                    {
                        JsonElement e = conf.getAsJsonArray().get(i);
                        if (e != null && e.isJsonObject())
                        {
                            JsonElement role = e.getAsJsonObject().get("role");
                            if (role != null && role.isJsonPrimitive())
                            {
                                // later matching entries override earlier ones
                                if (role.getAsJsonPrimitive().getAsString().compareToIgnoreCase(roleName) == 0)
                                {
                                    JsonObject roleConf = e.getAsJsonObject();
                                    if (roleConf != null)
                                    {
                                        JsonElement video = roleConf.get("video");
                                        if (video != null && video.isJsonObject())
                                        {
                                            JsonElement fps = video.getAsJsonObject().get("fps");
                                            if (fps != null)
                                            {
                                                // getAsInt throws on a value that is not a number;
                                                // nothing catches it here.
                                                param.fps = fps.getAsInt();
                                            }

                                            JsonElement fixedHeight = video.getAsJsonObject().get("format_fix_height");
                                            if (fixedHeight != null)
                                            {
                                                param.height = fixedHeight.getAsInt();
                                            }

                                            JsonElement fixedWidth = video.getAsJsonObject().get("format_fix_width");
                                            if (fixedWidth != null)
                                            {
                                                param.width = fixedWidth.getAsInt();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // param is logged and returned even when no entry matched.
        LogUtils.getLogger().debug("OpenSdk|Roles",param.toString());
        return param;
    }
}
