/*
 * Shows three push-notification toggles (price, comment, follow), loads their saved states from
 * the server, and sends each user change back. Each toggle is keyed by a server number (16, 64,
 * 32) in switchButtons. That map is built in initData and read by every UI update. getSwitchState
 * runs only for a logged-in uin; its response goes through onSwitchStateResponse into
 * applySwitchInfo. On a timeout, an error or a short list, restoreAllSwitches runs instead. A
 * toggle change goes through onCheckedChanged to sendSwitchState, and revertSwitch rolls it back
 * if the write fails.
 */
package com.tencent.now.app.pushsetting.activity;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.hy.kernel.account.Account;
import com.tencent.hy.kernel.net.ChannelManager;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.R;
import com.tencent.now.widget.CommonToggleButton;
import com.tencent.now.app.common.widget.LiveCommonTitleActivity;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.pushsetting.model.SwitchInfo;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.pushsettings.TipsControl;

import java.util.ArrayList;
import java.util.List;

public class NotifyMsgSwitchActivity extends LiveCommonTitleActivity implements CompoundButton.OnCheckedChangeListener {

    public static final String TAG = "NotifyMsgSwitchActivity";

    private CommonToggleButton priceToggle;
    private CommonToggleButton commentToggle;
    private CommonToggleButton followToggle;

    /**
     * Maps the server key to its toggle. onDestroy nulls it, so every posted UI task checks it
     * again before use.
     */
    private SparseArray<CommonToggleButton> switchButtons;
    /**
     * Stops getSwitchState from sending a second request while one is pending. A timeout, an
     * error, or a response that arrives while the activity is not finishing clears it.
     */
    private boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_notify_switch_activity);

        initViews();
        initData();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The change goes ahead when the network is available or when the uin is 0. Otherwise the
        // toast is shown and the toggle is flipped back without sending anything.
        boolean network = ChannelManager.getInstance().isNetworkAvailable() || Account.getUin() == 0;
        // 网络不可用
        if(!network) {
            UIUtil.showToast(getString(R.string.httpError), false);
            // The listener is detached first so that the restoring setChecked does not call this
            // method again.
            buttonView.setOnCheckedChangeListener(null);
            // 状态还原
            buttonView.setChecked(!isChecked);
            buttonView.setOnCheckedChangeListener(this);
            return;
        }

        // Each toggle id maps to the key used in switchButtons and in the request. The reported
        // obj1 is 0 when the toggle is switched on and 1 when it is switched off.
        int type = -1;
        // 上报数据
        switch (buttonView.getId()) {
            case R.id.notify_remind_price:
                new ReportTask()
                    .setModule("notice_setting")
                    .setAction("like_click")
                    .putInt("obj1", isChecked ? 0 : 1)
                    .report();
                type = 16;
                break;
            case R.id.notify_remind_commend:
                new ReportTask().setModule("notice_setting")
                    .setAction("comment_click")
                    .putInt("obj1", isChecked ? 0 : 1)
                    .report();
                type = 64;
                break;
            case R.id.notify_remind_follow:
                new ReportTask()
                    .setModule("notice_setting")
                    .setAction("follow_click")
                    .putInt("obj1", isChecked ? 0 : 1)
                    .report();
                type = 32;
                break;
        }
        LogUtil.info(TAG, "check box state change, state is " + isChecked + ", type is " + type);
        // The state sent is 1 for on and 2 for off. For example, turning the follow toggle on
        // sends key 32 with value 1.
        sendSwitchState(type, !isChecked ? 2 : 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Nulling the map makes UI tasks that are still queued from revertSwitch,
        // restoreAllSwitches or applySwitchInfo return without touching the views.
        switchButtons.clear();
        switchButtons = null;
    }

    /**
     * 初始化页面
     */
    private void initViews() {
        setTitle(getString(R.string.setting_msg_notification_title));
        commentToggle = findViewById(R.id.notify_remind_commend);
        priceToggle = findViewById(R.id.notify_remind_price);
        followToggle = findViewById(R.id.notify_remind_follow);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // 添加到按钮map中
        switchButtons = new SparseArray<>();
        // These keys match the ones requested in getSwitchState and decoded in
        // onSwitchStateResponse.
        switchButtons.put(64, commentToggle);
        switchButtons.put(16, priceToggle);
        switchButtons.put(32, followToggle);

        // 登录的情况下, 请求接口
        if (Account.getUin() != 0) {
            getSwitchState();
        }
    }

    /**
     * 获取状态列表
     */
    public void getSwitchState() {
        if (loading) {
            LogUtil.debug(TAG, "already loading");
            return;
        }
        loading = true;
        // Asks for all three keys in one request with command 25232, sub-command 5.
        // sendSwitchState writes with sub-command 4.
        TipsControl.GetUserControlReq req = new TipsControl.GetUserControlReq();
        req.uin.set(Account.getUin());
        List<Integer> list = new ArrayList<>();
        list.add(64);
        list.add(16);
        list.add(32);
        req.keys.set(list);

        // 发送请求
        new CsTask()
            .setCmd(25232)
            .setSubCmd(5)
            .setOnRecv(new OnCsRecv() {
                @Override
                public void onRecv(byte[] rsp) {
                    onSwitchStateResponse(rsp);
                }
            })
            .setOnTimeout(new OnCsTimeout() {
                @Override
                public void onTimeout() {
                    // 主要是超时了
                    LogUtil.error(TAG, "load switch state list time out");
                    // Clearing loading lets a later call retry. The toggles then fall back to all
                    // on.
                    loading = false;
                    // 全部状态回到初始化
                    restoreAllSwitches();
                }
            })
            .setOnError(new OnCsError() {
                @Override
                public void onError(int retCode, String rspMsg) {
                    LogUtil.error(TAG, "load switch state list error, error code is " + retCode);
                    loading = false;
                    // 全部状态回到初始化
                    restoreAllSwitches();
                }
            })
            .send(req);
    }

    /**
     * 状态列表回包
     * @param rsp 响应
     */
    private void onSwitchStateResponse(byte[] rsp) {
        // 回包时已经退出了
        if(isFinishing()) {
            return;
        }
        // Reset before parsing, so a parse failure still allows a later reload. On that path the
        // toggles keep their current state.
        loading = false;

        TipsControl.GetUserControlRsp response = new TipsControl.GetUserControlRsp();
        try {
            response.mergeFrom(rsp);
        } catch (InvalidProtocolBufferMicroException e) {
            LogUtil.printStackTrace(e);
            return;
        }

        // 设置开应用开关
        List<TipsControl.KeyValue> list = response.infos.get();
        // Fewer than three entries counts as incomplete. All toggles are reset to on rather than
        // applying part of the list.
        if (list.size() < 3) {
            LogUtil.error(TAG, "load switch state list error, list length less");
            // 全部状态回到初始化
            restoreAllSwitches();
        } else {
            SwitchInfo switchInfo = null;
            // Each entry becomes a SwitchInfo. Unknown keys give null, which applySwitchInfo
            // ignores, so the loop continues with the next entry.
            for (TipsControl.KeyValue keyVale : list) {
                switch (keyVale.key.get()) {
                    case 64:
                        //评论
                        switchInfo = new SwitchInfo(keyVale.value.get(), 64);
                        break;
                    case 16:
                        //鼓励
                        switchInfo = new SwitchInfo(keyVale.value.get(), 16);
                        break;
                    case 32:
                        //关注
                        switchInfo = new SwitchInfo(keyVale.value.get(), 32);
                        break;
                    default:
                        switchInfo = null;
                        break;
                }
                applySwitchInfo(switchInfo);
            }
        }
    }

    /**
     * 设置状态
     * @param type 类型
     * @param state 状态
     */
    private void sendSwitchState(int type, int state) {
        TipsControl.SetUserControlReq req = new TipsControl.SetUserControlReq();
        req.uin.set(Account.getUin());
        List<TipsControl.KeyValue> list = new ArrayList<>();
        TipsControl.KeyValue keyValue = new TipsControl.KeyValue();
        keyValue.key.set(type);
        keyValue.value.set(state);
        list.add(keyValue);
        req.infos.set(list);

        final int key = type;
        // 失败时回滚到切换前的状态
        final int before = state == 1 ? 2 : 1;

        // 发送请求
        new CsTask()
            .setCmd(25232)
            .setSubCmd(4)
            .setOnRecv(new OnCsRecv() {
                @Override
                public void onRecv(byte[] rsp) {
                    onSetSwitchResponse(rsp, key, before);
                }
            })
            .setOnTimeout(new OnCsTimeout() {
                @Override
                public void onTimeout() {
                    // 主要是超时了
                    LogUtil.error(TAG, "set switch state time out");
                    revertSwitch(key, before, false);
                }
            })
            .setOnError(new OnCsError() {
                @Override
                public void onError(int retCode, String rspMsg) {
                    LogUtil.error(TAG, "set switch state error, error code is " + retCode);
                    revertSwitch(key, before, false);
                }
            })
            .send(req);
    }

    /**
     * 设置状态回包
     * @param rsp 响应包
     * @param key 键
     * @param before 之前的状态
     */
    private void onSetSwitchResponse(byte[] rsp, int key, int before) {
        if (isFinishing()) {
            return;
        }

        TipsControl.SetUserControlRsp response = new TipsControl.SetUserControlRsp();
        try {
            response.mergeFrom(rsp);
        } catch (InvalidProtocolBufferMicroException e) {
            LogUtil.printStackTrace(e);
            return;
        }
        // Only a nonzero result rolls the toggle back. A result of 0 keeps the toggle as the user
        // set it.
        int result = response.result.get();
        if (result != 0) {
            LogUtil.error(TAG, "set switch state error, result is " + result);
            // 状态回滚
            revertSwitch(key, before, false);
        }
    }

    /**
     * 还原开关为原来状态
     * @param key 键
     * @param before 之前的状态
     * @param result 是否成功
     */
    private void revertSwitch(final int key, final int before, boolean result) {
        if (isFinishing()) {
            return;
        }
        // Every caller shown passes false, so the toast and rollback run whenever the map still
        // exists.
        if (switchButtons != null && !result) {
            ThreadCenter.postUITask(new Runnable() {
                @Override
                public void run() {
                    if (switchButtons == null) {
                        return;
                    }
                    UIUtil.showToast("设置失败", false);
                    CommonToggleButton ctb = switchButtons.get(key);
                    ctb.setVisibility(View.VISIBLE);
                    // The listener is detached so that the programmatic setChecked does not send
                    // another set request.
                    ctb.setOnCheckedChangeListener(null);
                    ctb.setChecked(before == 1);
                    ctb.setOnCheckedChangeListener(NotifyMsgSwitchActivity.this);
                }
            });
        }
    }

    /**
     * 初始化所有的开关为初始化状态
     */
    private void restoreAllSwitches() {
        if (isFinishing()) {
            return;
        }
        if (switchButtons != null) {
            ThreadCenter.postUITask(new Runnable() {
                @Override
                public void run() {
                    if (switchButtons == null) {
                        return;
                    }
                    // Walks every entry in the map and marks each switch checked, which is treated
                    // as the initial state.
                    for (int i = 0; i < switchButtons.size(); i++) {
                        int key = switchButtons.keyAt(i);
                        CommonToggleButton ctb = switchButtons.get(key);
                        ctb.setVisibility(View.VISIBLE);
                        ctb.setOnCheckedChangeListener(null);
                        ctb.setChecked(true);
                        ctb.setOnCheckedChangeListener(NotifyMsgSwitchActivity.this);
                    }
                }
            });
        }
    }

    /**
     * 刷新单个开关的状态
     * @param info 相关信息
     */
    private void applySwitchInfo(final SwitchInfo info) {
        if (isFinishing() || info == null) {
            return;
        }
        if (switchButtons != null) {
            ThreadCenter.postUITask(new Runnable() {
                @Override
                public void run() {
                    if (switchButtons == null) {
                        return;
                    }
                    int type = info.type;
                    // The map has entries only for 16, 32 and 64, and onSwitchStateResponse builds
                    // SwitchInfo only for those keys.
                    CommonToggleButton ctb = switchButtons.get(type);
                    ctb.setVisibility(View.VISIBLE);
                    ctb.setOnCheckedChangeListener(null);
                    //1 是开, 其他是关
                    ctb.setChecked(info.state == 1);
                    ctb.setOnCheckedChangeListener(NotifyMsgSwitchActivity.this);
                }
            });
        }
    }

}
