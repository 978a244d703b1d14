/*
 * Registers an executor for GiftCmd on a UICommandCenter and checks dispatch by class: a GiftCmd
 * reaches it and a RecordCmd does not. After unregistering, a further GiftCmd no longer arrives.
 */
package com.tencent.now.app.room.framework;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.tencent.now.R;
import com.tencent.now.app.room.bizplugin.uicmd.GiftCmd;
import com.tencent.now.app.room.bizplugin.uicmd.RecordCmd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UICommandCenterTest {

    @Test
    public void roomCommandReachesOnlyExecutorsOfItsClass() {
        Application app = RuntimeEnvironment.getApplication();
        // Shows that the app's resources load under Robolectric.
        assertEquals("NOW", app.getString(R.string.app_name));

        UICommandCenter center = new UICommandCenter();
        final List<Object> seen = new ArrayList<>();
        UICmdExecutor<GiftCmd> giftExecutor = new UICmdExecutor<GiftCmd>() {
            @Override
            public void execute(GiftCmd evt) {
                seen.add(evt);
            }
        };
        center.registerExecutor(GiftCmd.class, giftExecutor);

        GiftCmd gift = new GiftCmd();
        center.dispatch(gift);
        // A different command class must not reach the GiftCmd executor.
        center.dispatch(new RecordCmd());
        assertEquals(1, seen.size());
        // The very instance dispatched is the one the executor receives.
        assertEquals(gift, seen.get(0));

        center.unregisterExecutor(GiftCmd.class, giftExecutor);
        // Once the executor is unregistered, the count stays at 1.
        center.dispatch(gift);
        assertEquals(1, seen.size());
    }
}
