/*
 * Abstract RecyclerView row holder that keeps the viewed user's uid and the hosting Activity for
 * subclasses. bindData fills the row, and releaseActivity sets the activity field to null.
 */
package com.tencent.now.app.userinfomation.holder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.hy.kernel.account.Account;

/**
 *
 * @param <T> 数据类型
 */
public abstract class BaseHolder<T> extends RecyclerView.ViewHolder {

    protected long userUid;
    protected Activity activity;

    /**
     * 是否是本人主页
     */
    protected boolean isSelf = false;


    public BaseHolder(long userUid, View itemView, Activity activity){
        super(itemView);
        this.userUid = userUid;
        this.activity = activity;
        // isSelf is computed once here by comparing with the signed-in account's uid.
        isSelf = this.userUid == Account.getUid();
    }

    /**
     * 绑定数据
     */
    public abstract void bindData(T t);

    /**
     * 释放 Activity 引用
     */
    public void releaseActivity() {
        this.activity = null;
    }

}
