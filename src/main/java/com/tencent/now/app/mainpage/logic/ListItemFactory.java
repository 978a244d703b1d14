/*
 * Maps integer codes to list item views and to data managers. createItem builds a
 * BaseHomepageListItem for each known view type and usually gives it a fixed resource id. For an
 * unknown code it returns null. createDataMgr picks a BaseLiteDataMgr subclass by tab type and
 * falls back to an anonymous manager whose load and fetchInitialData do nothing, so it never
 * returns null.
 */
package com.tencent.now.app.mainpage.logic;

import android.content.Context;

import com.tencent.now.R;
import com.tencent.now.app.SubscribeRecommend.widget.RecommendSubscribeItemView;
import com.tencent.now.app.followanchor.view.FollowLiveAnchorView;
import com.tencent.now.app.mainpage.widget.homepage.BannerView;
import com.tencent.now.app.mainpage.widget.homepage.BaseHomepageListItem;
import com.tencent.now.app.mainpage.widget.homepage.DiscoveryBannerView;
import com.tencent.now.app.mainpage.widget.homepage.DiscoveryDividerView;
import com.tencent.now.app.mainpage.widget.homepage.DiscoveryNoAnchorView;
import com.tencent.now.app.mainpage.widget.homepage.DiscoveryTextView;
import com.tencent.now.app.mainpage.widget.homepage.FeedsTitleView;
import com.tencent.now.app.mainpage.widget.homepage.FollowAnchorView;
import com.tencent.now.app.mainpage.widget.homepage.FollowItemView;
import com.tencent.now.app.mainpage.widget.homepage.FollowNoAnchorView;
import com.tencent.now.app.mainpage.widget.homepage.FollowRecordsView;
import com.tencent.now.app.mainpage.widget.homepage.HotTopicView;
import com.tencent.now.app.mainpage.widget.homepage.PublicRoomView;
import com.tencent.now.app.mainpage.widget.homepage.RecommandNoAnchorView;
import com.tencent.now.app.mainpage.widget.homepage.RecommendAnchorDoubleView;
import com.tencent.now.app.mainpage.widget.homepage.RecommendAnchorView;
import com.tencent.now.app.mainpage.widget.homepage.RecordCardView;
import com.tencent.now.app.mainpage.widget.homepage.TopicViewPager;
import com.tencent.now.app.mainpage.widget.homepage.UserFeedFootBlankItem;
import com.tencent.now.app.mainpage.widget.homepage.viewmodel.FailedFollowFeedViewModel;
import com.tencent.now.app.mainpage.widget.homepage.viewmodel.FollowFeedViewModel;

/**
 * 工厂方法，用于生成ListView的ItemView
 */
public class ListItemFactory {

    /**
     * Returns null for any code without a case, such as 16, 17 or 22, so callers must handle a
     * null view.
     */
    public static BaseHomepageListItem createItem(Context context, int viewType) {
        BaseHomepageListItem view = null;

        switch (viewType) {
            case 1:
                view = new RecommendAnchorView(context);
                view.setId(R.id.recommend_anchor_view);
                break;

            case 2:
                view = new FollowAnchorView(context);
                view.setId(R.id.follow_anchor_view);
                break;

            case 3:
                view = new RecommandNoAnchorView(context);
                view.setId(R.id.recommend_no_anchor_view);
                break;

            case 4:
                view = new FollowNoAnchorView(context);
                view.setId(R.id.follow_no_anchor_view);
                break;

            case 5:
                view = new BannerView(context);
                view.setId(R.id.banner_view);
                break;

            case 6:
                view = new HotTopicView(context);
                view.setId(R.id.hotTopic_view);
                break;

            case 7:
                view = new FeedsTitleView(context);
                view.setId(R.id.feeds_title_view);
                break;

            case 8:
                view = new FollowRecordsView(context);
                view.setId(R.id.follow_records_view);
                break;

            case 9:
                view = new DiscoveryNoAnchorView(context);
                view.setId(R.id.discovery_no_anchor_view);
                break;

            case 10:
                view = new DiscoveryBannerView(context);
                view.setId(R.id.discovery_banner_view);
                break;

            case 11:
                view = new TopicViewPager(context);
                view.setId(R.id.topic_viewPager);
                break;

            case 12:
                view = new RecordCardView(context);
                view.setId(R.id.record_card_view);
                break;

            case 13:
                view = new DiscoveryTextView(context);
                view.setId(R.id.discovery_text_view);
                break;

            case 14:
                view = new DiscoveryDividerView(context);
                view.setId(R.id.discovery_divider_view);
                break;

            case 15:
                view = new FollowItemView(context);
                view.setId(R.id.follow_item_view);
                break;

            // Codes 19 and 20 share one view class; the code is passed on so the view can tell the
            // two apart.
            case 19:
            case 20:
                view = new RecommendSubscribeItemView(context);
                view.setId(R.id.recommend_subscribe_itemView);
                ((RecommendSubscribeItemView) view).setViewType(viewType);
                break;

            case 18:
                view = new FailedFollowFeedViewModel(context);
                view.setId(R.id.failed_follow_feed_viewModel);
                break;

            case 21:
                view = new FollowFeedViewModel(context);
                view.setId(R.id.follow_feed_viewModel);
                break;

            case 23:
                view = new FollowLiveAnchorView(context);
                view.setId(R.id.follow_live_anchor_view);
                break;

            case 24:  //feed流脚部的占位
                view = new UserFeedFootBlankItem(context);
                view.setId(R.id.userFeed_foot_blank_item);
                break;

            // Codes 25 and 26 get no id assigned here, unlike the cases above.
            case 25:
                view = new RecommendAnchorDoubleView(context);
                break;

            case 26:
                view = new PublicRoomView(context);
                break;

            // An unknown code leaves view null.
            default:
                break;
        }

        return view;
    }

    /**
     * Type 0 gives the follow feed manager, 1 NewRcmdDataMgr, 3 LiteDiscoveryDataMgr and 4
     * UserFeedDataMgr; each of these is built with the given context.
     */
    public static BaseLiteDataMgr createDataMgr(Context context,int type) {
        BaseLiteDataMgr mgr = null;

        switch (type) {
            case 0: //关注
                mgr = new FollowFeedDataMgr(context);
                break;

            case 1: //最热推荐
                mgr = new NewRcmdDataMgr(context);
                break;

            case 3:
                mgr = new LiteDiscoveryDataMgr(context);
                break;

            case 4: //用户详情页的feed列表
                mgr = new UserFeedDataMgr(context);
                break;

            default:
                // Any other type, such as 2, gets this do-nothing manager. It still keeps the base
                // list, the dedup logic and the ThreadCenter key.
                mgr = new BaseLiteDataMgr() {
                    @Override
                    public void load(int refreshType) {

                    }

                    @Override
                    public void fetchInitialData() {

                    }
                };

                break;
        }

        return mgr;
    }

}
