/*
 * Handles Meizu push SDK callbacks, of which only registration status and notification clicks do
 * anything; the rest are empty. A registration status stores the push id under "meizu_push_token"
 * in multi-process storage for other processes to read.
 */
package com.tencent.now.im.offline.meizu;

import android.content.Context;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.multiprocessstorage.MultiProcessStorageCenter;
import com.tencent.component.core.thread.ThreadCenter;

/**
 * 魅族平台Push
 * 接收push消息的回调
 */
public class MeizuPushMsgReceiver extends MzPushMessageReceiver implements ThreadCenter.HandlerKeyable
{
    /**
     * Left empty: the push id is saved from onRegisterStatus instead.
     */
    @Override
    public void onRegister(Context context, String pushid)
    {
    }

    @Override
    public void onUnRegister(Context context, boolean success)
    {
    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus)
    {
    }

    @Override
    // 保存注册得到的 pushId
    public void onRegisterStatus(Context context, RegisterStatus registerStatus)
    {
        // Logs the expiry reported by the SDK at debug level before the push id is stored.
        LogUtil.debug("MeizuPushMsgReceiver", "Expiretime: " + registerStatus.getExpireTime());
        MultiProcessStorageCenter.putString("meizu_push_token", registerStatus.getPushId());
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus)
    {
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus)
    {
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus)
    {
    }

    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage)
    {
        // The SDK's default click handling runs first; this override then only logs the message
        // content and its self-defined string, opening no page itself.
        super.onNotificationClicked(context, mzPushMessage);
        LogUtil.info("MeizuPushMsgReceiver", "onNotificationClicked content: " + mzPushMessage.getContent() + "|selfDefined ext: " + mzPushMessage.getSelfDefineContentString());
    }
}
