/*
 * An abstract base for link-mic view components that gives a body to every ILinkMicViewPresent
 * method, so a subclass overrides only the callbacks it needs. Nearly all of these bodies are
 * empty. bindLayout records the layout's Context and getContext returns it, so bindLayout must run
 * before anything needs a Context. A mode integer is also kept and is written only through
 * setMode.
 */
package com.tencent.now.app.room.bizplugin.linkmicplugin.view;

import android.content.Context;
import android.graphics.Rect;
import android.widget.LinearLayout;

import com.tencent.linkmic.LinkMicProto;
import com.tencent.now.app.room.bizplugin.linkmicplugin.biz.ILinkMicBiz;
import com.tencent.now.app.room.bizplugin.linkmicplugin.data.LinkUserInfo;

public abstract class BaseLinkMicViewComponent implements ILinkMicViewPresent
{
    /**
     * Null until bindLayout runs; this is the only value getContext returns.
     */
    private Context context;
    /**
     * -1 means no mode has been set yet; onLayoutChanged receives a mode argument, but this class
     * does not store it here.
     */
    protected int mode = -1;

    public BaseLinkMicViewComponent()
    {
    }

    public void setMode(int mode)
    {
        this.mode = mode;
    }

    public int getMode()
    {
        return mode;
    }

    @Override
    public void bindBiz(ILinkMicBiz biz)
    {

    }

    @Override
    public void bindLayout(LinearLayout layout)
    {
        // Only the layout's Context is kept, not the layout itself; a null layout throws a
        // NullPointerException here.
        this.context = layout.getContext();
    }

    @Override
    public void onProtoUserInfo(LinkMicProto.LinkUserInfo userInfo)
    {

    }

    @Override
    public void onUserInfo(LinkUserInfo userInfo)
    {

    }

    @Override
    public void onUserInfoChanged(LinkUserInfo userInfo, boolean isMine)
    {

    }

    @Override
    public void onStateChanged(int state, String content)
    {

    }

    @Override
    public void onProgressChanged(boolean isStart, float percentage)
    {

    }

    @Override
    public void onMessage(String content)
    {

    }

    @Override
    public void onTimeChanged(long timeSecond)
    {

    }

    @Override
    public void onLayoutChanged(boolean isUpdate, int mode, boolean isSelf)
    {

    }

    @Override
    public void onShow()
    {

    }

    @Override
    public void onHide()
    {

    }

    @Override
    public void setCallBack(ILinkMicViewPresent.CallBack callBack)
    {

    }

    @Override
    public void onRefresh()
    {

    }

    @Override
    public void onStart()
    {

    }

    @Override
    public void onStop()
    {

    }

    @Override
    public void onPause()
    {

    }

    @Override
    public void onResume()
    {

    }

    @Override
    public void onReset()
    {

    }

    @Override
    public void onRelease()
    {

    }

    @Override
    public void onBind()
    {

    }

    @Override
    public Rect getTopRect()
    {
        // getTopRect, getBottomRect and getRectAt all return null unless a subclass supplies real
        // bounds, so callers must handle a null Rect.
        return null;
    }

    @Override
    public Rect getBottomRect()
    {
        return null;
    }

    @Override
    public Rect getRectAt(float index)
    {
        return null;
    }

    @Override
    public void onPositionChanged(int index)
    {

    }

    @Override
    public void dismiss()
    {

    }

    @Override
    public void setVisible(boolean visible)
    {

    }

    @Override
    public Context getContext()
    {
        return context;
    }

    @Override
    public void reset()
    {

    }
}
