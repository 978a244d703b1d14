/*
 * Plain model of an anchor's chat profile, filled from a GetAnchorDetailRsp by fromRsp. fromRsp
 * copies the user fields and tags, the video feed, the first picture as the audio feed, the video
 * and audio order configs, and the coupon block. Along the way it maps coupon codes to local
 * values. Nested classes hold the feed and order-config parts.
 */
package com.tencent.now.app.onetoone.model;

import com.tencent.extroom.onetoone.logic.model.MixCouponInfo;
import com.tencent.onetoone.OneToOneHaiWan;

import java.util.ArrayList;

public class AnchorChatInfo {

	public long uid;
	public String nick;
	public String avatar;
	public String city;
	public String signature;
	public String score;
	public String accept;
	public int userState;
	public ArrayList<String> personalTags;

	public VideoFeed videoFeed;
	public AudioFeed audioFeed;
	public AnchorOrderConfig videoOrderConfig;
	public AnchorOrderConfig audioOrderConfig;

	public MixCouponInfo coupons;

	/**
	 * Returns null when the response or its user info is null; otherwise it creates every
	 * sub-object, even when the response leaves its fields empty.
	 */
	public static AnchorChatInfo fromRsp(OneToOneHaiWan.GetAnchorDetailRsp rsp) {
		if (rsp == null || rsp.user_info == null) {
			return null;
		}

		AnchorChatInfo chatInfo = new AnchorChatInfo();
		chatInfo.uid = rsp.user_info.uid.get();
		chatInfo.nick = rsp.user_info.nick.get();
		chatInfo.avatar = rsp.user_info.avatar.get();
		chatInfo.city = rsp.user_info.city.get();
		chatInfo.signature = rsp.user_info.signature.get();
		chatInfo.score = rsp.user_info.score.get();
		chatInfo.accept = rsp.user_info.accept.get();
		chatInfo.userState = rsp.user_info.user_state.get();

		// Always a list, empty when the response has no tags, so callers need no null check here.
		chatInfo.personalTags = new ArrayList<>();
		if (rsp.user_info.personal_tags != null && rsp.user_info.personal_tags.size() > 0) {
			int size = rsp.user_info.personal_tags.size();
			for (int i = 0; i < size; ++i) {
				String tag = rsp.user_info.personal_tags.get(i);
				chatInfo.personalTags.add(tag);
			}
		}

		chatInfo.videoFeed = new VideoFeed();
		// Byte fields are decoded as UTF-8 strings, and the height comes from the response's
		// video_hight field.
		chatInfo.videoFeed.picUrl = rsp.user_info.feeds_info.feed_info.pic_url.get().toStringUtf8();
		chatInfo.videoFeed.videoUrl = rsp.user_info.feeds_info.feed_info.video_url.get().toStringUtf8();
		chatInfo.videoFeed.videoWidth = rsp.user_info.feeds_info.feed_info.video_width.get();
		chatInfo.videoFeed.videoHeight = rsp.user_info.feeds_info.feed_info.video_hight.get();
		chatInfo.videoFeed.doodlePicUrl = rsp.user_info.feeds_info.feed_info.doodle_pic_url.get().toStringUtf8();

		chatInfo.audioFeed = new AudioFeed();
		// Only the first picture is kept, and with no pictures the audio url stays null.
		if (rsp.user_info.feeds_info.pic_info.infos != null && rsp.user_info.feeds_info.pic_info.infos.size() > 0) {
			chatInfo.audioFeed.url = rsp.user_info.feeds_info.pic_info.infos.get(0).url.get().toStringUtf8();
		}

		chatInfo.videoOrderConfig = new AnchorOrderConfig();
		chatInfo.videoOrderConfig.giftId = rsp.user_info.video_order_config.gift_id.get();
		chatInfo.videoOrderConfig.price = rsp.user_info.video_order_config.price.get();
		chatInfo.videoOrderConfig.time =  rsp.user_info.video_order_config.time.get();

		chatInfo.audioOrderConfig = new AnchorOrderConfig();
		chatInfo.audioOrderConfig.giftId = rsp.user_info.audio_order_config.gift_id.get();
		chatInfo.audioOrderConfig.price = rsp.user_info.audio_order_config.price.get();
		chatInfo.audioOrderConfig.time = rsp.user_info.audio_order_config.time.get();

		chatInfo.coupons = new MixCouponInfo();
		chatInfo.coupons.uid = rsp.coupons.uid.get();
		chatInfo.coupons.shortTip = rsp.coupons.short_tip.get();
		chatInfo.coupons.longTip = rsp.coupons.long_tip.get();
		// The coupon list and recommendIndex are set only when the response has coupons; otherwise
		// coupons.coupons is not assigned here.
		if (rsp.coupons.coupons != null && rsp.coupons.coupons.size() > 0) {
			chatInfo.coupons.coupons = new ArrayList<>();
			for (OneToOneHaiWan.UserCoupon coupon : rsp.coupons.coupons.get()) {
				MixCouponInfo.Coupon couponInfo = new MixCouponInfo.Coupon();
				couponInfo.couponId = coupon.coupon.coupon_id.get();

				int couponType = coupon.coupon.coupon_type.get();
				// Type mapping: 1 stays 1, 0 becomes 2 and any other value becomes 3, so for
				// example a response type of 5 is stored as 3.
				if (couponType == 1) {
					couponInfo.couponType = 1;
				} else if (couponType == 0) {
					couponInfo.couponType = 2;
				} else {
					couponInfo.couponType = 3;
				}

				int useState = coupon.coupon.use_state.get();
				// States 1 to 3 are copied unchanged, and any other value leaves useState at the
				// value a new MixCouponInfo.Coupon starts with.
				if (useState == 1) {
					couponInfo.useState = 1;
				} else if (useState == 2) {
					couponInfo.useState = 2;
				} else if (useState == 3) {
					couponInfo.useState = 3;
				}

				couponInfo.basic = new MixCouponInfo.CouponBaisc();
				couponInfo.basic.createTime = coupon.coupon.coupon_basic.create_time.get();
				couponInfo.basic.description = coupon.coupon.coupon_basic.desc.get();
				couponInfo.basic.endTime = coupon.coupon.coupon_basic.end_time.get();
				couponInfo.basic.price = coupon.coupon.coupon_basic.price.get();
				couponInfo.basic.title = coupon.coupon.coupon_basic.title.get();
				couponInfo.basic.useTime = coupon.coupon.coupon_basic.use_time.get();

				chatInfo.coupons.coupons.add(couponInfo);
			}

			// Copied from use_index as given, without checking it against the list size.
			chatInfo.coupons.recommendIndex = rsp.coupons.use_index.get();
		}

		return chatInfo;
	}



	/**
	 * Video feed data: the cover and doodle picture urls, the video url, and the video's width and
	 * height.
	 */
	public static class VideoFeed {
		public String picUrl;
		public String videoUrl;
		public int videoWidth;
		public int videoHeight;
		public String doodlePicUrl;
	}

	public static class AudioFeed {
		public String url;
	}

	/**
	 * Order settings for one chat mode: the gift id, price and time as sent by the server.
	 */
	public static class AnchorOrderConfig {
		public long giftId;
		public long price;
		public long time;
	}
}
