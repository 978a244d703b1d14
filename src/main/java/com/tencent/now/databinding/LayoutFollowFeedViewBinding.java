/*
 * Binds the follow-feed layout to a FollowFeedViewModel. It looks up 41 views once in the
 * constructor, then routes clicks on ten of them to view-model methods. The constructor takes each
 * view from the mapBindings array and creates one OnClickListener per clickable view, keyed by its
 * slot number. It then calls invalidateAll, so the first executeBindings pass attaches those
 * listeners. The view model is read only when a click arrives through _internalCallbackOnClick, so
 * clicks before setViewModel, or after it is set to null, do nothing. mDirtyFlags, guarded by
 * synchronized(this), is the state shared between the setters and executeBindings.
 */
package com.tencent.now.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.tencent.now.R;

/**
 * Implements OnClickListener.Listener so each listener made in the constructor calls back into
 * _internalCallbackOnClick with its own slot id.
 */
public class LayoutFollowFeedViewBinding extends ViewDataBinding implements OnClickListener.Listener {
  
  /**
   * Left null, which tells mapBindings there are no included layouts to resolve.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    includedLayouts = null;
    // Maps untagged view ids to slots 11 to 40 in the array built by mapBindings. A new entry here
    // must also raise the count of 41 in the constructor, which must stay at the highest slot plus
    // one.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.recommend_feed_header, 11);
    sViewsWithIds.put(R.id.follow_feed_item_header, 12);
    sViewsWithIds.put(R.id.medal_icon, 13);
    sViewsWithIds.put(R.id.time, 14);
    sViewsWithIds.put(R.id.feed_desc, 15);
    sViewsWithIds.put(R.id.feed_record_image, 16);
    sViewsWithIds.put(R.id.feed_record_play, 17);
    sViewsWithIds.put(R.id.feed_record_desc, 18);
    sViewsWithIds.put(R.id.feed_record_type_replay, 19);
    sViewsWithIds.put(R.id.feed_record_audience_number_tv, 20);
    sViewsWithIds.put(R.id.feed_image_root, 21);
    sViewsWithIds.put(R.id.feed_image, 22);
    sViewsWithIds.put(R.id.fp_pics, 23);
    sViewsWithIds.put(R.id.feed_play, 24);
    sViewsWithIds.put(R.id.feed_type, 25);
    sViewsWithIds.put(R.id.live, 26);
    sViewsWithIds.put(R.id.living_img, 27);
    sViewsWithIds.put(R.id.k_room_tag, 28);
    sViewsWithIds.put(R.id.k_room_music_zone, 29);
    sViewsWithIds.put(R.id.k_room_music_logo, 30);
    sViewsWithIds.put(R.id.k_room_music_name, 31);
    sViewsWithIds.put(R.id.feed_line1, 32);
    sViewsWithIds.put(R.id.feed_line2, 33);
    sViewsWithIds.put(R.id.feed_location, 34);
    sViewsWithIds.put(R.id.container_comment, 35);
    sViewsWithIds.put(R.id.counts_line, 36);
    sViewsWithIds.put(R.id.comments_recyclerview, 37);
    sViewsWithIds.put(R.id.comment_space, 38);
    sViewsWithIds.put(R.id.pic_count_text, 39);
    sViewsWithIds.put(R.id.multi_video_mask, 40);
  }
  
  // views
  @NonNull
  public final android.support.v4.widget.Space commentSpace;
  @NonNull
  public final android.support.v7.widget.RecyclerView commentsRecyclerview;
  @NonNull
  public final android.widget.LinearLayout containerComment;
  @NonNull
  public final android.widget.TextView countsLine;
  @NonNull
  public final android.widget.TextView picCountText;
  @NonNull
  public final android.view.View multiVideoMask;
  @NonNull
  public final android.widget.TextView feedDesc;
  @NonNull
  public final com.tencent.now.widget.CircleImageView feedImage;
  @NonNull
  public final android.widget.RelativeLayout feedImageRoot;
  @NonNull
  private final android.widget.ImageView likeIcon;
  /**
   * Each private listener field is built once in the constructor and never replaced;
   * executeBindings only hands it to its view.
   */
  @Nullable
  private final android.view.View.OnClickListener likeIconClickListener;
  @NonNull
  public final android.widget.ImageView forwardIcon;
  @Nullable
  private final android.view.View.OnClickListener forwardIconClickListener;
  @NonNull
  public final android.view.View feedLine1;
  @NonNull
  public final android.view.View feedLine2;
  @NonNull
  public final android.widget.TextView feedLocation;
  @NonNull
  public final android.widget.ImageView feedPlay;
  @NonNull
  public final android.widget.TextView feedRecordAudienceNumber;
  @NonNull
  public final android.widget.TextView feedRecordDesc;
  @NonNull
  public final com.tencent.now.widget.CircleImageView feedRecordImage;
  @NonNull
  public final android.widget.ImageView feedRecordPlay;
  @NonNull
  public final android.widget.TextView feedRecordTypeReplay;
  @NonNull
  public final android.widget.ImageView feedType;
  @NonNull
  public final android.widget.LinearLayout followFeedItemHeader;
  @NonNull
  public final com.tencent.now.app.mainpage.widget.homepage.FollowPicGridView fpPics;
  @NonNull
  public final com.tencent.now.app.common.widget.avatar.ColorfulAvatarView avatar;
  @Nullable
  private final android.view.View.OnClickListener avatarClickListener;
  @NonNull
  public final android.widget.ImageView kRoomMusicLogo;
  @NonNull
  public final com.tencent.now.app.mainpage.widget.homepage.MarqueeTextView kRoomMusicName;
  @NonNull
  public final android.widget.LinearLayout kRoomMusicZone;
  @NonNull
  public final android.widget.LinearLayout kRoomTag;
  @NonNull
  public final android.widget.LinearLayout live;
  @NonNull
  public final com.tencent.now.app.common.widget.FrameAnimationView livingImg;
  @NonNull
  public final android.widget.ImageView medalIcon;
  @NonNull
  public final android.widget.ImageView commentIcon;
  @Nullable
  private final android.view.View.OnClickListener commentIconClickListener;
  @NonNull
  public final android.widget.LinearLayout recommendFeedHeader;
  @NonNull
  public final android.widget.ImageView moreIcon;
  @Nullable
  private final android.view.View.OnClickListener moreIconClickListener;
  @NonNull
  public final android.widget.ImageView closeIcon;
  @Nullable
  private final android.view.View.OnClickListener closeIconClickListener;
  @NonNull
  public final android.widget.RelativeLayout followerLayout;
  @Nullable
  private final android.view.View.OnClickListener followerLayoutClickListener;
  @NonNull
  public final android.widget.TextView time;
  @NonNull
  public final android.widget.TextView commentCount;
  @Nullable
  private final android.view.View.OnClickListener commentCountClickListener;
  @NonNull
  private final android.widget.LinearLayout bottomLayout;
  @NonNull
  public final android.widget.TextView shareCount;
  @Nullable
  private final android.view.View.OnClickListener shareCountClickListener;
  @NonNull
  private final android.widget.LinearLayout shareLayout;
  @Nullable
  private final android.view.View.OnClickListener shareLayoutClickListener;
  /**
   * Read only by the click callbacks; while it is null every click is ignored.
   */
  @Nullable
  private com.tencent.now.app.mainpage.widget.homepage.viewmodel.FollowFeedViewModel viewModel;
  /**
   * Starts at -1, every bit set, until the constructor's invalidateAll overwrites it with 0x2; per
   * the mapping below, 0x1 marks a new view model and 0x2 a full rebind.
   */
  private long mDirtyFlags = -1L;
  
  public LayoutFollowFeedViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The 0 declares no observable fields to track, which is why onFieldChange has nothing to
    // handle.
    super(bindingComponent, root, 0);
    // 41 slots means indices 0 to 40. Each cast below must match the view type at that slot, or
    // the constructor throws ClassCastException.
    final Object[] bindings = mapBindings(bindingComponent, root, 41, includedLayouts, sViewsWithIds);
    this.commentSpace = (android.support.v4.widget.Space) bindings[38];
    this.commentsRecyclerview = (android.support.v7.widget.RecyclerView) bindings[37];
    this.containerComment = (android.widget.LinearLayout) bindings[35];
    this.countsLine = (android.widget.TextView) bindings[36];
    this.picCountText = (android.widget.TextView) bindings[39];
    this.multiVideoMask = (android.view.View) bindings[40];
    this.feedDesc = (android.widget.TextView) bindings[15];
    this.feedImage = (com.tencent.now.widget.CircleImageView) bindings[22];
    this.feedImageRoot = (android.widget.RelativeLayout) bindings[21];
    this.forwardIcon = (android.widget.ImageView) bindings[8];
    // Slots 0 to 10 are the views not listed in sViewsWithIds; each has its tag cleared here once
    // it has been looked up.
    this.forwardIcon.setTag(null);
    // The second argument comes back as sourceId in _internalCallbackOnClick; it reuses the view's
    // slot number, 8 here, so that switch keys on the same numbers as the bindings array.
    this.forwardIconClickListener = new OnClickListener(this, 8);
    this.likeIcon = (android.widget.ImageView) bindings[9];
    this.likeIcon.setTag(null);
    this.likeIconClickListener = new OnClickListener(this, 9);
    this.feedLine1 = (android.view.View) bindings[32];
    this.feedLine2 = (android.view.View) bindings[33];
    this.feedLocation = (android.widget.TextView) bindings[34];
    this.feedPlay = (android.widget.ImageView) bindings[24];
    this.feedRecordAudienceNumber = (android.widget.TextView) bindings[20];
    this.feedRecordDesc = (android.widget.TextView) bindings[18];
    this.feedRecordImage = (com.tencent.now.widget.CircleImageView) bindings[16];
    this.feedRecordPlay = (android.widget.ImageView) bindings[17];
    this.feedRecordTypeReplay = (android.widget.TextView) bindings[19];
    this.feedType = (android.widget.ImageView) bindings[25];
    this.followFeedItemHeader = (android.widget.LinearLayout) bindings[12];
    this.fpPics = (com.tencent.now.app.mainpage.widget.homepage.FollowPicGridView) bindings[23];
    this.avatar = (com.tencent.now.app.common.widget.avatar.ColorfulAvatarView) bindings[2];
    this.avatar.setTag(null);
    this.avatarClickListener = new OnClickListener(this, 2);
    this.kRoomMusicLogo = (android.widget.ImageView) bindings[30];
    this.kRoomMusicName = (com.tencent.now.app.mainpage.widget.homepage.MarqueeTextView) bindings[31];
    this.kRoomMusicZone = (android.widget.LinearLayout) bindings[29];
    this.kRoomTag = (android.widget.LinearLayout) bindings[28];
    this.live = (android.widget.LinearLayout) bindings[26];
    this.livingImg = (com.tencent.now.app.common.widget.FrameAnimationView) bindings[27];
    this.medalIcon = (android.widget.ImageView) bindings[13];
    this.commentIcon = (android.widget.ImageView) bindings[4];
    this.commentIcon.setTag(null);
    this.commentIconClickListener = new OnClickListener(this, 4);
    this.recommendFeedHeader = (android.widget.LinearLayout) bindings[11];
    this.moreIcon = (android.widget.ImageView) bindings[5];
    this.moreIcon.setTag(null);
    this.moreIconClickListener = new OnClickListener(this, 5);
    this.closeIcon = (android.widget.ImageView) bindings[1];
    this.closeIcon.setTag(null);
    this.closeIconClickListener = new OnClickListener(this, 1);
    this.followerLayout = (android.widget.RelativeLayout) bindings[6];
    this.followerLayout.setTag(null);
    this.followerLayoutClickListener = new OnClickListener(this, 6);
    this.time = (android.widget.TextView) bindings[14];
    this.commentCount = (android.widget.TextView) bindings[3];
    this.commentCount.setTag(null);
    this.commentCountClickListener = new OnClickListener(this, 3);
    // Slot 0 gets its tag cleared like the other low slots but no click listener.
    this.bottomLayout = (android.widget.LinearLayout) bindings[0];
    this.bottomLayout.setTag(null);
    this.shareCount = (android.widget.TextView) bindings[10];
    this.shareCount.setTag(null);
    this.shareCountClickListener = new OnClickListener(this, 10);
    this.shareLayout = (android.widget.LinearLayout) bindings[7];
    this.shareLayout.setTag(null);
    this.shareLayoutClickListener = new OnClickListener(this, 7);
    // Attaches this binding to the root view so it can be looked up from that view later.
    setRootTag(root);
    // Schedules the first executeBindings pass; that pass sees 0x2 and attaches all ten listeners.
    invalidateAll();
  }
  
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so a pending 0x1 from setViewModel is dropped; nothing is lost,
        // because executeBindings here acts only on 0x2.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit counts as pending, including the -1 held before the constructor's
        // invalidateAll.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }
  
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Only variable id 22 is accepted; a value of the wrong type throws ClassCastException in
      // the cast, and any other id leaves state untouched and returns false.
      if (22 == variableId) {
        setViewModel((com.tencent.now.app.mainpage.widget.homepage.viewmodel.FollowFeedViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  /**
   * The model is stored but never registered for change events, so property changes inside it do
   * not reach onFieldChange; only a later click sees the new model.
   */
  public void setViewModel(@Nullable com.tencent.now.app.mainpage.widget.homepage.viewmodel.FollowFeedViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // Tells observers of this binding that variable 22 changed before the rebind is requested.
    notifyPropertyChanged(22);
    super.requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is registered as an observable field here, so no change is ever handled.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and cleared under the lock, so a setter that runs during this pass
      // sets a fresh bit for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.tencent.now.app.mainpage.widget.homepage.viewmodel.FollowFeedViewModel viewModel = this.viewModel;
    // Only the full-rebind bit does work; after setViewModel alone, with flags at 0x1, this pass
    // changes no views.
    if ((dirtyFlags & 0x2L) != 0) {
        // events
        this.forwardIcon.setOnClickListener(this.forwardIconClickListener);
        this.likeIcon.setOnClickListener(this.likeIconClickListener);
        this.avatar.setOnClickListener(this.avatarClickListener);
        this.commentIcon.setOnClickListener(this.commentIconClickListener);
        this.moreIcon.setOnClickListener(this.moreIconClickListener);
        this.closeIcon.setOnClickListener(this.closeIconClickListener);
        this.followerLayout.setOnClickListener(this.followerLayoutClickListener);
        this.commentCount.setOnClickListener(this.commentCountClickListener);
        this.shareCount.setOnClickListener(this.shareCountClickListener);
        this.shareLayout.setOnClickListener(this.shareLayoutClickListener);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // Routing by slot: 1 closeIcon to onMoreClick, 2 avatar and 3 commentCount to
    // onAvatarClick, 4 commentIcon to onLikeClick, 5 moreIcon to onCommentClick, 6
    // followerLayout and 7 shareLayout to onCoverClick, 8 forwardIcon to onFollowClick, 9 likeIcon to
    // openFeedComments(0), 10 shareCount to openFeedComments(2). Any other id does nothing.
    switch(sourceId) {
      // The model is copied to a local before the null check, so a setViewModel(null) from another
      // thread between the check and the call cannot cause a NullPointerException.
      case 8: {
        // localize variables for thread safety
        com.tencent.now.app.mainpage.widget.homepage.viewmodel.FollowFeedViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onFollowClick();
        }
        break;
      }
      case 4: {
        // localize variables for thread safety
        com.tencent.now.app.mainpage.widget.homepage.viewmodel.FollowFeedViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onLikeClick();
        }
        break;
      }
      case 5: {
        // localize variables for thread safety
        com.tencent.now.app.mainpage.widget.homepage.viewmodel.FollowFeedViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onCommentClick();
        }
        break;
      }
      case 1: {
        // localize variables for thread safety
        com.tencent.now.app.mainpage.widget.homepage.viewmodel.FollowFeedViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onMoreClick();
        }
        break;
      }
      case 6: {
        // localize variables for thread safety
        com.tencent.now.app.mainpage.widget.homepage.viewmodel.FollowFeedViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onCoverClick();
        }
        break;
      }
      // Gives the same result as case 2; both slots end in onAvatarClick.
      case 3: {
        // localize variables for thread safety
        com.tencent.now.app.mainpage.widget.homepage.viewmodel.FollowFeedViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onAvatarClick();
        }
        break;
      }
      // openFeedComments gets 2 here and 0 from the like icon in case 9; that argument is the only
      // difference between the two cases.
      case 10: {
        // localize variables for thread safety
        com.tencent.now.app.mainpage.widget.homepage.viewmodel.FollowFeedViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.openFeedComments(2);
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        com.tencent.now.app.mainpage.widget.homepage.viewmodel.FollowFeedViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onAvatarClick();
        }
        break;
      }
      case 9: {
        // localize variables for thread safety
        com.tencent.now.app.mainpage.widget.homepage.viewmodel.FollowFeedViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.openFeedComments(0);
        }
        break;
      }
      // Gives the same result as case 6; both slots end in onCoverClick.
      case 7: {
        // localize variables for thread safety
        com.tencent.now.app.mainpage.widget.homepage.viewmodel.FollowFeedViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.onCoverClick();
        }
        break;
      }
    }
  }
  @NonNull
  public static LayoutFollowFeedViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // A null tag also fails, since equals on a string literal returns false for null; the check
    // stops a view from another layout being cast slot by slot in the constructor.
    if (!"layout/layout_follow_feed_view_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new LayoutFollowFeedViewBinding(bindingComponent, view);
  }
}
// flag mapping
//   flag 0 (0x1L): viewModel
//   flag 1 (0x2L): null
// flag mapping end
