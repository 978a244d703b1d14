/*
 * Adapter for the supervision menu that gets its logger, image loader and config from the SDK
 * accessor, and its user lookups from the user accessor, all through the ServiceAccessorConfig
 * given at construction. queryTargetUserInfo asks the user info service about a uid and turns the
 * reply into a TargetUserInfo with an avatar URL. It then reports success or failure to the
 * caller's callback.
 */
package com.tencent.ilive.components.supervisionmenucomponent;

import android.text.TextUtils;

import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.utils.StringUtil;
import com.tencent.ilive.supervisionmenucomponent_interface.SupervisionMenuAdapter;
import com.tencent.ilive.supervisionmenucomponent_interface.widget.TargetUserInfo;
import com.tencent.ilivesdk.liveconfigservice_interface.LiveConfigServiceInterface;
import com.tencent.ilivesdk.userinfoservice_interface.UserInfoServiceInterface;
import com.tencent.ilivesdk.userinfoservice_interface.model.UserInfo;
import com.tencent.livesdk.servicefactory.ServiceAccessorConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class SupervisionMenuAdapterImpl implements SupervisionMenuAdapter {

    /**
     * Every method dereferences this without a null check, so it must be set to a usable config.
     */
    public ServiceAccessorConfig accessorConfig;

    public SupervisionMenuAdapterImpl(ServiceAccessorConfig accessorConfig) {
        this.accessorConfig = accessorConfig;
    }

    @Override
    public LogInterface getLogger() {
        return accessorConfig.getSdkAccessor().getService(LogInterface.class);
    }

    @Override
    public ImageLoaderInterface getImageLoader() {
        return accessorConfig.getSdkAccessor().getService(ImageLoaderInterface.class);
    }

    @Override
    public void queryTargetUserInfo(long targetUid, OnQueryTargetUserInfoCallback queryCallback) {
        accessorConfig.getUserAccessor().getService(UserInfoServiceInterface.class).queryUserInfo(targetUid, new UserInfoServiceInterface.OnQueryUserInfoCallback() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // A null reply is turned into a failure with code -99, so the caller hears back
                // through onFail instead of receiving an empty info.
                if (userInfo == null) {
                    getLogger().e("SupervisionMenuAdapterImpl", "userInfo is null");
                    onFail(false, -99, "userInfo is null");
                    return;
                }
                // A null callback is accepted: the query still runs, but its result is dropped.
                if (queryCallback != null) {
                    TargetUserInfo info = new TargetUserInfo();
                    info.uid = userInfo.uid;
                    info.nick = userInfo.nick;
                    // Avatar size is fixed at 80. logoKey becomes the path segment when there is
                    // no direct logo URL.
                    info.logoUrl = buildHeadUrl(userInfo.logoUrl, userInfo.logoKey, 80);
                    queryCallback.onSuccess(info);
                }
            }

            @Override
            public void onFail(boolean succ, int code, String msg) {
                if (queryCallback != null) {
                    queryCallback.onFail(succ, code, msg);
                }
            }
        });
    }

    private String buildHeadUrl(String originUrl, String uid, int size) {
        // Order of resolution: a non-empty original URL wins. Otherwise an empty key gives an
        // empty string. Otherwise the URL is built from the configured person_head_pic base or the
        // built-in base.
        if (!StringUtil.isEmpty(originUrl)) {
            return originUrl;
        }

        if (StringUtil.isEmpty(uid)) {
            return "";
        }

        String url = null;
        try {
            JSONObject urls = accessorConfig.getSdkAccessor().getService(LiveConfigServiceInterface.class).getJsonObject("common_urls");
            if (urls != null) {
                // A missing key raises JSONException, which is caught below and leaves url null,
                // so the default base applies.
                String tmp = (String) urls.get("person_head_pic");
                if (!StringUtil.isEmpty(tmp)) {
                    url = tmp;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(url)) {
            url = "https://pics.example/hy_personal/";
        }

        accessorConfig.getSdkAccessor().getService(AppGeneralInfoService.class).isDebugMode();
        return String.format(url + "%s/%d", uid, size);
    }

}
