package com.tencent.now.mainpage.bizplugin.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.now.mainpage.bizplugin.uicmd.RedDotUICmd;
import com.tencent.now.mainpage.bizplugin.uicmd.TabUICmd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * The main page's plugins talk through UICommandCenter: a command goes to the executors of its
 * class in registration order until one handles it, and a query's answer comes back in the
 * command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainPageUICommandTest {

  @Test
  public void queryIsAnsweredByFirstExecutorThatHandlesIt() {
    UICommandCenter center = new UICommandCenter();
    final List<String> calls = new ArrayList<>();
    // like ActPlugin: looks at tab commands but never handles them
    center.registerExecutor(TabUICmd.class, cmd -> {
      calls.add("act");
      return false;
    });
    // like TabPlugin: answers the current tab query
    center.registerExecutor(TabUICmd.class, cmd -> {
      calls.add("tab");
      if (cmd.type == 2) {
        cmd.tabId = 7;
        return true;
      }
      return false;
    });
    center.registerExecutor(TabUICmd.class, cmd -> {
      calls.add("late");
      return true;
    });

    TabUICmd query = TabUICmd.create(2);
    assertTrue(center.execute(query));
    assertEquals(7, query.tabId);
    assertEquals("[act, tab]", calls.toString());
  }

  @Test
  public void commandReachesOnlyExecutorsOfItsClassUntilUnregistered() {
    UICommandCenter center = new UICommandCenter();
    final List<Object> seen = new ArrayList<>();
    IUICmdExecutor<RedDotUICmd> redDot = cmd -> {
      seen.add(cmd);
      return true;
    };
    center.registerExecutor(RedDotUICmd.class, redDot);

    assertFalse(center.execute(TabUICmd.newPageSelectedCmd(1, 100)));
    assertTrue(seen.isEmpty());

    RedDotUICmd cmd = new RedDotUICmd();
    assertTrue(center.execute(cmd));
    assertEquals(1, seen.size());

    center.unregisterExecutor(RedDotUICmd.class, redDot);
    assertFalse(center.execute(new RedDotUICmd()));
    assertEquals(1, seen.size());
  }
}
