/*
 * A music panel entry whose constructor only hands MusicMenu its fixed label.
 */
package com.tencent.ilive.accompanycomponent.menu;

import android.content.Context;
import android.util.AttributeSet;

public class QuitMenu extends MusicMenu {

    public QuitMenu(Context context, AttributeSet attrs) {
        super(context, attrs, "退出");
    }
}
