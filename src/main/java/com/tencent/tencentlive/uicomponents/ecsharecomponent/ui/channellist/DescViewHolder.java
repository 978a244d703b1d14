/*
 * A header row whose type, 0 or 3, chooses its heading text and its behaviour. Type 0 always hides
 * its description block. Type 3 wires its QA button to start WebActivity with a fixed page and
 * then calls the adapter listener's onDescClick. The constructor stores the type, root view and
 * listener before calling bindViews, because bindViews switches on that stored type.
 */
package com.tencent.tencentlive.uicomponents.ecsharecomponent.ui.channellist;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.ilivesdk.webcomponent.StartWebViewHelper;
import com.tencent.ilivesdk.webcomponent.WebComponentManager;
import com.tencent.ilivesdk.webcomponent.activity.WebActivity;
import com.tencent.tencentlive.R;

public class DescViewHolder extends RecyclerView.ViewHolder{

    private int type;
    private View rootView;

    private TextView typeTitle;
    private ViewGroup descRoot;
    private ImageView qaButton;
    private ChannelListAdapter.ChannelListListener listener;

    private void bindViews(boolean recyclable) {
        typeTitle = rootView.findViewById(R.id.channel_type_title);
        descRoot = rootView.findViewById(R.id.desc_root);
        qaButton = rootView.findViewById(R.id.desc_qa);
        // Forcing the block visible first lets type 0 hide it again just below, so the flag only
        // has an effect on the type 3 header; without the flag, type 3 keeps the layout's default
        // visibility.
        if (recyclable) {
            descRoot.setVisibility(View.VISIBLE);
        }

        // There is no default case, so any other type gets no heading text and no click handler.
        switch (type) {
            case 0:
                typeTitle.setText("看点直播小程序观看");
                descRoot.setVisibility(View.GONE);
                break;
            case 3:
                typeTitle.setText("QQ浏览器观看");
                qaButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The intent is built and started from the web component's app context,
                        // not the view's context; the three extras are read by WebActivity.
                        Intent intent = new Intent(WebComponentManager.getInstance().getAppContext(), WebActivity.class);
                        intent.putExtra("needskey", true);
                        intent.putExtra("url", "https://live.example/income/ugc_subsidy.html");
                        intent.putExtra("leftClickClose", true);

                        StartWebViewHelper.startWebActivity(WebComponentManager.getInstance().getAppContext(), intent);

                        // The listener is called only after the web page has been asked to start.
                        if (listener != null) {
                            listener.onDescClick();
                        }
                    }
                });
                break;
        }
    }

    public DescViewHolder(@NonNull View itemView, int type, ChannelListAdapter.ChannelListListener listener,
                          boolean recyclableDesc) {
        super(itemView);
        this.type = type;
        this.rootView = itemView;
        this.listener = listener;
        bindViews(recyclableDesc);
    }
}
