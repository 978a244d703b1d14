package com.tencent.falco.base.libapi.weibosdk;

import android.app.Activity;
import android.content.Intent;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Sharing to Weibo.
 */
public interface WeiboSdkInterface extends ServiceBaseInterface {
    boolean isWeiboInstalled();

    void share(Activity activity, WeiboShareData shareData, WeiboShareListener listener);

    /**
     * Hands the result of the Weibo authorization activity back to the SDK.
     */
    void onActivityResult(int requestCode, int resultCode, Intent intent);
}
