/*
 * Fetches a push address and stream key for a program, shows them with copy buttons, and then
 * polls the server until a stream pushed to that address is seen, before opening the live page.
 * The host must call onCreate with the root view before initialize. initialize binds views from
 * that root and then sends the stream-info request, whose reply fills the two text views and the
 * rtmpUrl and rtmpCode fields. Pressing start shows a progress dialog and runs
 * checkStreamRunnable, whose reply leads to onCheckStreamSuccess, onCheckStreamFailed or one of
 * two mismatch dialogs. checkStreamDialog and checkCount together hold the state of one check run,
 * which resetCheckState clears.
 */
package com.tencent.tencentlive.uicomponents.obspreparecomponent;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilive.LiveSDK;
import com.tencent.ilive.dialog.CustomizedDialog;
import com.tencent.ilive.dialog.DialogUtil;
import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.protobuf.tlivePushStreamSvr.nano.CheckStreamStatReq;
import com.tencent.protobuf.tlivePushStreamSvr.nano.CheckStreamStatRsp;
import com.tencent.protobuf.tlivePushStreamSvr.nano.GetStreamInfoReq;
import com.tencent.protobuf.tlivePushStreamSvr.nano.GetStreamInfoRsp;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.pages.PageType;
import com.tencent.tencentlive.pages.obsprepare.ObsGuideEasyActivity;
import com.tencent.tencentlive.tencentlivedatareport.TencentLiveReport;

/**
 * Serves as the handler key for the UI tasks it posts through ThreadCenter, so onDestroy can
 * remove them by key.
 */
public class ObsPrepareComponentImpl extends UIBaseComponent implements ObsPrepareComponent, ThreadCenter.HandlerKeyable {

    private View rootView;
    private ObsPrepareComponentAdapter adapter;

    private ImageView backButton;
    private TextView rtmpUrlText;
    private TextView rtmpCodeText;
    private TextView rtmpUrlCopyButton;
    private TextView rtmpCodeCopyButton;
    private TextView startLiveButton;
    private TextView guideButton;

    /**
     * Non-null only while a check run is active. startCheckStream uses it to refuse a second run,
     * and the failure and success paths return early once it is cleared.
     */
    private ObsCheckStreamDialog checkStreamDialog;
    /**
     * Failed attempts in the current run. It is set to 0 when a run starts and again in
     * resetCheckState.
     */
    private int checkCount;

    private String programId;
    private String programSource;

    /**
     * Set from the response's serverPart and streamParam in fetchObsInfo, and null until that
     * reply succeeds. Both are what the copy buttons copy and what is passed on to the live page.
     */
    private String rtmpUrl;
    private String rtmpCode;

    @Override
    public void initialize(String programId, String source, ObsPrepareComponentAdapter adapter) {
        adapter.getLogger().i("ObsPrepareComponentImpl", "init-> programId=" + programId +
                ", programSource=" + source);

        this.adapter = adapter;
        this.programId = programId;
        this.programSource = source;

        initViews();
        fetchObsInfo();
    }

    @Override
    public void onCreate(View root) {
        super.onCreate(root);

        // Kept as the source of the views and of the Context used for dialogs, the clipboard and
        // page navigation.
        this.rootView = root;

        TencentLiveReport.createTask()
                .setPage("obs_info_page")
                .setPageModule("obs_info_page")
                .setActType("view")
                .addKeyValue("program_id", programId)
                .addKeyValue("room_mode", 2)
                .send();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes a queued or delayed stream check so polling stops with the page, then releases
        // this component as a handler key.
        ThreadCenter.removeUITask(this, checkStreamRunnable);
        ThreadCenter.removeHandlerKey(this);
    }

    private void initViews() {
        backButton = rootView.findViewById(R.id.obs_prepare_page_back_btn);
        rtmpUrlText = rootView.findViewById(R.id.tv_rtmp_url);
        rtmpCodeText = rootView.findViewById(R.id.tv_rtmp_code);
        rtmpUrlCopyButton = rootView.findViewById(R.id.tv_rtmp_url_copy);
        rtmpCodeCopyButton = rootView.findViewById(R.id.tv_rtmp_code_copy);
        startLiveButton = rootView.findViewById(R.id.tv_obs_start_live);
        guideButton = rootView.findViewById(R.id.tv_guide);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity)rootView.getContext()).finish();
            }
        });
        startLiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TencentLiveReport.createTask()
                        .setPage("obs_info_page")
                        .setPageModule("live_replay")
                        .setActType("click")
                        .addKeyValue("program_id", programId)
                        .addKeyValue("room_mode", 2)
                        .addKeyValue("ext_int1", 0)
                        .send();
                // Reported as a click before the check starts. A repeated tap during a run still
                // reports but does not start another run.
                startCheckStream();
            }
        });
        rtmpUrlCopyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TencentLiveReport.createTask()
                        .setPage("obs_info_page")
                        .setPageModule("copy_obs_info")
                        .setActType("click")
                        .addKeyValue("program_id", programId)
                        .addKeyValue("room_mode", 2)
                        .addKeyValue("ext_int1", 0)
                        .send();
                copyToClipboard("rtmp_url", rtmpUrl);
            }
        });
        rtmpCodeCopyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ext_int1 is 1 here and 0 for the address copy, which tells the two copy events
                // apart in reports.
                TencentLiveReport.createTask()
                        .setPage("obs_info_page")
                        .setPageModule("copy_obs_info")
                        .setActType("click")
                        .addKeyValue("program_id", programId)
                        .addKeyValue("room_mode", 2)
                        .addKeyValue("ext_int1", 1)
                        .send();
                copyToClipboard("rtmp_code", rtmpCode);
            }
        });
        guideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(rootView.getContext(), ObsGuideEasyActivity.class);
                rootView.getContext().startActivity(intent);
            }
        });
    }

    private void copyToClipboard(String label, String str) {
        ClipboardManager cmb = (ClipboardManager) rootView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // A null value copies whatever ClipData holds for null, because the fields stay null until
        // the info reply arrives.
        cmb.setPrimaryClip(ClipData.newPlainText(label, str));

        adapter.getToast().showToast("复制成功", Toast.LENGTH_SHORT);

        // Runs after every copy with the copied value, not the label, together with the program
        // id.
        adapter.notifyStatus(str, programId);
    }

    private void fetchObsInfo() {
        GetStreamInfoReq req = new GetStreamInfoReq();
        req.programId = programId;
        req.roomGameType = 10010;

        // The reply arrives through the callback. An error or a non-zero ret is only logged, with
        // no retry, so the fields stay null and the texts unchanged.
        adapter.getChannel().sendCmd(
                1253,
                2,
                MessageNano.toByteArray(req),
                new ChannelCallback() {
                    @Override
                    public void onError(boolean isTimeout, int statusCode, String errMsg) {
                        if (adapter == null) {
                            return;
                        }

                        adapter.getLogger().e("ObsPrepareComponentImpl", "fetchObsInfo-> onError-> isTimeout=" +
                                isTimeout + ", code=" + statusCode + ", msg=" + errMsg);
                    }

                    @Override
                    public void onRecv(byte[] bytes) {
                        // Returns if the views were never bound, so the reply never writes to
                        // missing views.
                        if (rtmpUrlText == null || rtmpCodeText == null) {
                            return;
                        }

                        try {
                            GetStreamInfoRsp rsp = GetStreamInfoRsp.parseFrom(bytes);
                            adapter.getLogger().i("ObsPrepareComponentImpl", "fetchObsInfo-> onRecv-> ret=" +
                                    rsp.ret + ", err=" + rsp.err);
                            if (rsp.ret != 0) {
                                return;
                            }

                            adapter.getLogger().i("ObsPrepareComponentImpl", "fetchObsInfo-> onRecv-> rtmp_url=" + rsp.rtmpUrl +
                                    ", server_part=" + rsp.serverPart + ", stream_param=" + rsp.streamParam + ", expire_ts=" + rsp.expireTs);

                            // Only serverPart and streamParam are kept; rsp.rtmpUrl and expireTs
                            // appear only in the log.
                            ObsPrepareComponentImpl.this.rtmpUrl = rsp.serverPart;
                            ObsPrepareComponentImpl.this.rtmpCode = rsp.streamParam;
                            rtmpUrlText.setText(rtmpUrl);
                            rtmpCodeText.setText(rtmpCode);
                            // Enables start now that an address and key are on screen.
                            startLiveButton.setEnabled(true);
                        } catch (InvalidProtocolBufferNanoException e) {
                            e.printStackTrace();

                            adapter.getLogger().e("ObsPrepareComponentImpl", "fetchObsInfo-> onRecv-> parse exception: " +
                                    e.toString());
                        }
                    }
                }
        );
    }

    private void startCheckStream() {
        // A non-null dialog means a run is already polling. Returning here avoids a second chain
        // of checkStreamRunnable posts.
        if (checkStreamDialog != null) {
            return;
        }
        // When the dialog is cancelled, this listener removes any pending retry and clears the run
        // state, which unblocks start.
        checkStreamDialog = ObsCheckStreamDialog.create(rootView.getContext(), new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (adapter != null) {
                    adapter.getLogger().i("ObsPrepareComponentImpl", "on cancel check obs stream");
                }

                ThreadCenter.removeUITask(ObsPrepareComponentImpl.this, checkStreamRunnable);
                resetCheckState();
            }
        });
        checkStreamDialog.show();
        // Count and button are reset before the first check is posted, so the first failure counts
        // as 1.
        checkCount = 0;
        startLiveButton.setEnabled(false);
        ThreadCenter.postUITask(ObsPrepareComponentImpl.this, checkStreamRunnable);
    }

    /**
     * Sends one CheckStreamStatReq per call and never reposts itself. The next attempt is
     * scheduled only by onCheckStreamFailed, so one run has a single chain of requests.
     */
    private Runnable checkStreamRunnable = new Runnable() {
        @Override
        public void run() {
            if (adapter == null) {
                return;
            }
            CheckStreamStatReq req = new CheckStreamStatReq();
            req.programId = programId;
            adapter.getChannel().sendCmd(
                    1253,
                    1,
                    MessageNano.toByteArray(req),
                    new ChannelCallback() {
                        @Override
                        public void onError(boolean isTimeout, int statusCode, String errMsg) {
                            if (adapter == null) {
                                return;
                            }

                            adapter.getLogger().e("ObsPrepareComponentImpl", "checkObsStreamRunnable-> onError-> isTimeout=" +
                                    isTimeout + ", code=" + statusCode + ", msg=" + errMsg);

                            // Passes an empty message, so a final failure caused by channel errors
                            // shows the default toast text.
                            onCheckStreamFailed("");
                        }

                        @Override
                        public void onRecv(byte[] bytes) {
                            if (adapter == null) {
                                return;
                            }

                            try {
                                CheckStreamStatRsp rsp = CheckStreamStatRsp.parseFrom(bytes);
                                adapter.getLogger().i("ObsPrepareComponentImpl", "checkObsStreamRunnable-> onRecv-> ret=" +
                                        rsp.ret + ", err=" + rsp.err + ", stat=" + rsp.stat);

                                // -8: portrait stream detected, -9: landscape stream detected,
                                // -10: stream pushed to an address other than this program's
                                if (rsp.ret == 0) {
                                    // A successful reply with stat other than 1 means no stream
                                    // yet and counts as a failure. For example, stat 0 with
                                    // checkCount 3 makes it 4 and schedules another check 2 s
                                    // later.
                                    if (rsp.stat == 1) {
                                        onCheckStreamSuccess();
                                    } else {
                                        onCheckStreamFailed(rsp.err);
                                    }
                                } else if (rsp.ret == -8) {
                                    // Orientation mismatches do not reschedule. The check dialog
                                    // stays open, and the user's choice in the mismatch dialog
                                    // decides what follows.
                                    showOrientationMismatchDialog(0, rsp);
                                } else if (rsp.ret == -9) {
                                    showOrientationMismatchDialog(1, rsp);
                                } else if (rsp.ret == -10) {
                                    // Cancels the check dialog first, ending the run before the
                                    // address dialog appears. No retry follows.
                                    if (checkStreamDialog != null) {
                                        checkStreamDialog.cancel();
                                    }
                                    showStreamAddressMismatchDialog();
                                } else {
                                    onCheckStreamFailed(rsp.err);
                                }
                            } catch (InvalidProtocolBufferNanoException e) {
                                // A parse failure is only logged. It neither counts as a failure
                                // nor schedules another check.
                                e.printStackTrace();

                                adapter.getLogger().e("ObsPrepareComponentImpl", "checkObsStreamRunnable-> onRecv-> parse exception: " +
                                        e.toString());
                            }
                        }
            });
        }
    };

    // Retries the stream check every 2 seconds and gives up after more than 7 failures.
    private void onCheckStreamFailed(String err) {
        // Returns when no run is active, for example after the dialog was cancelled while a
        // request was still in flight.
        if (checkStreamDialog == null) {
            return;
        }
        checkCount++;
        adapter.getLogger().e("ObsPrepareComponentImpl", "onCheckObsStreamFailed-> checkCount=" + checkCount);
        // Trace: the first request and each retry fail with checkCount 1 to 7, and each reposts.
        // The eighth failure makes checkCount 8, so a run sends at most eight requests.
        if (checkCount > 7) {
            if (TextUtils.isEmpty(err)) {
                err = "推流异常，请检查推流设置";
            }

            checkStreamDialog.cancel();
            adapter.getToast().showToast(err);
            // Re-enables start so a new run can be begun after the failure toast.
            startLiveButton.setEnabled(true);
        } else {
            ThreadCenter.postDelayedUITask(this, checkStreamRunnable, 2 * 1000);
        }
    }

    private void onCheckStreamSuccess() {
        if (checkStreamDialog == null) {
            return;
        }

        // dismiss does not fire the cancel listener, so the run state is cleared here before
        // leaving for the live page.
        checkStreamDialog.dismiss();
        resetCheckState();
        startObsLivePage();
    }

    /**
     * Hands the program id, source, address and key to the live page under the extra keys used
     * here.
     */
    private void startObsLivePage() {
        Intent intent = new Intent();
        intent.putExtra("program_id", programId);
        intent.putExtra("source", programSource);
        intent.putExtra("rtmp_url", rtmpUrl);
        intent.putExtra("rtmp_code", rtmpCode);
        LiveSDK.startPage(rootView.getContext(), PageType.OBS_START.value, intent);
    }

    /**
     * Ends a run. Clearing the dialog lets startCheckStream accept a new tap and makes late check
     * results return early.
     */
    private void resetCheckState() {
        checkStreamDialog = null;
        checkCount = 0;
        if (startLiveButton != null) {
            startLiveButton.setEnabled(true);
        }
    }

    private void showStreamAddressMismatchDialog() {
        // zt_int1 is 2 here and 1 in the orientation dialog, which separates the two mismatch
        // outcomes in reports.
        TencentLiveReport.createTask()
                .setPage("obs_info_page")
                .setPageModule("live_replay")
                .setActType("result")
                .addKeyValue("program_id", programId)
                .addKeyValue("room_mode", 2)
                .addKeyValue("zt_int1", 2)
                .send();
        DialogUtil.createOneBtnDialog(rootView.getContext(),
                "",
                "obs使用的推流地址非本场直播推流地址，请检查重试。",
                "确定",
                new CustomizedDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn dialogBtn) {
                        dialog.dismiss();
                    }
                }).show(((FragmentActivity)rootView.getContext()).getSupportFragmentManager(), "");
    }

    /**
     * type 0 selects the portrait text used for ret -8, and any other value selects the landscape
     * text used for -9. statRsp is held so the first button can act on its stat later.
     */
    private void showOrientationMismatchDialog(final int type, final CheckStreamStatRsp statRsp) {
        TencentLiveReport.createTask()
                .setPage("obs_info_page")
                .setPageModule("live_replay")
                .setActType("result")
                .addKeyValue("program_id", programId)
                .addKeyValue("room_mode", 2)
                .addKeyValue("zt_int1", 1)
                .send();
        String body;
        if (type == 0) {
            body = "后台监测到推流画面为竖屏画面，请检查obs推流设置或前往直播推流形式";
        } else {
            body = "后台监测到推流画面为横屏画面，请检查obs推流设置或前往切换直播推流形式";
        }
        DialogUtil.createDialog(rootView.getContext(),
                "",
                body,
                "取消",
                "立即切换",
                new CustomizedDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn dialogBtn) {
                        TencentLiveReport.createTask()
                                .setPage("obs_info_page")
                                .setPageModule("window")
                                .setActType("click")
                                .addKeyValue("program_id", programId)
                                .addKeyValue("room_mode", 2)
                                .addKeyValue("zt_int1", 2)
                                .send();
                        dialog.dismiss();
                        // Re-reads stat from the mismatch reply: 1 goes on to the live page, and
                        // anything else counts as a failed attempt that may schedule another
                        // check.
                        if (statRsp.stat == 1) {
                            onCheckStreamSuccess();
                        } else {
                            onCheckStreamFailed(statRsp.err);
                        }
                    }
                }, new CustomizedDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn dialogBtn) {
                        TencentLiveReport.createTask()
                                .setPage("obs_info_page")
                                .setPageModule("window")
                                .setActType("click")
                                .addKeyValue("program_id", programId)
                                .addKeyValue("room_mode", 2)
                                .addKeyValue("zt_int1", 1)
                                .send();
                        // Cancels the check dialog first, so the run ends before the activity
                        // finishes.
                        if (checkStreamDialog != null) {
                            checkStreamDialog.cancel();
                        }
                        ((Activity)(rootView.getContext())).finish();
                        // Sends a local broadcast with action EDIT_PLAN after the activity has
                        // been asked to finish.
                        LocalBroadcastManager.getInstance(rootView.getContext()).sendBroadcast(new Intent("EDIT_PLAN"));
                    }
                }).show(((FragmentActivity)rootView.getContext()).getSupportFragmentManager(), "");
    }
}
