package com.tencent.now.app.SubscribeRecommend.viewmodel;

import android.databinding.BaseObservable;

/**
 * View model of the title row of a kind of recommended anchors; its layout binds no property of
 * it, the views being filled by the row.
 */
public class RecommendSubscribeTypeItemViewModel extends BaseObservable {
}
