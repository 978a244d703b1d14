/*
 * Checks the VIP badge of ColorfulAvatarView through both setData overloads. A VipInfo with a
 * medal id and version shows the badge; an empty VipInfo or null hides it (GONE). The ImageLoader
 * singleton is initialised before each test if it is not already.
 */
package com.tencent.now.app.common.widget.avatar;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.hy.kernel.account.VipInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An avatar in a list (notices, search results): the VIP badge shows only for a medal. */
@RunWith(RobolectricTestRunner.class)
public class ColorfulAvatarViewTest {

    @Before
    public void setUp() {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
    }

    private static View badge(ColorfulAvatarView avatar) {
        // The badge is looked up by an id from com.tencent.misc.R, not the app's own R.
        return avatar.findViewById(com.tencent.misc.R.id.iv_vip_logo);
    }

    @Test
    public void badgeShowsForAMedalAndHidesWithout() {
        ColorfulAvatarView avatar = new ColorfulAvatarView(RuntimeEnvironment.getApplication());
        VipInfo vip = new VipInfo();
        // A VipInfo with medal id 12 and version 3 counts as having a medal; a new VipInfo with
        // nothing set does not.
        vip.setMedalId(12);
        vip.setMedalVersion(3);
        avatar.setData("https://img.example/a.png", vip, "middle_");
        assertEquals(View.VISIBLE, badge(avatar).getVisibility());

        // The third argument differs between these calls ("middle_" then "small_"), but the
        // expected visibility follows only the VipInfo.
        avatar.setData("https://img.example/a.png", new VipInfo(), "small_");
        assertEquals(View.GONE, badge(avatar).getVisibility());

        avatar.setData("https://img.example/a.png", vip);
        assertEquals(View.VISIBLE, badge(avatar).getVisibility());
        // The cast selects the two-argument overload that takes a VipInfo, and null must hide the
        // badge just as an empty VipInfo does.
        avatar.setData("https://img.example/a.png", (VipInfo) null);
        assertEquals(View.GONE, badge(avatar).getVisibility());
    }
}
