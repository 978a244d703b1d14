package com.tencent.now.app.room.bizplugin.anchorinfoplugin.pendant.followandfans;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** A button of the anchor-info pendant: its text centred on the background its owner sets. */
public class CommonPendantView extends TextView {

    public CommonPendantView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }
}
