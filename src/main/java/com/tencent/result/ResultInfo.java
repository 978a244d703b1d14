/*
 * Collects named double values in a map under a prefix. merge copies another object's values in
 * under keys of the form otherPrefix_key, overwriting equal keys. toString prints each entry as
 * ownPrefix_key with four decimals, so 0.5 under key "x" with prefix "A" prints "A_x=0.5000".
 */
package com.tencent.result;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;

public class ResultInfo {

  private int ret;
  private HashMap<String, Double> mValues = new HashMap<String, Double>();
  private String mPrefix = "ResultInfo";
  public String getPrefix() {
    return mPrefix;
  }
  public void setRet (int ret) {
    this.ret = ret;
  }

  public void merge (ResultInfo neResultInfo) {
    String prefix = neResultInfo.getPrefix();
    // This local shadows the field: it is the other object's map, while addValue writes into this
    // object's own map.
    HashMap<String, Double> mValues = neResultInfo.getValues();

    Iterator<String> it = mValues.keySet().iterator();
    while(it.hasNext()){
      String key = it.next();
      addValue(prefix + "_" + key, mValues.get(key));
    }
  }

  public void setPrefix (String prefix) {
    this.mPrefix = prefix;
  }
  
  public void addValue(String channelStr, Double rightPercentage) {
    mValues.put(channelStr, rightPercentage);
  }
  
  public HashMap<String, Double> getValues () {
    return this.mValues;
  }
  
  @Override
  public String toString () {
    String tmp = "";
    // HashMap iteration order is unspecified, so the order of pairs in the output can vary.
    for (String key : mValues.keySet()) {
      tmp += mPrefix + "_"+ key + "=" + new DecimalFormat("####0.0000").format(mValues.get(key)) + " ";
    }
    return "ResultInfo{" +
        "ret=" + ret +
        ", mValues=" + tmp +
        '}';
  }
}
