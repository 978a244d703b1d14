/*
 * Demonstrates how a room module builds its UI through a component and talks to the event bus and
 * push service. onCreate builds DemoComponent on the root view first, since the chat observer,
 * pause hook and click listener all write through it. A text click schedules a SendGiftEvent post
 * three seconds later on the main-thread handler, and onDestroy cancels any such post still
 * pending.
 */
package com.tencent.ilive.commonpages.room.basemodule;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.tencent.falco.base.libapi.channel.PushCallback;
import com.tencent.falco.base.libapi.channel.helper.MsgExtInfo;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilive.pages.room.events.SendChatMessageEvent;
import com.tencent.ilive.pages.room.events.SendGiftEvent;
import com.tencent.ilive.uicomponent.DemoComponent;
import com.tencent.ilivesdk.roompushservice_interface.RoomPushServiceInterface;

/**
 * demo module
 * 展示直播业务模块定制化流程
 */
public class DemoModule extends RoomBizModule {

    // 主线程handler
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    // 使用component构建ui
    public DemoComponent demoComponent;
    // 监听服务推送
    public PushReceiver pushReceiver;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);


        demoComponent = getComponentFactory().getComponent(DemoComponent.class).setRootView(getRootView()).build();
        // 监听EventBus的消息
        observeChatMessages();
        // 注册服务push
        registerPushReceiver();
        // 监听ui的回调
        bindTextClickListener();
    }

    @Override
    public void onActivityPause(LifecycleOwner owner) {
        super.onActivityPause(owner);
        // Replaces the component text each time the activity pauses.
        demoComponent.setText("onActivityPause");
    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending runnable on this handler, so a click made less than
        // three seconds before destroy never posts its event.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 展示通过UIComponent封装的ui
     * 监听EventBus的消息SendChatMessageEvent
     * 将接收到的推送通过ui显示,ui和业务模块分离
     */
    public final void observeChatMessages() {
        getEvent().observe(SendChatMessageEvent.class, new Observer<SendChatMessageEvent>() {
            @Override
            public void onChanged(@Nullable SendChatMessageEvent sendChatMessageEvent) {
                // Null values from the observer are ignored; any non-null event sets the same
                // fixed text.
                if (sendChatMessageEvent != null) {
                    demoComponent.setText("收到Event");
                }
            }
        });
    }

    /**
     * 展示使用push服务
     */
    public final void registerPushReceiver() {
        // 创建一个通道
        int sMyCmd = 291;
        // The receiver comes from the room push service, is registered for the command number held
        // in sMyCmd, and is kept in pushReceiver.
        pushReceiver = getRoomEngine().getService(RoomPushServiceInterface.class).createPushReceiver().registerCallback(sMyCmd, new PushCallback() {
            @Override
            public void onPush(int errCode, byte[] message, MsgExtInfo info) {
            }
        });
        // 释放
        pushReceiver.release();
    }


    /**
     * 展示发发送EventBus的消息，后面的模块可以接收这个消息
     */
    public void sendGiftEvent() {
        // The event is posted with every field left at its default.
        SendGiftEvent event = new SendGiftEvent();
        getEvent().post(event);
    }

    /**
     * 展示如何捕获用户点击UI的消息，并告知主线程做什么处理
     */
    public final void bindTextClickListener() {
        demoComponent.addTextClickListener(new DemoComponent.DemoTextClickListener() {

            @Override
            public void onTextClick() {
                // Each click queues its own post, so two quick clicks post two events, each 3000
                // ms after its click.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 发送module的消息
                        sendGiftEvent();
                    }

                }, 3 * 1000);
            }
        });

    }
}
