/*
 * Runnable that justifies the rows of the assigned FlowLayout; layout must be set before it runs.
 */
package com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.datastruct;

public class RelayoutJustifiedTask implements Runnable
{
    public FlowLayout layout;

    @Override
    public void run()
    {
        FlowLayout.relayoutJustified(layout);
    }
}
