package com.tencent.now.app.userinfomation.logic;

import android.text.TextUtils;

import com.tencent.now.app.common.conditionsearch.ConditionSearchManager;
import com.tencent.now.app.common.conditionsearch.data.BaseAddress;

/**
 * The hometown being picked: country, province, city and district codes, kept while the country
 * and location screens pass it between them. A hometown is written "country|province|city|district"
 * and its name is the names of its places, looked up in the address tree, joined by a separator.
 */
public class SelectHometownMgr {
  private static final SelectHometown selected = new SelectHometown();

  public static String getCountryCode() {
    return selected.codes[0];
  }

  public static String getProvinceCode() {
    return selected.codes[1];
  }

  public static String getCityCode() {
    return selected.codes[2];
  }

  public static String getDistrictCode() {
    return selected.codes[3];
  }

  public static void saveCountryCode(String code) {
    selected.codes[0] = code;
  }

  public static void saveProvinceCode(String code) {
    selected.codes[1] = code;
  }

  public static void saveCityCode(String code) {
    selected.codes[2] = code;
  }

  public static void saveDistrictCode(String code) {
    selected.codes[3] = code;
  }

  /** The province, city and district names of the picked hometown. */
  public static String getHometownName(String separator) {
    return selected.getPlaceNames(separator);
  }

  public static class SelectHometown {
    final String[] codes = {"", "", "", ""};

    public void parse(String hometown) {
      String[] parts = hometown.split("\\|", -1);
      for (int i = 0; i < codes.length; i++) {
        codes[i] = i < parts.length ? parts[i] : "";
      }
    }

    /** Country, province, city and district names. */
    public String getFullName(String separator) {
      BaseAddress country = ConditionSearchManager.getInstance().getAddress(codes[0]);
      if (country == null) {
        return "";
      }
      String places = getPlaceNames(separator);
      return TextUtils.isEmpty(places) ? country.name : country.name + separator + places;
    }

    String getPlaceNames(String separator) {
      StringBuilder builder = new StringBuilder();
      BaseAddress address = ConditionSearchManager.getInstance().getAddress(codes[0]);
      for (int i = 1; i < codes.length && address != null; i++) {
        if (TextUtils.isEmpty(codes[i]) || "0".equals(codes[i])) {
          break;
        }
        address = address.dataMap.get(codes[i]);
        if (address != null) {
          if (builder.length() > 0) {
            builder.append(separator);
          }
          builder.append(address.name);
        }
      }
      return builder.toString();
    }
  }
}
