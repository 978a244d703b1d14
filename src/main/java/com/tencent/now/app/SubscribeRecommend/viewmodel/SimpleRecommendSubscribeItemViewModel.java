package com.tencent.now.app.SubscribeRecommend.viewmodel;

import android.databinding.BaseObservable;

/**
 * View model of one recommended anchor (avatar, nick, extra line); its layout binds no property of
 * it, the views being filled by the row.
 */
public class SimpleRecommendSubscribeItemViewModel extends BaseObservable {
}
