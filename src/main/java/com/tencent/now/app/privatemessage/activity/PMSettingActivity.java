/*
 * Shows one switch as the whole screen. It reads the setting with command 25232, subcommand 5, and
 * writes it with subcommand 4 of the same command. Every read result and every rollback goes
 * through showState, which sets the switch with its listener detached, so only a user's touch
 * reaches onCheckedChanged and sends a write. showState is also what first attaches the listener,
 * so the switch sends nothing until the read has answered or failed.
 */
package com.tencent.now.app.privatemessage.activity;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.kernel.account.Account;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.framework.baseactivity.AppActivity;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.pushsettings.TipsControl;

import java.util.ArrayList;
import java.util.List;

/**
 * The private-message setting: whether a private message is pushed while the app is away. It is
 * the server's user control 16384, the flag PMNotificationHelper checks before it notifies; on the
 * wire 1 is on and 2 is off. A failed change is rolled back.
 */
public class PMSettingActivity extends AppActivity implements CompoundButton.OnCheckedChangeListener {
  private static final String TAG = "PMSettingActivity";
  private static final int KEY_PRIVATE_MESSAGE = 16384;

  private Switch pushSwitch;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    pushSwitch = new Switch(this);
    pushSwitch.setText("私信消息提醒");
    // Starts on, the same value used when the read fails or the key is missing. No listener is
    // attached yet, so this sends nothing.
    pushSwitch.setChecked(true);
    setContentView(pushSwitch);
    loadState();
  }

  private void loadState() {
    TipsControl.GetUserControlReq req = new TipsControl.GetUserControlReq();
    req.uin.set(Account.getUin());
    List<Integer> keys = new ArrayList<>();
    keys.add(KEY_PRIVATE_MESSAGE);
    req.keys.set(keys);
    new CsTask()
        .setCmd(25232)
        .setSubCmd(5)
        .setOnRecv(new OnCsRecv() {
          @Override
          public void onRecv(byte[] data) {
            TipsControl.GetUserControlRsp rsp = new TipsControl.GetUserControlRsp();
            try {
              rsp.mergeFrom(data);
            } catch (InvalidProtocolBufferMicroException e) {
              LogUtil.printStackTrace(e);
              showState(true);
              return;
            }
            // Only a stored value of 2 turns it off; a nonzero result, a missing key or any other
            // value leaves it on. For example, {16384, 2} shows off and {16384, 1} shows on.
            boolean on = true;
            if (rsp.result.get() == 0) {
              for (TipsControl.KeyValue keyValue : rsp.infos.get()) {
                if (keyValue.key.get() == KEY_PRIVATE_MESSAGE) {
                  on = keyValue.value.get() != 2;
                }
              }
            }
            showState(on);
          }
        })
        .setOnError(new OnCsError() {
          @Override
          public void onError(int code, String msg) {
            LogUtil.error(TAG, "load pm switch error " + code);
            showState(true);
          }
        })
        .send(req);
  }

  private void showState(boolean on) {
    // The answer can arrive after the screen is closed; the switch is then left alone.
    if (isFinishing()) {
      return;
    }
    // Detaching first keeps setChecked from calling onCheckedChanged, which would send the value
    // just read, or a rollback, to the server as a new write.
    pushSwitch.setOnCheckedChangeListener(null);
    pushSwitch.setChecked(on);
    pushSwitch.setOnCheckedChangeListener(this);
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
    TipsControl.SetUserControlReq req = new TipsControl.SetUserControlReq();
    req.uin.set(Account.getUin());
    TipsControl.KeyValue keyValue = new TipsControl.KeyValue();
    keyValue.key.set(KEY_PRIVATE_MESSAGE);
    keyValue.value.set(isChecked ? 1 : 2);
    List<TipsControl.KeyValue> infos = new ArrayList<>();
    infos.add(keyValue);
    req.infos.set(infos);
    new CsTask()
        .setCmd(25232)
        .setSubCmd(4)
        .setOnRecv(new OnCsRecv() {
          @Override
          public void onRecv(byte[] data) {
            TipsControl.SetUserControlRsp rsp = new TipsControl.SetUserControlRsp();
            try {
              rsp.mergeFrom(data);
              // Rolling back through showState restores the earlier position without sending it
              // again.
              if (rsp.result.get() != 0) {
                showState(!isChecked);
              }
            } catch (InvalidProtocolBufferMicroException e) {
              showState(!isChecked);
            }
          }
        })
        .setOnError(new OnCsError() {
          @Override
          public void onError(int code, String msg) {
            showState(!isChecked);
          }
        })
        .send(req);
  }
}
