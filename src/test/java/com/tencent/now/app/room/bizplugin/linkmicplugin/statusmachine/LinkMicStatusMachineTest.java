/*
 * Exercises LinkMicStatusMachine's transitions and the status codes it reports through
 * ILinkMicPluginNotify. The instance initializer attaches a notify that appends every reported
 * status to statuses. Each test can then compare the exact sequence of notifications with the
 * transitions it drove. Allowed steps return true. Steps tried from the wrong state return false
 * and report nothing.
 */
package com.tencent.now.app.room.bizplugin.linkmicplugin.statusmachine;

import com.tencent.now.app.room.bizplugin.linkmicplugin.ILinkMicPluginNotify;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LinkMicStatusMachineTest {

    private final List<Integer> statuses = new ArrayList<>();
    private final LinkMicStatusMachine machine = new LinkMicStatusMachine();

    {
        // JUnit creates a fresh test object per test method, so this runs each time and statuses
        // starts empty in every test.
        machine.setNotify(new ILinkMicPluginNotify() {
            @Override
            public void onStatusChanged(int status) {
                statuses.add(status);
            }
        });
    }

    @Test
    public void aLinkRunsFromOpenToCloseAndTellsThePlugin() {
        assertTrue(machine.open());
        assertTrue(machine.request());
        assertTrue(machine.accept());
        assertTrue(machine.connected());
        assertEquals(LinkMicStatusMachine.STATE_LINKED, machine.getState());
        assertTrue(machine.hangUp());
        assertEquals(LinkMicStatusMachine.STATE_OPENED, machine.getState());
        assertTrue(machine.close());

        assertEquals(LinkMicStatusMachine.STATE_IDLE, machine.getState());
        // Each of the six successful steps reports exactly one status, in call order.
        assertEquals(Arrays.asList(1, 3, 5, 4, 6, 2), statuses);
    }

    @Test
    public void aViewerCannotAskBeforeTheAnchorOpens() {
        assertFalse(machine.request());
        assertFalse(machine.connected());
        assertFalse(machine.close());

        assertEquals(LinkMicStatusMachine.STATE_IDLE, machine.getState());
        assertTrue(statuses.isEmpty());
    }

    @Test
    public void closingARunningLinkEndsTheLinkFirst() {
        machine.open();
        machine.accept();
        machine.connected();
        // Cleared so only the notifications caused by close are compared.
        statuses.clear();

        assertTrue(machine.close());

        // Closing from the linked state reports 4 and 6, the same pair hangUp then close produce
        // in the first test, before close's own 2.
        assertEquals(Arrays.asList(4, 6, 2), statuses);
        // After close the link is already ended, so hangUp has nothing to end.
        assertFalse(machine.hangUp());
    }
}
