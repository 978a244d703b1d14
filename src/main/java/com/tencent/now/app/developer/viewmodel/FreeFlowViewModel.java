package com.tencent.now.app.developer.viewmodel;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.tencent.now.app.freeflow.FreeFlowGlobal;
import com.tencent.now.databinding.ActivityFreeFlowBinding;

/**
 * 免流设置: shows whether the SIM is a king card and whether the free-data (tongcai) service is
 * open, switches the tongcai state and saves the phone number the free-data check uses.
 */
public class FreeFlowViewModel {
    private Context context;
    private ActivityFreeFlowBinding binding;
    private boolean kingCard;
    private boolean tongCaiOpen;

    public FreeFlowViewModel(Context context) {
        this.context = context;
    }

    public void setBinding(ActivityFreeFlowBinding binding) {
        this.binding = binding;
    }

    public void loadData() {
        kingCard = FreeFlowGlobal.hasKingCard();
        tongCaiOpen = "1".equals(FreeFlowGlobal.getTongCaiState());
    }

    public String getKingCardState() {
        return kingCard ? "王卡: 是" : "王卡: 否";
    }

    public String getTongCaiState() {
        return tongCaiOpen ? "免流服务: 已开通" : "免流服务: 未开通";
    }

    public void switchTongCai(View view) {
        FreeFlowGlobal.setTongCaiState(!tongCaiOpen);
        loadData();
        binding.setFreeFlowViewModel(this);
    }

    public void savePhoneNumber(View view) {
        FreeFlowGlobal.savePhoneNumber(binding.phoneNumber.getText().toString());
        Toast.makeText(context, "设置成功", Toast.LENGTH_SHORT).show();
    }
}
