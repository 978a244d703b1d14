/*
 * Operations the presenter drives on the program list display: hiding, refreshing, checking
 * visibility, and pushing in programs, subscription state and the presenter itself.
 */
package com.tencent.extroom.official_24hours_live.room.bizplugin.programlistplugin;

import com.tencent.extroom.official_24hours_live.model.ProgramInfo;

import java.util.List;

public interface IProgramListView
{
    void hide();

    boolean isShowing();

    void refresh();

    void setPresenter(IProgramListPresenter presenter);

    void setPrograms(List<ProgramInfo> programs);

    void setSubscribed(boolean subscribed);
}
