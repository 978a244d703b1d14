/*
 * Shows the OBS live-start guide page. It fills in the RTMP address and code, wires the copy,
 * back, end-live, info toggle and cash red packet buttons, and on start asks the server to begin
 * the live and plays the live animation. Calls must come in the order onCreate, init, start:
 * onCreate stores the root view and login flag that init's view setup reads, and start uses the
 * adapter and views that init sets. The server reply arrives through a channel callback, which
 * shows a success toast or the error tip with an error toast.
 */
package com.tencent.tencentlive.uicomponents.obsstartcomponent;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.utils.SPUtil;
import com.github.sahasbhop.apngview.ApngImageLoader;
import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.protobuf.tlivePushStreamSvr.nano.LiveReminderReq;
import com.tencent.protobuf.tlivePushStreamSvr.nano.LiveReminderRsp;
import com.tencent.protobuf.tlivePushStreamSvr.nano.Resolution;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.tencentlivedatareport.TencentLiveReport;

/**
 * Obs开播引导组件, 完成obs开播引导的展示
 */
public class ObsStartComponentImpl extends UIBaseComponent implements ObsStartComponent {
    /**
     * Content view from onCreate. All view lookups and the clipboard service go through it, so it
     * must be set before init runs.
     */
    private View rootView;
    private String programId;
    private String programSource;
    private String rtmpUrl;
    private String rtmpCode;
    private ObsStartComponentAdapter adapter;
    // obs引导页, 返回按钮
    private ImageView backButton;
    // 直播动画效果展示
    private ImageView liveAniImage;
    // 直播信息显示与隐藏
    private ImageView infoArrows;
    // 开播错误展示
    private TextView errTips;
    // 直播信息标题栏, 点击展示或隐藏直播信息内容
    private View infoTitleContainer;
    // 直播信息内容
    private View infoContainer;
    private TextView rtmpUrlText;
    private TextView rtmpCodeText;
    private TextView rtmpUrlCopy;
    private TextView rtmpCodeCopy;
    private TextView endLiveText;
    // 直播间ID
    private long roomId;
    private View cashRedPacketRly;
    // 是否支持红包功能
    private boolean isWxLogin;

    @Override
    public void init(String programId, String programSource,
                     String rtmpUrl, String rtmpCode, ObsStartComponentAdapter adapter) {
        // Logs the inputs but writes *** in place of a non-null RTMP code, so the code itself
        // never reaches this log line.
        adapter.getLogger().i("ObsStartComponentImpl", "init-> programId=" + programId + ", programSource=" + programSource
                + ", rtmpUrl=" + rtmpUrl + ", rtmpCode=" + (rtmpCode == null ? "null" : "***"));
        this.programId = programId;
        this.programSource = programSource;
        this.rtmpUrl = rtmpUrl;
        this.rtmpCode = rtmpCode;
        this.adapter = adapter;
        // initViews runs after the fields above are stored, so the text fields and click handlers
        // see these values.
        initViews();
    }

    @Override
    public void onCreate(View contentView) {
        super.onCreate(contentView);
        rootView = contentView;
        // The APNG loader needs a context before start asks it to display the animation.
        ApngImageLoader.getInstance().init(contentView.getContext());

        // Reports a page view event with fixed room mode 2 and broadcast state 3.
        TencentLiveReport.createTask().setPage("obs_play_page")
                .setPageModule("obs_play_page").setActType("view")
                .addKeyValue("program_id", programId)
                .addKeyValue("room_mode", 2)
                .addKeyValue("broadcast_state", 3)
                .send();

        isWxLogin = SPUtil.getInstance(contentView.getContext(), "account").getBoolean("isWxLogin", true);
    }

    /**
     * Looks up every view under rootView, so it fails with a null rootView if onCreate has not
     * run. It then shows the RTMP values and attaches all click handlers.
     */
    private void initViews() {
        backButton = (ImageView) rootView.findViewById(R.id.obs_prepare_page_back_btn);
        liveAniImage = (ImageView) rootView.findViewById(R.id.live_ani_img);
        infoArrows = (ImageView) rootView.findViewById(R.id.obs_info_arrows);
        errTips = (TextView) rootView.findViewById(R.id.live_err_tips);
        infoTitleContainer = rootView.findViewById(R.id.obs_info_title_container);
        infoContainer = rootView.findViewById(R.id.obs_info_container);

        rtmpUrlText = (TextView) rootView.findViewById(R.id.tv_rtmp_url);
        rtmpCodeText = (TextView) rootView.findViewById(R.id.tv_rtmp_code);
        rtmpUrlCopy = (TextView) rootView.findViewById(R.id.tv_rtmp_url_copy);
        rtmpCodeCopy = (TextView) rootView.findViewById(R.id.tv_rtmp_code_copy);
        endLiveText = (TextView) rootView.findViewById(R.id.tv_obs_end_live);
        rtmpUrlText.setText(rtmpUrl);
        rtmpCodeText.setText(rtmpCode);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPage();
            }
        });
        // End-live sends a click report and then leaves the same way as the back button. It sends
        // no end request itself; control passes to the adapter.
        endLiveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TencentLiveReport.createTask().setPage("obs_play_page")
                        .setPageModule("obs_endor_renew").setActType("click")
                        .addKeyValue("program_id", programId)
                        .addKeyValue("room_mode", 2)
                        .addKeyValue("broadcast_state", 3)
                        .send();
                exitPage();
            }
        });

        infoTitleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only GONE counts as collapsed. From GONE the panel opens with the down arrow,
                // and any other visibility collapses it with the up arrow.
                if (infoContainer.getVisibility() == View.GONE) {
                    infoContainer.setVisibility(View.VISIBLE);
                    infoArrows.setImageResource(R.drawable.obs_info_arrows_down);
                } else {
                    infoContainer.setVisibility(View.GONE);
                    infoArrows.setImageResource(R.drawable.obs_info_arrows_up);
                }

            }
        });
        rtmpUrlCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the field at click time, so it copies the value stored by
                // init.
                copyToClipboard("rtmp_url", rtmpUrl);
            }
        });
        rtmpCodeCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyToClipboard("rtmp_code", rtmpCode);
            }
        });

        // The red dot is shown only when the stored first-time flag is still true and the login
        // flag is true; otherwise it keeps its layout visibility.
        final View redDot = rootView.findViewById(R.id.red_dot_view);
        final boolean isFirst = SPUtil.getInstance(rootView.getContext(), "obs_cash_red_packet_v2")
                .getBoolean("is_first", true);
        if (isFirst && isWxLogin) {
            redDot.setVisibility(View.VISIBLE);
        }

        ImageView cashIcon = rootView.findViewById(R.id.cash_redpacket_icon);
        TextView cashText = rootView.findViewById(R.id.cash_redpacket_text);
        // With the login flag false, the entry gets a fixed grey text colour and a grey icon but
        // stays clickable.
        if (!isWxLogin) {
            cashText.setTextColor(0xff666669);
            cashIcon.setImageResource(R.drawable.obs_cash_redpacket_icon_gray);
        }

        cashRedPacketRly = rootView.findViewById(R.id.cash_redpacket_rly);
        cashRedPacketRly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFirst was captured during view setup, so while this page lives each click
                // rewrites false and hides the dot again. apply() saves the preference
                // asynchronously.
                if (isWxLogin) {
                    if (isFirst) {
                        SPUtil.getInstance(rootView.getContext(), "obs_cash_red_packet_v2")
                                .putBoolean("is_first", false).apply();
                        redDot.setVisibility(View.GONE);
                    }
                    adapter.onRedPacketClick();
                } else {
                    adapter.getToast().showToast("仅微信登录账号支持现金红包功能", Toast.LENGTH_LONG);
                }
            }
        });
    }

    @Override
    public void start() {
        // The room id is taken here rather than in init, so the adapter must have it by the time
        // start is called.
        roomId = adapter.getRoomId();
        // Sends the start request (type 1). The result arrives later through the channel callback.
        requestLiveReminder(1);

        ApngImageLoader.ApngConfig config = new ApngImageLoader.ApngConfig(0, true, false);
        // Loads the animation from the app assets through the loader initialised in onCreate.
        ApngImageLoader.getInstance().displayImage("assets://obs_living_ani.png", liveAniImage, config);
    }

    /**
     * Does no cleanup, so views, the adapter and any pending channel callback keep their
     * references.
     */
    @Override
    public void release() {

    }

    private void exitPage() {
        adapter.onBackClick();
    }

    /**
     * 复制到剪贴板
     *
     * @param title 剪贴板内容标签
     * @param text  复制的内容
     */
    private void copyToClipboard(String title, String text) {
        // Gets the system clipboard through the root view's context and replaces the primary clip
        // with a labelled plain-text clip. It then shows a toast and passes the same text to the
        // adapter.
        ClipboardManager manager = (ClipboardManager) rootView.getContext()
                .getSystemService(rootView.getContext().CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(title, text);
        manager.setPrimaryClip(clipData);

        adapter.getToast().showToast("复制成功", Toast.LENGTH_SHORT);
        adapter.onCopied(text);
    }

    /**
     * 开播/结束直播请求。
     *
     * @param type 1=开播, 其他=结束直播
     */
    private void requestLiveReminder(final int type) {
        adapter.getLogger().i("ObsStartComponentImpl", "requestObsLiveReminder-> type=" + type);

        // Builds the request. The current login uid serves as both user and master uid, the room
        // id comes from start and programId becomes the scene id; link mic is off, video and voice
        // are on, and the resolution is fixed at 1280 by 720.
        LiveReminderReq req = new LiveReminderReq();
        req.type = type;
        req.uid = adapter.getLoginService().getLoginInfo().uid;
        req.roomid = roomId;
        req.enableLinkMic = 0;
        req.enableVideo = 1;
        req.enableVoice = 1;
        req.masterUid = req.uid;
        req.fullOp = 1;
        req.contentType = 10010;
        req.sceneId = programId;
        req.resolution = new Resolution();
        req.resolution.width = 1280;
        req.resolution.height = 720;
        // The request is sent as serialized bytes, and both callbacks return early when no adapter
        // is set.
        adapter.getChannel().sendCmd(1253, 3, MessageNano.toByteArray(req), new ChannelCallback() {
            @Override
            public void onError(boolean isTimeout, int code, String message) {
                if (adapter == null) {
                    return;
                }
                adapter.getLogger().e("ObsStartComponentImpl", "requestObsLiveReminder-> onError-> isTimeout="
                        + isTimeout + ", code=" + code + ", msg=" + message);
                showLiveError(type);
            }

            @Override
            public void onRecv(byte[] rspData) {
                try {
                    if (adapter == null) {
                        return;
                    }
                    // A nonzero ret counts as failure and zero as success. A body that fails to
                    // parse is handled as a failure in the catch below.
                    LiveReminderRsp rsp = LiveReminderRsp.parseFrom(rspData);
                    adapter.getLogger().e("ObsStartComponentImpl", "requestObsLiveReminder-> onRecv-> ret=" + rsp.ret + ", err=" + rsp.err);
                    if (rsp.ret != 0) {
                        showLiveError(type);
                    } else {
                        showLiveSuccess(type);
                    }
                } catch (InvalidProtocolBufferNanoException e) {
                    e.printStackTrace();
                    adapter.getLogger().e("ObsStartComponentImpl", "requestObsLiveReminder-> onRecv-> parse exception: " + e.toString());
                    showLiveError(type);
                }
            }
        });
    }

    /**
     * 开播成功提示
     */
    private void showLiveSuccess(int type) {
        // errTips is null until initViews runs, so a reply that arrives before then is dropped.
        if (errTips == null) {
            return;
        }
        // Only a start request has a success message; any other type shows nothing.
        if (type == 1) {
            errTips.setVisibility(View.GONE);
            adapter.getToast().showToast("开播成功", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 开播错误提示
     */
    private void showLiveError(int type) {
        if (errTips == null) {
            return;
        }
        // A failed start also shows the error tip on the page, and the tip stays until a later
        // successful start hides it. Other types only show a toast.
        if (type == 1) {
            errTips.setVisibility(View.VISIBLE);
            adapter.getToast().showErrorToast("开播失败");
        } else {
            adapter.getToast().showErrorToast("结束直播失败");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
