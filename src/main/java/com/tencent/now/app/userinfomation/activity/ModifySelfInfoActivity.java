package com.tencent.now.app.userinfomation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.app.videoroom.logic.PersonalDataManager;
import com.tencent.now.framework.baseactivity.AppActivity;

/**
 * Editing the own profile: one row per detail that has its own editing screen (hometown,
 * company). A change made there makes this screen's result OK, so the user page reloads.
 */
public class ModifySelfInfoActivity extends AppActivity implements View.OnClickListener {
  private static final int REQUEST_HOMETOWN = 1;
  private static final int REQUEST_COMPANY = 2;

  private TextView hometownItem;
  private TextView companyItem;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LinearLayout root = new LinearLayout(this);
    root.setOrientation(LinearLayout.VERTICAL);
    hometownItem = new TextView(this);
    hometownItem.setText("家乡");
    hometownItem.setOnClickListener(this);
    root.addView(hometownItem);
    companyItem = new TextView(this);
    companyItem.setText("公司");
    companyItem.setOnClickListener(this);
    root.addView(companyItem);
    setContentView(root);
  }

  @Override
  public void onClick(View v) {
    if (v == hometownItem) {
      startActivityForResult(new Intent(this, LocationSelectActivity.class), REQUEST_HOMETOWN);
    } else if (v == companyItem) {
      NewUserCenterInfo.GetPersonalInfoRsp mine = PersonalDataManager.getInstance().getMineData();
      startActivityForResult(new Intent(this, ModifyCompanyActivity.class)
              .putExtra("company", mine == null ? "" : mine.user_detail_info.company.get()),
          REQUEST_COMPANY);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      setResult(RESULT_OK);
    }
  }
}
