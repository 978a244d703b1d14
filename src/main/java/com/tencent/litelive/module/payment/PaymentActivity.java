/*
 * Shows a dialog-style screen that completes a payment for a pay token passed in the launching
 * intent. onCreate builds the views and makes sure the user is logged in, running a QQ auth login
 * through the login manager if needed. getPayInfo then asks PaymentLogic for the anchor, amount
 * and balance. Depending on the stored confirmation flag, the info is either shown for the user to
 * confirm through onClick, or the payment is made at once with PaymentLogic.payByToken.
 * payResultCode holds the latest server result and steers later clicks. Payment outcomes go
 * through finishPaySuccess or finishPayFailure, which set an activity result unless the "from"
 * extra is empty or "nowsdk".
 */
package com.tencent.litelive.module.payment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.utils.SharePreferenceUtil;
import com.tencent.hy.kernel.account.AccountMgr;
import com.tencent.litelive.module.videoroom.PluginQualityReport;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.WebActivity;
import com.tencent.now.framework.login.OnLoginResult;
import com.tencent.now.framework.login.Platform;
import com.tencent.pb.IliveOpensdkCommonSvr;
import com.tencent.qui.NowDialogUtil;

/**
 * Acts as the click listener for both the confirm and cancel buttons; onCreate registers this same
 * instance on each.
 */
public class PaymentActivity
  extends Activity
  implements View.OnClickListener
{
  private Button confirmButton;
  private CheckBox notRemindCheckBox;
  private TextView notRemindText;
  private TextView payContentTips;
  /**
   * Whether pay info is shown for confirmation before paying; onCreate loads it from the
   * "payment_check_key" preference, with true as the default.
   */
  private boolean checkEnabled = true;
  /**
   * Latest result code from getPayInfo or payByToken, where 0 means success; onClick uses a
   * non-zero value to just close the screen instead of paying.
   */
  private int payResultCode = 0;
  
  @Override
  public void onClick(View paramView)
  {
    // These stay empty if reading the extras throws, and the payment request is still sent.
    String str1 = "";
    String str2 = "";
    switch (paramView.getId())
    {
    // Cancel reports code 10002 with a zero amount and closes the task.
    case com.tencent.av.R.id.cancel: 
      finishPayFailure(10002, 0.0F, true);
      return;
    case R.id.confirm: 
      // The button shows this recharge label only after getPayInfo got result 603, so the text
      // itself marks which branch a confirm click takes.
      if (this.confirmButton.getText().equals("我要充值"))
      {
        // In plugin mode no web page opens; either way the screen closes without setting a result
        // here.
        if (!AppConfig.isPluginMode())
        {
          Intent localIntent = new Intent(getApplicationContext(), WebActivity.class);
          localIntent.putExtra("url", "https://pay.example/mobile/hybrid/coins.html?_bid=2455");
          StartWebViewHelper.startWebActivity(getApplicationContext(), localIntent);
        }
        finish();
        return;
      }
      // A non-zero code means the last request failed, so confirming just closes the screen rather
      // than paying.
      if (this.payResultCode != 0)
      {
        finish();
        return;
      }
      try
      {
        str1 = getIntent().getStringExtra("from");
        str2 = getIntent().getStringExtra("payToken");
      }
      catch (Exception localException) {}
      // Handles the result the same way as the no-confirmation path in getPayInfo: code 0 reports
      // success with the amount, and any other code is a failure that also closes the task.
      PaymentLogic.payByToken(str2, str1, new PayByTokenCallback()
      {
        @Override
        public void onPayByToken(int paramAnonymousInt, float paramAnonymousFloat)
        {
          PaymentActivity.this.payResultCode = paramAnonymousInt;
          LogUtil.info("PaymentActivity", "onPayResponse result = " + paramAnonymousInt + " amount = " + paramAnonymousFloat);
          if (paramAnonymousInt == 0)
          {
            PaymentActivity.this.finishPaySuccess(paramAnonymousFloat);
            return;
          }
          PaymentActivity.this.finishPayFailure(paramAnonymousInt, paramAnonymousFloat, true);
        }
      });
      return;
    default: 
      return;
    }
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    LogUtil.info("PaymentActivity", "PaymentActivity onCreate");
    // The "saveUser" preferences hold the confirmation flag; the checkbox listener below captures
    // this final local.
    final SharePreferenceUtil prefs = new SharePreferenceUtil(getApplicationContext(), "saveUser");
    this.checkEnabled = prefs.getSharedPreferences().getBoolean("payment_check_key", true);
    // A failed layout inflation is only logged, and setup carries on.
    try
    {
      setContentView(R.layout.dialog_payment);
    }
    catch (Throwable localThrowable)
    {
      LogUtil.info("PaymentActivity", "setContentView  Error throwable = " + localThrowable.toString());
    }
    LogUtil.info("PaymentActivity", "setContentView finish");
    this.confirmButton = ((Button)findViewById(R.id.confirm));
    this.confirmButton.setOnClickListener(this);
    // Confirm stays disabled until getPayInfo shows either the pay info or the recharge prompt.
    this.confirmButton.setEnabled(false);
    this.payContentTips = ((TextView)findViewById(R.id.pay_content_tips));
    this.notRemindCheckBox = ((CheckBox)findViewById(R.id.cb_not_remind));
    this.notRemindCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      @Override
      public void onCheckedChanged(CompoundButton paramAnonymousCompoundButton, boolean paramAnonymousBoolean)
      {
        // the stored flag says whether the confirmation is shown, so it is the inverse of "don't remind"
        prefs.getEditor().putBoolean("payment_check_key", paramAnonymousBoolean ^ true).commit();
      }
    });
    // The checkbox and its label stay hidden until getPayInfo shows the confirmation content.
    this.notRemindCheckBox.setVisibility(View.INVISIBLE);
    this.notRemindText = ((TextView)findViewById(R.id.text_not_remind));
    this.notRemindText.setVisibility(View.INVISIBLE);
    Button cancelButton = (Button)findViewById(com.tencent.av.R.id.cancel);
    cancelButton.setOnClickListener(this);
    LogUtil.info("PaymentActivity", "PaymentActivity init UI finish");
    // The app login manager is checked first; a guest reports code 10000 through checkBasicUtils
    // and the screen closes.
    if (!AppRuntime.getLoginManager().isLoggedIn())
    {
      LogUtil.info("PaymentActivity", "游客态回调错误");
      PaymentLogic.checkBasicUtils(0.0F, 10000);
      finish();
      return;
    }
    // The account manager may still be logged out, so a QQ auth login is run first and pay info is
    // fetched only after it succeeds.
    if (!AccountMgr.getInstance().isLoggedIn())
    {
      LogUtil.info("PaymentActivity", "未登录需要先登录");
      ThreadCenter.post(new Runnable()
      {
        @Override
        public void run()
        {
          AppRuntime.getLoginManager().loginAuth(Platform.QQ, PaymentActivity.this.getIntent(), new OnLoginResult()
          {
            @Override
            public void onSuccess()
            {
              LogUtil.error("PaymentActivity", "auth login ok");
              PaymentActivity.this.getPayInfo();
            }
            
            @Override
            public void onFail(int paramAnonymous2Int, String paramAnonymous2String)
            {
              LogUtil.error("PaymentActivity", "auth login fail");
              PaymentActivity.this.payContentTips.setText("登录直播组件失败，code = " + paramAnonymous2Int);
              // For code 65520 the server message appears in a dialog and the screen closes when
              // the user dismisses it; other codes show a toast and close at once.
              if (paramAnonymous2Int == 65520)
              {
                NowDialogUtil.createDialog(PaymentActivity.this.getApplicationContext(), null, paramAnonymous2String, "确定", new DialogInterface.OnClickListener()
                {
                  @Override
                  public void onClick(DialogInterface paramAnonymous3DialogInterface, int paramAnonymous3Int)
                  {
                    paramAnonymous3DialogInterface.dismiss();
                    PaymentActivity.this.finish();
                  }
                }).show();
              }
              else
              {
                UIUtil.showToast("登录失败", false);
                PaymentActivity.this.finish();
              }
              // Reports the failure code without finishing, since the closing is already handled
              // above.
              PaymentActivity.this.finishPayFailure(paramAnonymous2Int, 0.0F, false);
              // Also submits protocol 103 to the quality report component, with an empty detail
              // and zero time.
              AppRuntime.getComponent(PluginQualityReport.class).submitProtocolTimeConsumed(103, "", 0L);
            }
          });
        }
      });
      return;
    }
    // Already logged in on both checks, so pay info is fetched directly.
    getPayInfo();
  }
  
  /**
   * Fetches pay info for the intent's token. On the reply it shows the confirmation content, pays
   * at once, offers a recharge for code 603, or fails.
   */
  private void getPayInfo()
  {
    LogUtil.info("PaymentActivity", "getPayInfo");
    String str = "";
    try
    {
      String str2 = getIntent().getStringExtra("payToken");
      str = str2;
    }
    catch (Exception localException) {}
    // A missing or empty token fails with code -1 without finishing, so the error text stays on
    // screen.
    if (TextUtils.isEmpty(str))
    {
      this.payContentTips.setText("支付失败，token为空");
      finishPayFailure(-1, 0.0F, false);
      return;
    }
    if (TextUtils.isEmpty(str))
    {
      this.payContentTips.setText("支付失败，token为空");
      finishPayFailure(-1, 0.0F, false);
      return;
    }
    PaymentLogic.getPayInfo(str, new GetPayInfoCallback()
    {
      @Override
      public void onPayInfo(int paramAnonymousInt, IliveOpensdkCommonSvr.GetPayInfoRsp paramAnonymousGetPayInfoRsp)
      {
        // Stored so that a later confirm click can tell whether the fetch failed.
        PaymentActivity.this.payResultCode = paramAnonymousInt;
        if ((paramAnonymousInt == 0) && (paramAnonymousGetPayInfoRsp != null))
        {
          // Confirmation is enabled: fill in the info text and wait for the confirm press, which
          // onClick handles.
          if (PaymentActivity.this.checkEnabled)
          {
            PaymentActivity.this.setTheme(R.style.PaymentDialogStyle);
            String str1 = paramAnonymousGetPayInfoRsp.anchor_nick.get();
            int i = paramAnonymousGetPayInfoRsp.amount.get();
            int j = paramAnonymousGetPayInfoRsp.balance.get();
            Resources localResources = PaymentActivity.this.getResources();
            // The tips string is formatted with the anchor nickname, the amount and the balance,
            // in that order.
            String str2 = localResources.getString(R.string.tips_pay_info, new Object[] { str1, Integer.valueOf(i), Integer.valueOf(j) });
            PaymentActivity.this.payContentTips.setText(str2);
            PaymentActivity.this.notRemindCheckBox.setVisibility(View.VISIBLE);
            // Pre-checks "don't remind". If this changes the box state, the listener stores false,
            // so the next launch pays without this step unless the user unchecks the box.
            PaymentActivity.this.notRemindCheckBox.setChecked(true);
            PaymentActivity.this.notRemindText.setVisibility(View.VISIBLE);
            PaymentActivity.this.confirmButton.setEnabled(true);
            return;
          }
          // Confirmation is disabled: pay immediately with the token and the "from" extra.
          String str1 = "";
          String str2 = "";
          try
          {
            Intent localIntent = PaymentActivity.this.getIntent();
            str1 = localIntent.getStringExtra("from");
            str2 = PaymentActivity.this.getIntent().getStringExtra("payToken");
          }
          catch (Exception localException) {}
          PaymentLogic.payByToken(str2, str1, new PayByTokenCallback()
          {
            @Override
            public void onPayByToken(int paramAnonymous2Int, float paramAnonymous2Float)
            {
              PaymentActivity.this.payResultCode = paramAnonymous2Int;
              LogUtil.info("PaymentActivity", "onPayResponse result = " + paramAnonymous2Int + " amount = " + paramAnonymous2Float);
              if (paramAnonymous2Int == 0)
              {
                PaymentActivity.this.finishPaySuccess(paramAnonymous2Float);
                return;
              }
              PaymentActivity.this.finishPayFailure(paramAnonymous2Int, paramAnonymous2Float, true);
            }
          });
          return;
        }
        // Code 603 turns the confirm button into a recharge button; onClick checks its label.
        if (paramAnonymousInt == 603)
        {
          PaymentActivity.this.payContentTips.setText("余额不足，请先充值");
          PaymentActivity.this.confirmButton.setText("我要充值");
          PaymentActivity.this.confirmButton.setEnabled(true);
          return;
        }
        // Reached for any other code, or for code 0 with a null response. It shows the code and
        // reports failure without closing the screen.
        PaymentActivity.this.payContentTips.setText("获取充值信息失败，code = " + paramAnonymousInt);
        PaymentActivity.this.finishPayFailure(paramAnonymousInt, 0.0F, false);
      }
    });
  }
  
  /**
   * Reports a failed payment. Unless isFromNowSdk, the failure code itself becomes the result code
   * and "pay_result" is -1; for example, cancel gives result code 10002. The boolean decides
   * whether the activity also finishes; on Lollipop and later the whole task is removed.
   */
  private void finishPayFailure(int paramInt, float paramFloat, boolean paramBoolean)
  {
    if (!isFromNowSdk())
    {
      Intent localIntent = new Intent();
      localIntent.putExtra("pay_result", -1);
      setResult(paramInt, localIntent);
    }
    if (paramBoolean)
    {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        finishAndRemoveTask();
      } else {
        finish();
      }
    }
  }
  
  /**
   * Reports success with RESULT_OK (-1), "pay_result" 0 and the paid amount unless isFromNowSdk,
   * then closes, removing the task on Lollipop and later.
   */
  private void finishPaySuccess(float paramFloat)
  {
    if (!isFromNowSdk())
    {
      Intent localIntent = new Intent();
      localIntent.putExtra("pay_result", 0);
      localIntent.putExtra("pay_amount", paramFloat);
      setResult(-1, localIntent);
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
    {
      finishAndRemoveTask();
      return;
    }
    finish();
  }
  
  /**
   * Returns true when the "from" extra is missing, empty, unreadable or exactly "nowsdk"; any
   * other value returns false, and only then is a result intent set.
   */
  private boolean isFromNowSdk()
  {
    String localObject = "";
    try
    {
      String str = getIntent().getStringExtra("from");
      localObject = str;
    }
    catch (Exception localException) {}
    return (TextUtils.isEmpty(localObject)) || (localObject.equals("nowsdk"));
  }
}
