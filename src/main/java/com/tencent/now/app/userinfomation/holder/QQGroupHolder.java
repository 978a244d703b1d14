/*
 * Shows one group card on the user page. bindData replaces the id list with the given id, or
 * empties it when the id is null. refreshGroups then rebuilds the container from that list. Each
 * id gets a new UserQQGroupPart filled with the id, userUid and activity. The container is hidden
 * when the list is empty.
 */
package com.tencent.now.app.userinfomation.holder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.hy.kernel.account.Account;
import com.tencent.now.R;
import com.tencent.now.app.userinfomation.userpage.UserQQGroupPart;

import java.util.ArrayList;

/**
 * QQ群组holder
 */
public class QQGroupHolder extends BaseHolder<Long> {

    private ViewGroup container;
    /**
     * Rebuilt on every bind; it holds at most one id because bindData clears it before adding.
     */
    private ArrayList<Long> qqIds = new ArrayList<>();

    public QQGroupHolder(long userUid, View itemView, Activity activity) {
        super(userUid, itemView, activity);
        container = (ViewGroup) itemView.findViewById(R.id.qq_group_container);
        container.setVisibility(View.GONE);
    }

    @Override
    public void bindData(Long qqId) {
        qqIds.clear();
        if (qqId != null) {
            qqIds.add(qqId);
        }
        refreshGroups();
    }

    @Override
    public void releaseActivity() {
        super.releaseActivity();
    }

    public void refreshGroups() {
        if (qqIds.size() > 0) {
            container.setVisibility(View.VISIBLE);
            for (Long qid : qqIds) {
                container.removeAllViews();
                UserQQGroupPart view = new UserQQGroupPart(container.getContext());
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                container.addView(view);
                view.setQQId(qid, userUid, activity);
                // On one's own page the card's follow button is made invisible, which keeps its
                // layout space.
                if (Account.getUid() == userUid) {
                    view.findViewById(R.id.qq_user_center_follow).setVisibility(View.INVISIBLE);
                }
            }
        } else {
            container.setVisibility(View.GONE);
        }
    }
}
