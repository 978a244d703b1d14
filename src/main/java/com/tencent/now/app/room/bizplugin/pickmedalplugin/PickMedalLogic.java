/*
 * Runs the room's fan-medal picker panel and the medal icon beside the chat input, switching the
 * bottom area between that panel and the chat input bar with its soft keyboard. Tapping the icon
 * opens the panel, which is filled from a server request, or goes back to the chat input and
 * keyboard. Keyboard show and hide callbacks and room events then set the bottom block margin, the
 * input block visibility and the InputBarDisplayEvent posts. The flags isClickToShow,
 * pendingShowInput and isRequesting carry state between the click handler, those callbacks and the
 * request. A chosen medal is drawn onto the icon and written back into the current user's medal
 * list, and input-method visibility goes out through the shower the owning plugin supplies.
 */
package com.tencent.now.app.room.bizplugin.pickmedalplugin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.extension.ExtensionBaseImpl;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.hy.module.room.Room;
import com.tencent.hy.module.room.RoomUser;
import com.tencent.hy.module.roomlist.TBalanceEvent;
import com.tencent.ilive_user_basic_info.ilive_user_basic_info;
import com.tencent.misc.utils.ViewUtils;
import com.tencent.misc.widget.BottomHeightEvent;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.charge.BalanceHelper;
import com.tencent.now.app.medal.data.MedalInfo;
import com.tencent.now.app.medal.data.MedalInfoMgr;
import com.tencent.now.app.medal.data.MedalItem;
import com.tencent.now.app.room.bizplugin.operatorplugin.OperatorEvent;
import com.tencent.now.app.room.events.FansGroupSubscribeStats;
import com.tencent.now.app.room.events.NotifyTouchToHideEvent;
import com.tencent.now.app.room.events.UserCreditCheckEvent;
import com.tencent.now.app.room.events.UserMedalEvent;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.Event.ChatViewClickEvent;
import com.tencent.now.app.videoroom.logic.InputBarDisplayEvent;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.widget.InputChatCtrl;
import com.tencent.now.app.videoroom.widget.PickMedalView;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.room.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 挑选勋章
 */
public class PickMedalLogic extends BaseRoomLogic {

    private String logTag = "PickMedalLogic";
    private PickMedalView pickView;
    private ImageView medalIcon;
    /**
     * True while the icon shows a medal bitmap rather than the empty badge, and false once the
     * panel reports no medal. Both report tasks send it as obj1, with 1 for selected and 2
     * otherwise.
     */
    private boolean medalSelected;
    /**
     * Set by the icon click that opens the panel, and read and cleared by the next hideInputBar
     * call. That call then lifts the bottom block and keeps the panel showing instead of hiding
     * the input block.
     */
    boolean isClickToShow = false;
    /**
     * Used as a raw pixel height in the BottomHeightEvent that is posted when the panel opens. It
     * is not converted from dp.
     */
    private final int bottomHeightPx = 250;
    /**
     * Converted through dpToPx into the bottom margin that lifts the bottom block above the open
     * panel.
     */
    private final int inputBarHeightDp = 217;
    private InputChatCtrl.OnInputMethodShower inputMethodShower;
    private ViewUtils.InputMethodShowHelper inputMethodHelper;
    private EditText chatInput;
    /**
     * Set after a passed credit check, so that the next keyboard-shown callback shows the input
     * bar even if the input block is hidden. It is cleared once that happens.
     */
    private boolean pendingShowInput;
    private View bottomInputBlock;
    private FrameLayout bottomBlock;
    /**
     * EditText handed in through the "editTextSoftInput" extension. While it is visible,
     * keyboard-shown callbacks leave the chat input bar alone.
     */
    private EditText softInputEditText;
    private CsTask csTask;
    /**
     * Guards requestMedalInfo so that repeated icon taps send at most one request at a time. It is
     * cleared on error, on timeout and on receipt.
     */
    boolean isRequesting;

    private Activity activity;

    /**
     * Only when the panel is not GONE does a chat view click take effect: it tells the plugin the
     * input method is hidden and still posts InputBarDisplayEvent(true).
     */
    private Eventor chatViewClickEventor = new Eventor()
        .addOnEvent(new OnEvent<ChatViewClickEvent>() {
            @Override
            public void onRecv(ChatViewClickEvent obj) {

                ChatViewClickEvent event = obj;
                if(pickView != null && pickView.getVisibility() != View.GONE){
                    if (null != inputMethodShower) {
                        inputMethodShower.onInputMethodShow(false);
                    }
                    EventCenter.post(new InputBarDisplayEvent(true));
                }
            }
        });

    /**
     * Handles balance results, including those from the queryBalance call in init. The handler is
     * skipped once the activity is gone, and only a result of 0 updates the panel's balance.
     */
    private Subscriber<TBalanceEvent> balanceSubscriber = new Subscriber<TBalanceEvent>() {
        @Override
        public void onEvent(TBalanceEvent event) {
            if (getActivity() == null || event == null) {
                return;
            }
            LogUtil.info(logTag, "balance event.result= " + event.result + " count= " + event.count);
            if(event.result == 0) {
              pickView.setBalance(event.count);
            } else {
              LogUtil.error(logTag, " getBalancefail");
            }
        }
    };

    /**
     * Hides the panel and drops the bottom margin back to 0, which undoes the lift that
     * hideInputBar applies when the panel opens.
     */
    Subscriber<NotifyTouchToHideEvent> touchToHideSubscriber = new Subscriber<NotifyTouchToHideEvent>() {
        @Override
        public void onEvent(NotifyTouchToHideEvent event) {
            pickView.setVisibility(View.GONE);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bottomBlock.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            bottomBlock.setLayoutParams(layoutParams);
        }
    };

    /**
     * Makes the icon visible, then looks through the current user's medals for type 4 items. It
     * draws each match onto the icon and makes it the panel's current medal, so when there are
     * several matches the last one wins. If no item matches, the icon stays visible with whatever
     * image it already had.
     */
    private Subscriber<UserMedalEvent> userMedalSubscriber = new Subscriber<UserMedalEvent>() {
        @Override
        public void onEvent(UserMedalEvent event) {
            medalIcon.setVisibility(View.VISIBLE);
            Room room = roomContext.getRoom();
            if (room != null) {
                RoomUser user = room.selfUser;
                if (user != null) {
                    MedalInfo medalInfo = user.getMedalInfo();
                    if (medalInfo != null) {
                        List<MedalItem> medalItemList = medalInfo.medalItemList;
                        if (medalItemList != null && !medalItemList.isEmpty()) {
                            for (MedalItem medalItem : medalItemList) {
                                if (medalItem.medalType == 4) {
                                    Bitmap bp = MedalInfoMgr.createMedalBitmap(
                                        medalItem.medalLevel,
                                        MedalInfoMgr.getDisplayName(medalItem.medalName),
                                        medalItem.medalBg, medalItem.medalFrame,
                                        MedalInfoMgr.getInstance().getMedalTypeConfig(4).textColor);
                                    medalIcon.setImageBitmap(bp);
                                    pickView.setCurrentMedal(medalItem);
                                    medalSelected = true;
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Passes the fan group's expiry state to the panel.
     */
    private Subscriber<FansGroupSubscribeStats> fansGroupSubscriber = new Subscriber<FansGroupSubscribeStats>() {
        @Override
        public void onEvent(FansGroupSubscribeStats event) {
            pickView.setFansGroupExpired(event.isExpired);
        }
    };

    /**
     * Picks up another component's soft-input EditText, which is stored under the "editText" key,
     * once it is registered in init.
     */
    private ExtensionBaseImpl editTextExtension = new ExtensionBaseImpl() {
        @Override
        public void process(ExtensionData data) {
            softInputEditText = (EditText) data.get("editText");
        }

        @Override
        public void onCreate(Context context) {

        }

        @Override
        public void onDestroy() {

        }
    };

    /**
     * Order matters here: pickView and the other views must be found before the listeners that use
     * them run. UserMedalEvent is subscribed only when the room type is not 9001, and release
     * checks the same condition before unsubscribing.
     */
    @Override
    public void init(Context context, RoomContext roomCtx) {
        super.init(context, roomCtx);
        editTextExtension.register("editTextSoftInput");
        activity = getActivity();
        pickView = (PickMedalView) findView(R.id.lrbb_pick_view);
        // A picked medal is drawn with the type 4 text colour and replaces the type 4 entry in the
        // user's medal list. Null clears the icon to the empty badge and removes that entry.
        pickView.setOnMedalChangeListener(new PickMedalView.OnMedalChangeListener() {
            @Override
            public void onMedalChange(MedalItem medalItem) {
                if (medalItem != null) {
                    medalSelected = true;
                    Bitmap bp = MedalInfoMgr.createMedalBitmap(
                        medalItem.medalLevel,
                        MedalInfoMgr.getDisplayName(medalItem.medalName),
                        medalItem.medalBg, medalItem.medalFrame,
                        MedalInfoMgr.getInstance().getMedalTypeConfig(4).textColor);
                    medalIcon.setImageBitmap(bp);
                    updateMedalInPanel(medalItem);
                } else {
                    medalSelected = false;
                    medalIcon.setImageResource(R.drawable.ic_badge_none);
                    updateMedalInPanel(null);
                }
            }
        });
        // Any view change reported by the panel closes it completely, including the input block
        // and the bottom margin.
        pickView.setmViewChangeListener(new PickMedalView.ViewChangeListener() {
            @Override
            public void onViewChange() {
                hideMedalPanel();
            }
        });
        pickView.setmRoomContext(this.roomContext, activity);
        medalIcon = (ImageView) findView(R.id.lrbb_medal_iv);
        chatInput = (EditText) findView(R.id.et_chat_input);
        bottomBlock = (FrameLayout)findView(R.id.bottom_block);
        bottomInputBlock = findView(R.id.rl_bottom_input_block);
        // Toggles the panel. When the panel is showing, it goes back to the chat input and asks
        // for the keyboard. Otherwise it starts loading medals, hides the keyboard and opens the
        // panel.
        medalIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new ReportTask()
                    .setModule("fans_group")
                    .setAction("click_medal_icon")
                    .putInt("obj1", medalSelected ? 1 : 2)
                    .report();
                // showInputBar also sets the panel to GONE, so both calls here leave it hidden.
                if (pickView.getVisibility() == View.VISIBLE) {
                    pickView.setVisibility(View.GONE);
                    showInputBar();
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                      imm.showSoftInput(chatInput, 0);
                    }
                    isClickToShow = false;
                } else {
                    // The panel stays in loading state until a response arrives, or until an error
                    // or timeout marks the load as failed.
                    pickView.setLoadingState(true);
                    requestMedalInfo();
                    isClickToShow = true;
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        if (activity != null && activity.getCurrentFocus() != null){
                            if (imm.isActive()) {
                                LogUtil.error(logTag, "ivMedal click listener, isActive: " + imm.isActive());
                                // The keyboard is hidden only if a view currently holds focus,
                                // because its window token is needed.
                                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                            }
                        }
                    }
                    // Because isClickToShow was just set, this call takes the lifting branch and
                    // clears the flag. Any later hideInputBar call with the panel visible then
                    // does nothing, so the panel stays open after the keyboard closes.
                    hideInputBar();
                    pickView.setVisibility(View.VISIBLE);
                    if (bottomInputBlock != null) {
                        bottomInputBlock.setVisibility(View.VISIBLE);
                    }
                    if (null != inputMethodShower) {
                        inputMethodShower.onInputMethodShow(true);
                    }
                }
            }
        });
        // Each keyboard state change is ignored while roomContext.isBeautyOn is set.
        inputMethodHelper = ViewUtils.InputMethodShowHelper.assistActivity(
                getActivity(), new ViewUtils.InputMethodShowHelper.OnInputMethodChangeListener() {
                    @Override
                    public void onInputMethodChange(boolean show) {
                        LogUtil.error(logTag, "onInputMethodChange show: " + show);
                        if(!roomContext.isBeautyOn) {
                            if ((show && bottomInputBlock.getVisibility() == View.VISIBLE)
                                    || (show && pendingShowInput)) {
                                // The input bar is not shown when the other component's soft-input
                                // EditText is the visible one.
                                if (softInputEditText == null || softInputEditText.getVisibility() != View.VISIBLE) {
                                    pendingShowInput = false;
                                    showInputBar();
                                }
                            } else if (!show) {
                                hideInputBar();
                            }
                        }
                    }
                }
        );
        // Only a passed credit check reacts. It opens the input block and sets pendingShowInput,
        // so the next keyboard-shown callback finishes showing the bar.
        eventor.addOnEvent(new OnEvent<UserCreditCheckEvent>() {
            @Override
            public void onRecv(UserCreditCheckEvent event) {
                UserCreditCheckEvent userCreditCheckEvent = event;
                if (userCreditCheckEvent.passed) {
                  LogUtil.error(logTag, "event click  to show");
                    if (bottomInputBlock != null) {
                        bottomInputBlock.setVisibility(View.VISIBLE);
                    }
                    if (null != inputMethodShower) {
                        inputMethodShower.onInputMethodShow(true);
                    }
                    pendingShowInput = true;
                    EventCenter.post(new InputBarDisplayEvent(true));

                }
            }
        });
        NotificationCenter.getInstance().subscribe(NotifyTouchToHideEvent.class, touchToHideSubscriber);
        // With room type 9001 the icon is hidden and medal events are not subscribed.
        if (roomContext.roomType != 9001) {
            NotificationCenter.getInstance().subscribe(UserMedalEvent.class, userMedalSubscriber);
        } else {
          medalIcon.setVisibility(View.GONE);
        }
        NotificationCenter.getInstance().subscribe(FansGroupSubscribeStats.class, fansGroupSubscriber);
        NotificationCenter.getInstance().subscribe(TBalanceEvent.class, balanceSubscriber);
        // Balance is queried, and medal-icon views are reported on OperatorEvent type 0, only when
        // the room type is not 8001.
        if (roomContext.roomType != 8001) {
          BalanceHelper.queryBalance(AppRuntime.getAccount().getOriginalQq(),
              AppRuntime.getAccount().getUid());
          eventor.addOnEvent(new OnEvent<OperatorEvent>() {
            @Override
            public void onRecv(OperatorEvent obj) {
              OperatorEvent operatorEvent = obj;

              if (operatorEvent.eventType == 0) {
                LogUtil.info(logTag, " OperatorEvent");
                new ReportTask()
                    .setModule("fans_group")
                    .setAction("view_medal_icon")
                    .putInt("obj1", medalSelected ? 1 : 2)
                    .report();
              }

            }
          });
        }
    }

    /**
     * Works on the current user's medal list in place. It removes the first type 4 item and
     * appends the new medal at the end. For example, [A type 2, B type 4] with C becomes [A, C],
     * and with null becomes [A].
     */
    private void updateMedalInPanel(MedalItem medalItem) {
        if (roomContext != null) {
            Room room = roomContext.getRoom();
            if (room != null) {
                RoomUser user = room.selfUser;
                if (user != null) {
                    MedalInfo medalInfo = user.getMedalInfo();
                    if (medalInfo != null) {
                        List<MedalItem> medalItemList = medalInfo.medalItemList;
                        if (medalItemList != null && !medalItemList.isEmpty()) {
                            for (int i = 0; i < medalItemList.size(); i++) {
                                if (medalItemList.get(i).medalType == 4) {
                                    medalItemList.remove(i);
                                    break;
                                }
                            }
                            // If the list had no type 4 item, the new medal is added anyway.
                            if (medalItem != null) {
                                medalItemList.add(medalItem);
                            }
                        } else if (medalItem != null) {
                            List<MedalItem> tempMedalItems = new ArrayList<>();
                            tempMedalItems.add(medalItem);
                            medalInfo.medalItemList = tempMedalItems;
                        }
                    }
                }
            }
        }
    }

    /**
     * Nothing happens without an activity. The first branch runs once per icon tap, because it
     * consumes isClickToShow.
     */
    private void hideInputBar() {

        if (activity != null) {
            LogUtil.error(logTag, "into hideInputBar, isClickToShow: " + isClickToShow);
            if (chatInput != null) {
                chatInput.clearFocus();
            }
            if (isClickToShow) {
                isClickToShow = false;
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bottomBlock.getLayoutParams();
                // For example, at a density of 3.0 the margin is 217 × 3.0 + 0.5 = 651.5, which is
                // cut to 651 pixels.
                layoutParams.setMargins(0, 0, 0, dpToPx(inputBarHeightDp));
                bottomBlock.setLayoutParams(layoutParams);
                pickView.setVisibility(View.VISIBLE);

                if (bottomInputBlock != null) {
                    bottomInputBlock.setVisibility(View.VISIBLE);
                }
                if (null != inputMethodShower) {
                    inputMethodShower.onInputMethodShow(true);
                }
                EventCenter.post(new BottomHeightEvent(bottomHeightPx, false));
            } else {
                // The input block is hidden only when the panel is not showing, so the panel keeps
                // its area when the keyboard closes.
                if (pickView.getVisibility() != View.VISIBLE) {
                    if (bottomInputBlock != null) {
                        bottomInputBlock.setVisibility(View.GONE);
                    }
                    if (chatInput != null) {
                        chatInput.clearFocus();
                    }
                    EventCenter.post(new InputBarDisplayEvent(false));

                    if (null != inputMethodShower) {
                        inputMethodShower.onInputMethodShow(false);
                    }
                }
            }
        }
    }

    /**
     * Public so the plugin can close the panel when the player is touched. Nothing happens when
     * chatInput was not found.
     */
    public void hideMedalPanel() {

        if (chatInput != null) {
            chatInput.clearFocus();
            if (pickView != null) {
                pickView.setVisibility(View.GONE);
            }
            if (bottomInputBlock != null) {
                bottomInputBlock.setVisibility(View.GONE);
            }
            EventCenter.post(new InputBarDisplayEvent(false));
            if (null != inputMethodShower) {
              inputMethodShower.onInputMethodShow(false);
            }
            // The bottom margin goes back to 0, which undoes the lift from hideInputBar.
            FrameLayout.LayoutParams layoutParams  = (FrameLayout.LayoutParams)bottomBlock.getLayoutParams();
            layoutParams.setMargins(0,0,0,0);
            bottomBlock.setLayoutParams(layoutParams);
        }
    }

    /**
     * Expects init to have found chatInput, bottomBlock and pickView. None of them is null-checked
     * here.
     */
    private void showInputBar() {

        LogUtil.error(logTag, "into showInputBar, isClickToShow: " + isClickToShow);

        // The chat input is made focusable before requesting focus, because requestFocus has no
        // effect on a view that cannot take focus.
        chatInput.setFocusable(true);
        chatInput.setFocusableInTouchMode(true);
        chatInput.requestFocus();

        chatInput.setVisibility(View.VISIBLE);

        FrameLayout.LayoutParams layoutParams  = (FrameLayout.LayoutParams)bottomBlock.getLayoutParams();
          layoutParams.setMargins(0,0,0,0);
        bottomBlock.setLayoutParams(layoutParams);

        if (null != inputMethodShower) {
            inputMethodShower.onInputMethodShow(true);
        }
        EventCenter.post(new InputBarDisplayEvent(true));
        if (bottomInputBlock != null) {
            bottomInputBlock.setVisibility(View.VISIBLE);
        }

        pickView.setVisibility(View.GONE);
    }

    /**
     * Undoes what init set up: subscriptions, the keyboard helper, the panel listener and the
     * extension registration.
     */
    @Override
    public void release() {

        if (roomContext.roomType != 9001) {
          NotificationCenter.getInstance().unsubscribe(UserMedalEvent.class, userMedalSubscriber);
        }
        super.release();
        chatViewClickEventor.removeAll();
        pickView.setOnMedalChangeListener(null);
        // The helper is cleared against the same activity it was attached to in init.
        inputMethodHelper.clear(activity);
        inputMethodHelper = null;
        NotificationCenter.getInstance().unsubscribe(NotifyTouchToHideEvent.class, touchToHideSubscriber);
        NotificationCenter.getInstance().unsubscribe(FansGroupSubscribeStats.class, fansGroupSubscriber);
        NotificationCenter.getInstance().unsubscribe(TBalanceEvent.class, balanceSubscriber);
        editTextExtension.unRegister();
    }

    /**
     * The request carries the user's own uid, the anchor id and the main room id cast to int. The
     * callbacks clear isRequesting, and on receipt they hand the parsed data to the panel.
     */
    private void requestMedalInfo() {

        // A tap made while a request is pending sends nothing more, and the panel keeps loading
        // until the first request ends.
        if (!isRequesting) {
            isRequesting = true;

            ilive_user_basic_info.GetUserFansMedalInfoInRoomReq req = new
                ilive_user_basic_info.GetUserFansMedalInfoInRoomReq();

            req.uid.set(UserManager.getInstance().getSelfInfo().uid);
            req.anchor_id.set(roomContext.getAnchorId());
            req.room_id.set((int) roomContext.getMainRoomId());
            csTask = new CsTask()
                .setCmd(555)
                .setSubCmd(5)
                .setOnError(new OnCsError() {
                    @Override
                    public void onError(int code, String msg) {
                        LogUtil.info(logTag, "GetUserFansMedalInfoInRoomReq onError : %d, %s", code, msg);
                        pickView.onLoadFailed();
                        isRequesting = false;
                    }
                })
                .setOnTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        LogUtil.info(logTag, "GetUserFansMedalInfoInRoomReq fetch onTimeout");
                        pickView.onLoadFailed();
                        isRequesting = false;
                    }
                })
                .setOnRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] data) {
                        // Cleared before parsing, so a malformed response still allows another
                        // request. The view then leaves loading state and shows the load failure.
                        isRequesting = false;
                        pickView.setLoadingState(false);
                        ilive_user_basic_info.GetUserFansMedalInfoInRoomRsp rsp = new ilive_user_basic_info
                            .GetUserFansMedalInfoInRoomRsp();

                        try {
                            rsp.mergeFrom(data);

                            ilive_user_basic_info.MedalInfo anchorMedalInfoPb = rsp
                                 .anchor_opened_fans_medalinfo_info.get();
                            MedalItem anchorMedalItem = convertMedalInfo(anchorMedalInfoPb);
                            // The response carries the current-medal flag as a number, and any
                            // nonzero value counts as true.
                            boolean hasCurrentMedal = rsp.has_current_fans_medal.get() != 0;

                            // Is null rather than empty when the response lists no medals. The
                            // anchor medal is null when its message is not set.
                            List<MedalItem> list = convertMedalList(
                                rsp.fans_medalinfo_list.get());
                            pickView.setMedalData(list, anchorMedalItem, hasCurrentMedal);
                            pickView.refreshView();

                        } catch (InvalidProtocolBufferMicroException e) {
                            e.printStackTrace();
                            pickView.onLoadFailed();
                        }
                    }
                }).send(req);
        }
    }

    /**
     * Rounds half up: 217 dp at a density of 2.75 is 596.75 + 0.5 = 597.25, which gives 597. The
     * activity captured in init must be set.
     */
    public int dpToPx(float dpValue) {
        final float scale = activity.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Converts the protobuf medals in order and skips any null entries or entries with no value
     * set. It returns null for a null or empty input.
     */
    private List<MedalItem> convertMedalList(List<ilive_user_basic_info.MedalInfo> medalInfos){
        List<MedalItem> medalItems = null;
        if (medalInfos != null && !medalInfos.isEmpty()) {
            medalItems = new ArrayList<>();
            for (int i = 0; i < medalInfos.size(); i++) {
                ilive_user_basic_info.MedalInfo medalInfoPb = medalInfos.get(i);
                if (medalInfoPb != null && medalInfoPb.has()) {
                    medalItems.add(convertMedalInfo(medalInfoPb));
                }
            }
        }
        return medalItems;
    }

    /**
     * Returns null when the message is not set. A null argument is not handled.
     */
    private MedalItem convertMedalInfo(ilive_user_basic_info.MedalInfo pbMedalInfo) {
        MedalItem medalItem = null;
        if (pbMedalInfo.has()) {
            medalItem = new MedalItem();
            medalItem.medalId = pbMedalInfo.medal_id.get();
            medalItem.medalVersion = pbMedalInfo.medal_version.get();
            medalItem.medalName = pbMedalInfo.medal_name.get().toStringUtf8();
            // The small face URL is always built from the id and version. The bigger face uses the
            // sent URL when present and is otherwise built the same way with a different last
            // argument.
            medalItem.medalFace = MedalInfoMgr.getMedalFaceUrl(medalItem.medalId, medalItem.medalVersion, 2);
            if(pbMedalInfo.medal_face_bigger.has()) {
              medalItem.medalFaceBigger = pbMedalInfo.medal_face_bigger.get().toStringUtf8();
            } else {
              medalItem.medalFaceBigger = MedalInfoMgr.getMedalFaceUrl(medalItem.medalId, medalItem.medalVersion, 1);
            }
            medalItem.medalStartTime = pbMedalInfo.medal_start_time.get();
            medalItem.medalEndTime = pbMedalInfo.medal_end_time.get();
            medalItem.medalType = pbMedalInfo.medal_type.get();
            medalItem.medalPriorityLevel = pbMedalInfo.medal_priority_level.get();
            medalItem.medalDesc = pbMedalInfo.medal_desc.get().toStringUtf8();
            medalItem.medalUrl = pbMedalInfo.medal_url.get().toStringUtf8();
            medalItem.medalBg = pbMedalInfo.medal_bg.get();
            medalItem.medalFrame = pbMedalInfo.medal_frame.get();
            medalItem.medalLevel = pbMedalInfo.medal_level.get();
            medalItem.logoFullUrl = pbMedalInfo.logo_full_url.get();
            medalItem.userNick = pbMedalInfo.user_nick.get();
            medalItem.medalUid = pbMedalInfo.medal_uid.get();
            LogUtil.info(logTag, " info mid=" + medalItem.medalId + " name=" + medalItem.medalName + " type="+medalItem.medalType + " anchorName=" + medalItem.userNick + " mAid=" + medalItem.medalUid);
        }
        return medalItem;
    }

    /**
     * The plugin calls this right after creating the logic. Each use of the shower is
     * null-checked, so before this call the shower calls are skipped.
     */
    void setInputMethodShower(InputChatCtrl.OnInputMethodShower inputMethodShower) {

        this.inputMethodShower = inputMethodShower;
    }

}
