package com.tencent.now.app.SubscribeRecommend.viewmodel;

import android.databinding.BaseObservable;

/**
 * View model of the row of three anchors recommended to subscribe to; its layout binds no property
 * of it, the views being filled by the row.
 */
public class RecommendSubscribeItemViewModel extends BaseObservable {
}
