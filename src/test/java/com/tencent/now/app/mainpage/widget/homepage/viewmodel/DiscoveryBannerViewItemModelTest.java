package com.tencent.now.app.mainpage.widget.homepage.viewmodel;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;

import com.tencent.now.R;
import com.tencent.now.databinding.LayoutDiscoverBannerItemBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * A discovery banner page: a change of the model shows on its text at the next bind, and an edit
 * of a text goes back into the model.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryBannerViewItemModelTest {

    @Test
    public void modelAndTextsFollowEachOther() {
        LayoutDiscoverBannerItemBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(RuntimeEnvironment.getApplication()), R.layout.layout_discover_banner_item, null, false);
        DiscoveryBannerViewItemModel model = new DiscoveryBannerViewItemModel();
        binding.setViewModel(model);
        binding.executePendingBindings();

        model.setTitle("Tonight's show");
        model.setName("anchor");
        binding.executePendingBindings();
        assertEquals("Tonight's show", binding.titleText.getText().toString());
        assertEquals("anchor", binding.nameText.getText().toString());

        binding.descText.setText("edited");
        assertEquals("edited", model.getDesc());
    }
}
