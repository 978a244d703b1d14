/*
 * Calls a program list view makes back into its logic: loading the list through an asynchronous
 * GetDataCallback, reading the cached version and programs, toggling the subscription, and opening
 * the order dialog for a program.
 */
package com.tencent.extroom.official_24hours_live.room.bizplugin.programlistplugin;

import com.tencent.extroom.official_24hours_live.model.ProgramInfo;

import java.util.List;

public interface IProgramListPresenter {
    void requestData(GetDataCallback callback);
    void clearListView();
    String getListVersion();
    List<ProgramInfo> getPrograms();
    void toggleSubscribe();
    boolean isSubscribed();
    long getAnchorUid();
    void showOrderDialog(ProgramInfo info);

    interface GetDataCallback {
        void onDataLoaded(String version, List<ProgramInfo> programs);
    }
}
