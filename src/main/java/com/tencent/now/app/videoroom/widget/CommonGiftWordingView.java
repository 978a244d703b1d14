/*
 * Shows a list of wording entries as one line of text in which each entry that has a jumpUrl is a
 * clickable range. setWordingData stores the entries in wordingList, joins their non-empty texts,
 * and adds a click span for each linked entry at its offset. Clicking a span passes the entry's
 * URL to the app's TNow handler. updateVisibility shows the view only when asked to and when
 * wordingList holds entries.
 */
package com.tencent.now.app.videoroom.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.module.roomlist.GiftInfo;
import com.tencent.now.app.AppRuntime;
import com.tencent.room.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CommonGiftWordingView extends LinearLayout
{
    static final String TAG = CommonGiftWordingView.class.getSimpleName();
    private View wordingCtrl;
    private TextView wordingText;
    /**
     * Replaced in place by each setWordingData call; updateVisibility reads its emptiness.
     */
    public List<GiftInfo.WordingData> wordingList = new ArrayList();

    public CommonGiftWordingView(Context context)
    {
        super(context);
        initView();
    }

    public CommonGiftWordingView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public CommonGiftWordingView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView()
    {
        //第二个参数是where，是要加到ViewGroup，现在要加到了this上面
        //第三个参数是:如果为true,inflate方法会返回第二个参数,否则返回inflated view的根（也就是layout_common_gift_wording）
        LayoutInflater.from(getContext()).inflate(R.layout.layout_common_gift_wording, this, true);
        wordingCtrl = findViewById(R.id.wording_ctrl);
        // The text view is looked up inside the wording container, not directly on this view.
        wordingText = ((TextView)wordingCtrl.findViewById(R.id.no_gift_text));
    }

    /*
     * 更新wordingText的值
     * 目标是为了制造可点击的wording
     */
    public void setWordingData(List<GiftInfo.WordingData> data)
    {
        // Null or empty input clears the text and the stored entries, so updateVisibility
        // hides the view.
        if ((data == null) || (data.isEmpty())) {
            wordingText.setText("");
            wordingList.clear();
        }
        else
        {
            wordingList.clear();
            wordingList.addAll(data);

            String wordingString = "";
            Iterator<GiftInfo.WordingData> localIterator = wordingList.iterator();

            //把wordingList中data.text变为String
            while (localIterator.hasNext()) {
                GiftInfo.WordingData localWordingData = localIterator.next();
                if (!TextUtils.isEmpty(localWordingData.text)) {
                    wordingString = wordingString + localWordingData.text;
                }
            }
            // If every entry's text is empty, the text is cleared.
            if (!TextUtils.isEmpty(wordingString)) {
                // Two spaces are appended after the joined text. The spans use offsets from the
                // joined text, so they never cover these spaces.
                SpannableString spannableString = new SpannableString(wordingString + "  ");
                // i is the start offset of the current entry within the joined text. It advances
                // only for entries with non-empty text, so it matches the concatenation order.
                int i = 0;
                Iterator<GiftInfo.WordingData> localIterator2 = wordingList.iterator();
                while (localIterator2.hasNext()) {
                    final GiftInfo.WordingData wordingData = localIterator2.next();
                    if (!TextUtils.isEmpty(wordingData.text)) {
                        if (!TextUtils.isEmpty(wordingData.jumpUrl)) {
                            final String url = wordingData.jumpUrl;
                            // This color span covers the whole string, spaces included. It is
                            // added again for each linked entry, so any linked entry recolors all
                            // of the text.
                            spannableString.setSpan(new ForegroundColorSpan(-8947849), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            // The span covers only this entry's characters. Example: texts "Send "
                            // and "gift" with a URL only on the second give a span from 5 to 9.
                            spannableString.setSpan(new CommonGiftWordingView.NoLineClickSpan(){
                                public void onClick(View widget){
                                    if (TextUtils.isEmpty(url))
                                        LogUtil.info(TAG, "jumpUrl is empty!");
                                    else
                                        AppRuntime.getTNowHandler().handle(Uri.parse(url), null);
                                }
                            }, i, wordingData.text.length() + i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        i += wordingData.text.length();
                    }
                }
                wordingText.setText(spannableString);
                // LinkMovementMethod is what sends touches to the ClickableSpans. The transparent
                // highlight removes the press background on a tapped span.
                wordingText.setLinksClickable(true);
                wordingText.setClickable(true);
                wordingText.setHighlightColor(Color.TRANSPARENT);
                wordingText.setMovementMethod(LinkMovementMethod.getInstance());
            }
            else {
                // Reached when every entry's text is empty; the entries stay stored in
                // wordingList.
                wordingText.setText("");
            }
        }
    }

    public void updateVisibility(boolean visible){
        // GONE, not INVISIBLE, so a hidden view takes no layout space.
        setVisibility((visible) && (!wordingList.isEmpty()) ? View.VISIBLE : View.GONE );
    }

    /**
     * Click span drawn in black with no underline, replacing the default link color and underline
     * of ClickableSpan.
     */
    public abstract class NoLineClickSpan extends ClickableSpan
    {
        public NoLineClickSpan()
        {
        }
        public void updateDrawState(TextPaint textPaint) {
            textPaint.setColor(Color.BLACK);
            textPaint.setUnderlineText(false);
        }
    }
}
