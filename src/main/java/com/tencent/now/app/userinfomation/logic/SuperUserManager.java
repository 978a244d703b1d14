package com.tencent.now.app.userinfomation.logic;

import android.content.Context;

import com.tencent.component.core.runtime.impl.RuntimeComponent;

import java.util.List;

/**
 * The signed-in account's supervision rights and the report reasons per report kind (an account
 * component of appruntime.xml). A super user's reports act at once. The reason lists stay null
 * until loaded (the report dialogs read jubao.json into them); a null or empty list makes a dialog
 * use its built-in reasons.
 */
public class SuperUserManager implements RuntimeComponent {
  public boolean isSuperUser;

  public List<String> anchorReportList;
  public List<String> personReportList;
  public List<String> personSingleReportList;
  public List<String> feedReportList;
  public List<String> faceMatchReportList;
  public List<String> imageReportList;
  public List<String> recommendReportList;
  /** Reasons of the one-to-one chat reports, kinds 10 and 11. */
  public List<String> reportReasonsForType10;
  public List<String> reportReasonsForType11;

  @Override
  public void onCreate(Context context) {
  }

  @Override
  public void onDestroy() {
  }
}
