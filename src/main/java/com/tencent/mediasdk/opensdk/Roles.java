/*
 * Reads a role's capture settings from the JSON held in AVRoomManagerConfig.configJson.
 */
package com.tencent.mediasdk.opensdk;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mediasdk.interfaces.CommonParam;

public class Roles {
    public String role = "anchor";

    /**
     * Walks data.conf for entries whose "role" matches and copies video.fps, format_fix_height and
     * format_fix_width into a new CaptureParameter. Fields absent from a match keep the
     * parameter's defaults, and when several entries match, later ones overwrite earlier values.
     * Example: {"data":{"conf":[{"role":"Anchor","video":{"fps":15}}]}} with role "anchor" sets
     * only mFps, to 15.
     */
    public static CommonParam.CaptureParameter getCaptureParameter(final String role) {
        CommonParam.CaptureParameter par = new CommonParam.CaptureParameter();
        String confString =  AVRoomManagerConfig.configJson;

        JsonParser jsonParser = new JsonParser();
        // The top level must be a JSON object; Gson's getAsJsonObject throws IllegalStateException
        // for anything else rather than returning null.
        JsonObject confJson = jsonParser.parse(confString).getAsJsonObject();
        if(confJson !=null){

            JsonElement dataElement = confJson.get("data");
            if(dataElement != null && dataElement.isJsonObject()){
                JsonElement confElement = dataElement.getAsJsonObject().get("conf");
                if(confElement != null && confElement.isJsonArray()){
                    int length = confElement.getAsJsonArray().size();
                    for(int i=0;i<length;i++){
                        JsonElement ele = confElement.getAsJsonArray().get(i);
                        if(ele !=null && ele.isJsonObject()){
                            JsonElement roleElement = ele.getAsJsonObject().get("role");
                            // The comparison ignores case, so "Anchor" in the config matches
                            // "anchor".
                            if(roleElement != null && roleElement.isJsonPrimitive() && roleElement.getAsJsonPrimitive().getAsString().compareToIgnoreCase(role)==0){
                                JsonObject jsonObject = ele.getAsJsonObject();
                                if (jsonObject != null) {
                                    JsonElement videoElement = jsonObject.get("video");
                                    if(videoElement != null && videoElement.isJsonObject()){
                                        JsonElement ele1 = videoElement.getAsJsonObject().get("fps");
                                        if(ele1 != null){
                                            par.mFps = ele1.getAsInt();
                                        }
                                        ele1 = videoElement.getAsJsonObject().get("format_fix_height");
                                        if(ele1 != null){
                                            par.mHeight =ele1.getAsInt();
                                        }
                                        ele1 = videoElement.getAsJsonObject().get("format_fix_width");
                                        if(ele1 != null){
                                            par.mWidth =ele1.getAsInt();
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }
        return par;
    }
}
