/*
 * Shows a business act picture with a close button through a lazily built RoomBusinessViewMgr and
 * reports its view, click and close events. bindViews must run before the first showActInfo, since
 * the view manager is built from the bound activity and handed the bound views. A click on the
 * picture opens the act's jump url and a click on close hides everything. hideViews clears
 * actInfo, so later anchor or room changes and late clicks do nothing until another act is shown.
 * reset hides the views and clears the tasks ThreadCenter holds under this controller's key.
 */
package com.tencent.now.app.videoroom.logic;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.videoroom.widget.RoomBusinessViewMgr;
import com.tencent.now.framework.report.ReportTask;

public class RoomImageActCtrl
implements ThreadCenter.HandlerKeyable
{
private RoomBusinessViewMgr viewMgr;
View picView;
View closeView;
private Activity activity;
private RoomBusinessActInfo actInfo;

public void bindViews(Activity activity, View picView, View closeView)
{
        this.activity = activity;
        this.picView = picView;
        this.closeView = closeView;
        }

public void reset()
{
        hideViews();
        ThreadCenter.clear(this);
        }

public void showActInfo(RoomBusinessActInfo act)
{
        actInfo = act;
        // Built once and reused for every later act.
        if (viewMgr == null) {
        viewMgr = new RoomBusinessViewMgr(activity);
        }
        viewMgr.setActive(true);
        viewMgr.show(actInfo.getImageUrl(), actInfo.getShowMode(), picView, closeView);
        // In plugin mode events go to the plugin's report module with a "pic_push_" action prefix;
        // otherwise module "pic_push" with plain actions.
        if (BasicUtils.isPluginMode()) {
        new ReportTask().setModule(BasicUtils.getReportModule()).setAction("pic_push_view").addParam("obj1", actInfo.getName())
        .addParam("obj2", actInfo.getId()).send();
        } else {
        new ReportTask().setModule("pic_push").setAction("view").addParam("obj1", actInfo.getName())
        .addParam("obj2", actInfo.getId()).send();
        }
        View view = viewMgr.getPicView();
        if (view != null) {
        view.setOnClickListener(new View.OnClickListener()
        {
public void onClick(View clickedView)
{
        // Null after hideViews or reset, so a click that lands after the act was hidden opens
        // nothing.
        if (actInfo != null)
        {
        String url = actInfo.getJumpUrl();
        Bundle bundle = new Bundle();
        // Passed to the url handler with the jump; its handling is not shown here.
        bundle.putBoolean("forbidden_go_back", true);
        AppRuntime.getTNowHandler().handle(Uri.parse(url), bundle);
        if (BasicUtils.isPluginMode()) {
        new ReportTask().setModule(BasicUtils.getReportModule()).setAction("pic_push_click")
        .addParam("obj1", actInfo.getName())
        .addParam("obj2", actInfo.getId()).send();
        } else {
        new ReportTask().setModule("pic_push").setAction("click").addParam("obj1", actInfo.getName())
        .addParam("obj2", actInfo.getId()).send();
        }
        }
        }
        });
        }
        view = viewMgr.getCloseView();
        if (view != null)
        view.setOnClickListener(new View.OnClickListener()
        {
public void onClick(View clickedView)
{
        if (actInfo != null) {
        if (BasicUtils.isPluginMode()) {
        new ReportTask().setModule(BasicUtils.getReportModule()).setAction("pic_push_close").addParam("obj1", actInfo.getName())
        .addParam("obj2", actInfo.getId()).send();
        } else {
        new ReportTask().setModule("pic_push").setAction("close").addParam("obj1", actInfo.getName())
        .addParam("obj2", actInfo.getId()).send();
        }
        }
        hideViews();
        }
        });
        LogUtil.info("RoomImageActCtrl", "business act start, id=" + actInfo.getId() +
        ",name=" + actInfo.getName() +
        ",startTime=" + actInfo.getStartTime() +
        ",endTime=" + actInfo.getEndTime());
        }

public void hideViews()
{
        if (viewMgr != null)
        {
        if (viewMgr.getPicView() != null) {
        viewMgr.getPicView().setVisibility(View.GONE);
        }
        if (viewMgr.getContainerView() != null) {
        viewMgr.getContainerView().setVisibility(View.GONE);
        }
        if (viewMgr.getCloseView() != null) {
        viewMgr.getCloseView().setVisibility(View.GONE);
        }
        viewMgr.setActive(false);
        }
        actInfo = null;
        }

/**
 * Every operation type hides the current act.
 */
public void onActOperation(RoomBusinessActInfo act)
{
        LogUtil.info("RoomImageActCtrl", "a business act come, id=" + act.getId() + ", operationType=" + act.getOperationType());
        // Only types 0, 1 and 2 reach hideViews; any other value leaves the current act showing.
        int operationType = act.getOperationType();
        if (operationType == 0) {
        hideViews();
        }
        else if (operationType == 1) {
        hideViews();
        }
        else if (operationType == 2) {
        hideViews();
        }
        }

public void onAnchorChanged(long anchorId)
{
        // Acts only while an act is showing, and marks the manager active again before updating it
        // with the new anchor.
        if ((viewMgr != null) && (actInfo != null))
        {
        viewMgr.setActive(true);
        viewMgr.update(anchorId);
        }
        }

public void onRoomChanged(long roomId)
{
        // Passes null with the new room id while an act is showing.
        if ((viewMgr != null) && (actInfo != null)) {
        viewMgr.refresh(null, roomId);
        }
        }
        }
