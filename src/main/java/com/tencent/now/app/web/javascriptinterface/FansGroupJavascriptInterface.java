/*
 * JS module named "ui" that lets a page open the join or renew fan-group dialog for the current
 * room. It tracks the user's coin balance from TBalanceEvent notifications, subscribing in
 * onJsCreate and unsubscribing in onJsDestroy. showJoinFansDialog compares that balance with the
 * requested coin price and shows either a not-enough-balance prompt or a join or renew dialog
 * through FansGroupHelper. When the helper reports a result, the callback name saved by the latest
 * showJoinFansDialog call is invoked. setRoomId must run before the dialog opens, or the helper
 * gets a room id of 0.
 */
package com.tencent.now.app.web.javascriptinterface;

import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.module.roomlist.TBalanceEvent;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.videoroom.logic.FansGroupHelper;
import com.tencent.now.app.web.webframework.adapter.BaseWebManager;
import com.tencent.now.app.web.webframework.calljs.JSCallDispatcher;
import com.tencent.now.app.web.webframework.jsmodule.BaseJSModule;
import com.tencent.okweb.framework.jsmodule.NewJavascriptInterface;
import com.tencent.room.R;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class FansGroupJavascriptInterface extends BaseJSModule
{
    private FansGroupHelper fansGroupHelper;
    /**
     * Starts at 0 and changes only on a successful balance event, so any positive coin price reads
     * as unaffordable until the first event arrives.
     */
    private int balance;
    /**
     * Overwritten by each showJoinFansDialog call and read later by the result listener, so only
     * the latest dialog's callback is answered.
     */
    private String callbackName;
    private long roomId;
    private long anchorId;
    public FansGroupJavascriptInterface(BaseWebManager manager)
    {
        super(manager);
    }

    @Override
    public String getName() {
        return "ui";
    }

    @Override
    public void onJsCreate() {

        NotificationCenter.getInstance().subscribe(TBalanceEvent.class, balanceSubscriber);
    }

    @Override
    public void onJsDestroy() {
        // Unsubscribes the balance listener and detaches the result listener, so no stale callback
        // reaches a destroyed page.
        NotificationCenter.getInstance().unsubscribe(TBalanceEvent.class, balanceSubscriber);
        if (fansGroupHelper != null) {
            fansGroupHelper.removeEnterFansGroupListener(enterFansGroupListener);
            fansGroupHelper = null;
        }
    }

    @Override
    public void setRoomId(long roomId, long anchorId) {
        this.roomId = roomId;
        this.anchorId = anchorId;
    }

    @NewJavascriptInterface
    public void showJoinFansDialog(Map<String, String> param)
    {
        String typeStr = param.get("type");
        String coinStr = param.get("coin");

        callbackName = param.get("callback");
        String anchorUinStr = param.get("anchorUin");
        int type = 0;
        int coin = 0;
        long anchorUin = 0;
        // All three values are parsed in one try, so one bad or missing value stops the rest: a
        // bad coin leaves both coin and anchorUin at 0.
        try
        {
            type = Integer.valueOf(typeStr);
            coin = Integer.valueOf(coinStr);
            anchorUin = Long.valueOf(anchorUinStr);
        }catch (NumberFormatException e)
        {
            LogUtil.printStackTrace(e);
        }

        String joinAttention = param.get("text_attention");
        String renewAttention = param.get("renew_attention");

        String buttonStr = param.get("button");
        String cancel = "";
        String ensure = "";
        try
        {
            if (!TextUtils.isEmpty(buttonStr))
            {
                JSONArray array = new JSONArray(buttonStr);
                // Button labels are used only when the array has exactly two entries, cancel then
                // confirm; any other length keeps the defaults.
                if (array.length() == 2) {
                    cancel = array.optString(0);
                    ensure = array.optString(1);
                }
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(cancel)) {
            cancel = "取消";
        }
        if (TextUtils.isEmpty(ensure)) {
            // A type other than 0 or 1 with no button text leaves the confirm label empty.
            if (type == 0) {
                ensure = "确定开通";
            } else if (type == 1) {
                ensure = "确定续费";
            }
        }
        LogUtil.info("FansGroupJavascriptInterface", "showJoinFansDialog balance= " + balance + " coin= " + coin);
        // The activity is fetched from the web adapter only while none is cached; a failed lookup
        // is logged and this call goes ahead without one.
        if (mActivity == null && mWebManager != null) {
            try
            {
                mActivity = mWebManager.getWebAdapter().getActivity();
            } catch (Exception e)
            {
                LogUtil.info("FansGroupJavascriptInterface", "showJoinFansDialog: get activity fail");
            }
        }
        fansGroupHelper = new FansGroupHelper(this.mActivity);
        // Strictly less than, so a balance equal to the price still opens the join dialog.
        if (balance < coin) {
            fansGroupHelper.showBalanceNotEnough();
        } else {
            fansGroupHelper.addEnterFansGroupListener(enterFansGroupListener);
            if (TextUtils.isEmpty(joinAttention))
            {
                // Default texts are formatted with the coin price when the page gives none.
                joinAttention = AppRuntime.getContext().getString(R.string.text_attention, coin);
            }
            if (TextUtils.isEmpty(renewAttention))
            {
                renewAttention = AppRuntime.getContext().getString(R.string.renew_attention, coin);
            }
            // The text shown is the join text for type 0, the renew text for type 1, and empty for
            // any other type.
            if (type == 0) {
                renewAttention = joinAttention;
            } else if (type == 1) {
                renewAttention = renewAttention;
            } else {
                renewAttention = "";
            }
            // Only the room id from setRoomId is passed here; the second id is 0.
            fansGroupHelper.setRoomIds(roomId, 0L);
            fansGroupHelper.showJoinDialog(type, anchorUin, renewAttention, cancel, ensure, 2);
        }
    }

    private Subscriber<TBalanceEvent> balanceSubscriber = new Subscriber<TBalanceEvent>() {
        @Override
        public void onEvent(TBalanceEvent event) {
            if (event != null) {
                LogUtil.info("FansGroupJavascriptInterface", "balance event.success= " + event.result + " count= " + event.count);
                // Result 0 updates the balance; any other result shows a toast and keeps the
                // previous balance.
                if (event.result == 0) {
                    balance = event.count;
                } else {
                    UIUtil.showToast("余额拉取失败",false);
                    LogUtil.error("FansGroupJavascriptInterface", " getBalancefail");

                }
            }

        }

    };

    private FansGroupHelper.EnterFansGroupListener enterFansGroupListener = new FansGroupHelper.EnterFansGroupListener() {
        @Override
        public void onCancel() {
        }

        // intoRoom is not used: the page gets a bare code-0 reply when a callback name was given,
        // and onCancel sends nothing.
        @Override
        public void onResult(int intoRoom) {
            if (!TextUtils.isEmpty(callbackName)) {
                new JSCallDispatcher(mWebManager).setCallback(callbackName).setCode(0).keepCallback(false).dispatch();
            }
        }
    };
}
