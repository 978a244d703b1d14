/*
 * Edits the user's company name in a text field limited by CompanyLengthFilter. The save button is
 * enabled only while the text differs from the value passed in through the "company" extra. Saving
 * shows a loading dialog, subscribes to ModifyAccountEvent for a single event and asks
 * DetailInfoModifier to send the new name. The result either closes the screen or shows the error
 * message. Leaving with unsaved changes first asks whether to save.
 */
package com.tencent.now.app.userinfomation.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.kernel.account.ModifyAccountEvent;
import com.tencent.now.R;
import com.tencent.now.app.common.widget.LiveCommonTitleActivity;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.userinfomation.logic.DetailInfoModifier;
import com.tencent.now.app.userinfomation.logic.EditorUtil;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.qui.NowDialogUtil;
import com.tencent.qui.QQCustomDialog;

public class ModifyCompanyActivity extends LiveCommonTitleActivity
    implements TextWatcher, View.OnClickListener {
  static final String TAG = ModifyCompanyActivity.class.getSimpleName();
  EditText signatureEdit;
  TextView textCountView;
  /**
   * Baseline for both the save button state and the back-press check; a missing extra becomes "",
   * so the comparisons never see null.
   */
  String originalCompany;

  Dialog loadingDialog;
  QQCustomDialog confirmDialog;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_modify_signature_activity);
    setTitle("修改公司");
    titleBar.setRightText(getString(R.string.edit_save));
    titleBar.setRightClickListener(this);
    titleBar.setRightEnabled(false);

    signatureEdit = (EditText) findViewById(R.id.signature);
    // Length is counted with EditorUtil.getTextLength against a limit of 30; see
    // CompanyLengthFilter.
    signatureEdit.setFilters(new InputFilter[] { new CompanyLengthFilter() });
    textCountView = (TextView) findViewById(R.id.textCount);
    originalCompany = getIntent().getStringExtra("company");
    if (originalCompany == null) {
      originalCompany = "";
    }
    // The listener is added before setText, so the initial fill also goes through afterTextChanged
    // and the filter. The text equals the original, so save stays disabled.
    signatureEdit.addTextChangedListener(this);
    signatureEdit.setText(originalCompany);
    signatureEdit.requestFocus();
  }

  @Override
  protected void onDestroy() {
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
    if (confirmDialog != null) {
      confirmDialog.dismiss();
    }
    // Also covers a save whose result never arrived, since the subscriber only removes itself when
    // an event comes in.
    NotificationCenter.getInstance().unsubscribe(ModifyAccountEvent.class, accountEventSubscriber);
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    if (signatureEdit.getText().toString().equals(originalCompany)) {
      finish();
    } else {
      if (confirmDialog != null) {
        confirmDialog.dismiss();
      }
      // The listener next to the cancel label finishes and drops the edits; the one next to the
      // save label starts a save.
      confirmDialog = NowDialogUtil.createDialog(this, null,
          getString(R.string.save_modified_data),
          getString(R.string.buttonCancel), getString(R.string.edit_save),
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              finish();
            }
          }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              saveCompany();
            }
          });
      confirmDialog.setCancelable(true);
      confirmDialog.show();
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.rightText:
      case R.id.rightImage:
        saveCompany();
        break;
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    // The comparison runs before normalize, on the text as it stands after the edit.
    this.titleBar.setRightEnabled(!s.toString().equals(originalCompany));
    EditorUtil.normalize(s);
  }

  /**
   * Each save subscribes just before sending. A second save while one is pending replaces the
   * loading dialog.
   */
  protected void saveCompany() {
    LogUtil.info(TAG, "save");
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
    loadingDialog = UIUtil.showLoading(this, false);
    String signature = signatureEdit.getText().toString();

    NotificationCenter.getInstance().subscribe(ModifyAccountEvent.class, accountEventSubscriber);
    new DetailInfoModifier().modifyCompany(signature);
  }

  private Subscriber<ModifyAccountEvent> accountEventSubscriber =
      new Subscriber<ModifyAccountEvent>() {
        @Override
        public void onEvent(ModifyAccountEvent ret) {
          LogUtil.info(TAG, "result=" + ret.result);
          // The subscriber is one-shot: it unsubscribes on the first event, whichever request the
          // event belongs to.
          NotificationCenter.getInstance().unsubscribe(ModifyAccountEvent.class, accountEventSubscriber);
          if (isFinishing()) return;
          if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
          }
          if (ret.result == 0) {
            // Only a success tagged 9 reports, closes the screen with RESULT_OK and shows a toast.
            // A success with any other tag just dismisses the loading dialog.
            if (ret.requestTag == 9) {
              new ReportTask().setModule("edit_base_page").setAction("finish").putInt("obj1", 3)
                  .report();

              setResult(RESULT_OK);
              finish();
              UIUtil.showToast(getString(R.string.modify_succeed), false, 2);
            }
          } else {
            // Results 17 and 18 replace any open dialog with a confirm dialog; any other failure
            // shows a toast.
            if (ret.result == 17 || ret.result == 18) {
              // these errors are shown in a dialog
              if (confirmDialog != null) {
                confirmDialog.dismiss();
              }
              String message = TextUtils.isEmpty(ret.errorMsg) ? getString(R.string.modify_failed) : ret.errorMsg;
              confirmDialog = NowDialogUtil.createDialog(ModifyCompanyActivity.this, null, message,
                  getString(R.string.buttonConfirm), true);
              confirmDialog.setCancelable(true);
              confirmDialog.show();
            } else {
              UIUtil.showToast(TextUtils.isEmpty(ret.errorMsg) ? getString(R.string.modify_failed) : ret.errorMsg,
                  false, 0);
            }
          }
        }
      };

  /**
   * Keeps the total count (by EditorUtil.getTextLength) at or under 30. Example: 28 counted outside
   * the replaced range and a 5-count insertion leave keep 2, so only the first 2 of the insertion
   * are kept.
   */
  static class CompanyLengthFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
        int dend) {
      int limit = 30;
      // Only text outside the replaced range [dstart, dend) counts against the limit, so replacing
      // a selection frees its length.
      int keep =
          limit - (EditorUtil.getTextLength(dest.subSequence(0, dstart)) + EditorUtil.getTextLength(
              dest.subSequence(dend, dest.length())));
      // Returning "" rejects the whole insertion.
      if (keep <= 0) {
        return "";
      }
      CharSequence filtered = EditorUtil.filterText(source.subSequence(start, end));
      int toEnd = EditorUtil.getTextLength(filtered);
      if (keep >= toEnd) {
        // Returning null keeps the source text as typed, when filterText returned the same object;
        // otherwise the filtered copy is used.
        return (filtered == source) ? null : filtered;
      } else {
        // Too long: the filtered text is cut to the remaining count.
        return EditorUtil.subSequenceByCount(filtered, 0, keep);
      }
    }
  }
}
