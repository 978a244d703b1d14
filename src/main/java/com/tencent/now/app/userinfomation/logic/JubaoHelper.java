package com.tencent.now.app.userinfomation.logic;

import android.app.Activity;

import com.tencent.component.core.log.LogUtil;
import com.tencent.misc.widget.BaseViewInterface;
import com.tencent.misc.widget.slidingdialog.SlidingDialogHelper;

/**
 * The report (jubao) menu: the reasons a user can pick for each kind of report, shown as a
 * sliding list. Kind 1 is a live room, 7 a private chat; other kinds get the common reasons.
 */
public class JubaoHelper {
  private static final String TAG = "JubaoHelper";

  private static final String[] ROOM_REASONS =
      {"色情低俗", "政治敏感", "违法犯罪", "侵权盗播", "人身攻击", "其他"};
  private static final String[] CHAT_REASONS =
      {"色情低俗", "骚扰谩骂", "诈骗信息", "垃圾广告", "其他"};
  private static final String[] COMMON_REASONS =
      {"色情低俗", "政治敏感", "违法犯罪", "垃圾广告", "人身攻击", "其他"};

  /** Logs the picked reason; the subclasses send the report. */
  public abstract static class ReportMenuMenuClickListener implements BaseViewInterface.ItemStrClick {
    @Override
    public void onItemClick(int position, String text) {
      LogUtil.info(TAG, "report reason picked " + position + " " + text);
    }
  }

  private static String[] reasons(int type) {
    if (type == 1) {
      return ROOM_REASONS;
    }
    if (type == 7) {
      return CHAT_REASONS;
    }
    return COMMON_REASONS;
  }

  /** The reason at index for kind type; empty when there is none. */
  public static String getReportReason(int type, int index) {
    String[] reasons = reasons(type);
    return index >= 0 && index < reasons.length ? reasons[index] : "";
  }

  public static void showReportDialog(SlidingDialogHelper helper, Activity activity, int type,
                                      BaseViewInterface.ItemStrClick listener,
                                      BaseViewInterface.ShowDialogFinish finish) {
    helper.createAndShowDialog(activity.getFragmentManager(), reasons(type), "举报原因", listener,
        finish);
  }
}
