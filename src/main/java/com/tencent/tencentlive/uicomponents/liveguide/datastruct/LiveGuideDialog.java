/*
 * Modal guide dialog that pages through four images in a ViewPager. Four dot indicators, a
 * description line and a next or finish button follow the current page. onCreateView inflates the
 * layout, looks up the views and calls setupPager, which builds the pages, installs the adapter
 * and page-change listener, and paints page 0. Each page selection re-runs the three update
 * methods with the new index. Only the close button or the button on the last page can close the
 * dialog, and detaching notifies the dismiss listener.
 */
package com.tencent.tencentlive.uicomponents.liveguide.datastruct;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tencent.tencentlive.R;

import java.util.ArrayList;

public class LiveGuideDialog extends DialogFragment {

    public View rootView;
    public ViewPager pager;
    public ImageView closeButton;
    public TextView descText;
    public View indicator1;
    public View indicator2;
    public View indicator3;
    public View indicator4;
    public TextView nextButton;
    /**
     * Filled by addPageViews and served directly by the pager adapter; list order is page order,
     * index 0 to 3.
     */
    public ArrayList<View> pageViews = new ArrayList<>();
    public OnLiveGuideDialogDismissListener dismissListener;

    public static final String TAG = "liveguidetest";

    /**
     * Needs rootView already set, because the inflater comes from its context, so it is called
     * from setupPager inside onCreateView. All four pages reuse one item layout and differ only in
     * the drawable placed in its image.
     */
    public final void addPageViews() {
        getLayoutInflater();
        LayoutInflater inflater = LayoutInflater.from(rootView.getContext());
        View view1 = inflater.inflate(R.layout.live_guide_pager_item, null);
        ImageView image1 = view1.findViewById(R.id.live_guide_image);
        image1.setImageResource(R.drawable.live_guide_1);
        View view2 = inflater.inflate(R.layout.live_guide_pager_item, null);
        ImageView image2 = view2.findViewById(R.id.live_guide_image);
        image2.setImageResource(R.drawable.live_guide_2);
        View view3 = inflater.inflate(R.layout.live_guide_pager_item, null);
        ImageView image3 = view3.findViewById(R.id.live_guide_image);
        image3.setImageResource(R.drawable.live_guide_3);
        View view4 = inflater.inflate(R.layout.live_guide_pager_item, null);
        ImageView image4 = view4.findViewById(R.id.live_guide_image);
        image4.setImageResource(R.drawable.live_guide_4);



        pageViews.add(view1);
        pageViews.add(view2);
        pageViews.add(view3);
        pageViews.add(view4);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removes the title bar from the dialog window; the feature has to be requested before the
        // dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.live_guide_layout, container, false);
        pager = rootView.findViewById(R.id.live_guide_pager);

        closeButton = rootView.findViewById(R.id.live_guide_close);
        descText = rootView.findViewById(R.id.live_guide_desc_msg);
        indicator1 = rootView.findViewById(R.id.indicator_1);
        indicator2 = rootView.findViewById(R.id.indicator_2);
        indicator3 = rootView.findViewById(R.id.indicator_3);
        indicator4 = rootView.findViewById(R.id.indicator_4);
        nextButton = rootView.findViewById(R.id.live_guide_next);
        // Runs after every lookup above, because the update methods it calls write to the
        // indicators, text and button.
        setupPager(pager);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Together with the key listener below, back presses and outside touches cannot close the
        // dialog.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key so the dialog ignores it; other keys are
                // left to default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        return rootView;
    }

    /**
     * Fires on any detach, including after dismiss from either button; the component relies on
     * this to chain the orientation guide.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }


    public final void setupPager(ViewPager pager) {
        addPageViews();

        // Pages are the prebuilt views. instantiateItem attaches the view at that position and
        // returns the same view as its key, so isViewFromObject is an identity check and
        // destroyItem only removes it from the container.
        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return pageViews.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                return view == o;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                Log.d(TAG, "instantiateItem position is " + position);
                container.addView(pageViews.get(position));
                return pageViews.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View)object);
            }
        };
        pager.setAdapter(adapter);

        // Every selection, whether from a swipe or from the next button, refreshes indicators,
        // button and description for the new index.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.d(TAG, "onPageSelected position is " + position);

                //小圆点绘制
                updateIndicators(position);

                //下一个/知道了面板，以及跳转逻辑
                updateNextButton(position);


                //介绍文案修改
                showDescription(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The explicit calls below paint page 0 directly instead of waiting for a selection
        // callback for the starting page.
        pager.setCurrentItem(0);

        updateIndicators(0);
        updateNextButton(0);
        showDescription(0);
    }

    /**
     * The click listener captures index, so it is replaced on every selection. With index 1 a
     * click scrolls smoothly to page 2; with index 3, the last of the four pages, it dismisses
     * instead.
     */
    public final void updateNextButton(int index) {
        if (index == 3) {
            nextButton.setText("知道了");
        } else {
            nextButton.setText("下一个");
        }
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(index == 3) {
                    dismiss();
                } else {
                    pager.setCurrentItem(index+1, true);
                }
            }
        });
    }

    /**
     * Marks exactly one of the four dots green for indices 0 to 3; any other index leaves the dots
     * unchanged.
     */
    public final void updateIndicators(int index) {
        switch (index) {
            case 0: {
                indicator1.setBackgroundResource(R.drawable.green_indicator_bkg);
                indicator2.setBackgroundResource(R.drawable.gray_indicator_bkg);
                indicator3.setBackgroundResource(R.drawable.gray_indicator_bkg);
                indicator4.setBackgroundResource(R.drawable.gray_indicator_bkg);
                break;
            }
            case 1: {
                indicator1.setBackgroundResource(R.drawable.gray_indicator_bkg);
                indicator2.setBackgroundResource(R.drawable.green_indicator_bkg);
                indicator3.setBackgroundResource(R.drawable.gray_indicator_bkg);
                indicator4.setBackgroundResource(R.drawable.gray_indicator_bkg);
                break;
            }
            case 2: {
                indicator1.setBackgroundResource(R.drawable.gray_indicator_bkg);
                indicator2.setBackgroundResource(R.drawable.gray_indicator_bkg);
                indicator3.setBackgroundResource(R.drawable.green_indicator_bkg);
                indicator4.setBackgroundResource(R.drawable.gray_indicator_bkg);
                break;
            }
            case 3: {
                indicator1.setBackgroundResource(R.drawable.gray_indicator_bkg);
                indicator2.setBackgroundResource(R.drawable.gray_indicator_bkg);
                indicator3.setBackgroundResource(R.drawable.gray_indicator_bkg);
                indicator4.setBackgroundResource(R.drawable.green_indicator_bkg);
                break;
            }
        }
    }

    /**
     * Sets the description line for pages 0 to 3; for any other index the previous text stays.
     */
    public final void showDescription(int index) {
        switch (index) {
            case 0: {
                descText.setText("1. 避免穿着纯白或纯黑的衣物");
                break;
            }
            case 1: {
                descText.setText("2. 请保证光线充足，避免逆光");
                break;
            }
            case 2: {
                descText.setText("3. 点击屏幕可以调整对焦");
                break;
            }
            case 3: {
                descText.setText("4. 点击头像，可“拉黑”或“设置管理员");
                break;
            }
        }
    }

    /**
     * The callback fires only if this is set before the dialog detaches; passing null turns it
     * off.
     */
    public void setDismissListener(OnLiveGuideDialogDismissListener listener) {
        this.dismissListener = listener;
    }
}
