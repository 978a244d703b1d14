/*
 * Lets the user pick a hometown as a country plus up to three further address levels, shown in a
 * popup picker with up to three columns. Stored codes from SelectHometownMgr are read by
 * initHometownCodes. loadHometown then walks the country's address tree through dataMap to fill
 * pickerData, selectedAddresses and selectedIndexes, one entry per column. The picker adapter
 * reads pickerData, and the pick listener refills the later columns whenever an earlier one
 * changes. Finishing a pick builds a pipe-separated code string and sends it through
 * DetailInfoModifier, tagged with the layout id. The ModifyAccountEvent subscriber handles only
 * that tag; on success it stores the codes and updates the shown text.
 */
package com.tencent.now.app.userinfomation.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.kernel.account.ModifyAccountEvent;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.R;
import com.tencent.now.app.common.conditionsearch.ConditionSearchManager;
import com.tencent.now.app.common.conditionsearch.data.AddressData;
import com.tencent.now.app.common.conditionsearch.data.BaseAddress;
import com.tencent.now.app.common.widget.CommonListItemView;
import com.tencent.now.app.common.widget.LiveCommonTitleActivity;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.userinfomation.logic.DetailInfoModifier;
import com.tencent.now.app.userinfomation.logic.SelectHometownMgr;
import com.tencent.now.app.userinfomation.logic.SyncQQUserInfoMgr;
import com.tencent.now.app.userinfomation.widget.IphonePickerView;
import com.tencent.now.app.videoroom.logic.PersonalDataManager;
import com.tencent.now.framework.report.ReportTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocationSelectActivity extends LiveCommonTitleActivity implements View.OnClickListener {

  /**
   * Set when a save succeeds or the country changes; onDestroy sends the finish report only when
   * it is true.
   */
  private boolean modified = false;
  /**
   * 三种地址模式
   */
  public static final int INDEX_PRO = 0;
  public static final int INDEX_CIT = 1;
  public static final int INDEX_DIS = 2;
  /**
   * Returned by buildAndSaveHometown when no level is chosen, and also used as the province text
   * after a country change; setItemText shows it as an empty string.
   */
  public static final String NAME_NO_LIMIT = "不限";
  /**
   * Text shown by the adapter for any row whose address code is "0".
   */
  public static final String NAME_NO_LIMIT_PROFILE = "----";
  /**
   * Same value as the requestCode field that onClick passes to startActivityForResult.
   */
  public static final int REQ_COUNTRY_CODE = 1000;
  ConditionSearchManager addressManager;
  // 当前国家的地址
  BaseAddress hometownAddress;
  /**
   * 国家项
   */
  private CommonListItemView countryItem;
  /**
   * 设置 地区
   */
  private CommonListItemView provinceItem;
  /**
   * 选择器的列数
   */
  int columnCount = 0;
  /**
   * 选择器各列选中的地址
   */
  BaseAddress[] selectedAddresses;
  /**
   * 选择器对应的相应内容的数据
   */
  Object[] pickerData;
  /**
   * 选栏器 picker数据对应的index
   */
  int[] selectedIndexes;
  // 这个是传的hometown code
  String[] hometownCodes;
  // 所在地名
  private String hometownName;
  /**
   * 控制picker显示
   */
  PopupWindow pickerPopup;
  IphonePickerView pickerView;
  private boolean pickerShowFailed;
  // 对话框
  private Dialog loadingDialog;

  /**
   * Country code and first segment of the saved code string; it stays "0" until a stored country
   * code is found.
   */
  String currentCode = "0";

  // 设置选择器的内容
  IphonePickerView.PickerViewAdapter pickerAdapter = new IphonePickerView.PickerViewAdapter() {

    @Override
    public String getItemText(int column, int pos) {
      // A null column shows "", a code of "0" shows NAME_NO_LIMIT_PROFILE, and any other row shows
      // its name; an index past the list end also shows "".
      String result = "";
      try {
        result = pickerData[column] != null
            ? (((BaseAddress) ((List) pickerData[column]).get(pos)).code.equals("0")
            ? NAME_NO_LIMIT_PROFILE : ((BaseAddress) ((List) pickerData[column]).get(pos)).name) : "";
      } catch (IndexOutOfBoundsException e) {
        // 越界时显示空
      }
      return result;
    }

    @Override
    public int getRowCount(int column) {
      // Columns reset to a placeholder have null data, so they show no rows.
      return pickerData[column] == null ? 0 : ((List) pickerData[column]).size();
    }

    @Override
    public int getColumnCount() {
      return columnCount;
    }
  };

  // 选中数据的监听
  IphonePickerView.IphonePickListener pickListener = new IphonePickerView.IphonePickListener() {

    /**
     * 某列选中项变化时，联动更新后面各列的数据
     * @param column 列
     * @param selected 选中的下标
     */
    @Override
    public void onItemPicked(int column, int selected) {
      // pickerView is only created in showPicker, so picks arriving before that are ignored.
      if (null == pickerView) return;
      switch (column) {
        // Changing the province resets the city to the first city of the new province and the
        // district to that city's first district. The listener is removed while this happens and
        // restored at the end, so the programmatic setSelection calls below are not taken as user
        // picks.
        case INDEX_PRO: {
          // 设置当前的 province listener 为 null
          pickerView.setPickListener(null);
          // 记录选中的省份下标
          selectedIndexes[INDEX_PRO] = selected;
          // 记录选中的省份
          selectedAddresses[INDEX_PRO] = (BaseAddress) ((ArrayList) pickerData[INDEX_PRO]).get(selected);
          // 获取该省份下的城市
          ArrayList<BaseAddress> cities = selectedAddresses[INDEX_PRO].getDataList();
          // Example: a province with cities [Q1, Q2] sets column 1 to that list with Q1 at index
          // 0, then fills column 2 from Q1's children in the same way.
          if (cities.size() > 0) {
            // pickerData第一列的可选数据 为省份 第二列为城市
            pickerData[INDEX_CIT] = cities;
            selectedAddresses[INDEX_CIT] = cities.get(0);
            selectedIndexes[INDEX_CIT] = 0;
            ArrayList<BaseAddress> districts = selectedAddresses[INDEX_CIT].getDataList();
            if (districts.size() > 0) {
              pickerData[INDEX_DIS] = districts;
              selectedAddresses[INDEX_DIS] = districts.get(0);
              selectedIndexes[INDEX_DIS] = 0;
            } else if (columnCount == 3) {
              // 该城市没有下级区县时第三列为不限
              selectedAddresses[INDEX_DIS] =
                  new AddressData.NO_LIMIT_ADDRESS(3);
              pickerData[INDEX_DIS] = null;
              selectedIndexes[INDEX_DIS] = 0;
            }
          } else if (columnCount > 1) {
            // A province with no cities gets placeholder addresses with null data for the later
            // columns, so those columns show no rows.
            selectedAddresses[INDEX_CIT] = new AddressData.NO_LIMIT_ADDRESS(2);
            pickerData[INDEX_CIT] = null;
            selectedIndexes[INDEX_CIT] = 0;
            if (columnCount == 3) {
              selectedAddresses[INDEX_DIS] =
                  new AddressData.NO_LIMIT_ADDRESS(3);
              pickerData[INDEX_DIS] = null;
              selectedIndexes[INDEX_DIS] = 0;
            }
          }
          // The later columns must be refreshed after their data is swapped, then scrolled to the
          // indexes that were just reset to 0.
          if (columnCount > 1) {
            pickerView.refreshColumn(1);
            pickerView.setSelection(1, selectedIndexes[1]);

            if (columnCount == 3) {
              pickerView.refreshColumn(2);
              pickerView.setSelection(2, selectedIndexes[2]);
            }
          }
          // 恢复监听
          pickerView.setPickListener(this);
          break;
        }

        // Changing the city refills only the district column, using the same steps as the province
        // case.
        case INDEX_CIT:
          //列表中 选中的值的index
          selectedIndexes[INDEX_CIT] = selected;
          pickerView.setPickListener(null);
          try {
            selectedAddresses[INDEX_CIT] =
                (BaseAddress) ((ArrayList) pickerData[INDEX_CIT]).get(selected);
          } catch (Exception e) {
            // This fallback covers a null city list or a bad index. It uses code "0", which
            // onPickCompleted and buildAndSaveHometown both skip.
            selectedAddresses[INDEX_CIT] = new BaseAddress(NAME_NO_LIMIT,
                "0", 2);
          }

          ArrayList<BaseAddress> districts = selectedAddresses[INDEX_CIT].getDataList();
          if (districts.size() > 0) {
            pickerData[INDEX_DIS] = districts;
            selectedAddresses[INDEX_DIS] = districts.get(0);
            selectedIndexes[INDEX_DIS] = 0;
          } else if (columnCount > 2) {
            selectedAddresses[INDEX_DIS] =
                new AddressData.NO_LIMIT_ADDRESS(3);
            pickerData[INDEX_DIS] = null;
            selectedIndexes[INDEX_DIS] = 0;
          }
          if (columnCount > 2) {
            pickerView.refreshColumn(2);
            pickerView.setSelection(2, selectedIndexes[2]);
          }
          pickerView.setPickListener(this);
          break;
        case INDEX_DIS:
          List<BaseAddress> dis;
          // Both an empty list and a null list leave dis null. A district pick is then ignored, as
          // is a pick outside the list range.
          if(Collections.emptyList().equals(pickerData[INDEX_DIS])){
             dis=null;
          } else {
            dis= (ArrayList<BaseAddress>) pickerData[INDEX_DIS];
          }
          int pos = selected;
          if (dis != null) {
            if (pos < dis.size() && pos >= 0) {
              selectedAddresses[INDEX_DIS] = dis.get(pos);
              selectedIndexes[INDEX_DIS] = pos;
            }
          }
          break;
      }
    }

    @Override
    public void onPickCompleted() {
      // Restores the colour that showPicker set while the picker was open.
      provinceItem.rightTextView.setTextColor(Color.parseColor("#bbbbbb"));
      pickerPopup.dismiss();
      // Builds "country|province|city|district" with one segment per chosen non-"0" address.
      // Example: country C, province P, city Q and no district give "C|P|Q". A city chosen with no
      // province gets an extra "|" first, giving "C||Q".
      String code = currentCode;
      if (!TextUtils.isEmpty(currentCode)) {
        boolean finesh = false;
        boolean finesh1 = false;

        for (int i = 0; i < columnCount; i++) {
          if (selectedAddresses == null || selectedAddresses[i] == null) {
            continue;
          }
          if (selectedAddresses[i].addressType == 1
              && !"0".equals(selectedAddresses[i].code)) {
            code = code + "|" + selectedAddresses[i].code;
            finesh = true;
          } else if (selectedAddresses[i].addressType == 2
              && !"0".equals(selectedAddresses[i].code)) {
            if (!finesh) {
              code += "|";
            }
            code = code + "|" + selectedAddresses[i].code;
            finesh1 = true;
          } else if (selectedAddresses[i].addressType == 3
              && !"0".equals(selectedAddresses[i].code)) {
            if (!finesh1) {
              code += "|";
            }
            code = code + "|" + selectedAddresses[i].code;
          }
        }
        // Counts the separators so the string can be padded to exactly three: "C|P|Q" gets one
        // more to become "C|P|Q|", and a bare "C" becomes "C|||".
        int cdot = 0;

        for (int i = 0; i < code.length(); i++) {
          if (code.charAt(i) == '|') {
            ++cdot;
          }
        }
        // 补齐为三个分隔符
        for (int i = 0; i < 3 - cdot; i++) {
          code = code + "|";
        }
      }
      NewUserCenterInfo.GetPersonalInfoRsp data = PersonalDataManager.getInstance().getMineData();
      // A request is sent only when there is no profile data or the string differs from the stored
      // home town. Otherwise the popup just closes and nothing is saved.
      if (data == null || code != null && !code.equals(data.user_detail_info.qq_home_town.get())) {
        // 保存数据
        new DetailInfoModifier().modifyDetailInfo(null, null, -100, -100,
            -100, code, null, R.layout.qq_location_select_activity);
        if (loadingDialog != null && loadingDialog.isShowing()) {
          loadingDialog.dismiss();
        }
        // The loading dialog stays up until the tagged ModifyAccountEvent arrives or the activity
        // is destroyed.
        loadingDialog = UIUtil.showLoading(LocationSelectActivity.this, false);
      }
    }
  };

  long lastClickTime = 0;
  /**
   * 国家选择的请求码
   */
  final int requestCode = 1000;

  /**
   * The order matters. loadHometown walks the codes that initHometownCodes reads, and initViews
   * reads the columnCount and hometownAddress that loadHometown sets. provinceItem is still null
   * during loadHometown, so its enable step is skipped there.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.qq_location_select_activity);
    // 初始化数据
    addressManager = ConditionSearchManager.getInstance();
    initHometownCodes();
    loadHometown();
    // 初始化视图
    initViews();
    NotificationCenter.getInstance().subscribe(ModifyAccountEvent.class, accountEventSubscriber);
  }

  /**
   * Unsubscribes to match the subscribe in onCreate, so no event reaches a destroyed activity.
   */
  @Override
  protected void onDestroy() {
    if (modified) {
      new ReportTask().setModule("edit_base_page").setAction("finish").putInt("obj1", 2).report();
    }
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
    NotificationCenter.getInstance().unsubscribe(ModifyAccountEvent.class, accountEventSubscriber);
    super.onDestroy();
  }

  /**
   * 初始化
   */
  private void initHometownCodes() {
    // 初始化 home town code
    hometownCodes = new String[3];
    // An empty stored code becomes "0", which the tree walk in loadHometown skips.
    hometownCodes[INDEX_PRO] =
        TextUtils.isEmpty(SelectHometownMgr.getProvinceCode()) ? "0" : SelectHometownMgr.getProvinceCode();
    hometownCodes[INDEX_CIT] =
        TextUtils.isEmpty(SelectHometownMgr.getCityCode()) ? "0" : SelectHometownMgr.getCityCode();
    hometownCodes[INDEX_DIS] =
        TextUtils.isEmpty(SelectHometownMgr.getDistrictCode()) ? "0" : SelectHometownMgr.getDistrictCode();
    // Selections are rebuilt by loadHometown, which must run after this.
    selectedAddresses = null;
  }

  /**
   * 加载 家乡的信息
   */
  private void loadHometown() {
    // Nothing changes when no country code is stored; currentCode then keeps its previous value.
    if (!TextUtils.isEmpty(SelectHometownMgr.getCountryCode())) {
      // 当前的老家等于该地CODE
      currentCode = SelectHometownMgr.getCountryCode();
      // 获取老家的地址
      hometownAddress = addressManager.getAddress(currentCode);
      // An unknown country triggers a user info sync and leaves the picker with no columns.
      if (hometownAddress == null) {
        SyncQQUserInfoMgr.getInstance().syncUserInfo();
        columnCount = 0;
        selectedAddresses = null;
        pickerData = null;
        return;
      } else {
        columnCount = hometownAddress.getColumnNember();
      }
      // Only has an effect on later calls, such as the one from onActivityResult, once initViews
      // has set provinceItem.
      if (provinceItem != null) {
        if (columnCount == 0) {
          provinceItem.setEnabled(false);
          return;
        } else {
          provinceItem.setEnabled(true);
        }
      }
      // 按列数创建数据
      pickerData = new Object[columnCount];
      // 所选择的
      selectedAddresses = new BaseAddress[columnCount];
      // 所选择的
      selectedIndexes = new int[columnCount];
      if (columnCount == 0) {
        return;
      }
      // 当前填充的列
      int find = 0;
      // 默认的第一列
      BaseAddress adress = hometownAddress;
      // Walks down one level per non-"0" code. At each step it stores the current node's children
      // as that column's rows, finds the child with the code, takes its index, and then descends
      // into that child.
      if (hometownCodes != null) {
        // 逐级查找已选的地址
        for (String homeTownCode : hometownCodes) {
          if ("0".equals(homeTownCode)) {
            continue;
          }
          // 当前列的可选数据
          pickerData[find] = adress.getDataList();
          // 所选择的这次的
          selectedAddresses[find] = adress.dataMap.get(homeTownCode);
          // 所选择的这次的下标
          selectedIndexes[find] = indexOfCode((ArrayList) pickerData[find], homeTownCode);
          // 选中第下一列的值
          find++;
          // Stops as soon as a code has no matching child, so the deeper columns stay unfilled.
          adress = adress.dataMap.get(homeTownCode);
          // 此时的数据为null不在往下赋值
          if (adress == null) {
            return;
          }
        }
      }
      // With no saved codes, column 0 shows the country's top list with its first item selected at
      // the default index 0.
      if (find == 0) {
        pickerData[find] = adress.getDataList();
        selectedAddresses[find] = adress.getDataList().get(0);
      } else {
        // Otherwise the next column after the last saved level is given its rows, if the picker
        // has that column.
        try {
          if (find < columnCount) {
            pickerData[find] = adress.getDataList();
          }
        } catch (Exception e) {
        }
      }
    }
  }

  /**
   * 获取到该CODE在地址集合中的下标,没有找到的话返回0
   *
   * @param mDatas 地址集合
   * @param rCode id
   * @return 返回该CODE下表
   */
  private int indexOfCode(ArrayList<? extends BaseAddress> mDatas, String rCode) {
    // A linear scan on exact code match. A code that is missing gives 0, so the picker falls back
    // to the first row.
    for (int i = 0, N = mDatas.size(); i < N; i++) {
      if (mDatas.get(i).code.equals(rCode)) {
        // 返回该Code的下表
        return i;
      }
    }
    return 0;
  }

  /**
   * 初始化视图
   */
  private void initViews() {
    countryItem = (CommonListItemView) findViewById(R.id.condition_search_country_item);
    provinceItem = (CommonListItemView) findViewById(R.id.condition_search_province_item);
    setTitle("故乡");
    // 设置国家项目标题
    countryItem.titleTextView.setText("国家 ");
    // 获取到国家的名称
    String countryName = hometownAddress != null ? hometownAddress.name : "";
    setItemText(countryItem, countryName);
    countryItem.setOnClickListener(this);
    // 设置省市的标题
    provinceItem.titleTextView.setText("省市");
    provinceItem.setOnClickListener(this);
    // With no sub-levels the province item is disabled and keeps no text.
    if (columnCount == 0) {
      provinceItem.setEnabled(false);
    } else {
      provinceItem.setEnabled(true);
      hometownName = SelectHometownMgr.getHometownName("-");
      setItemText(provinceItem, hometownName);
    }
  }

  /**
   * 设置国家 省市
   * @param targetItem 设置地方/国家项目
   * @param text 设置项目内容为文本
   */
  private void setItemText(CommonListItemView targetItem, String text) {
    // 设置项目内容
    String result = text;
    // Null or empty text is passed through unchanged, and only NAME_NO_LIMIT is blanked.
    if (!TextUtils.isEmpty(text)) {
      if (text.equals(NAME_NO_LIMIT)) {
        result = "";
      } else {
        result = text;
      }
    }
    targetItem.contentTextView.setText(result);
  }

  /**
   * 返回事件实现
   */
  @Override
  public void onBackPressed() {
    // 设置结果码
    setResult(RESULT_OK, new Intent());
    finish();
  }

  /**
   * 国家项和省市项的点击事件
   * @param v 被点击的项
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.condition_search_country_item:
        Intent intent = new Intent(LocationSelectActivity.this, CountrySelectActivity.class);
        intent.putExtra("key_country_code", currentCode);
        // Tells the country picker not to offer a no-limit choice.
        intent.putExtra("key_no_limit_allow", false);
        // 开始到国家选择的activity去
        startActivityForResult(intent, requestCode);
        break;
      case R.id.condition_search_province_item:
        showPicker();
        break;
    }
  }

  /**
   * 显示列表控件
   */
  private void showPicker() {
    // 加载选择器视图
    pickerView = (IphonePickerView) getLayoutInflater().inflate(
        R.layout.qq_layout_iphone_picker_view, null);
    // 设置适配器
    pickerView.setAdapter(this.pickerAdapter);
    // The popup is full width, wraps its content height and is focusable. A fresh picker view is
    // created on each open, so the stored indexes are applied to every column below.
    pickerPopup = new PopupWindow(pickerView, -1, -2, true);
    pickerPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    for (int i = 0; i < columnCount; i++) {
      pickerView.setSelection(i, selectedIndexes[i]);
    }
    // 当列滑动完成之后手指离开屏幕后的监听
    pickerView.setPickListener(pickListener);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
    }
    try {
      pickerShowFailed = false;
      // Anchored at the bottom of the item list's parent. A failure to show is caught and only
      // recorded in pickerShowFailed.
      pickerPopup.showAtLocation((View) countryItem.getParent(), Gravity.BOTTOM, 0, 0);
    } catch (Throwable e) {
      pickerShowFailed = true;
    }
    // 选择器显示时高亮省市项
    provinceItem.rightTextView.setTextColor(Color.parseColor("#05d380"));
  }

  /**
   * 构建并保存故乡
   * @return   构建成功后的故乡String字符串
   */
  private String buildAndSaveHometown() {
    // Persists the code of each chosen level and returns their names joined with "-"; names "A"
    // and "B" give "A-B". Levels with code "0" are skipped.
    StringBuilder builder = new StringBuilder();

    boolean finesh = false;
    boolean finesh1 = false;

    for (int i = 0; i < columnCount; i++) {
      if (selectedAddresses == null || selectedAddresses[i] == null || "0".equals(selectedAddresses[i].code)) {
        continue;
      }
      if (selectedAddresses[i].addressType == 1) {
        SelectHometownMgr.saveProvinceCode(selectedAddresses[i].code);
        finesh = true;
      } else if (selectedAddresses[i].addressType == 2) {
        if (!finesh) {
          // A city chosen without a province clears the stored province code; likewise, a district
          // chosen without a city clears the stored city.
          SelectHometownMgr.saveProvinceCode("");
        }
        SelectHometownMgr.saveCityCode(selectedAddresses[i].code);
        finesh1 = true;
      } else if (selectedAddresses[i].addressType == 3) {
        if (!finesh1) {
          SelectHometownMgr.saveCityCode("");
        }
        SelectHometownMgr.saveDistrictCode(selectedAddresses[i].code);
      }
      builder.append(selectedAddresses[i].name).append("-");
    }
    String s = builder.toString();
    // Nothing chosen gives NAME_NO_LIMIT; otherwise the trailing "-" is cut off.
    return TextUtils.isEmpty(s) ? NAME_NO_LIMIT : s.substring(0, s.length() - 1);
  }

  /**
   * 修改账号的监听事件
   */
  private Subscriber<ModifyAccountEvent> accountEventSubscriber =
      new Subscriber<ModifyAccountEvent>() {

        @Override
        public void onEvent(ModifyAccountEvent ret) {
          LogUtil.info("LocationSelectActivity", "result=" + ret.result);
          // Only responses tagged with this layout id, the tag used in onPickCompleted, are
          // handled here; events from other screens' requests are skipped.
          if (isFinishing() || ret.requestTag != R.layout.qq_location_select_activity) {
            return;
          }
          if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
          }
          // On success the codes are stored only now, after the server has accepted the change; on
          // failure a toast shows the server message or a default text.
          if (ret.result == 0) {
            modified = true;
            setItemText(provinceItem, buildAndSaveHometown());
          } else {
            UIUtil.showToast(
                TextUtils.isEmpty(ret.errorMsg) ? getString(R.string.modify_failed) : ret.errorMsg, false, 0);
          }
        }
      };

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The new country is read back from SelectHometownMgr rather than from the result Intent.
    if (requestCode == this.requestCode && resultCode == RESULT_OK) {
      String country = SelectHometownMgr.getCountryCode();
      // An empty, unchanged or unknown country leaves the current state as it is.
      if (TextUtils.isEmpty(country) || country.equals(currentCode) || addressManager.getAddress(country) == null) {
        return;
      }
      // 选中国家改
      modified = true;
      currentCode = country;
      SelectHometownMgr.saveCountryCode(currentCode);

      // Rebuilds the picker state for the new country before the two items are relabelled.
      initHometownCodes();
      loadHometown();
      setItemText(countryItem, hometownAddress.name);
      // 默认选项为"不限" 置空不显示
      String provinceStr = columnCount == 0 ? "" : NAME_NO_LIMIT;
      // For a country with sub-levels the province shows NAME_NO_LIMIT, which setItemText displays
      // as blank.
      setItemText(provinceItem, provinceStr);
    }
  }
}
