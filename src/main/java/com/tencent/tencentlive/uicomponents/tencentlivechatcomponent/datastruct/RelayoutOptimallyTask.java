/*
 * Runnable that regroups the children of the assigned FlowLayout so each row is as full as
 * possible; layout must be set before it runs.
 */
package com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.datastruct;

public class RelayoutOptimallyTask implements Runnable
{
    public FlowLayout layout;

    @Override
    public void run()
    {
        FlowLayout.relayoutOptimally(layout);
    }
}
