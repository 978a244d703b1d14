/*
 * Shows two tappable rows. Hometown opens LocationSelectActivity, and company opens
 * ModifyCompanyActivity with the company from PersonalDataManager's cached data. Any sub-screen
 * that ends with RESULT_OK sets this screen's result to RESULT_OK. The result is never reset, so
 * one successful edit stays reported even if a later one is cancelled.
 */
package com.tencent.now.app.userinfomation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.misc.utils.DeviceManager;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.R;
import com.tencent.now.app.common.widget.LiveCommonTitleActivity;
import com.tencent.now.app.videoroom.logic.PersonalDataManager;

/**
 * Editing the own profile: one row per detail that has its own editing screen (hometown,
 * company). A change made there makes this screen's result OK, so the user page reloads.
 */
public class ModifySelfInfoActivity extends LiveCommonTitleActivity implements View.OnClickListener {
  /**
   * These tell the two launches apart, though onActivityResult treats both alike.
   */
  private static final int REQUEST_HOMETOWN = 1;
  private static final int REQUEST_COMPANY = 2;

  private TextView hometownItem;
  private TextView companyItem;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle(R.string.user_center_edit);
    LinearLayout root = new LinearLayout(this);
    root.setOrientation(LinearLayout.VERTICAL);
    hometownItem = addRow(root, "家乡");
    companyItem = addRow(root, "公司");
    setContentView(root);
  }

  /** A row a finger can hit: 48dp tall, its word inset from the edge. */
  private TextView addRow(LinearLayout root, String text) {
    TextView row = new TextView(this);
    row.setText(text);
    row.setGravity(Gravity.CENTER_VERTICAL);
    row.setPadding(DeviceManager.dip2px(this, 16), 0, DeviceManager.dip2px(this, 16), 0);
    row.setOnClickListener(this);
    // The row's height goes in as a layout parameter, so it fills the width at a fixed height.
    root.addView(row, LinearLayout.LayoutParams.MATCH_PARENT, DeviceManager.dip2px(this, 48));
    return row;
  }

  @Override
  public void onClick(View v) {
    // Rows are matched by identity against the two stored views.
    if (v == hometownItem) {
      startActivityForResult(new Intent(this, LocationSelectActivity.class), REQUEST_HOMETOWN);
    } else if (v == companyItem) {
      // Without cached data, the company screen starts with an empty string.
      NewUserCenterInfo.GetPersonalInfoRsp mine = PersonalDataManager.getInstance().getMineData();
      startActivityForResult(new Intent(this, ModifyCompanyActivity.class)
              .putExtra("company", mine == null ? "" : mine.user_detail_info.company.get()),
          REQUEST_COMPANY);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only an OK result counts; a cancelled sub-screen leaves any earlier OK in place. No data
    // intent is attached.
    if (resultCode == RESULT_OK) {
      setResult(RESULT_OK);
    }
  }
}
