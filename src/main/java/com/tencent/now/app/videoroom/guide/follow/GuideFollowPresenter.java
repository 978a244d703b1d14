/*
 * Talks to the server about the follow guide. checkGuide asks whether the guide may show and after
 * what delay, and recordGuide reports that it was shown; both are CS requests under one command,
 * with sub-commands 2 and 3. Replies arrive in onRecv callbacks and are parsed from protobuf
 * bytes, and a usable check reply is handed to the IView given at construction. Errors, timeouts
 * and parse failures are only logged, so the view hears nothing in those cases. release clears the
 * view and cancels both requests.
 */
package com.tencent.now.app.videoroom.guide.follow;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.recommend.RecommendFollowProto;

public class GuideFollowPresenter implements IGuideFollowPresenter
{
    private long anchorUid;
    private IView view;

    private CsTask checkTask;
    private CsTask recordTask;

    /**
     * When true, checkGuide skips the network and hands the view a fixed model, and recordGuide
     * sends nothing.
     */
    private boolean testMode = false;

    public GuideFollowPresenter(long anchorUid, IView view)
    {
        this.anchorUid = anchorUid;
        this.view = view;
    }

    public void checkGuide()
    {
        if (testMode)
        {
            // The fixed model shows the guide after 10 seconds with both flags on.
            GuideModel info = new GuideModel();
            info.delayTime = 10;
            info.showGuide = true;
            info.guideSwitch = true;
            if (view != null)
            {
                view.onGuideInfo(info);
            }
        } else
        {
            RecommendFollowProto.FollowGuideReq req = new RecommendFollowProto.FollowGuideReq();
            req.anchor_uid.set(anchorUid);

            // Each call replaces checkTask, so release cancels only the latest check request.
            checkTask = new CsTask().setCmd(0x318)
                    .setSubCmd(2)
                    .setOnError(new OnCsError()
                    {

                        @Override
                        public void onError(int errCode, String errMsg)
                        {
                            LogUtil.error("GuideFollowPresenter", "check popup, error --- code: " + errCode + ", msg: " + errMsg);
                        }
                    })
                    .setOnTimeout(new OnCsTimeout()
                    {

                        @Override
                        public void onTimeout()
                        {
                            LogUtil.error("GuideFollowPresenter", "check popup, time out");
                        }
                    })
                    .setOnRecv(new OnCsRecv()
                    {

                        @Override
                        public void onRecv(byte[] data)
                        {
                            // handleCheckResponse checks the view for null because release may
                            // have cleared it before this reply arrived.
                            handleCheckResponse(data);
                        }
                    })
                    .send(req);
        }
    }

    public void recordGuide(long millis)
    {
        if(!testMode)
        {
            RecommendFollowProto.RecordFollowGuideReq req = new RecommendFollowProto.RecordFollowGuideReq();
            req.anchor_uid.set(anchorUid);
            // As with checkTask, only the newest record request is kept for release to cancel.
            recordTask = new CsTask().setCmd(0x318)
                    .setSubCmd(3)
                    .setOnError(new OnCsError()
                    {

                        @Override
                        public void onError(int errCode, String errMsg)
                        {
                            LogUtil.error("GuideFollowPresenter", "record popup, error --- code: " + errCode + ", msg: " + errMsg);
                        }
                    })
                    .setOnTimeout(new OnCsTimeout()
                    {

                        @Override
                        public void onTimeout()
                        {
                            LogUtil.error("GuideFollowPresenter", "record popup, time out");
                        }
                    })
                    .setOnRecv(new OnCsRecv()
                    {

                        @Override
                        public void onRecv(byte[] data)
                        {
                            handleRecordResponse(data);
                        }
                    })
                    .send(req);
        }

    }

    public void release()
    {
        // With the view cleared, a reply handled after release is dropped at the null check.
        view = null;
        if(checkTask!=null)
            checkTask.cancel();
        if(recordTask!=null)
            recordTask.cancel();
    }

    private void handleCheckResponse(byte[] data)
    {
        RecommendFollowProto.FollowGuideRsp rsp = new RecommendFollowProto.FollowGuideRsp();
        try
        {
            // A malformed reply is logged and dropped, and the view is not told.
            rsp.mergeFrom(data);
        } catch (Exception e)
        {
            LogUtil.error("GuideFollowPresenter", "check popup, error found in merge data");
            return;
        }

        GuideModel info = new GuideModel();
        info.delayTime = rsp.delay_show_time.get();
        // Only the value 1 counts as true; 0 or any other number is false.
        info.showGuide = rsp.is_show_guide.get() == 1 ? true : false;
        info.guideSwitch = rsp.guide_switch.get() == 1 ? true : false;

        // guideSwitch is checked first, so with both flags off only the switch message is logged.
        // The view is called only when both flags are true.
        if (!info.guideSwitch)
        {
            LogUtil.error("GuideFollowPresenter", "check popup, guide func can not use");
        } else if (!info.showGuide)
        {
            LogUtil.error("GuideFollowPresenter", "check popup, guide window has popup");
        } else
        {
            LogUtil.error("GuideFollowPresenter", "check popup, delay: " + info.delayTime);
            if (view != null)
            {
                view.onGuideInfo(info);
            }
        }
    }

    private void handleRecordResponse(byte[] data)
    {
        RecommendFollowProto.RecordFollowGuideRsp rsp = new RecommendFollowProto.RecordFollowGuideRsp();
        try
        {
            rsp.mergeFrom(data);
        } catch (Exception e)
        {
            LogUtil.error("GuideFollowPresenter", "record popup, error found in merge data");
            return;
        }

        // A result of 0 means success. The outcome is only logged and changes no state.
        boolean isSuc = rsp.result.get() == 0;

        if (isSuc)
        {
            LogUtil.error("GuideFollowPresenter", "record popup, success");
        } else
        {
            LogUtil.error("GuideFollowPresenter", "record popup, fail");
        }
    }
}
