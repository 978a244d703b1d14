/*
 * Web page that adds a shop window JavaScript module and fills goodsList from the "goods_list"
 * string-array extra. The module is constructed with this same list field.
 */
package com.tencent.litenow.activity;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.litenow.js.ShopWindowJsModule;
import com.tencent.okweb.framework.jsmodule.IJsModuleProvider;

import java.util.ArrayList;
import java.util.Collections;

public class ShopWebActivity extends WebActivity {

    public ArrayList<String> goodsList = new ArrayList<>();

    @Override
    public void registerJsModules(IJsModuleProvider iJsModuleProvider) {
        super.registerJsModules(iJsModuleProvider);
        ShopWindowJsModule shopWindowJsModule = new ShopWindowJsModule(iJsModuleProvider.getWebClient(), goodsList);
        iJsModuleProvider.addModule(shopWindowJsModule);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        if (intent != null) {
            String[] goodsArray = intent.getStringArrayExtra("goods_list");
            if (goodsArray != null && goodsArray.length > 0) {
                Collections.addAll(goodsList, goodsArray);
            }
        }
    }
}
