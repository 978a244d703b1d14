/*
 * Lists an optional "no limit" entry followed by ConditionSearchManager's countries, by name, in a
 * single-choice list with the current code checked. A tap saves that entry's code through
 * SelectHometownMgr and finishes with RESULT_OK and an empty intent. The choice is therefore
 * carried only by SelectHometownMgr, not by the result.
 */
package com.tencent.now.app.userinfomation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.now.app.common.conditionsearch.ConditionSearchManager;
import com.tencent.now.app.common.conditionsearch.data.AddressData;
import com.tencent.now.app.common.conditionsearch.data.BaseAddress;
import com.tencent.now.app.common.widget.LiveCommonTitleActivity;
import com.tencent.now.app.userinfomation.logic.SelectHometownMgr;

import java.util.ArrayList;
import java.util.List;

/**
 * The country list of the hometown screen. The country picked is saved in SelectHometownMgr and
 * the screen ends with RESULT_OK; "key_country_code" marks the current one, and
 * "key_no_limit_allow" puts a "no limit" choice first.
 */
public class CountrySelectActivity extends LiveCommonTitleActivity {

    /**
     * Entries in display order; a row's position indexes straight into this list, so it and names
     * must stay aligned.
     */
    private final List<BaseAddress> countries = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("国家");
        Intent intent = getIntent();
        // The "no limit" entry takes index 0 and shifts every country down by one row.
        if (intent.getBooleanExtra("key_no_limit_allow", false)) {
            countries.add(new AddressData.NO_LIMIT_ADDRESS(0));
        }
        countries.addAll(ConditionSearchManager.getInstance().getCountries());
        // A missing extra gives null, which equals never matches, so no row is checked. If several
        // entries share the code, the last one is checked.
        String currentCode = intent.getStringExtra("key_country_code");

        List<String> names = new ArrayList<>();
        int current = -1;
        for (int i = 0; i < countries.size(); i++) {
            names.add(countries.get(i).name);
            if (countries.get(i).code.equals(currentCode)) {
                current = i;
            }
        }
        ListView listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        // For example, a code matching the third entry checks row 2.
        if (current >= 0) {
            listView.setItemChecked(current, true);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking the row that is already checked saves its code again and still returns
                // RESULT_OK.
                SelectHometownMgr.saveCountryCode(countries.get(position).code);
                setResult(RESULT_OK, new Intent());
                finish();
            }
        });
        setContentView(listView);
    }
}
