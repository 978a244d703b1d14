/*
 * A runtime component whose only work is refreshToUI, which asks its own GiftService for
 * repository gifts with a fixed listener. That listener only logs the success flag, the gift count
 * and any red id; nothing is stored or passed on. onCreate and onDestroy do nothing.
 */
package com.tencent.now.app.videoroom.logic;

import android.content.Context;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.hy.module.roomlist.GiftInfo;
import com.tencent.now.app.room.serivce.GiftService;

import java.util.List;

/**
 * The user's backpack (repository) gifts outside any room: refreshToUI pulls them from the gift
 * server (room id 0) into the gift service this component holds.
 */
public class RepositoryGiftListener implements RuntimeComponent {

  private static final String TAG = "RepositoryGiftListener";

  /**
   * Created together with the component and used for every refresh.
   */
  private final GiftService giftService = new GiftService();

  private final GiftService.OnQueryRepositoryGiftsListener listener =
      new GiftService.OnQueryRepositoryGiftsListener() {
        @Override
        public void onRepositoryGiftsQueried(boolean success, List<GiftInfo> giftInfos,
                                             List<GiftInfo.WordingData> wordingData) {
          // The count is 0 when the list is null.
          LogUtil.info(TAG, "repository gifts queried, success=" + success + ", count="
              + (giftInfos == null ? 0 : giftInfos.size()));
        }

        @Override
        public void onRedIdReceived(long redId) {
          LogUtil.info(TAG, "repository red id " + redId);
        }
      };

  @Override
  public void onCreate(Context context) {
  }

  @Override
  public void onDestroy() {
  }

  public void refreshToUI() {
    // Each call starts a new query; the results reach only the log.
    giftService.queryRepositoryGifts(0, listener);
  }
}
