/*
 * Starts the QQ profile sync activity in a new task with the originating "from" value and a
 * remaining image count derived from the user's cached profile pictures. Nothing starts when the
 * map is null, but true is returned either way.
 */
package com.tencent.hy.module.pseudoproto;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.userinfomation.userpage.SyncQQProfileActivity;
import com.tencent.now.app.videoroom.logic.PersonalDataManager;

import java.util.Map;

public class SyncQQInfoImpl
  implements Processor
{
  public SyncQQInfoImpl() {}
  
  @Override
  public boolean process(Map<String, String> map, Bundle bundle)
  {
    int defaultCount = 0;
    if (map != null)
    {
      int from;
      if (map.get("from") != null)
      {
        from = 0;
        try
        {
          // A non-numeric "from" such as "x" leaves the value at 0.
          from = Integer.valueOf(map.get("from"));
        }
        catch (Exception e) {}
      }
      else
      {
        from = 0;
      }
      NewUserCenterInfo.GetPersonalInfoRsp mineData = PersonalDataManager.getInstance().getMineData();
      // The count is the number of picture urls plus one, or 0 when no profile data is cached.
      // Example: 3 urls give 4, so the extra below is 12 - 4 = 8.
      int usedCount = mineData != null && mineData.user_detail_info != null && mineData.user_detail_info.pic_urls != null
          ? mineData.user_detail_info.pic_urls.size() + 1 : defaultCount;
      Intent intent = new Intent(AppRuntime.getContext(), SyncQQProfileActivity.class);
      intent.putExtra("current_img_count", 12 - usedCount);
      intent.putExtra("from", from);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      AppRuntime.getContext().startActivity(intent);
    }
    return true;
  }
}
