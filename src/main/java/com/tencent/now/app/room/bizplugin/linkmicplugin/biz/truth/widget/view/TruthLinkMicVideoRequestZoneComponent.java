/*
 * Adapts the limit-link request zone for truth-or-dare. After the parent builds the view, it swaps
 * the status area inside the top container for an icon-less layout, rebinds the mode,
 * waiting-count and start-link text views, and hides them along with the top container. In mode 0
 * it also binds the nobility views and raises their container above its siblings.
 */
package com.tencent.now.app.room.bizplugin.linkmicplugin.biz.truth.widget.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.now.R;
import com.tencent.now.app.room.bizplugin.linkmicplugin.biz.autolimit.widget.view.LimitLinkVideoRequestZoneComponent;

public class TruthLinkMicVideoRequestZoneComponent
		extends LimitLinkVideoRequestZoneComponent
{
	@Override
	public void initView(LinearLayout layout)
	{
		super.initView(layout);
		this.topContainer = ((FrameLayout)this.rootLayout.findViewById(R.id.linkmic_info_top_container));
		// The status area is replaced inside this FrameLayout, so the removal and the add below
		// must target the same container.
		FrameLayout localFrameLayout = (FrameLayout)this.topContainer.findViewById(R.id.link_mic_info_status_container);
		// Replace the default status view with the variant without an icon
		this.limitInfoView = this.topContainer.findViewById(R.id.limit_linkmic_info_container);
		localFrameLayout.removeView(this.limitInfoView);
		// The view is inflated with no parent so it is not attached twice. It is added below with
		// MATCH_PARENT in both directions.
		this.limitInfoView =  LayoutInflater.from(getContext()).inflate(R.layout.layout_linkmic_info_status_noicon, null);
		ViewGroup.LayoutParams localLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		localFrameLayout.addView(this.limitInfoView, localLayoutParams);
		// These lookups run after the swap, so they search a tree that already holds the inflated
		// no-icon layout.
		this.modelText = ((TextView)this.topContainer.findViewById(R.id.link_mic_model_text));
		this.waitingCountText = ((TextView)this.topContainer.findViewById(R.id.waiting_count_text));
		this.startLinkText = ((TextView)this.topContainer.findViewById(R.id.start_linkmic_text));
		// The container and both texts start hidden; nothing in this class shows them again.
		this.topContainer.setVisibility(View.GONE);
		this.waitingCountText.setVisibility(View.GONE);
		this.startLinkText.setVisibility(View.GONE);
		// The condition holds only for mode 0; in other modes the nobility fields are not touched
		// here.
		if ((getMode() != 1) && (getMode() == 0))
		{
			this.nobilityContainer = this.topContainer.findViewById(R.id.linkmic_nobility_container);
			this.nobilityHead = ((ImageView)this.nobilityContainer.findViewById(R.id.linkmic_nobility_head));
			this.nobilityName = ((TextView)this.nobilityContainer.findViewById(R.id.linkmic_nobility_name));
			this.nobilityMedal = ((ImageView)this.nobilityContainer.findViewById(R.id.linkmic_nobility_medal));
			this.nobilityContainer.bringToFront();
		}
	}
}
