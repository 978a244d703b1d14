/*
 * A debug screen for the configuration model held by AppRuntime's CSC manager. onCreate loads the
 * model first, because initViews reads its control bits and its config map straight away. The bits
 * are shown as a binary string in groups of four, and the map's keys fill a RecyclerView list.
 * Tapping a row, or typing a key and pressing the button, opens a dialog with that config's JSON.
 * Both paths end in showConfigValue, which fetches the value fresh from the manager instead of
 * from the loaded model.
 */
package com.tencent.now.app.developer;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tencent.component.utils.ToastUtil;
import com.tencent.csc.ConfigModel;
import com.tencent.csc.ConfigNotExistException;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.LiveCommonTitleActivity;
import com.tencent.now.app.settings.SettingItemView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 配置调试页面
 */

public class ConfigDebugActivity extends LiveCommonTitleActivity
{

    /**
     * A snapshot taken once in onCreate; the list and the bit display are not rebuilt while the
     * screen is open.
     */
    private ConfigModel configModel;
    /**
     * Kept as a field so row click handlers can map a clicked view back to its adapter position.
     */
    private RecyclerView configList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        loadConfigModel();
        initViews();

    }

    private void initViews()
    {
        setContentView(R.layout.activity_config_debug);
        setTitle("配置调试页面");
        // 控制位
        SettingItemView controlBitsView = (SettingItemView) findViewById(R.id.config_bits);
        String binaryStr = Long.toBinaryString(configModel.getBits());
        int len = binaryStr.length();
        StringBuilder stringBuilder = new StringBuilder(binaryStr);
        // Inserts a space every four digits, counting from the right. For bits 45 the string is
        // "101101"; spaces go in at index 6 and then at index 2, giving "10 1101 " with a trailing
        // space.
        while(len > 0)
        {
            stringBuilder.insert(len, ' ');
            len -= 4;
        }
        controlBitsView.setItemText(String.format(getString(R.string.config_control_bits), stringBuilder.toString()));
        controlBitsView.setRightDetailIconVisible(false);
        controlBitsView.setDividerVisible(false);


        final EditText editText = (EditText) findViewById(R.id.config_edit);
        View button = findViewById(R.id.btn_config);
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String key = editText.getText().toString();
                // An empty field does nothing, so the empty-key toast in showConfigValue is not
                // reached from this button.
                if (!TextUtils.isEmpty(key))
                {
                    showConfigValue(key);
                }
            }
        });
        configList = (RecyclerView) findViewById(R.id.config_common_list);
        configList.setLayoutManager(new LinearLayoutManager(this));
        Map<String, JSONObject> jsonObjectMap = configModel.getConfigs();
        final ConfigAdapter adapter;
        // A null config map still gets an adapter, which then shows an empty list.
        if (jsonObjectMap != null)
        {
            adapter = new ConfigAdapter(jsonObjectMap.keySet());
        }
        else
        {
            adapter = new ConfigAdapter(null);
        }

        configList.setAdapter(adapter);
    }

    private void loadConfigModel()
    {
        configModel = AppRuntime.getCscMgr().getConfigModel();
    }

    private void showConfigValue(String key)
    {
        if (TextUtils.isEmpty(key))
        {
            ToastUtil.showToast(this, "showConfigValue with null key", true, 0);
        }
        else
        {
            try
            {
                // A key the manager does not know is reported through ConfigNotExistException,
                // which is handled below with a toast instead of a dialog.
                JSONObject value = AppRuntime.getCscMgr().getConfig(key, new JSONObject());

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle(key);
                alertDialog.setMessage(value.toString());

                //显示信息
                alertDialog.show();
            } catch (ConfigNotExistException e)
            {
                ToastUtil.showToast(this, "config not exist with key " + key, true, 0);
                e.printStackTrace();
            }
        }
    }

    class ConfigAdapter extends RecyclerView.Adapter
    {
        /**
         * Keys are copied from the map's key set in its iteration order; a null set leaves the
         * list empty.
         */
        private List<String> keys = new ArrayList<>(50);

        ConfigAdapter(Set<String> keys)
        {
            if (keys != null)
            {
                this.keys.addAll(keys);
            }
        }

        public ConfigViewHolder createItem(ViewGroup parent, int viewType)
        {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            final SettingItemView settingItemView = new SettingItemView(ConfigDebugActivity.this);
            settingItemView.setLayoutParams(layoutParams);
            settingItemView.setBackgroundColor(Color.WHITE);
            settingItemView.setRightDetailIconVisible(true);
            settingItemView.setDividerVisible(true);
            ConfigViewHolder viewHolder = new ConfigViewHolder(settingItemView);
            viewHolder.itemView.setItemClickAction(new SettingItemView.OnSettingItemClickListener()
            {
                @Override
                public void onItemClicked(SettingItemView view)
                {
                    // The position is looked up at click time instead of being captured here,
                    // because a recycled holder is later rebound to other positions.
                    int pos = configList.getChildAdapterPosition(settingItemView);
                    showConfigValue(keys.get(pos));
                }
            });
            return viewHolder;
        }

        /**
         * Only the text is rebound; the click action set in createItem is reused for every key
         * this holder shows.
         */
        public void bindItem(ConfigViewHolder holder, int position)
        {
            holder.itemView.setItemText(keys.get(position));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            bindItem((ConfigViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return createItem(parent, viewType);
        }

        @Override
        public int getItemCount()
        {
            return keys.size();
        }

        class ConfigViewHolder extends RecyclerView.ViewHolder
        {
            /**
             * A typed reference to the same view the base holder stores, so callers avoid casting.
             */
            SettingItemView itemView;

            ConfigViewHolder(SettingItemView itemView)
            {
                super(itemView);
                this.itemView = itemView;
            }
        }
    }

}
