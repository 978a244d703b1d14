/*
 * Wires the buttons of the offline-package developer page. setBinding must come before loadData,
 * which only attaches click listeners; each listener reads the text fields at click time. The
 * businessId field serves three buttons: delete one package, delete its zip files, and open a url.
 */
package com.tencent.now.app.developer.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tencent.biz.common.util.Util;
import com.tencent.hy.common.utils.FileUtils;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.WebActivity;
import com.tencent.now.databinding.ActivityOfflineWebDeveloperBinding;
import com.tencent.offline.utils.OfflineUtils;

/**
 * 离线包管理: removes one offline package (by its bid) or all of them, drops the package zips,
 * unpacks the packages the app carries (comma-separated bids) and opens a page by its url.
 */
public class OfflineWebViewModel {
    private Context context;
    private ActivityOfflineWebDeveloperBinding binding;

    public OfflineWebViewModel(Context context) {
        this.context = context;
    }

    public void setBinding(ActivityOfflineWebDeveloperBinding binding) {
        this.binding = binding;
    }

    /**
     * Calling loadData again replaces the listeners, since each view keeps only one click
     * listener.
     */
    public void loadData() {
        binding.cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String bid = binding.businessId.getText().toString().trim();
                if (!TextUtils.isEmpty(bid)) {
                    // The path is the offline dir for this bid with the bid appended; a blank
                    // field is skipped with no toast.
                    Util.deleteFile(OfflineUtils.getOfflineDir(bid) + bid);
                    Toast.makeText(context, "已删除离线包 " + bid, Toast.LENGTH_SHORT).show();
                }
            }
        });
        binding.downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Splits on commas and trims each part, so "a, b,,c" gives a, b, an empty piece
                // and c; the empty piece is skipped.
                for (String bid : binding.businessIds.getText().toString().split(",")) {
                    if (!TextUtils.isEmpty(bid.trim())) {
                        FileUtils.unzipAssets(context, bid.trim());
                    }
                }
                // The toast shows even when no bid was entered.
                Toast.makeText(context, "设置成功", Toast.LENGTH_SHORT).show();
            }
        });
        binding.cancelHtml5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the directory from the no-argument getOfflineDir, which the toast
                // reports as all offline packages.
                Util.deleteFile(OfflineUtils.getOfflineDir());
                Toast.makeText(context, "已删除全部离线包", Toast.LENGTH_SHORT).show();
            }
        });
        binding.cancelTemp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the delete-one button, there is no empty check here: a blank field is
                // still passed to getZipDir.
                String bid = binding.businessId.getText().toString().trim();
                Util.deleteFile(OfflineUtils.getZipDir(bid));
                Toast.makeText(context, "已删除离线包临时文件", Toast.LENGTH_SHORT).show();
            }
        });
        binding.openUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The businessId field doubles as the url field; the url goes to WebActivity in
                // the "url" extra and is started through StartWebViewHelper.
                String url = binding.businessId.getText().toString().trim();
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("url", url);
                    StartWebViewHelper.startWebActivity(context, intent);
                }
            }
        });
    }
}
