/*
 * Holds the one Account object for this process and turns its state into Bundles sent to client
 * processes. init picks the Account implementation; until init runs, account stays null, so every
 * method that reads it needs init first. As the handler for client request 2, process logs out,
 * pushes the signed-out state to all clients, then replies to the requester. createAccountBundle
 * builds the payload used by both the pushes and the reply.
 */
package com.tencent.lcs.module.account;

import android.content.Context;
import android.os.Bundle;

import com.tencent.account_customized.AccountCustomizedImpl;
import com.tencent.component.account.AccountImpl;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.component.interfaces.account.Account;
import com.tencent.component.interfaces.account.AccountInfo;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.component.utils.AppConfig;
import com.tencent.lcs.core.LcsRuntime;
import com.tencent.lcs.module.event.IPCEventCenter;
import com.tencent.lcs.service.reqrsp.ClientRequest;
import com.tencent.lcs.service.reqrsp.ToService;

/**
 * 账号管理中心
 */
public class AccountCenter implements RuntimeComponent, ClientRequest {
    final String logTag = "lcsaccount_log";
    Context context;

    /**
     * Set only by init, and replaced each time init runs.
     */
    Account account;

    @Override
    public void onCreate(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {
        // Needs init to have run, since nothing else sets account.
        account.onDestroy();
    }

    /**
     * 初始化账号模块
     */
    public void init(Context context, boolean dualChannel) {
        // The customized account is used only when AppConfig.getClientType() returns 1000. That path sets no
        // channel event forwarding.
        if (AppConfig.getClientType() == 1000) {
            this.account = new AccountCustomizedImpl(context);
            LogUtil.error(logTag, "using single channel");

        } else {
            this.account = new AccountImpl(context, dualChannel);
            LogUtil.error(logTag, "using double channel");
            //把通道事件转发到ipc通道
            this.account.getChannel().setOnChannelEvent(new Channel.OnChannelEvent() {
                @Override
                public void onChannelEvent(Bundle bundle) {
                    LcsRuntime.getInstance().getService(IPCEventCenter.class).post("com.tencent.litenow:lcs", "channelevent", bundle);
                }
            });
        }
    }


    @Override
    public int what() {
        // Request code 2 routes logout requests here; LoginCenter takes code 1.
        return 2;
    }

    /**
     * Logs the account out (client command 2); once it is out, the clients get the signed-out
     * account, then the request its answer.
     */
    @Override
    public void process(final ToService toService) {
        account.logout(new Account.OnLogout() {
            @Override
            public void onLogout() {
                pushAccount2Client(null);
                LcsRuntime.getInstance().reply(toService, createAccountBundle());
            }
        }, true);
    }

    /**
     * 推送账号信息到客户端
     */
    public void pushAccount2Client(String targetClientProcessName) {
        // Every caller in these files passes null as the target. Push code 6 carries the account
        // state; pushTicketRefresh2Client sends the same bundle under code 16.
        LcsRuntime.getInstance().push(targetClientProcessName, 6, createAccountBundle());
    }

    public void pushTicketRefresh2Client(String targetClientProcessName) {
        LcsRuntime.getInstance().push(targetClientProcessName, 16, createAccountBundle());
    }

    public Account getAccount() {
        return account;
    }

    public AccountInfo getInfo() {
        return account.getAccountInfo();
    }

    public Bundle createAccountBundle() {
        // Only LoginState.OK counts as logged in. BUSY or any other state gives 200, so during a
        // running auto login, clients see 200 with no account fields.
        boolean isLogin = (account.getLoginState() == Account.LoginState.OK);
        LogUtil.info(logTag, "app login ok? " + isLogin);

        Bundle b = new Bundle();
        b.putInt("KEY_LOGIN_RESULT", isLogin ? 100 : 200);
        if (isLogin) {
            // Account fields are added only on success, so a 200 bundle holds just
            // KEY_LOGIN_RESULT.
            account.getAccountInfo().writeToBundle(b);
        }
        return b;
    }

}
