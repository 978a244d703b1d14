/*
 * Gives web pages a "shopwindow" module that moves lists of goods IDs between the page and the
 * native side. getGoodsIdFromNative returns the list given to the constructor as a JSON array
 * string. setGoodsIdToNative sends the page's list to Flutter on the "editgoods" channel, and
 * takeGoodsIdToNative returns it to the previous screen as an Activity result and closes the page.
 * Both setters parse the same way: goods_id_list and group_goods_time default to empty strings,
 * and a list that is not a JSON array is replaced by an empty string.
 */
package com.tencent.litenow.js;

import android.content.Intent;
import android.util.Log;

import com.tencent.litenow.activity.LiveMainActivity;
import com.tencent.okweb.framework.calljs.JsCallBean;
import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.framework.jsmodule.BaseJSModule;
import com.tencent.okweb.framework.jsmodule.NewJavascriptInterface;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 橱窗商品
 */
public class ShopWindowJsModule extends BaseJSModule {
    /**
     * Never null after construction, since a null argument is replaced by an empty list.
     */
    public List<String> mGoodsList;

    public ShopWindowJsModule(BaseWebClient webClient, List<String> goodsList) {
        super(webClient);
        if (goodsList == null) mGoodsList = new ArrayList<>();
        else mGoodsList = goodsList;
    }

    @Override
    public String getName() {
        return "shopwindow";
    }

    @Override
    public void onJsCreate() {

    }

    @Override
    public void onJsDestroy() {

    }

    @NewJavascriptInterface
    public void getGoodsIdFromNative(final Map<String, String> params) {
        String callBack = params.get("callback");
        Log.e("aaa","getGoodsIdFromNative: callback: "+callBack);

        // Sent as a raw JsCallBean with code 0 and complete false; the IDs go out as one JSON
        // array string, so a list of 1 and 2 becomes ["1","2"].
        JsCallBean jsCallBean = new JsCallBean();
        jsCallBean.callback = callBack;
        jsCallBean.code = 0;
        jsCallBean.complete = false;

        JSONArray array = new JSONArray();
        Log.e("aaa","getGoodsIdFromNative: len: "+mGoodsList.size());
        for (int i = 0; i < mGoodsList.size() ; i++){
            Log.e("aaa","getGoodsIdFromNative: mGoodsList.get(i): "+mGoodsList.get(i));
            array.put(mGoodsList.get(i));
        }
        String inventoryResultStr = array.toString();
        jsCallBean.data.put("goods_id_list", inventoryResultStr);
        Log.e("aaa","getGoodsIdFromNative: inventoryResultStr: "+inventoryResultStr);
        mWebClient.getJsSender().send(jsCallBean);
    }

    @NewJavascriptInterface
    public void setGoodsIdToNative(final Map<String, String> params){
        String goodsIdList = null;
        // A missing list becomes an empty string, which JSONArray rejects, so the catch keeps
        // goodsIdList empty and goods stays empty.
        if (params.get("goods_id_list") == null) goodsIdList = "";
        else goodsIdList = params.get("goods_id_list");
        String groupGoodsTime = null;
        // A key present with a null value stays null and is printed as "null" when joined into
        // saveGoods.
        if (params.containsKey("group_goods_time")) {
            groupGoodsTime = params.get("group_goods_time");
        }else{
            groupGoodsTime = "";
        }

        Log.e("aaa","setGoodsIdToNative: goods_id_list: "+params.get("goods_id_list")+", group_goods_time="+params.get("group_goods_time"));

        List<String> goods = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(goodsIdList);
            Log.e("aaa","setGoodsIdToNative: goods_id_list: "+array);
            for (int i = 0; i < array.length(); i++) {
                goods.add(array.optString(i));
            }
        }catch (JSONException e){
            e.printStackTrace();
            goodsIdList = "";
        }
        for(int i = 0; i < goods.size(); i++){
            Log.e("aaa","setGoodsIdToNative: goods_id : "+goods.get(i));
        }
        // List and time are joined by '#': list ["1","2"] with time x gives ["1","2"]#x, and a
        // missing list gives #x.
        String saveGoods = goodsIdList+"#"+groupGoodsTime;
        invokeFlutterMethod(saveGoods);
    }

    @NewJavascriptInterface
    public void takeGoodsIdToNative(final Map<String, String> params){
        String goodsIdList = null;
        if (params.get("goods_id_list") == null) goodsIdList = "";
        else goodsIdList = params.get("goods_id_list");
        String groupGoodsTime = null;
        if (params.containsKey("group_goods_time")) {
            groupGoodsTime = params.get("group_goods_time");
        }else{
            groupGoodsTime = "";
        }
        Log.e("aaa","takeGoodsIdToNative: goods_id_list: "+params.get("goods_id_list")+", group_goods_time="+params.get("group_goods_time"));

        List<String> goods = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(goodsIdList);
            Log.e("aaa","takeGoodsIdToNative: goods_id_list: "+array);
            for (int i = 0; i < array.length(); i++) {
                goods.add(array.optString(i));
            }
        }catch (JSONException e){
            e.printStackTrace();
            goodsIdList = "";
        }
        for(int i = 0; i < goods.size(); i++){
            Log.e("aaa","takeGoodsIdToNative: goods_id : "+goods.get(i));
        }
        // 传递结果给上个页面
        if (mActivity != null) {
            Log.e("aaa","takeGoodsIdToNative: goods_id_list : "+goodsIdList);
            // The result carries the raw JSON string, the time and the parsed IDs as a String
            // array; the previous screen receives them with result code 202 before this page
            // closes.
            Intent i = new Intent();
            i.putExtra("goods_list", goodsIdList);
            i.putExtra("group_goods_time", groupGoodsTime);
            i.putExtra("save_goods_list",goods.toArray(new String[goods.size()]));
            mActivity.setResult(202, i);
            mActivity.finish();
        }
    }

    /**
     * Creates a new MethodChannel on LiveMainActivity.sharedFlutterView for each call and invokes
     * updateGoodsList with the '#'-joined string; all three outcomes are only logged, so the page
     * is never told whether Flutter took the list.
     */
    public void invokeFlutterMethod(String params){
        MethodChannel methodChannel = new MethodChannel(LiveMainActivity.sharedFlutterView, "editgoods");
        methodChannel.invokeMethod("updateGoodsList", params, new MethodChannel.Result() {
            @Override
            public void success(Object object) {
                Log.e("ShopWindowJsModule","invokeFlutterMethod: success object="+object);
            }

            @Override
            public void error(String s, String s1, Object object) {
                Log.e("ShopWindowJsModule","invokeFlutterMethod: error object="+object);

            }

            @Override
            public void notImplemented() {
                Log.e("ShopWindowJsModule","invokeFlutterMethod: notImplemented");
            }
        });
    }

}
