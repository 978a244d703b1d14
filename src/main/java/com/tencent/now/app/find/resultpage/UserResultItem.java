/*
 * Shows one user search result as a row and lets the viewer follow or unfollow that user from it.
 * setParams binds a UserFindInfo into the inflated views. Unless the row is the current account's
 * own entry, it then calls setFollowState, which styles the follow button and installs a click
 * handler that calls followAnchor or unfollowAnchor. Those methods send a follow action over the
 * CS channel. On reply they broadcast an AnchorSubscribeEvent and update the state. Because the
 * row can be rebound to another entry while a request is pending, each reply compares the bound
 * info with the entry captured at send time. It restyles the row only when the two match.
 */
package com.tencent.now.app.find.resultpage;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.hy.kernel.account.AccountMgr;
import com.tencent.hy.module.room.AnchorSubscribeEvent;
import com.tencent.ilive_new_anchor_follow_interface;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.FrameAnimationView;
import com.tencent.now.app.common.widget.LabelContainer;
import com.tencent.now.app.common.widget.avatar.ColorfulAvatarView;
import com.tencent.now.app.userinfomation.userpage.BaseUserCenterActivity;
import com.tencent.now.app.userverify.PhoneCertificationMgr;
import com.tencent.now.app.userverify.PhoneCertificationText;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.report.ReportTask;

class UserResultItem extends BaseFindItem {
    ColorfulAvatarView avatarView;
    TextView nameView;
    TextView memoView;
    TextView followButton;
    View followLayout;
    FrameAnimationView livingAnim;
    TextView livingText;
    LabelContainer tagContainer;
    TextView anchorIdText;
    /**
     * Numeric form of info.uin, set in setParams and sent as the target of follow actions.
     */
    Long anchorUin;
    /**
     * The entry currently bound; setParams replaces it, and follow replies compare against it to
     * see whether the row still shows their user.
     */
    UserFindInfo info;

    public UserResultItem(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        View container = inflate(getContext(), R.layout.layout_litefind_user_item, this);
        avatarView = container.findViewById(R.id.head);
        nameView = container.findViewById(R.id.name);
        memoView = container.findViewById(R.id.memo);
        followButton = container.findViewById(R.id.litefind_btn_foucs);
        livingAnim = container.findViewById(R.id.living_img);
        livingText = container.findViewById(R.id.living_text);
        followLayout = container.findViewById(R.id.litefind_layout_foucs);
        tagContainer = container.findViewById(R.id.user_tag);
        anchorIdText = container.findViewById(R.id.anchor_id);
        // divider1 and divider2 are inherited fields that are not declared in this class.
        divider1 = container.findViewById(R.id.divider1);
        divider2 = container.findViewById(R.id.divider2);
        tagContainer.setRomLimitNum(1);
    }

    @Override
    public void setParams(BaseFindInfo info) {
        if (info == null || !(info instanceof  UserFindInfo)) {
            return;
        }

        this.info = (UserFindInfo) info;

        avatarView.setData(((UserFindInfo)info).faceUrl, ((UserFindInfo) info).vipInfo, "middle_");

        // An anchorId of 0 clears anchorIdText.
        if (0 != this.info.anchorId) {
            // For example, anchorId 12345 is shown as "ID 12345".
            anchorIdText.setText("ID " + this.info.anchorId);
        } else {
            anchorIdText.setText("");
        }

        // Only liveStatus 1 shows the live animation and text; any other value hides both with
        // GONE, so they take no space.
        if (this.info.liveStatus == 1) {
            livingAnim.setVisibility(View.VISIBLE);
            livingText.setVisibility(View.VISIBLE);
            livingAnim.setAnimationRes(R.anim.follow_living_ani);
            livingAnim.startAnimation();
        } else {
            livingAnim.setVisibility(View.GONE);
            livingText.setVisibility(View.GONE);
        }

        // nameHtml is rendered as styled text rather than shown as raw markup.
        Spanned name = Html.fromHtml(this.info.nameHtml);
        nameView.setText(name);
        // uin must be a decimal number string, or Long.valueOf throws NumberFormatException.
        anchorUin = Long.valueOf(this.info.uin);

        // Gender 0 gets the male icon; any other value gets the female icon.
        if (0 == this.info.gender) {
            nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_male, 0);
        } else {
            nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_female, 0);
        }
        
        
        // Clearing first keeps tags from an earlier setParams call on this row from piling up.
        tagContainer.removeAllViews();
        // Tags and memo are exclusive: any tag hides the memo, and the memo shows only when there
        // are no tags and it is non-empty.
        if (this.info.userTags != null && this.info.userTags.size() > 0) {
            memoView.setVisibility(View.GONE);
            for (int i = 0; i < this.info.userTags.size(); i++) {

                int layoutId = R.layout.layout_search_user_tag_normal_label_item_txt;
                // A show_type of 1 picks the highlight layout; every other value keeps the normal
                // one.
                if (1 == this.info.userTags.get(i).show_type.get()) {
                    layoutId = R.layout.layout_search_user_tag_highlight_label_item_txt;
                }
                String label = this.info.userTags.get(i).tag.get();
                // Inflating with attachToRoot false returns the label itself, so it can be added
                // to tagContainer instead of to this row.
                TextView textView = (TextView)LayoutInflater.from(getContext()).inflate(layoutId, this, false);
                // tag labels are cut to 12 characters
                textView.setText(label.length() > 12 ? label.substring(0, 12) : label);
                tagContainer.addView(textView);
            }
            tagContainer.setVisibility(View.VISIBLE);
        } else {
            tagContainer.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(this.info.memo)) {
                memoView.setVisibility(View.VISIBLE);
                memoView.setText(this.info.memo);
            } else {
                memoView.setVisibility(View.GONE);
            }
        }
        // The logged-in uid is compared with the entry's uin; unlike GONE, INVISIBLE on the own
        // entry keeps the follow area's space.
        long mUid = AccountMgr.getInstance().getUid();
        long currentUid = Long.valueOf(this.info.uin);

        // no follow button for the user's own entry
        if (mUid == currentUid) {
            followLayout.setVisibility(INVISIBLE);
        } else {
            followLayout.setVisibility(VISIBLE);

            // followStatus 1 counts as followed; any other value is treated as not followed.
            setFollowState(this.info.followStatus == 1);
        }

        // The listener reads info when the row is clicked, so it opens the page of whichever entry
        // is bound at that moment and sends two reports.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseUserCenterActivity.show(getContext(), Long.valueOf(UserResultItem.this.info.uin));

                new ReportTask()
                        .setModule("search")
                        .setAction("view")
                        .putString("anchor", UserResultItem.this.info.uin)
                        .report();

                new ReportTask()
                        .setModule("search")
                        .setAction("result")
                        .putInt("obj1", 1)
                        .report();
            }
        });
    }

    /**
     * The new state is written back into info first, so a later rebind shows it too. The button is
     * then restyled and given a fresh click listener, so the next tap does the opposite action.
     */
    private void setFollowState(boolean hasFollow) {
        info.followStatus = hasFollow ? 1 : 0;

        if (hasFollow) {
            followLayout.setBackgroundResource(R.drawable.button_text_background);
            followButton.setTextColor(getContext().getResources().getColorStateList(R.color.button_text));
            followButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_followed_small, 0, 0, 0);
            followButton.setText(R.string.followed_user);

            followLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    unfollowAnchor();
                }
            });
        } else {
            followLayout.setBackgroundResource(R.drawable.button_submit_background);
            followButton.setTextColor(getContext().getResources().getColorStateList(R.color.button_submit));
            followButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_follow_small, 0, 0, 0);
            followButton.setText(R.string.follow_user);

            followLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Activity context = AppRuntime.getActivityMgr().getTopActivity();
                    // Following is blocked only when a top activity exists and phone certification
                    // reports forbidden; a warning is shown instead, and with no top activity the
                    // follow goes ahead.
                    if (null != context && RuntimeCenter.getComponent(PhoneCertificationMgr.class).isForbidden()) {
                        RuntimeCenter.getComponent(PhoneCertificationMgr.class).showAlertWarning(context, PhoneCertificationText.followAlertWarning,  -1);
                    } else {
                        followAnchor();
                    }
                }
            });
        }
    }

    /**
     * Sends action 1 for anchorUin; the button changes only when a reply arrives, not on the tap
     * itself.
     */
    private void followAnchor() {
        ilive_new_anchor_follow_interface.FollowActionReq req = new ilive_new_anchor_follow_interface.FollowActionReq();

        req.anchor_uin.set(anchorUin);
        req.action.set(1);
        // The uin and entry are captured now because the row may be rebound to another user before
        // the reply comes back.
        final Long uin = anchorUin;
        final UserFindInfo target = info;

        new CsTask().setCmd(536)
                .setSubCmd(64)
                .setOnRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] bytes) {
                        // The reply bytes are not parsed; any received reply is broadcast through
                        // NotificationCenter as a completed follow of uin.
                        AnchorSubscribeEvent event = new AnchorSubscribeEvent();
                        event.subscribed = true;
                        event.anchorUid = uin;
                        NotificationCenter.getInstance().post(event);
                        // If the row still shows the same entry, it is restyled; otherwise only
                        // the captured entry is marked followed, and it renders that way when
                        // bound again.
                        if (info == target) {
                            setFollowState(true);
                        } else {
                            target.followStatus = 1;
                        }
                    }
                })
                .setOnTimeout(new OnCsTimeout() {
                    // On timeout, the button and the entry stay as they were.
                    @Override
                    public void onTimeout() {

                    }
                })
                .send(req);

        // These reports are sent right after the request is queued, without waiting for its reply.
        new ReportTask()
                .setModule("follow")
                .setAction("click")
                .putLong("obj2", anchorUin)
                .putLong("anchor", AppRuntime.getAccountInfo().getUid())
                .putInt("source", 10)
                .report();

        new ReportTask()
                .setModule("search")
                .setAction("result")
                .putInt("obj1", 5)
                .report();
    }

    /**
     * Works like followAnchor but with action 2 and subscribed false; it has no certification
     * check and sends no reports.
     */
    private void unfollowAnchor() {
        ilive_new_anchor_follow_interface.FollowActionReq req = new ilive_new_anchor_follow_interface.FollowActionReq();

        req.anchor_uin.set(anchorUin);
        req.action.set(2);
        final Long uin = anchorUin;
        final UserFindInfo target = info;

        new CsTask().setCmd(536)
                .setSubCmd(64)
                .setOnRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] bytes) {
                        AnchorSubscribeEvent event = new AnchorSubscribeEvent();
                        event.subscribed = false;
                        event.anchorUid = uin;
                        NotificationCenter.getInstance().post(event);
                        // Same rebinding check as in followAnchor: restyle only if the row still
                        // shows the captured entry.
                        if (info == target) {
                            setFollowState(false);
                        } else {
                            target.followStatus = 0;
                        }
                    }
                })
                .setOnTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {

                    }
                })
                .send(req);
    }
}
