/*
 * Shows a mini profile card for a user in a live room: open stores the request, closes any card
 * still shown and asks the adapter for the card data, and only when that query succeeds is the
 * dialog built and shown. The adapter supplies the login, room, supervision, report and logging
 * services used throughout, so setAdapter and onCreate, which saves the context, must run before
 * open. Clicks on the card come back through one callback that routes them to follow, report or
 * outside listeners and sends a click report. The report flow swaps in a reason dialog whose
 * outcome is tracked through trackReportClick. The fields openReq, uiModel and targetUid carry
 * state between the query, the card and the report dialog.
 */
package com.tencent.ilive.uicomponent.minicardcomponent;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.tencent.falco.base.libapi.login.NoLoginObserver;
import com.tencent.ilive.dialog.CustomizedDialog;
import com.tencent.ilive.dialog.DialogUtil;
import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.ilive.uicomponent.minicardcomponent.dialog.AbsMiniCardDialog;
import com.tencent.ilive.uicomponent.minicardcomponent.dialog.BaseDialogFragment;
import com.tencent.ilive.uicomponent.minicardcomponent.dialog.BasicMiniCardDialog;
import com.tencent.ilive.uicomponent.minicardcomponent.dialog.ReportReasonDialog;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.MiniCardAdapter;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.MiniCardComponent;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.MiniCardOpenReq;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.MiniCardUIModel;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.MiniCardUidInfo;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.UIMiniCardReqModel;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.UIOnQueryMiniCardInfoCallback;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.callback.MiniCardCallback;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.callback.MiniCardClickData;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.callback.MiniCardFollowCallback;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.callback.MiniCardUiType;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.callback.UIOnFollowUserCallback;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.callback.UIOnQueryFollowCallback;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.callback.UiUpdater;
import com.tencent.ilivesdk.supervisionservice_interface.ReportInterface;
import com.tencent.ilivesdk.supervisionservice_interface.RoomAdminInterface;

import java.util.List;

/**
 * Function: 迷你资料卡UI组件
 */
public class MiniCardComponentImpl extends UIBaseComponent implements MiniCardComponent {

    /**
     * Source of every service and query used below; set through setAdapter.
     */
    public MiniCardAdapter adapter;
    /**
     * The last request passed to open; later queries and the report callback read the clicked
     * user's uid from it.
     */
    public MiniCardOpenReq openReq;
    /**
     * Outside listener that receives card clicks and updater registrations after this component
     * has handled them.
     */
    public MiniCardCallback callback;
    public MiniCardFollowCallback followCallback;
    /**
     * Card data from the latest successful query, with clickedUid and clickFrom copied in from
     * openReq.
     */
    public MiniCardUIModel uiModel;
    public AbsMiniCardDialog miniCardDialog;
    public ReportReasonDialog reportReasonDialog;

    /**
     * Whichever dialog was shown last: the card or the report dialog.
     */
    public BaseDialogFragment mCurrentDialog;

    public Context context;
    /**
     * Uid of the user the card was last queried for, and 0 before any query; showReportDialog
     * compares it with the anchor's uid to pick the reason list.
     */
    public long targetUid = 0;

    @Override
    public void onCreate(View view) {
        super.onCreate(view);
        // Kept for toasts, string resources and the FragmentActivity cast used when showing
        // dialogs.
        context = view.getContext();
    }

    @Override
    public void setAdapter(MiniCardAdapter adapter) {
        this.adapter = adapter;
    }

    //打开迷你资料卡
    @Override
    public void open(MiniCardOpenReq req) {
        this.openReq = req;
        // A card from an earlier open is closed at once, while the new card is only created after
        // the query succeeds.
        if (miniCardDialog != null) {
            miniCardDialog.dismiss();
        }

        queryMiniCardInfo(openReq, new QueryMiniCardCallback() {
            @Override
            public void onSuccess() {
                showMiniCardDialog();
            }
        });
    }

    /**
     * Builds the request with the logged-in user on the from side and the user in openReq on the
     * to side, records targetUid, and on success stores the model in uiModel before calling back.
     * On error it only logs, so the callback never runs and no card is shown or refreshed.
     */
    public final void queryMiniCardInfo(MiniCardOpenReq req, QueryMiniCardCallback callback) {
        UIMiniCardReqModel reqModel = new UIMiniCardReqModel();
        reqModel.fromUid = new MiniCardUidInfo();
        reqModel.fromUid.uid = adapter.getLoginService().getLoginInfo().uid;
        reqModel.fromUid.businessUid = adapter.getLoginService().getLoginInfo().businessUid;
        reqModel.fromUid.clientType = adapter.getAppInfo().getClientType();
        reqModel.toUid = new MiniCardUidInfo();
        reqModel.toUid.uid = openReq.uidInfo.uid;
        reqModel.toUid.businessUid = openReq.uidInfo.businessUid;
        reqModel.toUid.clientType = openReq.uidInfo.clientType;
        targetUid = openReq.uidInfo.uid;
        reqModel.source = 6719;
        adapter.queryMiniCardInfo(reqModel, new UIOnQueryMiniCardInfoCallback() {
            @Override
            public void onSuccess(MiniCardUIModel model) {
                adapter.getLogger().e("minicard", "onFetchMiniCardSuccess--respModel=" + model);
                uiModel = model;
                // Overwrites clickedUid and clickFrom with the values from the open request;
                // registerUpdater later reads clickedUid.
                uiModel.clickedUid = openReq.uidInfo;
                uiModel.clickFrom = openReq.clickFrom;
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(String msg) {
                adapter.getLogger().e("minicard", "onFetchMiniCardFail--errMsg=" + msg);
            }
        });
    }

    /**
     * Creates the card from uiModel, starts the room-admin query, wires the click callback, then
     * shows the card and sends one view report. It must run after a successful query so that
     * uiModel is set.
     */
    public final void showMiniCardDialog() {
        if (adapter != null) {
            miniCardDialog = BasicMiniCardDialog.newInstance(uiModel, adapter.getUiCustomService());
        } else {
            miniCardDialog = BasicMiniCardDialog.create(uiModel);
        }
        //判断是否房管
        adapter.getSupervisionService().getRoomAdminInterface().queryIsAdmin(adapter.getRoomService().getLiveInfo().anchorInfo.uid,
                adapter.getRoomService().getLiveInfo().roomInfo.roomId,
                adapter.getLoginService().getLoginInfo().uid,
                new RoomAdminInterface.QueryIsAdminCallback() {
                    // The admin flag arrives whenever the query answers. A failed or timed-out
                    // query treats the viewer as not an admin.
                    @Override
                    public void onSuccess(long uid, boolean isAdmin) {
                        miniCardDialog.setRoomAdmin(isAdmin);
                    }

                    @Override
                    public void onFail(boolean isTimeout, int errCode, String errMsg) {
                        miniCardDialog.setRoomAdmin(false);
                    }
                });
        // Every click on the card lands here. Avatar clicks go straight to the outside listener
        // and guests are sent to login. All other types are handled below, then forwarded,
        // possibly dismissed and reported.
        miniCardDialog.setCallback(new MiniCardCallback() {
            @Override
            public void onUiClick(MiniCardUiType type, MiniCardClickData data, UiUpdater updater) {
                // Avatar clicks skip the guest check, the dismissal and the click report.
                if (type == MiniCardUiType.AVATAR) {
                    if (callback != null) {
                        callback.onUiClick(type, data, updater);
                    }
                    return;
                }

                // A guest only gets the login prompt: nothing else happens, not even the click
                // report.
                if (adapter.getLoginService().isGuest()) {
                    adapter.getLoginService().notifyNoLogin(NoLoginObserver.NoLoginReason.GUEST);
                    return;
                }

                // By default the card closes after a click, and clickType holds the reported code;
                // a type with no code below reports -1.
                boolean hideImmediately = true;
                int clickType = -1;
                // Manage reports 3 and report reports 2. Home page and private letter only show a
                // toast and keep -1.
                if (type == MiniCardUiType.MANAGE) {
                    clickType = 3;
                } else if (type == MiniCardUiType.REPORT) {
                    clickType = 2;
                    showReportDialog();

                } else if (type == MiniCardUiType.HOME_PAGE) {
                    Toast.makeText(context, "点击主页", Toast.LENGTH_SHORT).show();
                } else if (type == MiniCardUiType.PRIVATE_LETTER) {
                    Toast.makeText(context, "点击私信", Toast.LENGTH_SHORT).show();
                } else if (type == MiniCardUiType.FOLLOW) {
                    // data.clickable is passed as the follow flag: true asks to follow and false
                    // to unfollow. Once the call succeeds, the same value is shown as the new
                    // state.
                    final boolean followFlag = data.clickable;
                    int followStatus = followFlag ? 1 : 0;
                    adapter.followUser(data.clickable, data.uidInfo, new UIOnFollowUserCallback() {
                        @Override
                        public void onSuccess() {
                            // 更新UI
                            MiniCardUIModel model = new MiniCardUIModel();
                            model.isFollowed = followFlag;
                            updater.update(MiniCardUiType.FOLLOW, model);
                            if (followCallback != null) {
                                followCallback.onFollowChanged(data.uidInfo.uid, followFlag);
                            }

                            // After the follow change, the card data is queried again and rebound,
                            // so the rest of the card reflects the new state.
                            queryMiniCardInfo(openReq, new QueryMiniCardCallback() {
                                @Override
                                public void onSuccess() {
                                    miniCardDialog.bindModel(uiModel);
                                }
                            });
                        }

                        @Override
                        public void onError(String errMsg) {
                            if (followCallback != null) {
                                followCallback.onFollowFail();
                            }
                        }
                    });
                    // The card stays open for follow clicks because hideImmediately becomes false.
                    // clickType is the flag flipped: following (followStatus 1) reports 0, and
                    // unfollowing (0) reports 1.
                    hideImmediately = !hideImmediately;
                    clickType = followStatus ^ 1;
                }

                // The outside listener sees every non-avatar click from a non-guest, after the
                // local handling and before the dismissal.
                if (callback != null) {
                    callback.onUiClick(type, data, updater);
                }
                if (hideImmediately) {
                    dismissMiniCardDialog();
                }
                adapter.getDataReport()
                        .newReportTask()
                        .setPage("room_page")
                        .setPageDesc("直播间")
                        .setModule("minicard")
                        .setModuleDesc("资料卡")
                        .setActType("click")
                        .setActTypeDesc("迷你资料卡点击一次")
                        .addKeyValue("zt_str1", clickType)
                        .send();
            }

            // When the card registers its updater, the follow state between clickedUid and myUid
            // is queried and pushed to the FOLLOW part of the card. The updater is also handed to
            // the outside listener.
            @Override
            public void registerUpdater(UiUpdater updater) {
                adapter.queryFollow(uiModel.clickedUid, uiModel.myUid, new UIOnQueryFollowCallback() {
                    @Override
                    public void onResult(boolean isFollowed) {
                        adapter.getLogger().i("minicard", "onQueryFollowSuccess: ");
                        if (updater != null) {
                            MiniCardUIModel model = new MiniCardUIModel();
                            model.isFollowed = isFollowed;
                            updater.update(MiniCardUiType.FOLLOW, model);
                        }
                    }
                });
                if (callback != null) {
                    callback.registerUpdater(updater);
                }
            }
        });
        adapter.getLogger().i("minicard", "mMiniCardDialog.show--1");
        miniCardDialog.setComponent(MiniCardComponentImpl.this);
        // The context saved in onCreate must be a FragmentActivity, or this cast throws.
        // onCreate must therefore run before open.
        FragmentActivity fragmentActivity = (FragmentActivity) context;
        // Recorded as the current dialog before it is shown; showReportDialog later replaces it.
        mCurrentDialog = miniCardDialog;
        miniCardDialog.show(fragmentActivity.getSupportFragmentManager(), "BasicMiniCardDialog");
        adapter.getDataReport()
                .newReportTask()
                .setPage("room_page")
                .setPageDesc("直播间")
                .setModule("minicard")
                .setModuleDesc("资料卡")
                .setActType("view")
                .setActTypeDesc("迷你资料卡曝光一次")
                .send();
    }

    @Override
    public void setCallback(MiniCardCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setFollowCallback(MiniCardFollowCallback followCallback) {
        this.followCallback = followCallback;
    }

    //显示举报对话框
    public void showReportDialog() {
        // Only one report dialog is kept: the old one is closed and replaced. The reason list
        // depends on whether the card's user (targetUid) is the room's anchor.
        if (reportReasonDialog != null) {
            reportReasonDialog.dismiss();
        }
        reportReasonDialog = ReportReasonDialog.create();
        final long anchorUid = adapter.getRoomService().getLiveInfo().anchorInfo.uid;
        boolean isToAnchor = false;
        List<String> reasonList;
        // 向主播举报
        if (targetUid == anchorUid) {
            isToAnchor = true;
            reasonList = adapter.getSupervisionService().getReportInterface().getReportReasons(ReportInterface.ReportType.TYPE_ANCHOR);
            // 向游客举报
        } else {
            reasonList = adapter.getSupervisionService().getReportInterface().getReportReasons(ReportInterface.ReportType.TYPE_VISITOR);
        }
        reportReasonDialog.setReportData(isToAnchor, reasonList, "其他");
        reportReasonDialog.setReportCallback(new MiniCardComponent.ReportReasonCallback() {

            @Override
            public void onSubmitResult(boolean isAnchor, String reason) {
                // A submit is tracked as 6 for anchor reports and 5 for visitor reports. A confirm
                // dialog then opens the url_12318 string as an ACTION_VIEW intent when a button is
                // pressed.
                trackReportClick(isAnchor, isAnchor ? 6 : 5);
                reportReasonDialog.dismiss();
                DialogUtil.createDialog(context, "", context.getString(R.string.jump_to_12318),
                        context.getString(R.string.dialog_button_negative),
                        context.getString(R.string.dialog_button_positive),
                        null, new CustomizedDialog.OnDialogBtnClickListener() {
                            @Override
                            public void onClick(Dialog dialog, CustomizedDialog.DialogBtn clickedBtn) {
                                dialog.dismiss();
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.url_12318))));
                            }
                        }).show(((FragmentActivity) context).getSupportFragmentManager(), "minicard");
            }

            @Override
            public void onCancelResult(boolean isAnchor, String reason) {
                // A cancel is tracked with position 0.
                trackReportClick(isAnchor, 0);
                reportReasonDialog.dismiss();
            }

            @Override
            public void onReportResult(boolean isAnchor, int position, String content) {
                // The dialog is dismissed first. The report and the tracking happen only when every
                // service and live-info object in the chain is present; the toast waits for success.
                reportReasonDialog.dismiss();
                if (adapter != null && adapter.getSupervisionService() != null && adapter.getSupervisionService().getReportInterface() != null
                        && adapter.getRoomService() != null && adapter.getRoomService().getLiveInfo() != null
                        && adapter.getRoomService().getLiveInfo().roomInfo != null) {
                    adapter.getSupervisionService().getReportInterface().report(anchorUid, adapter.getRoomService().getLiveInfo().roomInfo.roomId,
                            adapter.getRoomService().getLiveInfo().roomInfo.roomId, openReq.uidInfo.uid,
                            content, new ReportInterface.ReportCallback() {
                                @Override
                                public void onFail(boolean isTimeout, int errCode, String errMsg) {
                                    adapter.getLogger().e("minicard", "onReportFail--isTimeout=" + isTimeout + ", errCode=" + errCode + ", errMsg=" + errMsg);
                                }

                                @Override
                                public void onSuccess(long uid) {
                                    adapter.getToast().showToast(context.getString(R.string.report_received), 2);
                                }
                            });
                    // Tracking shifts the zero-based reason index by one, so the first reason is
                    // tracked as 1, distinct from the 0 used by cancel.
                    trackReportClick(isAnchor, position + 1);
                }
            }
        });
        // The report dialog now counts as the current dialog in place of the card.
        mCurrentDialog = reportReasonDialog;
        reportReasonDialog.attachContext(context);
    }

    @Override
    public void dismissMiniCardDialog() {
        // Does nothing when no card has been created yet.
        if (miniCardDialog != null) {
            miniCardDialog.dismiss();
        }
    }

    @Override
    public void dismissReportDialog() {
        // Does nothing when no report dialog has been created yet.
        if (reportReasonDialog != null) {
            reportReasonDialog.dismiss();
        }
    }

    /**
     * Sends one click report to either the anchor report list or the user report list module, with
     * position in zt_str1. The values are 0 for cancel, 5 or 6 for submit, and the reason index
     * plus one for a chosen reason.
     */
    public final void trackReportClick(boolean isAnchor, int position) {
        if (isAnchor) {
            adapter.getDataReport().newReportTask().setPage("room_page").setPageDesc("直播间").setModule("anchor_report_list").setModuleDesc("主播举报列表").setActType("click").setActTypeDesc("举报按钮点击一次").setEventDesc("举报按钮点击一次上报")
                    .addKeyValue("zt_str1", position).send();
        } else {
            adapter.getDataReport().newReportTask().setPage("room_page").setPageDesc("直播间").setModule("report_list").setModuleDesc("用户举报列表").setActType("click").setActTypeDesc("举报按钮点击一次").setEventDesc("举报按钮点击一次上报")
                    .addKeyValue("zt_str1", position).send();
        }
    }

    /**
     * Lets open and the follow refresh run different steps once the card data is stored in
     * uiModel.
     */
    interface QueryMiniCardCallback {
        void onSuccess();
    }
}
