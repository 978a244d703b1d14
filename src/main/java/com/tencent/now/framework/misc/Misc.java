/*
 * Passes activity checks and forwarding to an optional IAppProxy. With no proxy set, isEnabled
 * returns false and forwardActivity does nothing.
 */
package com.tencent.now.framework.misc;

import android.app.Activity;

public class Misc
{
  IAppProxy appProxy;

  public boolean isEnabled(Activity activity)
  {
    return null != appProxy ? appProxy.isEnabled(activity) : false;
  }

  public void forwardActivity(Activity activity, String clzName)
  {
    if (null != appProxy)
    {
      appProxy.onActivity(activity, clzName);
    }
  }

  public interface IAppProxy
  {
    boolean isEnabled(Activity activity);

    /**
     * 界面转发
     */
    void onActivity(Activity activity, String clzName);
  }

  public void setAppProxy(IAppProxy appProxy)
  {
    this.appProxy = appProxy;
  }
}
