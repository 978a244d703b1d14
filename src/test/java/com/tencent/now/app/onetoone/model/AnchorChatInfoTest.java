/*
 * Builds a GetAnchorDetailRsp, serialises it and parses the bytes into a fresh message. It then
 * checks that AnchorChatInfo.fromRsp copies the user fields, the video URL, the voice order price,
 * the coupons with their types mapped, and the recommended index. Because of the wire round trip,
 * only fields that survive serialisation reach the model.
 */
package com.tencent.now.app.onetoone.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.onetoone.OneToOneHaiWan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An anchor detail answer, sent over the wire and read into the chat card's model.
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorChatInfoTest {

    /**
     * Builds one coupon from an id, a server type and a use state, with a fixed price of 30. The
     * test varies the type so that each mapping branch is covered once.
     */
    private static OneToOneHaiWan.UserCoupon coupon(String id, int type, int useState) {
        OneToOneHaiWan.UserCoupon coupon = new OneToOneHaiWan.UserCoupon();
        coupon.coupon.coupon_id.set(id);
        coupon.coupon.coupon_type.set(type);
        coupon.coupon.use_state.set(useState);
        coupon.coupon.coupon_basic.price.set(30L);
        return coupon;
    }

    @Test
    public void answerIsReadWithCouponKindsMapped() throws Exception {
        OneToOneHaiWan.GetAnchorDetailRsp sent = new OneToOneHaiWan.GetAnchorDetailRsp();
        sent.user_info.uid.set(7001L);
        sent.user_info.nick.set("anchor");
        sent.user_info.personal_tags.add("sing");
        sent.user_info.personal_tags.add("dance");
        // The video URL is sent as UTF-8 bytes and must come back on the model as the same String.
        sent.user_info.feeds_info.feed_info.video_url.set(ByteStringMicro.copyFromUtf8("http://v/1.mp4"));
        sent.user_info.audio_order_config.price.set(100L);
        sent.coupons.coupons.add(coupon("a", 1, 2));
        sent.coupons.coupons.add(coupon("b", 0, 1));
        sent.coupons.coupons.add(coupon("c", 9, 3));
        // use_index 2 points at coupon c and must arrive unchanged as recommendIndex.
        sent.coupons.use_index.set(2);

        // Only the parsed copy is given to fromRsp, so fields that were set but not serialised
        // cannot reach the model.
        OneToOneHaiWan.GetAnchorDetailRsp rsp = new OneToOneHaiWan.GetAnchorDetailRsp();
        rsp.mergeFrom(sent.toByteArray());
        AnchorChatInfo info = AnchorChatInfo.fromRsp(rsp);

        assertEquals(7001L, info.uid);
        assertEquals("anchor", info.nick);
        assertEquals(2, info.personalTags.size());
        assertEquals("http://v/1.mp4", info.videoFeed.videoUrl);
        assertEquals(100L, info.audioOrderConfig.price);
        // Server coupon type 1 stays 1, 0 becomes 2 and any other 3.
        assertEquals(1, info.coupons.coupons.get(0).couponType);
        assertEquals(2, info.coupons.coupons.get(1).couponType);
        assertEquals(3, info.coupons.coupons.get(2).couponType);
        assertEquals(2, info.coupons.recommendIndex);
        // No pictures: the voice feed has no picture.
        assertNull(info.audioFeed.url);
    }
}
