/*
 * Shows a subject picker on the prepare page and keeps the chosen subject in the shared
 * bizContext. On data refresh it shows the tagId of the first room tag from the apply-room info.
 * Choosing a subject stores its title in bizContext.protocolUrl, which StartLiveModule later sends
 * as a type-1 room tag. Taps are logged and reported, and the picker's visibility comes from the
 * "label" entry in VisibilityConfig.
 */
package com.tencent.ilive.pages.liveprepare.bizmodule;

import android.content.Context;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.ilive.anchor.R;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.pages.liveprepare.LivePrepareBizContext;
import com.tencent.ilive.subjectcomponent_interface.OnClickViewListener;
import com.tencent.ilive.subjectcomponent_interface.OnSubjectChangedListener;
import com.tencent.ilive.subjectcomponent_interface.SubjectComponent;
import com.tencent.ilive.subjectcomponent_interface.model.SubjectBean;

public class SubjectModule extends LivePrepareBaseModule {
    public final String tag = "SubjectModule";

    public SubjectComponent subjectComponent;
    @Override
    public void onDataRefresh() {
        super.onDataRefresh();
        // Skips when the inherited service or its apply-room info is absent, and shows a subject
        // only if the tag list has entries.
        if (startLiveService != null && startLiveService.getLiveApplyRoomInfo() != null) {
            if (startLiveService.getLiveApplyRoomInfo().roomTags != null && startLiveService.getLiveApplyRoomInfo().roomTags.size() >0) {
                SubjectBean subjectBean = new SubjectBean();
                // Only the first tag is shown, and its tagId is used as the subject title.
                subjectBean.title = startLiveService.getLiveApplyRoomInfo().roomTags.get(0).tagId;
                subjectComponent.setSubject(subjectBean);
            }
        }
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        subjectComponent = getComponentFactory().getComponent(SubjectComponent.class)
                .setRootView(getRootView().findViewById(R.id.subject_slot))
                .build();

        subjectComponent.setOnClickViewListener(new OnClickViewListener() {
            @Override
            public void onClick() {
                getLog().info(tag,"click select subject");
                reportSubjectClick();
            }
        });

        subjectComponent.setOnSubjectChangedListener(new OnSubjectChangedListener() {

            @Override
            public void onSubjectChanged(SubjectBean subjectBean) {
                // A null selection leaves the previous value in bizContext.
                if (subjectBean == null) {
                    return;
                }
                LivePrepareBizContext bizContext = (LivePrepareBizContext) getBizModuleContext();
                // The subject title is stored in protocolUrl, the field prepareStartLiveInfo turns
                // into a type-1 room tag.
                bizContext.protocolUrl = subjectBean.title;
            }
        });
        // Shown unless the config's "label" entry is an integer other than 1.
        subjectComponent.setVisible(VisibilityConfig.isModuleVisible("label"));
    }

    public final void reportSubjectClick() {
        sendReport(BizEngineMgr.getInstance().getLiveEngine().getService(DataReportInterface.class).newReportTask()
                .setPage("setting_page")
                .setPageDesc("开播准备页面")
                .setModule("label")
                .setModuleDesc("频道（分类）")
                .setActType("click")
                .setActTypeDesc("点击频道选择")
        );
    }
}
