package com.tencent.now.mainpage.bizplugin.framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lets the main page's plugins talk through UI commands: a command goes to the executors
 * registered for its exact class, in the order they registered, until one handles it.
 */
public class UICommandCenter {

  private final Map<Class<?>, List<IUICmdExecutor<?>>> executors = new HashMap<>();

  public <T> void registerExecutor(Class<T> cmdClass, IUICmdExecutor<T> executor) {
    List<IUICmdExecutor<?>> list = executors.get(cmdClass);
    if (list == null) {
      list = new ArrayList<>();
      executors.put(cmdClass, list);
    }
    if (!list.contains(executor)) {
      list.add(executor);
    }
  }

  public <T> void unregisterExecutor(Class<T> cmdClass, IUICmdExecutor<T> executor) {
    List<IUICmdExecutor<?>> list = executors.get(cmdClass);
    if (list != null) {
      list.remove(executor);
    }
  }

  /**
   * True when an executor handled the command.
   */
  @SuppressWarnings("unchecked")
  public boolean execute(Object cmd) {
    if (cmd == null) {
      return false;
    }
    List<IUICmdExecutor<?>> list = executors.get(cmd.getClass());
    if (list == null) {
      return false;
    }
    for (IUICmdExecutor<?> executor : new ArrayList<>(list)) {
      if (((IUICmdExecutor<Object>) executor).onExecute(cmd)) {
        return true;
      }
    }
    return false;
  }

  public void clear() {
    executors.clear();
  }
}
