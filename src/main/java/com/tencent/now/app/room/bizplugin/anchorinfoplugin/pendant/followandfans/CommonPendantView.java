package com.tencent.now.app.room.bizplugin.anchorinfoplugin.pendant.followandfans;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A button of the anchor-info pendant: its text centred on the background its owner sets. It starts
 * hidden; the pendant shows it through its expand animation once a query says it is due.
 */
public class CommonPendantView extends TextView {

    public CommonPendantView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
    }
}
