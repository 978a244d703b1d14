/*
 * Binds one feed item of the follow tab into an inflated data-binding layout and handles the taps
 * on it. The item can be a video, story, picture, chang, live, record, K-room or game-spy feed.
 * setParams is the entry point: it resets the event handlers, stores the FollowFeedData and runs
 * the show method for the feed type. Each show method sizes the media box through adjustMediaSize,
 * loads the cover while using currentImageUrl to skip reloading the same url, and switches on or
 * off the widgets that all feed types share. Like, follow, delete and no-interest requests go out
 * as CsTask calls whose callbacks write results back into feedData.feedsInfo and redraw the item.
 * Event-bus and NotificationCenter subscriptions are made on every bind and dropped in
 * onDetachedFromWindow; they keep comment counts, like state, follow state and the K-room song
 * name in step with changes made elsewhere.
 */
package com.tencent.now.app.mainpage.widget.homepage.viewmodel;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.extension.ExtensionCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.extroom.roomframework.common.event.ExtRoomEvent;
import com.tencent.hy.common.service.ProtocolContext;
import com.tencent.hy.kernel.account.Account;
import com.tencent.hy.kernel.account.VipInfo;
import com.tencent.hy.kernel.net.ChannelManager;
import com.tencent.hy.module.room.AnchorService;
import com.tencent.hy.module.room.AnchorSubscribeEvent;
import com.tencent.ilive_feeds.ilive_feeds_read;
import com.tencent.ilive_feeds.ilive_feeds_tmem;
import com.tencent.ilive_feeds.ilive_feeds_write;
import com.tencent.ilive_user_basic_info.ilive_user_basic_info;
import com.tencent.ilivefeeds.FeedsProtocol;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.utils.SmileyUtil;
import com.tencent.misc.widget.BaseViewInterface;
import android.util.Log;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.FollowFeedMoreDialog;
import com.tencent.now.app.mainpage.data.BaseHomepageData;
import com.tencent.now.app.mainpage.data.FollowFeedData;
import com.tencent.now.app.mainpage.logic.OnDeleteEvent;
import com.tencent.now.app.mainpage.widget.homepage.BaseHomepageListItem;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.start.location.LocationHelper;
import com.tencent.now.app.start.location.LocationInfo;
import com.tencent.now.app.userinfomation.userpage.BaseUserCenterActivity;
import com.tencent.now.app.userverify.PhoneCertificationMgr;
import com.tencent.now.app.userverify.PhoneCertificationText;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.WebActivity;
import com.tencent.now.databinding.LayoutFollowFeedViewBinding;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.mainpage.activity.LiveMainActivity;
import com.tencent.shortvideo.ProtocolShortVideoComments;
import com.tencent.shortvideoplayer.comments.AddCommentNumberEvent;
import com.tencent.shortvideoplayer.comments.CommentsUtil;
import com.tencent.shortvideoplayer.comments.DeleteCommentEvent;
import com.tencent.shortvideoplayer.data.Protocol.Like;
import com.tencent.shortvideoplayer.utils.AnimationUtils;
import com.tencent.shortvideoplayer.viewmodel.LikeEvent;
import com.tencent.shortvideoplayer.viewmodel.UnLikeEvent;

import java.util.List;

/**
 * A vertical list item that is also the FollowFeedMoreDialog listener, so the delete and report
 * choices from the more menu opened in onMoreClick come back here as onDelete and onReport.
 */
public class FollowFeedViewModel extends BaseHomepageListItem implements FollowFeedMoreDialog.OnOprateListener {
  /**
   * Shared by all instances and used for the medal icon next to the publisher. An empty url shows
   * the white drawable, and loading or failure shows the default medal drawable.
   */
  public static final DisplayImageOptions avatarDisplayOptions = new DisplayImageOptions.Builder()
      .cacheInMemory(true).cacheOnDisk(true)
      .bitmapConfig(Bitmap.Config.ARGB_8888)
      .showImageForEmptyUri(R.drawable.white)
      .showImageOnLoading(R.drawable.activity_medal_default)
      .showImageOnFail(R.drawable.activity_medal_default)
      .build();
  /**
   * Pieces of the counts line built by showCounts. With formatted counts A and B, the line reads
   * "A人赞 · B条评论".
   */
  private final String likeText = "人赞",
      separatorText = " \u00b7 ",
      commentCountText = "条评论";
  /**
   * Compared against feedType.getIndex() in adjustMediaSize. Indexes 1, 2, 6 and 3 get sizing from
   * the media's aspect ratio, while 4, 7 and 8 get a fixed square.
   */
  private final int defaultIndex = 0,
      indexOne = 1,
      indexEight = 8,
      indexOneAlt = 1,
      indexTwo = 2,
      indexSix = 6,
      indexThree = 3,
      indexFour = 4,
      indexSeven = 7,
      indexEightAlt = 8;
  /**
   * Debounce window for jumpToFeedDetail: a tap less than 2000 ms of uptime after the last
   * accepted jump is dropped.
   */
  private final int clickIntervalMs = 2000;
  /**
   * Optional callback, checked for null before each use. It is told after the avatar opens the
   * user page and after a feed jump is handled.
   */
  protected OnUIClickListener uiClickListener;
  /**
   * Set by setParams. Almost every handler and callback reads it without a null check, so a
   * FollowFeedData must have been bound before any click or event arrives.
   */
  private FollowFeedData feedData;
  /**
   * Written by showComments from feedsInfo.like: 0 gives false and 1 gives true, and any other
   * value leaves it as it was.
   */
  private boolean liked = false;

  /**
   * Media width and height read from the feed and handed to adjustMediaSize. The game-spy branch
   * stores pixel values here instead.
   */
  private int mediaWidth;
  private int mediaHeight;
  /**
   * Uptime of the last accepted jump. It starts at 0, so the first tap passes once the device has
   * been up longer than clickIntervalMs.
   */
  private long lastJumpTime;
  /**
   * Last url handed to the image loader for the cover. Comparing against it with TextUtils.equals
   * stops a rebind with the same url from restarting the load. It is also sent as "imageUri" to
   * the detail and comment pages, and it is reset to null for game-spy feeds, which use a local
   * drawable.
   */
  private String currentImageUrl = null;
  /**
   * Rebuilt by showComments each time the feed has inline comments, with a fresh list and click
   * listener.
   */
  private CommentsRecyclerAdapter commentAdapter = null;
  /**
   * Holds the OnEvent handlers added in registerEventListeners. It is cleared before each bind and
   * on detach, so rebinding a recycled view does not pile up duplicate handlers.
   */
  private Eventor eventor = new Eventor();
  /**
   * Rebuilt by prepareLikeAnimation on each bind. playLikeAnimation dereferences it, so
   * onLikeClick relies on setParams having run.
   */
  private AnimatorSet likeAnimator;
  /**
   * Options for feed covers: the default cover drawable stands in for an empty url, during loading
   * and on failure. SimpleBitmapDisplayer sets the bitmap without a fade.
   */
  private DisplayImageOptions coverDisplayOptions = new DisplayImageOptions.Builder()
      .cacheInMemory(true).cacheOnDisk(true)
      .bitmapConfig(Bitmap.Config.ARGB_8888)
      .showImageForEmptyUri(R.drawable.feed_default_cover)
      .showImageOnLoading(R.drawable.feed_default_cover)
      .showImageOnFail(R.drawable.feed_default_cover)
      .displayer(new SimpleBitmapDisplayer())
      .build();
  /**
   * Listener passed to every cover and medal load. It only logs: failures are logged with the
   * reason type name, and cancellations with the url.
   */
  private ImageLoadingListener imageLoadingListener =
      new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String s, View view) {

        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {
          LogUtil.info("ImageTask", "failed   url=" + s + " failreason:" + failReason.getType().name());
        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {

        }

        @Override
        public void onLoadingCancelled(String s, View view) {
          LogUtil.info("ImageDownloadDataReportMgr", "cancel   url=" + s);
        }
      };
  /**
   * Applies follow or unfollow changes posted through NotificationCenter to the follow icon of
   * this feed's publisher.
   */
  private Subscriber<AnchorSubscribeEvent> anchorSubscriber =
      new Subscriber<AnchorSubscribeEvent>() {
        @Override
        public void onEvent(AnchorSubscribeEvent event) {
          // Acts only when the follow icon is visible, which updateFeedState allows just for type
          // 1 feeds. It also needs LiveMainActivity not to be on top and the event's anchor uid to
          // match the publisher.
          if (binding.forwardIcon.getVisibility() == View.VISIBLE
              && !(AppRuntime.getActivityMgr().getTopActivity() instanceof LiveMainActivity)
              && event.anchorUid == feedData.feedsInfo.publish_uin.get()) {
            // The tag is kept in step with the image because onFollowClick reads the tag, not the
            // image, to decide whether to follow or unfollow.
            if (event.subscribed) {
              binding.forwardIcon.setImageResource(R.drawable.focus_tab_foucsed);
              binding.forwardIcon.setTag(R.drawable.focus_tab_foucsed);
            } else {
              binding.forwardIcon.setImageResource(R.drawable.foucs_tab_foucs);
              binding.forwardIcon.setTag(R.drawable.foucs_tab_foucs);
            }
          }
        }
      };
  /**
   * Generated binding for layout_follow_feed_view. It is created once in the constructor and
   * reused across binds, so every show method has to reset the widgets that other feed types may
   * have changed.
   */
  private LayoutFollowFeedViewBinding binding;

  public FollowFeedViewModel(Context context) {
    super(context);
    setOrientation(LinearLayout.VERTICAL);
    // Starts hidden; setParams shows the item only after it has bound a FollowFeedData.
    setVisibility(View.GONE);
    // Inflates the layout with attachToParent true, so the layout's views become children of this
    // LinearLayout.
    binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_follow_feed_view, this, true);
  }

  public void setOnUIClickListener(OnUIClickListener uiClickListener) {
    this.uiClickListener = uiClickListener;
  }

  /**
   * 绑定数据
   */
  @Override
  public void setParams(BaseHomepageData data) {
    // Any other BaseHomepageData subtype is ignored, and the view keeps its previous content and
    // visibility.
    if (data instanceof FollowFeedData) {
      // Removes the previous bind's handlers before adding new ones, which leaves one set of
      // handlers per view.
      eventor.removeAll();
      registerEventListeners();
      feedData = (FollowFeedData) data;
      // Exposes this object to the layout's binding expressions.
      binding.setViewModel(this);

      // Only a positive descMaxLines changes the line limit. Zero or a negative value leaves the
      // TextView's current setting in place.
      if (feedData.descMaxLines > 0) {
        binding.feedDesc.setMaxLines(feedData.descMaxLines);
        binding.feedDesc.setEllipsize(TextUtils.TruncateAt.END);
      }

      // The multi-picture grid starts hidden on each bind. Only showPicFeed, given more than one
      // picture, shows it again.
      binding.fpPics.setVisibility(View.GONE);

      // Resets the media root to 160 dp wide and wrap-content high, and creates params if none
      // exist. adjustMediaSize or the multi-picture branch may then replace these values.
      LayoutParams layoutParams = (LayoutParams) binding.feedImageRoot.getLayoutParams();
      if (layoutParams == null) {
        layoutParams = new LayoutParams(DeviceManager.dip2px(160),
            LayoutParams.WRAP_CONTENT);
      }

      layoutParams.width = DeviceManager.dip2px(160);
      layoutParams.height = LayoutParams.WRAP_CONTENT;
      binding.feedImageRoot.setLayoutParams(layoutParams);

      bindPublisherInfo();

      // Sets the like icon from feedsInfo.like. When the feed is liked and its type is 1, this
      // also sends a commend_thump_up report at bind time.
      updateLikeState(feedData.feedsInfo.like.get() == 1, feedData.feedsInfo.like_info.get().like_number.get());

      // Video, story, picture and chang feeds also draw the like and comment section. Live,
      // record, K-room and game-spy feeds hide that section inside their own show methods instead,
      // and a feed type matched by no branch only gets the header and like state.
      if (feedData.feedType == FollowFeedData.NewFollowFeedType.VIDEO||feedData.feedType == FollowFeedData.NewFollowFeedType.STORY) {
        showVideoFeed();
        showComments();
        showLocationInfo();
      } else if (feedData.feedType == FollowFeedData.NewFollowFeedType.PIC) {
        showPicFeed();
        showComments();
        showLocationInfo();
      } else if (feedData.feedType == FollowFeedData.NewFollowFeedType.CHANG) {
        showChangFeed();
        showComments();
        showLocationInfo();
      } else if (feedData.feedType == FollowFeedData.NewFollowFeedType.LIVE) {
        showLiveFeed();
        showLocationInfo();
      } else if (feedData.feedType == FollowFeedData.NewFollowFeedType.RECORD) {
        showRecordFeed();
        showLocationInfo();
      } else if (feedData.feedType == FollowFeedData.NewFollowFeedType.KLIVE) {
        showKroomFeed();
        showLocationInfo();
      } else if (feedData.feedType == FollowFeedData.NewFollowFeedType.GAMESPY) {
        showGameSpyFeed();
        showLocationInfo();
      }

      // Rebuilt after the type branch so that the animation targets the current binding's like
      // icon.
      prepareLikeAnimation();

      setVisibility(View.VISIBLE);

      // Type 1 is the case in which updateFeedState shows the recommend header. Its browse report
      // uses the commend_feed_browse action instead of feed_browse.
      if (feedData.feedsInfo.type.get() != 1) {
        new ReportTask().setModule("sub_tab").setAction("feed_browse").
            putInt("obj1", feedData.feedType.getIndex())
            .putString("obj3", feedData.getReportObj())
            .putString("res2", feedData.feedsInfo.feeds_id.get().toStringUtf8())
            .putString("res3", feedData.feedsInfo.feeds_id.get().toStringUtf8())
            .putLong("anchor", feedData.feedsInfo.publish_uin.get()).report();
      } else {
        new ReportTask().setModule("sub_tab").setAction("commend_feed_browse").
            putInt("obj1", feedData.feedType.getIndex())
            .putString("obj3", feedData.getReportObj())
            .putString("res2", feedData.feedsInfo.feeds_id.get().toStringUtf8())
            .putString("res3", feedData.feedsInfo.feeds_id.get().toStringUtf8())
            .putLong("anchor", feedData.feedsInfo.publish_uin.get()).report();
      }
    }
  }

  /**
   * Shows the feed's place under the item and opens a location web page when it is tapped.
   */
  private void showLocationInfo() {
    LogUtil.debug("FollowFeedViewModel", "showOrHideLocation()");
    if (feedData.feedsInfo.lbs_info != null) {
      // The coordinates, city and place name are carried as UTF-8 byte strings and turned into
      // text before going into LocationInfo.
      final FeedsProtocol.LbsInfo lbsInfo = feedData.feedsInfo.lbs_info.get();
      final LocationInfo locationInfo = new LocationInfo();
      locationInfo.setInfo(lbsInfo.lng.get().toStringUtf8(), lbsInfo.lat.get().toStringUtf8(), lbsInfo.city.get().toStringUtf8(), lbsInfo.name.get().toStringUtf8());
      LogUtil.debug("FollowFeedViewModel", "showOrHideLocation: " + locationInfo.toString());
      // With both the city and the place empty, the label is hidden and no touch listener is set.
      if (locationInfo.isCityEmpty() && locationInfo.isPlaceEmpty()) {
        binding.feedLocation.setVisibility(GONE);
      } else {
        LogUtil.debug("FollowFeedViewModel", "showOrHideLocation" + locationInfo.getCity() + ":" + locationInfo.getPlaceName());
        // Label text: city "A" with place "B" gives "A·B", an empty city gives "B", and an empty
        // place gives "A".
        StringBuilder st = new StringBuilder(locationInfo.getCity());
        if (!TextUtils.isEmpty(locationInfo.getPlaceName())) {
          if (!locationInfo.isCityEmpty()) {
            st.append("·");
          }
          st.append(locationInfo.getPlaceName());
        }
        binding.feedLocation.setText(st.toString());
        binding.feedLocation.setVisibility(VISIBLE);
        // Gives press feedback by dimming the label to half alpha on ACTION_DOWN and restoring it
        // on ACTION_UP or ACTION_CANCEL.
        binding.feedLocation.setOnTouchListener(new OnTouchListener() {
          @Override
          public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
              case MotionEvent.ACTION_DOWN:
                v.setAlpha(0.5f);
                break;
              case MotionEvent.ACTION_CANCEL:
                v.setAlpha(1.0f);
                break;
              case MotionEvent.ACTION_UP:
                v.setAlpha(1.0f);
                // Feed type code for the location url: 1 for picture feeds, 2 for story feeds and
                // -1 for all others.
                int feed_type = -1;
                if (feedData.feedType == FollowFeedData.NewFollowFeedType.PIC) {
                  feed_type = 1; // 图文
                } else if (feedData.feedType == FollowFeedData.NewFollowFeedType.STORY) {
                  feed_type = 2; // 故事
                }
                // The url arrives through a callback, and the web page opens only when onGetUrl is
                // called.
                LocationHelper.getLocationUrl(locationInfo, feed_type, feedData.feedsInfo.feeds_id.get().toStringUtf8(), new LocationHelper.GetUrlCallBack() {
                  @Override
                  public void onGetUrl(String url) {
                    StartWebViewHelper.startWebActivity(getContext(), new Intent(getContext(), WebActivity.class).putExtra("url", url));
                  }
                });
                break;
            }
            // Returns true for every action, so the label takes the whole gesture, including the
            // DOWN event that ACTION_UP depends on.
            return true;
          }
        });
      }
    } else {
      LogUtil.debug("FollowFeedViewModel", "showOrHideLocation() gone");
      binding.feedLocation.setVisibility(GONE);
    }
  }

  /**
   * Fills the header: nickname, the creation time converted from seconds to milliseconds for
   * formatTime, the avatar, and the medal icon.
   */
  private void bindPublisherInfo() {
    // 设置主播名字
    binding.commentCount.setText(feedData.feedsInfo.publish_info.nick.get().toString());

    // 设置发表时间
    binding.time.setText(CommentsUtil.formatTime(feedData.feedsInfo.create_time.get() * 1000L));
    binding.avatar.setData(feedData.feedsInfo.publish_info.url.get().toStringUtf8());

    String url = null;
    VipInfo vipInfo = null;
    // Scans the publisher's medals. Type 3 becomes a VipInfo for the avatar, and type 2 becomes
    // the medal image url. When a type appears more than once, the last entry wins.
    for (ilive_user_basic_info.MedalInfo medal : feedData.feedsInfo.publish_info.medal_infos.get()) {
      if (medal.medal_type.get() == 3) {
        vipInfo = new VipInfo();
        vipInfo.setMedalId(medal.medal_id.get());
        vipInfo.setMedalVersion(medal.medal_version.get());
      } else if (medal.medal_type.get() == 2) {
        url = (AppRuntime.getContext().getString(R.string.medal_url)
            + "small_" + medal.medal_id.get()
            + ".png?version=" + medal.medal_version.get());
      }
    }
    // Binds the avatar again with the VipInfo when a type 3 medal was found, which replaces the
    // plain avatar bound just above.
    if (vipInfo != null) {
      binding.avatar.setData(feedData.feedsInfo.publish_info.url.get().toStringUtf8(), vipInfo);
    } else {
      binding.avatar.setData(feedData.feedsInfo.publish_info.url.get().toStringUtf8());
    }
    if (TextUtils.isEmpty(url)) {
      LogUtil.error("FollowFeedViewModel", "showFeedUserInfo url is null" + ",id:" + feedData.id);
    }
    // Runs even when no type 2 medal was found. A null or empty url makes the loader show the
    // empty-uri drawable from avatarDisplayOptions.
    ImageLoader.getInstance().displayImage(url, binding.medalIcon, avatarDisplayOptions, imageLoadingListener);
  }

  /**
   * Draws a video or story feed: cover image, play button and description, with the record,
   * multi-video, live and K-room widgets hidden because the view may be recycled from another feed
   * type.
   */
  private void showVideoFeed() {
    binding.followerLayout.setVisibility(View.GONE);
    binding.feedImageRoot.setVisibility(View.VISIBLE);
    updateFeedState(feedData.feedsInfo); // 关注按钮等

    // The width and height come from the protobuf fields video_width and video_hight, and
    // adjustMediaSize turns them into the box size.
    mediaWidth = feedData.feedsInfo.feed_info.video_width.get();
    mediaHeight = feedData.feedsInfo.feed_info.video_hight.get();
    adjustMediaSize(mediaWidth, mediaHeight);

    String url = feedData.feedsInfo.feed_info.pic_url.get().toStringUtf8();
    // Reloads only when the url differs from the one already shown; for example, rebinding the
    // same feed keeps the loaded bitmap.
    if (!TextUtils.equals(url, currentImageUrl)) {
      if (TextUtils.isEmpty(url)) {
        LogUtil.error("FollowFeedViewModel", "showVideoFeed url is null" + ",id:" + feedData.id);
      }

      currentImageUrl = url;
      ImageLoader.getInstance().displayImage(currentImageUrl, binding.feedImage, coverDisplayOptions, imageLoadingListener);
    }
    binding.feedImage.setVisibility(View.VISIBLE);

    binding.feedPlay.setVisibility(View.VISIBLE);// 播放按钮
    String desc = feedData.feedsInfo.feed_info.desc.get().toStringUtf8();
    if (!TextUtils.isEmpty(desc)) {
      binding.feedDesc.setVisibility(View.VISIBLE);
      setFeedDesc(desc);
    } else {
      binding.feedDesc.setVisibility(View.GONE);
    }

    binding.picCountText.setVisibility(View.GONE);

    binding.feedType.setVisibility(View.GONE);// 连拍
    binding.multiVideoMask.setVisibility(View.GONE);

    binding.live.setVisibility(View.GONE);// 直播
    binding.livingImg.stopAnim();

    hideKroomWidgets();
  }

  /**
   * Draws a picture feed: one picture in the main image view, or several in the fpPics grid.
   */
  private void showPicFeed() {
    // With no pictures it returns before changing any widget, so the item keeps whatever the
    // previous bind left.
    if (feedData.feedsInfo.pic_info.infos.size() == 0) {
      return;
    }

    binding.followerLayout.setVisibility(View.GONE);
    binding.feedImageRoot.setVisibility(View.VISIBLE);
    updateFeedState(feedData.feedsInfo);

    // A single picture is sized from its own width and hight fields and loaded like a video cover.
    if (feedData.feedsInfo.pic_info.infos.size() == 1) {
      if (feedData.feedsInfo.pic_info.infos.size() > 0) {
        mediaWidth = feedData.feedsInfo.pic_info.infos.get(0).width.get();
        mediaHeight = feedData.feedsInfo.pic_info.infos.get(0).hight.get();
      }
      adjustMediaSize(mediaWidth, mediaHeight);

      String url = feedData.feedsInfo.pic_info.infos.get().get(0).url.get().toStringUtf8();
      if (!TextUtils.equals(url, currentImageUrl)) {
        if (TextUtils.isEmpty(url)) {
          LogUtil.error("FollowFeedViewModel", "showPicFeed url is null" + ",id:" + feedData.id);
        }
        currentImageUrl = url;
        ImageLoader.getInstance().displayImage(currentImageUrl, binding.feedImage, coverDisplayOptions, imageLoadingListener);
      }
      binding.feedImage.setVisibility(View.VISIBLE);
      binding.fpPics.setVisibility(View.GONE);
    } else if (feedData.feedsInfo.pic_info.infos.size() > 1) {
      binding.feedImage.setVisibility(View.GONE);

      LayoutParams layoutParams = (LayoutParams) binding.feedImageRoot.getLayoutParams();
      if (layoutParams == null) {
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
      }

      layoutParams.width = LayoutParams.WRAP_CONTENT;
      layoutParams.height = LayoutParams.WRAP_CONTENT;
      binding.feedImageRoot.setLayoutParams(layoutParams);

      binding.fpPics.setVisibility(View.VISIBLE);
      binding.fpPics.setData(feedData.feedsInfo.pic_info);
      // On a grid tap, the tapped picture's url becomes currentImageUrl so that the detail page
      // receives it as imageUri, together with the position as pic_index.
      binding.fpPics.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          String url = feedData.feedsInfo.pic_info.infos.get().get(position).url.get().toStringUtf8();
          currentImageUrl = url;
          jumpToFeedDetail(position, view);
        }
      });
    }

    String desc = feedData.feedsInfo.pic_info.desc.get().toStringUtf8();
    if (!TextUtils.isEmpty(desc)) {
      binding.feedDesc.setVisibility(View.VISIBLE);
      setFeedDesc(desc);
    } else {
      binding.feedDesc.setVisibility(View.GONE);
    }

    binding.picCountText.setVisibility(View.GONE);

    binding.feedPlay.setVisibility(View.GONE);

    binding.feedType.setVisibility(View.GONE);
    binding.multiVideoMask.setVisibility(View.GONE);

    binding.live.setVisibility(View.GONE);
    binding.livingImg.stopAnim();

    hideKroomWidgets();
  }

  /**
   * Draws a chang feed from chang_info, using the same cover, play button and description pattern
   * as a video feed.
   */
  private void showChangFeed() {
    binding.followerLayout.setVisibility(View.GONE);
    binding.feedImageRoot.setVisibility(View.VISIBLE);
    updateFeedState(feedData.feedsInfo);

    mediaWidth = feedData.feedsInfo.chang_info.width.get();
    mediaHeight = feedData.feedsInfo.chang_info.hight.get();
    adjustMediaSize(mediaWidth, mediaHeight);

    String url = feedData.feedsInfo.chang_info.pic_url.get().toStringUtf8();
    if (!TextUtils.equals(url, currentImageUrl)) {
      if (TextUtils.isEmpty(url)) {
        LogUtil.error("FollowFeedViewModel", "showChangFeed url is null" + ",id:" + feedData.id);
      }

      currentImageUrl = url;

      ImageLoader.getInstance().displayImage(currentImageUrl, binding.feedImage, coverDisplayOptions, imageLoadingListener);
    }
    binding.feedImage.setVisibility(View.VISIBLE);

    binding.feedPlay.setVisibility(View.VISIBLE);// 播放按钮

    // Shows the feedType badge and the multi-video mask only when the feed holds more than one
    // short video.
    if (feedData.feedsInfo.chang_info.short_video_num.get() > 1) {
      binding.feedType.setVisibility(View.VISIBLE);
      binding.multiVideoMask.setVisibility(View.VISIBLE);
    } else {
      binding.feedType.setVisibility(View.GONE);
      binding.multiVideoMask.setVisibility(View.GONE);
    }

    String desc = feedData.feedsInfo.chang_info.desc.get().toStringUtf8();
    if (!TextUtils.isEmpty(desc)) {
      binding.feedDesc.setVisibility(View.VISIBLE);
      setFeedDesc(desc);
    } else {
      binding.feedDesc.setVisibility(View.GONE);
    }

    binding.picCountText.setVisibility(View.GONE);

    binding.live.setVisibility(View.GONE);
    binding.livingImg.stopAnim();

    hideKroomWidgets();
  }

  /**
   * Draws a live feed: a 160 dp square is requested, the live badge animation is started, and
   * bindLiveWidget supplies the cover and description.
   */
  private void showLiveFeed() {
    binding.followerLayout.setVisibility(View.GONE);
    binding.feedImageRoot.setVisibility(View.VISIBLE);
    updateFeedState(feedData.feedsInfo); // 关注按钮等

    // Passes equal sides, and adjustMediaSize decides from the feed type index how the box is
    // actually sized.
    int dstSize = DeviceManager.dip2px(getContext(), 160);
    adjustMediaSize(dstSize, dstSize);

    binding.picCountText.setVisibility(View.GONE);

    hideKroomWidgets();
    binding.live.setVisibility(View.VISIBLE);
    binding.livingImg.setAnimationRes(R.anim.follow_living_ani);
    binding.livingImg.startAnimation();

    bindLiveWidget();
  }

  /**
   * Draws a game-spy feed from local resources. updateFeedState is not called here, so the header
   * icons keep their previous state.
   */
  private void showGameSpyFeed() {
    binding.followerLayout.setVisibility(View.GONE);
    binding.feedImageRoot.setVisibility(View.VISIBLE);
    binding.feedImage.setVisibility(View.VISIBLE);

    // 180 dp on both sides. adjustMediaSize may still replace these values, depending on the type
    // index.
    mediaWidth = DeviceManager.dip2px(getContext(), 180);
    mediaHeight = DeviceManager.dip2px(getContext(), 180);
    adjustMediaSize(mediaWidth, mediaHeight);

    // Cleared so that the next feed bound to this view reloads its cover, and so that a jump from
    // this feed carries a null imageUri.
    currentImageUrl = null;
    binding.feedImage.setImageResource(R.drawable.ic_feed_who_is_spy);

    binding.feedDesc.setVisibility(View.VISIBLE);

    setFeedDesc(getResources().getString(R.string.game_feed_desc));

    binding.feedLine1.setVisibility(View.VISIBLE);
    binding.containerComment.setVisibility(View.GONE); // 点赞评论部分
    binding.commentsRecyclerview.setVisibility(View.GONE); // 评论列表隐藏
    binding.shareCount.setVisibility(View.GONE); // 查看更多隐藏

    binding.picCountText.setVisibility(View.GONE);
    binding.feedPlay.setVisibility(View.GONE);
    binding.feedType.setVisibility(View.GONE);// 连拍
    binding.multiVideoMask.setVisibility(View.GONE);
    binding.live.setVisibility(View.GONE);// 直播
    // Unlike the other branches, this one also hides the animation view itself, not just its
    // animation.
    binding.livingImg.setVisibility(View.GONE);
    binding.livingImg.stopAnim();
    hideKroomWidgets();
  }

  /**
   * Draws a K-room feed: it reuses the live cover and description through bindLiveWidget, but
   * shows the K-room tag and song name instead of the live badge.
   */
  private void showKroomFeed() {
    binding.followerLayout.setVisibility(View.GONE);
    binding.feedImageRoot.setVisibility(View.VISIBLE);
    updateFeedState(feedData.feedsInfo); // 关注按钮等

    int dstSize = DeviceManager.dip2px(getContext(), 160);
    adjustMediaSize(dstSize, dstSize);

    binding.picCountText.setVisibility(View.GONE);

    // The song name comes from live_info.k_info. ExtRoomEvent can later replace it or clear it.
    showMusicName(feedData.feedsInfo.live_info.k_info.song_name.get().toStringUtf8());

    binding.kRoomTag.setVisibility(View.VISIBLE);

    binding.live.setVisibility(View.GONE);// 直播
    bindLiveWidget();
  }

  /**
   * Shows the song zone with a scrolling name when a name is given, and hides the zone for an
   * empty or null name.
   */
  private void showMusicName(String musicName) {
    if (!TextUtils.isEmpty(musicName)) {
      LogUtil.info("FollowFeedViewModel", "kroom music namu is: " + musicName);
      // Focusability is turned on together with setMarqueeEnable, because a scrolling TextView
      // marquee depends on focus.
      binding.kRoomMusicName.setFocusable(true);
      binding.kRoomMusicName.setFocusableInTouchMode(true);
      binding.kRoomMusicName.setMarqueeEnable(true);
      binding.kRoomMusicName.setText(musicName);
      binding.kRoomMusicZone.setVisibility(View.VISIBLE);
    } else {
      binding.kRoomMusicZone.setVisibility(View.GONE);
      LogUtil.warn("FollowFeedViewModel", "no kroom music living!!");
    }
  }

  /**
   * Hides both K-room widgets. Every show method except the K-room one calls this so that a
   * recycled view drops them.
   */
  private void hideKroomWidgets() {
    binding.kRoomTag.setVisibility(View.GONE);// KROOM
    binding.kRoomMusicZone.setVisibility(View.GONE);
  }

  /**
   * Binds the cover and description of live and K-room feeds from live_info, and hides the like,
   * comment, play and multi-video widgets.
   */
  private void bindLiveWidget() {

    String url = feedData.feedsInfo.live_info.pic_url.get().toStringUtf8();
    if (!TextUtils.equals(url, currentImageUrl)) {
      if (TextUtils.isEmpty(url)) {
        LogUtil.error("FollowFeedViewModel", "handleLiveFeedWidget url is null" + ",id:" + feedData.id);
      }

      currentImageUrl = url;
      ImageLoader.getInstance().displayImage(currentImageUrl, binding.feedImage, coverDisplayOptions, imageLoadingListener);
    }
    binding.feedImage.setVisibility(View.VISIBLE);

    String desc = feedData.feedsInfo.live_info.desc.get().toStringUtf8();
    if (!TextUtils.isEmpty(desc)) {
      binding.feedDesc.setVisibility(View.VISIBLE);
      setFeedDesc(desc);
    } else {
      binding.feedDesc.setVisibility(View.GONE);
    }

    // Keeps the separator line visible, because these feeds have no comment list to follow it.
    binding.feedLine1.setVisibility(View.VISIBLE);
    binding.containerComment.setVisibility(View.GONE); // 点赞评论部分
    binding.commentsRecyclerview.setVisibility(View.GONE); // 评论列表隐藏
    binding.shareCount.setVisibility(View.GONE); // 查看更多隐藏

    binding.feedPlay.setVisibility(View.GONE);// 播放按钮

    binding.feedType.setVisibility(View.GONE);// 连拍
    binding.multiVideoMask.setVisibility(View.GONE);
  }

  /**
   * Draws a record feed in its own followerLayout, with the standard media root, image and
   * description hidden.
   */
  private void showRecordFeed() {
    binding.followerLayout.setVisibility(View.VISIBLE);
    binding.feedImageRoot.setVisibility(View.GONE);
    binding.feedImage.setVisibility(View.GONE);
    binding.feedDesc.setVisibility(View.GONE);
    updateFeedState(feedData.feedsInfo); // 关注按钮等

    // Record feeds read their cover and description from chang_info, like chang feeds do.
    String url = feedData.feedsInfo.chang_info.pic_url.get().toStringUtf8();
    if (!TextUtils.equals(url, currentImageUrl)) {
      if (TextUtils.isEmpty(url)) {
        LogUtil.error("FollowFeedViewModel", "showRecordFeed url is null" + ",id:" + feedData.id);
      }

      currentImageUrl = url;
      // Record feeds draw into feedRecordImage. feedImage is hidden above, and currentImageUrl still
      // tracks this url.
      ImageLoader.getInstance().displayImage(currentImageUrl, binding.feedRecordImage, coverDisplayOptions, imageLoadingListener);
    }

    String desc = feedData.feedsInfo.chang_info.desc.get().toStringUtf8();
    if (!TextUtils.isEmpty(desc)) {
      binding.feedRecordDesc.setVisibility(View.VISIBLE);
      binding.feedRecordDesc.setText(desc);
    } else {
      // INVISIBLE rather than GONE keeps the description's space in the layout when the text is
      // empty.
      binding.feedRecordDesc.setVisibility(View.INVISIBLE);
    }

    binding.feedLine1.setVisibility(View.VISIBLE);

    // A two-line description gets a 2 dp bottom margin, and any other line count gets 6 dp.
    if (binding.feedRecordDesc.getLineCount() == 2) {
      RelativeLayout.LayoutParams laytp = (RelativeLayout.LayoutParams) binding.feedRecordDesc.getLayoutParams();
      laytp.setMargins(0, 0, 0, DeviceManager.dip2px(getContext(), 2));
      binding.feedRecordDesc.setLayoutParams(laytp);
      binding.feedRecordDesc.setVisibility(View.VISIBLE);
    } else {
      RelativeLayout.LayoutParams laytp = (RelativeLayout.LayoutParams) binding.feedRecordDesc.getLayoutParams();
      laytp.setMargins(0, 0, 0, DeviceManager.dip2px(getContext(), 6));
      binding.feedRecordDesc.setLayoutParams(laytp);
    }

    // formatViewCount output is placed before "次观看"; for example, an output of "1.2万" gives
    // "1.2万次观看".
    String num = CommentsUtil.formatViewCount(feedData.feedsInfo.chang_info.view_num.get());
    binding.feedRecordAudienceNumber.setText(String.format("%s次观看", num));

    binding.picCountText.setVisibility(View.GONE);

    binding.containerComment.setVisibility(View.GONE); // 点赞评论部分
    binding.commentsRecyclerview.setVisibility(View.GONE); // 评论列表隐藏
    binding.shareCount.setVisibility(View.GONE); // 查看更多隐藏

    binding.feedPlay.setVisibility(View.GONE);// 播放按钮

    binding.feedType.setVisibility(View.GONE);// 连拍
    binding.multiVideoMask.setVisibility(View.GONE);

    binding.live.setVisibility(View.GONE);
    binding.livingImg.stopAnim();

    hideKroomWidgets();
  }

  /**
   * Draws the counts line and the inline comments. It does nothing when showLikeComment is false,
   * and the comment events call it again to redraw.
   */
  private void showComments() {
    if (feedData.showLikeComment) {
      int like_number;
      int comment_number;
      binding.containerComment.setVisibility(View.VISIBLE); // 显示点赞评论部分
      like_number = feedData.feedsInfo.like_info.get().like_number.get();
      if (feedData.feedsInfo.like.get() == 0) {
        liked = false;
      } else if (feedData.feedsInfo.like.get() == 1) {
        liked = true;
        // Only a liked feed sets the icon here. For an unliked feed, the icon was already set by
        // updateLikeState during the bind.
        binding.commentIcon.setImageResource(R.drawable.icon_feed_like_green);
      }

      comment_number = feedData.feedsInfo.comment_num.get();
      showCounts(like_number, comment_number);

      // has() is tested together with size(), so an unset comments field is treated the same as an
      // empty one.
      if (feedData.feedsInfo.comments.has() && feedData.feedsInfo.comments.size() > 0) {
        List<ProtocolShortVideoComments.Comment> comments = feedData.feedsInfo.comments.get();
        commentAdapter = new CommentsRecyclerAdapter(comments);
        // A tap on an inline comment opens the comment page with from 1, which sends the
        // comment_out report.
        commentAdapter.setCommentsItemClickListener(new CommentsRecyclerAdapter.CommentsItemClickListener() {
          @Override
          public void onItemClick() {
            openFeedComments(1);
          }
        });

        binding.commentsRecyclerview.setAdapter(commentAdapter);
        binding.commentsRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.commentsRecyclerview.setVisibility(View.VISIBLE);
        commentAdapter.notifyDataSetChanged();

        // The "more" row and the separator line show only when the total exceeds the inline list.
        // For example, 5 comments with 2 inline show them, while 2 with 2 inline hide them.
        if (comment_number > feedData.feedsInfo.comments.size()) {
          binding.shareCount.setVisibility(View.VISIBLE);
          binding.feedLine1.setVisibility(View.VISIBLE);
        } else {
          binding.shareCount.setVisibility(View.GONE);
          binding.feedLine1.setVisibility(View.GONE);
        }
      } else {
        binding.commentsRecyclerview.setVisibility(View.GONE); // 评论列表隐藏
        binding.shareCount.setVisibility(View.GONE); // 查看更多隐藏
        // Without inline comments, the separator is hidden for the four feed types that reach this
        // method from setParams and kept for any other type.
        if (feedData.feedType == FollowFeedData.NewFollowFeedType.CHANG || feedData.feedType == FollowFeedData.NewFollowFeedType.VIDEO || feedData.feedType == FollowFeedData.NewFollowFeedType.PIC||feedData.feedType == FollowFeedData.NewFollowFeedType.STORY) {
          binding.feedLine1.setVisibility(View.GONE);
        } else {
          binding.feedLine1.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  /**
   * Formats both counts with CommentsUtil.formatCount and joins them with likeText, separatorText
   * and commentCountText.
   */
  private void showCounts(int like_number, int comment_number) {
    String likeStr, commentStr;
    likeStr = CommentsUtil.formatCount(like_number);
    commentStr = CommentsUtil.formatCount(comment_number);
    binding.countsLine.setText(likeStr + likeText + separatorText + commentStr + commentCountText);
  }

  /**
   * Opens the publisher's user page with their uin, the feed type and the feed id. When offline it
   * shows a toast instead, and when the avatar is not clickable it does nothing.
   */
  public void onAvatarClick() { // 点击头像
    if (!ChannelManager.getInstance().isOnline()) {
      UIUtil.showToast(AppRuntime.getContext().getString(R.string.network_failed2), false, 0);
    } else if (feedData.avatarClickable) {
      Bundle extras = new Bundle();
      extras.putLong("uin", feedData.feedsInfo.publish_uin.get());
      extras.putLong("type", feedData.feedsInfo.type.get());
      extras.putString("feeds_id", feedData.feedsInfo.feeds_id.get().toStringUtf8());
      BaseUserCenterActivity.show(getContext(), extras);

      // Recommended feeds (type 1) report commend_anchor_head, and all other feeds report
      // click_anchor.
      if (feedData.feedsInfo.type.get() != 1) {
        new ReportTask().setModule("sub_tab").setAction("click_anchor").
            putInt("obj1", feedData.feedType.getIndex())
            .putString("obj3", feedData.getReportObj())
            .putString("res3", feedData.feedsInfo.feeds_id.get().toStringUtf8())
            .putLong("anchor", feedData.feedsInfo.publish_uin.get()).report();
      } else {
        new ReportTask().setModule("sub_tab").setAction("commend_anchor_head").
            putInt("obj1", feedData.feedType.getIndex())
            .putString("obj3", feedData.getReportObj())
            .putString("res3", feedData.feedsInfo.feeds_id.get().toStringUtf8())
            .putLong("anchor", feedData.feedsInfo.publish_uin.get()).report();
      }

      if (uiClickListener != null) {
        uiClickListener.onHeadClick();
      }
    }
  }

  /**
   * Opens the more menu and passes whether the logged-in uin equals the publisher's uin.
   */
  public void onMoreClick() { //点击菜单
    FollowFeedMoreDialog dialog = new FollowFeedMoreDialog(getContext());
    dialog.setOnOprateListener(this);

    if (Account.getUin() == feedData.feedsInfo.publish_uin.get()) {
      dialog.showDialog(true);
    } else {
      dialog.showDialog(false);
    }
  }

  /**
   * Passes position -1 because the tap hit the single cover rather than a grid cell. For picture
   * feeds, this value reaches the detail page as pic_index.
   */
  public void onCoverClick() { //点击大图或者video
    jumpToFeedDetail(-1, binding.feedImage);
  }

  /**
   * Builds the extras for the feed detail page and hands the feed's jump_url to the app's URI
   * handler.
   */
  private void jumpToFeedDetail(int pos, View feedView) {
    // Drops the tap if less than clickIntervalMs of uptime has passed since the last accepted
    // jump.
    if (SystemClock.uptimeMillis() - lastJumpTime < clickIntervalMs) {
      return;
    }

    // The time is recorded before the empty jump_url check, so a tap on a feed without a jump url
    // still starts the debounce window.
    lastJumpTime = SystemClock.uptimeMillis();
    // Stores the tapped view's information under the "follow" tag in the bundle.
    Bundle bundle = AnimationUtils.putViewInfo(new Bundle(), feedView, "follow");

    StringBuilder uri = new StringBuilder(feedData.feedsInfo.jump_url.get().toStringUtf8());

    // With an empty jump_url, nothing is opened or reported.
    if (!TextUtils.isEmpty(uri)) {
      if (feedData.feedType == FollowFeedData.NewFollowFeedType.VIDEO||feedData.feedType == FollowFeedData.NewFollowFeedType.STORY) {
        bundle.putInt("feedType", 2);
        bundle.putString("video_url", feedData.feedsInfo.feed_info.video_url.get().toStringUtf8());
        bundle.putInt("video_width", feedData.feedsInfo.feed_info.video_width.get());
        bundle.putInt("video_height", feedData.feedsInfo.feed_info.video_hight.get());
        bundle.putString("doodle_url", feedData.feedsInfo.feed_info.doodle_pic_url.get().toStringUtf8());
        bundle.putString("feeds_id", feedData.feedsInfo.feeds_id.get().toStringUtf8());
        bundle.putString("cover_url", feedData.feedsInfo.feed_info.pic_url.get().toStringUtf8());

      } else if (feedData.feedType == FollowFeedData.NewFollowFeedType.PIC) {
        // Picture feeds send only feedType 4 and the picture position. Video, story and chang
        // feeds send the video url, size, doodle, id and cover instead.
        bundle.putInt("feedType", 4);
        bundle.putInt("pic_index", pos);
      } else if (feedData.feedType == FollowFeedData.NewFollowFeedType.CHANG) {
        bundle.putInt("feedType", 2);
        bundle.putString("video_url", feedData.feedsInfo.chang_info.video_url.get().toStringUtf8());
        bundle.putInt("video_width", feedData.feedsInfo.chang_info.width.get());
        bundle.putInt("video_height", feedData.feedsInfo.chang_info.hight.get());
        bundle.putString("doodle_url", feedData.feedsInfo.chang_info.doodle_pic_url.get().toStringUtf8());
        bundle.putString("feeds_id", feedData.feedsInfo.feeds_id.get().toStringUtf8());
        bundle.putString("cover_url", feedData.feedsInfo.chang_info.pic_url.get().toStringUtf8());
      } else if (feedData.feedType == FollowFeedData.NewFollowFeedType.LIVE) {
        // Live feeds carry their extras in the url itself by appending "&type=2&anchorId=" and the
        // publisher uin to jump_url.
        uri.append("&type=").append(2);
        uri.append("&anchorId=").append(feedData.feedsInfo.publish_uin.get());
      } else if (feedData.feedType == FollowFeedData.NewFollowFeedType.GAMESPY) { // 谁是卧底
        uri.append("&type=").append(2);
      }

      // Sent for every feed type. It is null after a game-spy bind and holds the tapped cell's url
      // after a grid tap.
      bundle.putString("imageUri", currentImageUrl);

      // Source selection. When feedData.videoSource is set, it is sent with fromType. Otherwise
      // the source is 0 and _from 0 inside LiveMainActivity, or 1 and 1 elsewhere.
      if (-1 != feedData.videoSource) {
        bundle.putInt("videosource", feedData.videoSource);
        bundle.putInt("_from", feedData.fromType);
        if (feedData.feedsInfo.type.get() == 1) {
          bundle.putInt("_from", 5);
        }
      } else if (getContext() instanceof LiveMainActivity) {
        // In the first two branches, a recommended feed (type 1) has _from replaced by 5. For
        // example, videoSource 3 and fromType 2 give _from 5 for a type 1 feed.
        bundle.putInt("videosource", 0);
        bundle.putInt("_from", 0);
        if (feedData.feedsInfo.type.get() == 1) {
          bundle.putInt("_from", 5);
        }
      } else {
        bundle.putInt("videosource", 1);
        bundle.putInt("_from", 1);
      }

      // The URI handler receives the finished url and bundle, and it decides which page to open.
      AppRuntime.getTNowHandler().handle(Uri.parse(uri.toString()), bundle);
      LogUtil.info("FollowFeedViewModel", "jump uri is: " + uri.toString());

      // report to server
      if (feedData.feedsInfo.type.get() == 1) {
        new ReportTask().setModule("sub_tab").setAction("commend_feed_click").
            putInt("obj1", feedData.feedType.getIndex())
            .putString("obj3", feedData.feedsInfo.feeds_id.get().toStringUtf8())
            .putString("res3", feedData.feedsInfo.feeds_id.get().toStringUtf8())
            .putLong("anchor", feedData.feedsInfo.publish_uin.get()).report();
      } else {

        new ReportTask().setModule("sub_tab").setAction("feed_click").
            putInt("obj1", feedData.feedType.getIndex())
            .putString("obj3", feedData.getReportObj())
            .putString("res3", feedData.feedsInfo.feeds_id.get().toStringUtf8())
            .putLong("anchor", feedData.feedsInfo.publish_uin.get()).report();
      }

      if (uiClickListener != null) {
        uiClickListener.onJumpClick();
      }
    }
  }

  /**
   * Sends a like or unlike request for the feed and updates the stored state once the server
   * replies.
   */
  public void onLikeClick() { // 点击点赞按钮
    if (!ChannelManager.getInstance().isOnline()) {
      UIUtil.showToast(AppRuntime.getContext().getString(R.string.network_failed2), false, 0);
    } else {
      // The icon stays disabled until the receive, error or timeout callback runs, which blocks a
      // second request while one is pending.
      binding.commentIcon.setEnabled(false);
      playLikeAnimation();
      Like.FeedsLikeReq followReq = new Like.FeedsLikeReq();
      // Chang feeds are liked through the id of their first chang entry, and all other feeds
      // through feeds_id.
      if (feedData.feedType == FollowFeedData.NewFollowFeedType.CHANG) {
        followReq.id.set(feedData.feedsInfo.chang_info.chang.get().get(0).id.get());
      } else {
        followReq.id.set(feedData.feedsInfo.feeds_id.get());
      }

      // The subcommand is 1 when the feed is currently not liked and 2 when it is liked. It is
      // read before the reply flips the state.
      new CsTask().setCmd(24640)
          .setSubCmd(feedData.feedsInfo.like.get() == 0 ? 1 : 2)
          .setOnRecv(new OnCsRecv() {
            @Override
            public void onRecv(byte[] bytes) {
              binding.commentIcon.setEnabled(true);
              Like.FeedsLikeRsp likeRsp = new Like.FeedsLikeRsp();
              try {
                // If parsing fails, the stored like state and count stay unchanged. The icon has
                // already been re-enabled above.
                likeRsp.mergeFrom(bytes);
                int like_number;
                // The local state changes only after a reply parses. For example, an unliked feed
                // with 10 likes becomes liked with 11.
                feedData.feedsInfo.like.set(feedData.feedsInfo.like.get() == 0 ? 1 : 0);

                like_number = feedData.feedsInfo.like_info.get().like_number.get();
                feedData.feedsInfo.like_info.get().like_number.set(feedData.feedsInfo.like.get() == 1
                    ? like_number + 1 : like_number - 1
                );

                // updateLikeState may send commend_thump_up for a type 1 feed. The thump_up report
                // below is sent only for feeds that are not type 1, with obj2 set to 1 for like
                // and 2 for unlike.
                updateLikeState(feedData.feedsInfo.like.get() == 1,
                    feedData.feedsInfo.like_info.like_number.get());
                showCounts(feedData.feedsInfo.like_info.like_number.get(),
                    feedData.feedsInfo.comment_num.get());

                if (feedData.feedsInfo.type.get() != 1) {
                  new ReportTask().setModule("sub_tab").setAction("thump_up").
                      putInt("obj1", feedData.feedType.getIndex())
                      .putInt("obj2", feedData.feedsInfo.like.get() == 1 ? 1 :2)
                      .putString("obj3", feedData.getReportObj())
                      .putString("res3", feedData.feedsInfo.feeds_id.get().toStringUtf8())
                      .putLong("anchor", feedData.feedsInfo.publish_uin.get()).report();
                }

              } catch (InvalidProtocolBufferMicroException e) {
                e.printStackTrace();
              }
            }
          }).setOnError(new OnCsError() {
        @Override
        public void onError(int errCode, String errMsg) {
          // Nothing was changed before the reply arrived, so on error the icon is redrawn from the
          // state already stored.
          binding.commentIcon.setEnabled(true);
          updateLikeState(feedData.feedsInfo.like.get() == 1,
              feedData.feedsInfo.like_info.get().like_number.get());
        }
      })
          .setOnTimeout(new OnCsTimeout() {
            @Override
            public void onTimeout() {
              // Same restore as the error path: re-enable the icon and redraw it from the state
              // already stored.
              binding.commentIcon.setEnabled(true);
              updateLikeState(feedData.feedsInfo.like.get() == 1,
                  feedData.feedsInfo.like_info.get().like_number.get());
            }
          })
          .send(followReq);
    }
  }

  /**
   * Asks the short_video_sliding_dialog extension to open comments with cmd 8, the feed id, the
   * publisher uin and the feed type index.
   */
  public void onCommentClick() { //点击评论按钮
    ExtensionData extensionData = new ExtensionData();
    extensionData.put("cmd", 8);
    extensionData.put("feed_id", feedData.feedsInfo.feeds_id.get().toStringUtf8());
    extensionData.put("anchor_id", feedData.feedsInfo.publish_uin.get());
    extensionData.put("type", feedData.feedType.getIndex());

    BaseViewInterface.ShowDialogFinish dialogFinish = new BaseViewInterface.ShowDialogFinish() {
      @Override
      public void onFinishShow(SparseArray<TextView> sparseArray) {

      }
    };

    ExtensionCenter.callExtension("short_video_sliding_dialog", extensionData);
  }

  /**
   * Follows or unfollows the publisher of a recommended feed, depending on the follow icon's
   * current tag.
   */
  public void onFollowClick() {
    AnchorService anchorService =
        (AnchorService) ProtocolContext.getInstance().getService("anchor_service");

    // The tag must already hold an Integer. updateFeedState sets it for type 1 feeds, which are
    // the only feeds whose follow icon is visible.
    if ((int) binding.forwardIcon.getTag() == R.drawable.foucs_tab_foucs) {
      // When a top activity exists and PhoneCertificationMgr reports the account as forbidden, a
      // warning is shown and nothing is followed.
      Activity activity = AppRuntime.getActivityMgr().getTopActivity();
      // 先检测有无封号，如无封号再进行关注
      if (activity != null &&
          RuntimeCenter.getComponent(PhoneCertificationMgr.class).isForbidden()) {
        RuntimeCenter.getComponent(PhoneCertificationMgr.class).showAlertWarning(activity,
            PhoneCertificationText.followAlertWarning, -1);
      } else {
        // The icon switches to followed before the subscribe call, with no callback passed.
        // anchorSubscriber later applies any change posted for this publisher.
        binding.forwardIcon.setImageResource(R.drawable.focus_tab_foucsed);
        binding.forwardIcon.setTag(R.drawable.focus_tab_foucsed);
        if (anchorService != null) {
          anchorService.subscribeAnchor(feedData.feedsInfo.publish_uin.get(),
              5, null);
        }

        new ReportTask().setModule("sub_tab").setAction("commend_attention").
            putInt("obj1", feedData.feedType.getIndex())
            .putString("obj3", feedData.feedsInfo.feeds_id.get().toStringUtf8())
            .putString("res3", feedData.feedsInfo.feeds_id.get().toStringUtf8())
            .putLong("anchor", feedData.feedsInfo.publish_uin.get()).report();
      }
    } else if ((int) binding.forwardIcon.getTag() == R.drawable.focus_tab_foucsed) {
      // Unfollowing mirrors the follow branch: the icon and tag change first, then
      // unsubscribeAnchor is called with the same argument 5, then a report is sent.
      binding.forwardIcon.setImageResource(R.drawable.foucs_tab_foucs);
      binding.forwardIcon.setTag(R.drawable.foucs_tab_foucs);
      if (anchorService != null) {
        anchorService.unsubscribeAnchor(feedData.feedsInfo.publish_uin.get(),
            5, null);
      }
      new ReportTask().setModule("sub_tab").setAction("commend_cancel_attention").
          putInt("obj1", feedData.feedType.getIndex())
          .putString("obj3", feedData.feedsInfo.feeds_id.get().toStringUtf8())
          .putString("res3", feedData.feedsInfo.feeds_id.get().toStringUtf8())
          .putLong("anchor", feedData.feedsInfo.publish_uin.get()).report();
    }
  }

  /**
   * Sets up the header for normal feeds and for recommended feeds (type 1). For recommended feeds
   * it also sends a no-interest request with is_nointerest 0.
   */
  public void updateFeedState(ilive_feeds_read.FeedsInfo feedsInfo) {
    // Normal feeds show the close icon and get a 13 dp top margin. Recommended feeds show the
    // follow icon and the recommend header with no top margin.
    if (feedsInfo.type.get() != 1) {
      binding.closeIcon.setVisibility(View.VISIBLE);
      binding.forwardIcon.setVisibility(View.GONE);
      binding.recommendFeedHeader.setVisibility(View.GONE);

      ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) binding.followFeedItemHeader.getLayoutParams();
      lp.topMargin = DeviceManager.dip2px(binding.followFeedItemHeader.getContext(), 13);
      binding.followFeedItemHeader.setLayoutParams(lp);
      binding.followFeedItemHeader.requestLayout();
    } else {
      binding.closeIcon.setVisibility(View.GONE);
      binding.forwardIcon.setVisibility(View.VISIBLE);
      binding.recommendFeedHeader.setVisibility(View.VISIBLE);

      ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) binding.followFeedItemHeader.getLayoutParams();
      lp.topMargin = DeviceManager.dip2px(binding.followFeedItemHeader.getContext(), 0);
      binding.followFeedItemHeader.setLayoutParams(lp);
      binding.followFeedItemHeader.requestLayout();

      // Every bind resets the follow icon to the unfollowed image and tag. anchorSubscriber
      // changes it only when a matching event is posted.
      binding.forwardIcon.setImageResource(R.drawable.foucs_tab_foucs);
      binding.forwardIcon.setTag(R.drawable.foucs_tab_foucs);

      // The flags live on the FollowFeedData rather than on the view. Binding the same data object
      // again skips the request while one is in flight or after one has succeeded.
      if (!feedData.noInterestReported && !feedData.noInterestRequesting) {
        ilive_feeds_write.FeedNoInterestReq req = new ilive_feeds_write.FeedNoInterestReq();
        req.feedid.set(feedsInfo.feeds_id.get().toStringUtf8());
        // The request carries the feed id as text and is_nointerest 0, and it is sent with command
        // 24608, subcommand 7.
        req.is_nointerest.set(0);

        new CsTask().setCmd(24608)
            .setSubCmd(7)
            .setOnRecv(new OnCsRecv() {
              @Override
              public void onRecv(byte[] data) {
                LogUtil.info("FollowFeedViewModel", " ilive_feeds_write.FeedNoInterestReq success!!");
                feedData.noInterestReported = true;
              }
            }).setOnTimeout(new OnCsTimeout() {
          @Override
          public void onTimeout() {
            LogUtil.warn("FollowFeedViewModel", " ilive_feeds_write.FeedNoInterestReq onTimeout!!");
            // Timeout and error clear both flags, so the next bind of this data tries again.
            feedData.noInterestReported = false;
            feedData.noInterestRequesting = false;
          }
        }).setOnError(new OnCsError() {
          @Override
          public void onError(int s, String s1) {
            LogUtil.error("FollowFeedViewModel", " ilive_feeds_write.FeedNoInterestReq onTimeout!!");
            feedData.noInterestReported = false;
            feedData.noInterestRequesting = false;
          }
        }).send(req);

        // Marked after send() so that a rebind before any callback does not start a second
        // request.
        feedData.noInterestRequesting = true;
      }
    }
  }

  /**
   * Sets the like icon to green or plain. A liked type 1 feed also sends a commend_thump_up
   * report, whether this is called from a bind, a like reply or a LikeEvent.
   */
  private void updateLikeState(boolean isLike, int num) {
    if (isLike) {
      binding.commentIcon.setImageResource(R.drawable.icon_feed_like_green);
      if (feedData.feedsInfo.type.get() == 1) {
        new ReportTask().setModule("sub_tab").setAction("commend_thump_up").
            putInt("obj1", feedData.feedType.getIndex())
            .putString("obj3", feedData.feedsInfo.feeds_id.get().toStringUtf8())
            .putString("res3", feedData.feedsInfo.feeds_id.get().toStringUtf8())
            .putLong("anchor", feedData.feedsInfo.publish_uin.get()).report();
      }
    } else {
      binding.commentIcon.setImageResource(R.drawable.icon_feed_like);
    }
  }

  /**
   * Cancelling first makes a repeated tap restart the animation from the beginning rather than be
   * ignored.
   */
  private void playLikeAnimation() {
    likeAnimator.cancel();
    likeAnimator.start();
  }

  /**
   * Wraps the icon animation in an outer set with an ease-in-out interpolator.
   */
  private void prepareLikeAnimation() {
    likeAnimator = new AnimatorSet();
    likeAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    likeAnimator.playTogether(createLikeAnimator(binding.commentIcon));
  }

  /**
   * Shrinks and fades the target from full to zero over 350 ms, then grows it back over 200 ms,
   * for 550 ms in total. It ends at full scale and full alpha.
   */
  private AnimatorSet createLikeAnimator(View target) {
    AnimatorSet set = new AnimatorSet();
    AnimatorSet showAi = new AnimatorSet();
    showAi.playTogether(ObjectAnimator.ofFloat(target, "scaleX", 0.f, 1.f),
        ObjectAnimator.ofFloat(target, "scaleY", 0.f, 1.f),
        ObjectAnimator.ofFloat(target, "alpha", 0.f, 1.f)
    );
    showAi.setDuration(200);
    AnimatorSet hideAi = new AnimatorSet();
    hideAi.playTogether(ObjectAnimator.ofFloat(target, "scaleX", 1.f, 0f),
        ObjectAnimator.ofFloat(target, "scaleY", 1.f, 0f),
        ObjectAnimator.ofFloat(target, "alpha", 1.f, 0.0f)
    );
    hideAi.setDuration(350);

    set.setInterpolator(new AccelerateDecelerateInterpolator());
    set.playSequentially(hideAi, showAi);
    return set;
  }

  /**
   * Opens the feed detail page scrolled to its comments. from selects the report: 0 for a comment
   * tap, 1 for an inline comment, 2 for the "more" row, and any other value sends no report.
   */
  public void openFeedComments(int from) {
    // Unlike jumpToFeedDetail, this path has no debounce. It always uses the main feed image for
    // view info and adds no pic_index or video source.
    Bundle bundle = AnimationUtils.putViewInfo(new Bundle(), binding.feedImage, "follow");

    // With an empty jump_url, nothing is opened or reported.
    StringBuilder uri = new StringBuilder(feedData.feedsInfo.jump_url.get().toStringUtf8());
    if (!TextUtils.isEmpty(uri)) {
      if (feedData.feedType == FollowFeedData.NewFollowFeedType.VIDEO||feedData.feedType == FollowFeedData.NewFollowFeedType.STORY) {
        bundle.putInt("feedType", 2);
        bundle.putString("video_url", feedData.feedsInfo.feed_info.video_url.get().toStringUtf8());
        bundle.putInt("video_width", feedData.feedsInfo.feed_info.video_width.get());
        bundle.putInt("video_height", feedData.feedsInfo.feed_info.video_hight.get());
        bundle.putString("doodle_url", feedData.feedsInfo.feed_info.doodle_pic_url.get().toStringUtf8());
        bundle.putString("feeds_id", feedData.feedsInfo.feeds_id.get().toStringUtf8());
        bundle.putString("cover_url", feedData.feedsInfo.feed_info.pic_url.get().toStringUtf8());
      } else if (feedData.feedType == FollowFeedData.NewFollowFeedType.PIC) {
        bundle.putInt("feedType", 4);
      } else if (feedData.feedType == FollowFeedData.NewFollowFeedType.CHANG) {
        bundle.putInt("feedType", 2);
        bundle.putString("video_url", feedData.feedsInfo.chang_info.video_url.get().toStringUtf8());
        bundle.putInt("video_width", feedData.feedsInfo.chang_info.width.get());
        bundle.putInt("video_height", feedData.feedsInfo.chang_info.hight.get());
        bundle.putString("doodle_url", feedData.feedsInfo.chang_info.doodle_pic_url.get().toStringUtf8());
        bundle.putString("feeds_id", feedData.feedsInfo.feeds_id.get().toStringUtf8());
        bundle.putString("cover_url", feedData.feedsInfo.chang_info.pic_url.get().toStringUtf8());
      } else if (feedData.feedType == FollowFeedData.NewFollowFeedType.LIVE) {
        uri.append("&type=").append(2);
      }

      // Appended for every feed type after any type-specific query, so the detail page can scroll
      // to the comments.
      uri.append("&scroll_to_comment=1");

      bundle.putString("imageUri", currentImageUrl);

      AppRuntime.getTNowHandler().handle(Uri.parse(uri.toString()), bundle);

      // from 0 and from 2 report differently for recommended feeds (type 1); from 1 reports
      // comment_out for every feed.
      if (from == 0) {
        if (feedData.feedsInfo.type.get() == 1) {
          new ReportTask().setModule("sub_tab").setAction("commend_comment").
              putInt("obj1", feedData.feedType.getIndex())
              .putString("obj3", feedData.feedsInfo.feeds_id.get().toStringUtf8())
              .putString("res3", feedData.feedsInfo.feeds_id.get().toStringUtf8())
              .putLong("anchor", feedData.feedsInfo.publish_uin.get()).report();
        } else {

          new ReportTask().setModule("sub_tab").setAction("comment").
              putInt("obj1", feedData.feedType.getIndex())
              .putString("obj2", feedData.getReportObj())
              .putString("res3", feedData.feedsInfo.feeds_id.get().toStringUtf8())
              .putLong("anchor", feedData.feedsInfo.publish_uin.get()).report();
        }
      } else if (from == 1) {
        new ReportTask().setModule("sub_tab").setAction("comment_out").
            putInt("obj1", feedData.feedType.getIndex())
            .putString("obj3", feedData.getReportObj())
            .putString("res3", feedData.feedsInfo.feeds_id.get().toStringUtf8())
            .putLong("anchor", feedData.feedsInfo.publish_uin.get())
            .report();
      } else if (from == 2) {
        if (feedData.feedsInfo.type.get() == 1) {
          new ReportTask().setModule("sub_tab").setAction("commend_comment_out").
              putInt("obj1", feedData.feedType.getIndex())
              .putString("obj3", feedData.feedsInfo.feeds_id.get().toStringUtf8())
              .putString("res3", feedData.feedsInfo.feeds_id.get().toStringUtf8())
              .putLong("anchor", feedData.feedsInfo.publish_uin.get()).report();
        } else {
          new ReportTask().setModule("sub_tab").setAction("comment_all").
              putInt("obj1", feedData.feedType.getIndex())
              .putString("obj3", feedData.getReportObj())
              .putString("res3", feedData.feedsInfo.feeds_id.get().toStringUtf8())
              .putLong("anchor", feedData.feedsInfo.publish_uin.get()).report();
        }

      }
    }
  }

  /**
   * Asks the server to delete this one feed and announces success through EventCenter.
   */
  @Override
  public void onDelete() { // 删除
    // One DelFeedStuct is sent, with the feed id, create_time and feed_type, together with
    // del_type 2, select_all 0 and the caller's uin.
    ilive_feeds_write.DelFeedReq req = new ilive_feeds_write.DelFeedReq();
    ilive_feeds_write.DelFeedStuct feedStuct = new ilive_feeds_write.DelFeedStuct();
    feedStuct.feed_id.set(feedData.feedsInfo.feeds_id.get());
    feedStuct.timestamp.set(feedData.feedsInfo.create_time.get());
    feedStuct.feed_type.set(feedData.feedsInfo.feed_type.get());

    req.del_type.set(2);
    req.select_all.set(0);
    req.del_st.get().add(feedStuct);
    req.uid.set(Account.getUin());
    new CsTask().setCmd(0x5800).setSubCmd(5)
        .setOnRecv(new OnCsRecv() {
          @Override
          public void onRecv(byte[] data) {
            ilive_feeds_write.DelFeedRsp delFeedRsp = new ilive_feeds_write.DelFeedRsp();
            try {
              delFeedRsp.mergeFrom(data);
              // Only ret 0 counts as success. Any other ret, a parse failure, a timeout or an
              // error shows the "删除失败" toast.
              if (delFeedRsp.ret.get() == 0) {
                // Posts the deleted feed id as an OnDeleteEvent for other parts of the app.
                EventCenter.post(new OnDeleteEvent(feedData.feedsInfo.feeds_id.get().toStringUtf8()));

                new ReportTask().setModule("sub_tab").setAction("feed_delete_success").
                    putInt("obj1", feedData.feedType.getIndex())
                    .putString("obj3", feedData.getReportObj())
                    .putLong("res1", Account.getUin())
                    .putLong("res2", feedData.feedsInfo.publish_uin.get())
                    .putString("res3", feedData.feedsInfo.feeds_id.get().toStringUtf8())
                    .putLong("anchor", feedData.feedsInfo.publish_uin.get()).report();

              } else {
                // Logs the server's message and code before showing the failure toast.
                Log.i("FollowFeedViewModel", delFeedRsp.err_msg.get().toStringUtf8());
                Log.i("FollowFeedViewModel", "ret = " + delFeedRsp.ret.get());
                UIUtil.showToast("删除失败", false);
              }

            } catch (InvalidProtocolBufferMicroException e) {
              e.printStackTrace();
              UIUtil.showToast("删除失败", false);
            }
          }
        })
        .setOnTimeout(new OnCsTimeout() {
          @Override
          public void onTimeout() {
            UIUtil.showToast("删除失败", false);
          }
        })
        .setOnError(new OnCsError() {
          @Override
          public void onError(int errorCode, String message) {
            UIUtil.showToast("删除失败", false);
          }
        }).send(req);

    // Sent as soon as the request goes out, whatever the result. feed_delete_success above is sent
    // only when ret is 0.
    new ReportTask().setModule("sub_tab").setAction("feed_delete").
        putInt("obj1", feedData.feedType.getIndex())
        .putString("obj3", feedData.getReportObj())
        .putLong("res1", Account.getUin())
        .putLong("res2", feedData.feedsInfo.publish_uin.get())
        .putString("res3", feedData.feedsInfo.feeds_id.get().toStringUtf8())
        .putLong("anchor", feedData.feedsInfo.publish_uin.get()).report();
  }

  /**
   * Opens the report dialog through the short_video_sliding_dialog extension, with cmd 1 and
   * report fields that depend on the feed type.
   */
  @Override
  public void onReport() { //举报
    ExtensionData extensionData = new ExtensionData();
    // The feed id is the default "source_key". RECORD and CHANG replace it below with their own id.
    extensionData.put("source_key", (Object) feedData.feedsInfo.feeds_id.get().toStringUtf8());
    // Type codes: 1 for video and story, 2 for picture, 3 for record and chang, and 4 for live and
    // K-room. Live feeds also send the anchor uin and room id.
    if (feedData.feedType == FollowFeedData.NewFollowFeedType.VIDEO||feedData.feedType == FollowFeedData.NewFollowFeedType.STORY) {
      extensionData.put("type", 1); // 视频类型
    } else if (feedData.feedType == FollowFeedData.NewFollowFeedType.PIC) {
      extensionData.put("type", 2); // 图片类型
    } else if (feedData.feedType == FollowFeedData.NewFollowFeedType.RECORD) {
      extensionData.put("type", 3); // 专场类型
      // Record feeds use the replay id from chang_info as the source key.
      extensionData.put("source_key", feedData.feedsInfo.chang_info.replay.id.get().toStringUtf8());
    } else if (feedData.feedType == FollowFeedData.NewFollowFeedType.LIVE || feedData.feedType == FollowFeedData.NewFollowFeedType.KLIVE) {
      extensionData.put("type", 4); // 直播类型
      extensionData.put("anchorUin", feedData.feedsInfo.publish_uin.get());
      extensionData.put("roomId", feedData.feedsInfo.live_info.roomid.get());
    } else if (feedData.feedType == FollowFeedData.NewFollowFeedType.CHANG) {
      extensionData.put("type", 3); // 专场类型
      // Chang feeds use their first chang entry's id, the same id that onLikeClick sends.
      List<ilive_feeds_tmem.Chang> list = feedData.feedsInfo.chang_info.chang.get();

      if (list != null && list.get(0) != null) {
        extensionData.put("source_key", list.get(0).get().id.get().toStringUtf8());
      }

    } else {
      // Any other type, such as game-spy, returns here with no dialog and no report.
      return;
    }

    extensionData.put("cmd", 1); // 举报

    BaseViewInterface.ShowDialogFinish dialogFinish = new BaseViewInterface.ShowDialogFinish() {
      @Override
      public void onFinishShow(SparseArray<TextView> sparseArray) {

      }
    };

    // The dialog_finish callback passed with the data does nothing when called.
    extensionData.put("dialog_finish", dialogFinish);

    extensionData.put("module", "user_report");
    extensionData.put("action", "click");
    extensionData.put("obj2", feedData.getReportObj());
    extensionData.put("uin", feedData.feedsInfo.publish_uin.get());

    // The module, action, obj2 and uin fields go in before this call, so the extension receives
    // all the report fields together.
    ExtensionCenter.callExtension("short_video_sliding_dialog", extensionData);

    new ReportTask().setModule("user_report").setAction("feed_click").
        putInt("obj1", feedData.feedType.getIndex())
        .putString("obj2", feedData.getReportObj())
        .putString("res3", feedData.feedsInfo.feeds_id.get().toStringUtf8())
        .putLong("anchor", feedData.feedsInfo.publish_uin.get()).report();
  }

  /**
   * Adds the event handlers that keep this item in step with comment and like changes made
   * elsewhere, and with K-room music updates. setParams calls it on every bind, after clearing the
   * old handlers.
   */
  private void registerEventListeners() {

    eventor
        .addOnEvent(new OnEvent<DeleteCommentEvent>() {
          @Override
          public void onRecv(DeleteCommentEvent event) {
            // Only a successful delete for this feed changes anything. Matching uses
            // isCurrentFeed, so a chang feed also matches its first chang id.
            if (event.success && isCurrentFeed(event.feedId)) { // 已经删除，更新评论列表并且更新该列表
              List<ProtocolShortVideoComments.Comment> comments = feedData.feedsInfo.comments.get();
              // Removes the first inline comment with the same id. The total count drops by one
              // even if the comment was not in the inline list.
              for (int i = 0; i < comments.size(); i++) {
                if (event.comment.id == comments.get(i).comment_id.get()) {
                  feedData.feedsInfo.comments.get().remove(i);
                  break;
                }
              }

              int num = feedData.feedsInfo.comment_num.get();
              feedData.feedsInfo.comment_num.set(num - 1);
              showComments();
            }
          }
        })
        .addOnEvent(new OnEvent<AddCommentNumberEvent>() {
          @Override
          public void onRecv(AddCommentNumberEvent event) {
            // A new comment only raises comment_num by one. The inline list is left alone, and
            // showComments redraws from it.
            if (isCurrentFeed(event.feedId)) {
              int num = feedData.feedsInfo.comment_num.get();
              feedData.feedsInfo.comment_num.set(num + 1);
              showComments();
            }
          }
        })
        .addOnEvent(new OnEvent<LikeEvent>() {
          @Override
          public void onRecv(LikeEvent event) {
            if (isCurrentFeed(event.feedId)) {
              // setLiked adjusts the stored count by one, but the counts line shows the event's
              // own likeNumber.
              setLiked(true);
              if (feedData != null && feedData.feedsInfo != null) {
                showCounts(event.likeNumber, feedData.feedsInfo.comment_num.get());
              }
            }
          }
        })
        .addOnEvent(new OnEvent<UnLikeEvent>() {
          @Override
          public void onRecv(UnLikeEvent event) {
            if (isCurrentFeed(event.feedId)) {
              setLiked(false);
              if (feedData != null && feedData.feedsInfo != null) {
                showCounts(event.likeNumber, feedData.feedsInfo.comment_num.get());
              }
            }
          }
        }).addOnEvent(new OnEvent<ExtRoomEvent>() {
      @Override
      public void onRecv(ExtRoomEvent event) {
        // Event id 65537 carries the song name as a String in data. Event id 65538 hides the song
        // zone through an empty name. These events are not filtered by feed id.
        if (event.eventId == 65537) {
          String curMusic = (String) event.data;
          showMusicName(curMusic);
        } else if (event.eventId == 65538) {
          showMusicName("");
        }
      }
    });

    // The same subscriber object is subscribed on each bind and unsubscribed in
    // onDetachedFromWindow.
    NotificationCenter.getInstance().subscribe(AnchorSubscribeEvent.class, anchorSubscriber);
  }

  /**
   * Tells whether an event's feed id refers to this feed.
   */
  private boolean isCurrentFeed(String feedId) {
    // A match on feeds_id returns true directly. For example, feed "a" matches event id "a".
    if (feedData.feedsInfo.feeds_id.get().toStringUtf8().equals(feedId)) {
      // Chang feeds also match the id of their first chang entry, which their like requests use.
      return true;
    } else if (feedData.feedType == FollowFeedData.NewFollowFeedType.CHANG) {
      // CHANG 类型还需匹配第一个 chang 的 id
      return feedData.feedsInfo.chang_info.chang.get().get(0).id.get().toStringUtf8().equals(feedId);
    }

    return false;
  }

  /**
   * Updates the stored state without a server call. For example, 7 likes with liked true becomes
   * like 1 and 8 likes, while false gives like 0 and 6 likes.
   */
  private void setLiked(boolean liked) {
    int like_number = feedData.feedsInfo.like_info.like_number.get();

    if (liked) {
      feedData.feedsInfo.like.set(1);
      like_number++;
    } else {
      feedData.feedsInfo.like.set(0);
      like_number--;
    }
    feedData.feedsInfo.like_info.like_number.set(like_number);

    updateLikeState(liked, like_number);
  }

  /**
   * Removing the handlers and the anchor subscription here stops a detached view from redrawing.
   * setParams registers them again on the next bind.
   */
  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();

    eventor.removeAll();
    NotificationCenter.getInstance().unsubscribe(AnchorSubscribeEvent.class, anchorSubscriber);
  }

  /**
   * Sizes the main image view and the media root to the same values, based on the feed type index
   * and the media dimensions given.
   */
  private void adjustMediaSize(int wDis, int hDis) {

    ViewGroup.LayoutParams lp = binding.feedImage.getLayoutParams();
    ViewGroup.LayoutParams lp2 = binding.feedImageRoot.getLayoutParams();
    // The sizes are 160 dp, 214 dp and 200 dp, converted to pixels. The 200 dp value is used as
    // the width for landscape media, and the 214 dp value as the height cap.
    int squareWidth = DeviceManager.dip2px(getContext(), 160);
    int dstWidth = DeviceManager.dip2px(getContext(), 214);
    int dstHeight = DeviceManager.dip2px(getContext(), 200);

    // Aspect-ratio sizing applies to type indexes 1, 2, 6 and 3.
    if (feedData.feedType.getIndex() == indexOne || feedData.feedType.getIndex() == indexTwo || feedData.feedType
        .getIndex() == indexSix || feedData.feedType.getIndex() == indexThree) {
      int width = 0;
      int height = 0;

      // Portrait or square media gets the 160 dp width, and landscape media gets the 200 dp width.
      if (wDis <= hDis) {
        width = squareWidth;
      } else {
        width = dstHeight;
      }

      // The height follows the media ratio and is truncated to an int. In dp terms, a 1920×1080
      // cover gives 200 × 1080 / 1920 = 112.5, so 112.
      if (wDis > 0) {
        height = (int) ((float) width / wDis * hDis);
      }

      // A zero width leaves the height at 0, which is replaced by the cap. A 1080×1920 cover would
      // be 160 × 1920 / 1080 ≈ 284, so it is capped to 214.
      if (height > dstWidth || height == 0) {
        height = dstWidth;
      }

      lp.width = width;
      lp.height = height;

      lp2.width = width;
      lp2.height = height;
    } else if (feedData.feedType.getIndex() == indexFour || feedData.feedType.getIndex() == indexSeven
        || feedData.feedType.getIndex() == indexEight) {
      // Type indexes 4, 7 and 8 get a fixed 160 dp square, whatever sizes are passed in.
      lp.width = squareWidth;
      lp.height = squareWidth;
      lp2.width = squareWidth;
      lp2.height = squareWidth;
    }

    // For other type indexes, the unchanged params are set back.
    binding.feedImage.setLayoutParams(lp);
    binding.feedImageRoot.setLayoutParams(lp2);
  }

  /**
   * Puts the description text into feedDesc through SmileyUtil, turning line breaks into HTML when
   * the feed supports HTML.
   */
  private void setFeedDesc(String desc) {
    // An empty description leaves the previous text in place. The callers hide the view in that
    // case.
    if (!TextUtils.isEmpty(desc)) {
      if (null != feedData && feedData.supportHtml) {
        // "\r\n" is replaced first so that a Windows line break becomes one "<br>" rather than
        // two. The lone "\n" and "\r" are replaced last.
        desc = desc.replaceAll("\r\n", "<br>");
        desc = desc.replaceAll("\n\r", "<br>");
        desc = desc.replaceAll("\n", "<br>");
        desc = desc.replaceAll("\r", "<br>");
        SmileyUtil
            .setText(binding.feedDesc, desc, true);
      } else {
        // Here supportHtml is false, so the text is set without HTML handling.
        SmileyUtil.setText(binding.feedDesc, desc, feedData.supportHtml);
      }
    }
  }

  /**
   * Callbacks for the host list: onHeadClick runs after the user page is opened from the avatar,
   * and onJumpClick runs after a feed jump has been handed to the URI handler.
   */
  public interface OnUIClickListener {
    public void onHeadClick();

    public void onJumpClick();
  }
}
