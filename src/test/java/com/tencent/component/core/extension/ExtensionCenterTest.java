/*
 * Checks that ExtensionCenter.callExtension runs only the extension registered under the given
 * key, whether it was registered through ExtensionBaseImpl.register or
 * ExtensionCenter.registerExtension. It also checks that nothing runs under the key after
 * unRegister. Extensions hand results back by writing into the ExtensionData passed to them.
 */
package com.tencent.component.core.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.tencent.base.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExtensionCenterTest {

    @Test
    public void callsTheExtensionRegisteredUnderTheKey() {
        Global.init(RuntimeEnvironment.getApplication(), null);
        ExtensionBaseImpl share = new ExtensionBaseImpl() {
            @Override
            public void process(ExtensionData data) {
                // Writes into the same ExtensionData the caller passed, which is how the result
                // gets back: cmd 3 gives "shared 3".
                data.putString("result", "shared " + data.getInt("cmd"));
            }
        };
        ExtensionBaseImpl other = new ExtensionBaseImpl() {
            @Override
            public void process(ExtensionData data) {
                data.putBoolean("other_called", true);
            }
        };
        share.register("share_test");
        ExtensionCenter.registerExtension("other_test", other);

        ExtensionData data = new ExtensionData().putInt("cmd", 3);
        ExtensionCenter.callExtension("share_test", data);

        assertEquals("shared 3", data.getString("result"));
        // other_test is registered too, but calling share_test leaves it untouched.
        assertFalse(data.getBoolean("other_called", false));

        share.unRegister();
        ExtensionData again = new ExtensionData();
        ExtensionCenter.callExtension("share_test", again);
        // After unRegister the key maps to no extension, so the data comes back without a result.
        assertEquals(null, again.getString("result"));
        // Removes the second registration so that it does not carry into other tests.
        ExtensionCenter.unregisterExtension("other_test", other);
    }
}
