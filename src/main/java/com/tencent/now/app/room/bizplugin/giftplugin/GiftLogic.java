/*
 * Runs the room's gift features: it loads recharge info into one shared RechargeInfo, opens the
 * gift dialog directly, from a Bundle, or automatically when the room context carries a session
 * id, and drives the gift animation controller built in setGiftDataProxy. Touches go to a gesture
 * consumer whose enabled changes switch the animations, and in room type 3001 input-bar events
 * move the combo gift views up or down. init must run before the rest, and setGiftDataProxy before
 * any animation call. release tears down the controller, recharge helper, gesture consumer and
 * tasks posted under this logic's key.
 */
package com.tencent.now.app.room.bizplugin.giftplugin;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.base.Global;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.charge.RechargeHelper;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.room.helper.GiftDataProxy;
import com.tencent.now.app.videoroom.GiftDialog;
import com.tencent.now.app.videoroom.HapticManager;
import com.tencent.now.app.videoroom.LinkMicGiftConfigs;
import com.tencent.now.app.videoroom.gesture.RoomGestureConsumer;
import com.tencent.now.app.videoroom.gesture.RoomGestureConsumerFactory;
import com.tencent.now.app.videoroom.logic.CleanScreenEvent;
import com.tencent.now.app.videoroom.logic.InputBarDisplayEvent;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.logic.ShowGiftAnimationController;
import com.tencent.now.app.videoroom.logic.VibrateHelper;
import com.tencent.now.app.videoroom.widget.ComboGiftAimationCtrl;
import com.tencent.now.app.videoroom.widget.CustomizedGiftShowView;
import com.tencent.now.framework.basefragment.BaseDialogFragment;
import com.tencent.room.R;

/**
 * 礼物控制逻辑
 */
public class GiftLogic extends BaseRoomLogic implements ThreadCenter.HandlerKeyable
{
    private ShowGiftAnimationController animationController;
    private GiftDataProxy giftDataProxy;
    private OnGiftDialogStateListener dialogStateListener;

    private RoomGestureConsumer gestureConsumer;

    private RechargeHelper rechargeHelper = new RechargeHelper();
    private RechargeHelper.RechargeInfo rechargeInfo = new RechargeHelper.RechargeInfo();

    /**
     * Only enabled-state changes are acted on; release and slide callbacks do nothing.
     */
    private RoomGestureConsumer.InnerGestureListener gestureListener = new RoomGestureConsumer.InnerGestureListener()
    {
        @Override
        public void onGestureRelease()
        {

        }

        @Override
        public void onSlide(int direction)
        {

        }

        @Override
        public void onEnabledChange(boolean state)
        {
            LogUtil.error("giftPlugin", "state= " + state);
            // Ignored while the room auto-reconnects, so a reconnect does not change animation
            // state.
            if (roomContext != null && !roomContext.isAutoReconnect())
            {
                updateAnimationState(state);
            }
        }
    };

    /**
     * 初始化
     *
     * @param context     the context of the owner
     * @param roomContext the context of the room
     */
    @Override
    public void init(Context context, final RoomContext roomContext)
    {
        // Returns before super.init, so no listener, request, task or event handler is set up for
        // this room.
        if (roomContext == null || roomContext.roomContextNew == null)
        {
            return;
        }
        super.init(context, roomContext);

        // 更新连麦的礼物文案信息
        LinkMicGiftConfigs configs = AppRuntime.getComponent(LinkMicGiftConfigs.class);
        configs.updateGiftConfig();

        if (VibrateHelper.shouldVibrate())
        {
            HapticManager.init();
        }

        // 充值助手的获取
        rechargeHelper.setPayInfoChangeListener(new RechargeHelper.IPayInfoChangeListener()
        {
            @Override
            public void onPayInfoChanged(RechargeHelper.RechargeInfo rechargeInfo)
            {
                if (rechargeInfo != null)
                {
                    // The existing instance is updated in place. It is the one handed to each
                    // dialog through setRechargeInfo, so holders of that reference see the new
                    // balance and payState.
                    GiftLogic.this.rechargeInfo.balance = rechargeInfo.balance;
                    GiftLogic.this.rechargeInfo.payState = rechargeInfo.payState;
                }
            }
        });
        // The pay-info listener is registered just before this request so it is in place for the
        // reply.
        rechargeHelper.requestRechargeInfo(this.roomContext.getMainRoomId(), this.roomContext.getAnchorId());

        // 自动拉起礼物列表
        if (roomContext.sessionId > 0)
        {
            // A positive sessionId is used as the gift id to open the dialog 300 ms later; the
            // task is posted under this logic's key, the same key release clears, so it is dropped
            // if the room is released first.
            ThreadCenter.postDelayedUITask(this, new Runnable()
            {
                @Override
                public void run()
                {
                    showGiftDialog(roomContext.sessionId);
                }
            }, 300);
        }

        // The inner listener set below receives enabled changes, and handleTouchEvent feeds the
        // consumer its touches.
        gestureConsumer = RoomGestureConsumerFactory.create(getContext(), null);
        gestureConsumer.addFlag(2);
        gestureConsumer.setInnerListener(this.gestureListener);

        // The clean-screen handler is registered for every room type, unlike the input-bar handler
        // below.
        eventor.addOnEvent(new OnEvent<CleanScreenEvent>()
        {
            @Override
            public void onRecv(CleanScreenEvent event)
            {
                onCleanScreen(event);
            }

            public void onCleanScreen(CleanScreenEvent event)
            {
                if (event instanceof CleanScreenEvent)
                {

                }
            }
        });

        // The input-bar handler is registered only for room type 3001; in other rooms the combo
        // views keep their layout positions.
        if (roomContext.roomType == 3001)
        {
            eventor.addOnEvent(new OnEvent<InputBarDisplayEvent>()
            {
                @Override
                public void onRecv(InputBarDisplayEvent event)
                {
                    onInputBarDisplay(event);
                }

                public void onInputBarDisplay(InputBarDisplayEvent event)
                {
                    // 输入栏显示的时候，把礼物动画往上移动;
                    if (event.isShowing)
                    {
                        moveGiftViewsUp();
                    } else
                    {
                        moveGiftViewsDown();
                    }
                }
            });
        }
    }

    @Override
    public void release()
    {
        // Each member is checked for null because init may have returned early or setGiftDataProxy
        // may never have run; the gesture consumer loses this logic's listener before the field is
        // dropped.
        super.release();
        if (animationController != null)
        {
            animationController.release();
        }
        if (rechargeHelper != null)
        {
            rechargeHelper.release();
        }
        if (gestureConsumer != null)
        {
            gestureConsumer.setInnerListener(null);
            gestureConsumer = null;
        }
        ThreadCenter.clear(this);
    }

    public void setDialogStateListener(OnGiftDialogStateListener listener)
    {
        this.dialogStateListener = listener;
    }

    /**
     * Each call builds a new animation controller tied to the room's gift views and this proxy.
     * Until the first call animationController is null, and showComboGift and setAnimationEnabled
     * use it without a check.
     */
    public void setGiftDataProxy(GiftDataProxy giftDataProxy)
    {
        this.giftDataProxy = giftDataProxy;
        // 设置相关的动画
        animationController = new ShowGiftAnimationController();
        animationController.bindCustomizedGiftView((CustomizedGiftShowView) findView(R.id.custom_gift_show_view));
        animationController.init((FrameLayout) findView(R.id.rich_gift_show_view),
                (ComboGiftAimationCtrl) findView(R.id.combo_gift_animation_top),
                (ComboGiftAimationCtrl) findView(R.id.combo_gift_animation_bottom), this.giftDataProxy,
                roomContext);
    }

    /**
     * Does nothing without an activity, while auto-reconnecting, or when a fragment tagged
     * gift_dialog already exists, so at most one gift dialog is shown through this path. Both the
     * dialog's state callbacks and its dismiss listener read dialogStateListener when they fire,
     * so a listener set later still receives them.
     */
    public void showGiftDialog(long giftId)
    {
        Activity activity = getActivity();
        if (activity != null && !roomContext.isAutoReconnect() &&
                activity.getFragmentManager().findFragmentByTag("gift_dialog") == null)
        {
            GiftDialog dialog = GiftDialog.newInstance();
            dialog.setDialogStateListener(new OnGiftDialogStateListener()
            {
                @Override
                public void onDialogStateChanged(boolean show)
                {
                    if (dialogStateListener != null)
                    {
                        dialogStateListener.onDialogStateChanged(show);
                    }
                }

                @Override
                public void onDialogDismiss()
                {
                    if (dialogStateListener != null)
                    {
                        dialogStateListener.onDialogDismiss();
                    }
                }
            });
            dialog.setOnDismissListener(new BaseDialogFragment.OnDismissListener()
            {
                @Override
                public void onDismiss(DialogInterface dialog)
                {
                    if (dialogStateListener != null)
                    {
                        dialogStateListener.onDialogDismiss();
                    }
                }
            });
            dialog.setRoomContext(roomContext);
            dialog.setGiftDataProxy(giftDataProxy);
            dialog.setGiftId(giftId);
            dialog.setRechargeInfo(rechargeInfo);
            dialog.show(activity.getFragmentManager(), "gift_dialog");
        }
    }

    /**
     * Unlike showGiftDialog this path is allowed during auto-reconnect when roomType is 2001, and
     * it needs a non-null Bundle. Only the listed keys are copied into a fresh Bundle; absent keys
     * arrive as the getters' defaults of 0, null or false.
     */
    public void showGiftDialogFromBundle(Bundle argumentsInfo)
    {
        Activity activity = getActivity();
        if (activity != null && (!roomContext.isAutoReconnect() || roomContext.roomType == 2001) &&
                activity.getFragmentManager().findFragmentByTag("gift_dialog") == null && argumentsInfo != null)
        {
            GiftDialog dialog = GiftDialog.newInstance();
            dialog.setRoomContext(roomContext);
            dialog.setGiftDataProxy(giftDataProxy);
            dialog.setGiftId(-2147483648L);
            dialog.setRechargeInfo(rechargeInfo);
            Bundle newArguments = new Bundle();
            int launchID = argumentsInfo.getInt("gift_dialog_launch_from");
            newArguments.putInt("gift_dialog_launch_from", launchID);
            newArguments.putString("give_gift_user_name", argumentsInfo.getString("give_gift_user_name"));
            newArguments.putLong("give_gift_user_uin", argumentsInfo.getLong("give_gift_user_uin"));
            newArguments.putInt("link_mic_biz_id", argumentsInfo.getInt("link_mic_biz_id"));
            newArguments.putBoolean("link_mic_state", argumentsInfo.getBoolean("link_mic_state"));
            //知心姐姐展示
            newArguments.putBoolean("link_mic_topic_question_show", argumentsInfo.getBoolean("link_mic_topic_question_show", false));
            //直播间类型
            int roomType = argumentsInfo.getInt("gift_dialog_room_type");
            newArguments.putInt("gift_dialog_room_type", roomType);
            dialog.setArguments(newArguments);
            dialog.setDialogStateListener(new OnGiftDialogStateListener()
            {
                @Override
                public void onDialogStateChanged(boolean show)
                {
                    if (dialogStateListener != null)
                    {
                        dialogStateListener.onDialogStateChanged(show);
                    }
                }

                @Override
                public void onDialogDismiss()
                {
                    if (dialogStateListener != null)
                    {
                        dialogStateListener.onDialogDismiss();
                    }
                }
            });
            dialog.setOnDismissListener(new BaseDialogFragment.OnDismissListener()
            {
                @Override
                public void onDismiss(DialogInterface dialog)
                {
                    if (dialogStateListener != null)
                    {
                        dialogStateListener.onDialogDismiss();
                    }
                }
            });
            dialog.show(activity.getFragmentManager(), "gift_dialog");
        }
    }

    /**
     * Passes the signal straight to the controller, so setGiftDataProxy must have run.
     */
    public void showComboGift(int signal)
    {
        animationController.setCustomizedGiftVisibility(signal);
    }

    public void setAnimationPaused(boolean isPaused)
    {
        if (animationController != null)
        {
            if (isPaused)
            {
                animationController.onHostResume();
            } else
            {
                animationController.onHostPause();
            }
        }
    }

    /**
     * Reached from the gesture listener: the same flag switches gift display on or off and is
     * handed to setAnimationPaused.
     */
    public void updateAnimationState(boolean active)
    {
        if (animationController != null)
        {
            animationController.setShowEnabled(active);
            setAnimationPaused(active);
        }
    }

    public void handleTouchEvent(MotionEvent event)
    {
        // Touches before init or after release are dropped, since the consumer is null then.
        if (gestureConsumer != null)
        {
            gestureConsumer.onTouchEvent(event);
        }
    }

    /**
     * Bottom margins go to 430 dp for the top view and 350 dp for the bottom one while the input
     * bar shows, 100 dp above the values in moveGiftViewsDown with the same 80 dp spacing. Nothing
     * moves unless both views are found.
     */
    public void moveGiftViewsUp()
    {
        View rightTopGift = findView(R.id.combo_gift_animation_top);
        View rightBottomGift = findView(R.id.combo_gift_animation_bottom);
        if (rightTopGift != null && rightBottomGift != null)
        {
            FrameLayout.LayoutParams topParams = (FrameLayout.LayoutParams) rightTopGift.getLayoutParams();
            // applyDimension converts dp to pixels for the current density and the cast truncates;
            // at density 3, 430 dp becomes 1290 px.
            topParams.bottomMargin =
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 430, Global.getResources().getDisplayMetrics());
            rightTopGift.setLayoutParams(topParams);

            FrameLayout.LayoutParams bottomParams = (FrameLayout.LayoutParams) rightBottomGift.getLayoutParams();
            bottomParams.bottomMargin =
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 350, Global.getResources().getDisplayMetrics());
            rightBottomGift.setLayoutParams(bottomParams);
        }
    }

    /**
     * Puts the bottom margins back at 330 dp and 250 dp. The margins are set absolutely, so
     * repeated up or down events always land on the same positions.
     */
    public void moveGiftViewsDown()
    {
        View rightTopGift = findView(R.id.combo_gift_animation_top);
        View rightBottomGift = findView(R.id.combo_gift_animation_bottom);
        if (rightTopGift != null && rightBottomGift != null)
        {
            FrameLayout.LayoutParams topParams = (FrameLayout.LayoutParams) rightTopGift.getLayoutParams();
            topParams.bottomMargin =
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 330, Global.getResources().getDisplayMetrics());
            rightTopGift.setLayoutParams(topParams);

            FrameLayout.LayoutParams bottomParams = (FrameLayout.LayoutParams) rightBottomGift.getLayoutParams();
            bottomParams.bottomMargin =
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, Global.getResources().getDisplayMetrics());
            rightBottomGift.setLayoutParams(bottomParams);
        }
    }

    /**
     * The flag goes to the controller's setPortrait, and the controller must already exist.
     */
    void setAnimationEnabled(boolean enabled)
    {
        animationController.setPortrait(enabled);
    }

    /**
     * Null until setGiftDataProxy has run.
     */
    public ShowGiftAnimationController getAnimationController()
    {
        return animationController;
    }

    /**
     * Implemented by hosts; both dialog paths wrap it so state changes and dismissals reach
     * whichever listener is set when they fire.
     */
    public static interface OnGiftDialogStateListener
    {
        void onDialogStateChanged(boolean show);

        void onDialogDismiss();
    }
}
