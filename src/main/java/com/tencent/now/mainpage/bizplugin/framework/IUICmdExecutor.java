package com.tencent.now.mainpage.bizplugin.framework;

/**
 * Carries out the main page's UI commands of one class. Returns true when it handled the command,
 * which ends the command's delivery.
 */
public interface IUICmdExecutor<T> {
  boolean onExecute(T cmd);
}
