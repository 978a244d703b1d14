/*
 * Checks UICustomService lookups on a fresh instance. A custom is found only when the component
 * class, the tag and the custom kind all match. getCustomList gives a separate list for each
 * component.
 */
package com.tencent.ilivesdk.uicustomservice;

import android.app.Application;

import com.tencent.ilive.sharecomponent_interface.ShareComponent;
import com.tencent.ilive.sharecomponent_interface.ShareDialogUICustoms;
import com.tencent.ilive.uicomponent.custom.ability.EnableCustom;
import com.tencent.ilive.uicomponent.custom.ability.VisibilityCustom;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.MiniCardComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The share dialog finds its channel icons' customs by tag; other components have none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UICustomServiceTest {
    @Test
    public void customsAreFoundByComponentTagAndKind() {
        UICustomService service = new UICustomService();
        // assertSame requires the service to return the very object ShareDialogUICustoms holds,
        // not an equal copy.
        assertSame(ShareDialogUICustoms.wechatIconCustom,
                service.getCustom(ShareComponent.class, "tag_share_to_wechat_icon", VisibilityCustom.class));
        // Same component and tag but another kind gives null, so the kind is part of the lookup
        // key.
        assertNull(service.getCustom(ShareComponent.class, "tag_share_to_wechat_icon", EnableCustom.class));
        // A tag that belongs to the share dialog finds nothing under another component.
        assertNull(service.getCustom(MiniCardComponent.class, "tag_share_to_wechat_icon", VisibilityCustom.class));
        // The share component's list holds exactly five customs, so adding or removing one changes
        // this count.
        assertEquals(5, service.getCustomList(ShareComponent.class).size());
        assertTrue(service.getCustomList(MiniCardComponent.class).isEmpty());
    }
}
