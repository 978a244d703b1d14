/*
 * Shows the anchor's avatar, nickname, popularity, likes and an elapsed recording clock in a panel
 * that onCreate() inflates from a ViewStub, looking up every view the setters later write to.
 * Counts become short strings and switch to the 万 (ten-thousand) unit past a threshold. The clock
 * is a self-reposting UI task keyed on this component: startRecordTimer() resets the seconds and
 * posts it, each run ticks and reposts after 1000 ms, and stopRecordTimer() removes it by the same
 * key and hides the clock. Taps on the panel and on the clock go to the Callback given to
 * setCallback().
 */
package com.tencent.tencentlive.uicomponents.anchorinfo;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.tencent.falco.base.libapi.imageloader.DisplayImageOptions;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.now.widget.CircleImageView;
import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.tencentlive.R;

/**
 * The view fields stay null unless onCreate() receives a ViewStub. In that case setNickName,
 * setOnlineNum, loadHeadImage and stopRecordTimer throw NullPointerException, while setLikeCount
 * is guarded.
 */
public class TencentLiveAnchorInfoComponentImpl extends UIBaseComponent implements TencentLiveAnchorInfoComponent, ThreadCenter.HandlerKeyable {

    public CircleImageView headImage;
    public TextView nickNameView;
    public TextView onlineNumView;
    public TextView likeView;
    public final String popularityLabel = "人气";
    public Callback callback;
    public View anchorInfoView;
    public View recordTimeView;
    public TextView recordTimeText;

    /**
     * Seconds shown on the clock; reset by startRecordTimer() and advanced only by timerTask.
     */
    public long recordSeconds = 0;
    /**
     * Increments before formatting, so the first tick after startRecordTimer() shows 00:01 and
     * never the empty string. Each run makes the clock visible and reposts itself with this
     * component as handler key, which is what lets removeUITask() cancel it.
     */
    public Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            recordSeconds++;
            String recordTime = calculateRecordTime(recordSeconds);
            recordTimeText.setText(recordTime);
            recordTimeView.setVisibility(View.VISIBLE);
            ThreadCenter.postDelayedUITask(TencentLiveAnchorInfoComponentImpl.this, timerTask, 1000L);
        }
    };

    public TencentLiveAnchorInfoComponentImpl(){

    }

    @Override
    public void startRecordTimer() {
        recordSeconds = 0L;
        // Posted with no delay, so the clock appears at once instead of after a second.
        ThreadCenter.postUITask(TencentLiveAnchorInfoComponentImpl.this, timerTask);
    }

    @Override
    public void stopRecordTimer() {
        // Removal must use the same key and Runnable as the posts. recordSeconds keeps its last
        // value until the next startRecordTimer() resets it.
        ThreadCenter.removeUITask(TencentLiveAnchorInfoComponentImpl.this, timerTask);
        recordTimeView.setVisibility(View.GONE);
    }

    /**
     * One placeholder covers the empty, loading and failed states; resetting the view before
     * loading clears any earlier avatar while the new one loads.
     */
    public final DisplayImageOptions buildImageOptions(int placeholderResId) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .setImageEmptyResId(placeholderResId)
                .setImageLoadingResId(placeholderResId)
                .setImageFailResId(placeholderResId)
                .setCacheInMemory(true)
                .setCacheOnDisk(true)
                .setResetViewBeforeLoading(true)
                .build();
        return options;
    }

    @Override
    public void onCreate(View rootView) {
        if (rootView instanceof ViewStub) {
            ViewStub viewStub = (ViewStub) rootView;
            viewStub.setLayoutResource(R.layout.layout_anchor_info_tencent_live);
            anchorInfoView = viewStub.inflate();
            // Taps anywhere on the inflated panel report onHeadClick; with no callback set they do
            // nothing.
            anchorInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onHeadClick();
                    }
                }
            });

            headImage = (CircleImageView) anchorInfoView.findViewById(R.id.iv_head);

            nickNameView = (TextView) anchorInfoView.findViewById(R.id.tv_nick_name);

            onlineNumView = (TextView) anchorInfoView.findViewById(R.id.tv_anchor_onlinenum);

            likeView = (TextView) anchorInfoView.findViewById(R.id.tv_anchor_user_likes);

            recordTimeView = anchorInfoView.findViewById(R.id.record_time);
            // The clock has its own listener, so taps on it report onRecordTimeClick rather than
            // the panel's onHeadClick.
            recordTimeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onRecordTimeClick();
                    }
                }
            });
            recordTimeText = (TextView) anchorInfoView.findViewById(R.id.record_time_text);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setNickName(String anchorNickName) {
        nickNameView.setText(anchorNickName);
    }

    @Override
    public void loadHeadImage(String url) {
        // The avatar is loaded by the base component's image loader, with the default head image
        // as placeholder.
        getImageLoader().displayImage(url, headImage, buildImageOptions(R.drawable.ilive_default_head_img));
    }

    @Override
    public void setOnlineNum(long onlineNum) {
        String popularityString;
        // Past 9999 the count is shown in 万 with two truncated decimals: 12345 gives wan 1 and
        // qian 2345/100 = 23, so 人气1.23万; 10500 gives qian 5, padded to 05. Smaller counts are
        // shown in full, e.g. 人气9999.
        if (onlineNum > 9999) {
            long wan = onlineNum / 10000;

            long qian = (onlineNum % 10000) / 100;
            String qianStr = qian < 10 ? "0" + qian : qian + "";
            popularityString = popularityLabel + wan + "." + qianStr + "万";
        } else {
            popularityString = popularityLabel + onlineNum;
        }
        onlineNumView.setText(popularityString);
        // The label is made visible on every call, whatever its state in the layout.
        onlineNumView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setLikeCount(long likeCount) {
        if (likeView != null) {
            // From 100000 up the value is divided by 10000 and rounded to two places by
            // String.format, so 123456 shows 12.35万; below that, e.g. 99999, the full number is
            // shown.
            String likeCountStr = likeCount >= 100000 ? String.format("%.2f", likeCount / 10000.0) + "万" : likeCount + "";
            likeView.setText("点赞 " + likeCountStr);
        }
    }

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    //秒转换为小时或者分钟、秒
    public final String calculateRecordTime(long secondCount){
        // Zero or a negative value gives an empty string; the timer never passes one, since it
        // increments first.
        if(secondCount <= 0){
            return "";
        }
        getLog().i("TencentLiveAnchorInfoComponentImpl", "calculateRecordTime secondCount " + secondCount);
        // Worked example: 3725 s gives hour 1, remainder 125, minute 2 and second 5, so the result
        // is 1:02:05; 59 s gives 00:59.
        long hour = secondCount / 60 / 60;
        long minuteSecond = secondCount - hour * 60 * 60;
        long minute = 0;
        long second = 0;
        minute = minuteSecond / 60;
        second = minuteSecond - minute * 60;
        String hourStr,minuteStr,secondStr;
        hourStr = "";
        minuteStr = "";
        secondStr = "";
        if (hour > 0) {
            hourStr = hour < 10 ? "0" + hour : "" + hour;
        }
        if(minute > 0){
            minuteStr = minute < 10 ? "0" + minute : "" + minute;
        }else{
            minuteStr = "00";
        }
        if(second > 0){
            secondStr = second < 10 ? "0" + second : second + "";
        }else{
            secondStr = "00";
        }
        StringBuilder recordTime = new StringBuilder();
        // hourStr only decides whether an hour part is shown. The raw hour is appended, so it is
        // not zero-padded like the minutes and seconds.
        if(!TextUtils.isEmpty(hourStr)){
            recordTime.append(hour);
            recordTime.append(":");
        }
        recordTime.append(minuteStr);
        recordTime.append(":");
        recordTime.append(secondStr);
        return recordTime.toString();
    }

}
