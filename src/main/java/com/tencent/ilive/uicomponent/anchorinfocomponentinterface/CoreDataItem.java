/*
 * Plain holder for one statistics row. The type chooses the row, where CoreDataManager displays
 * types 2 and 4, and toString prints each field on its own line.
 */
package com.tencent.ilive.uicomponent.anchorinfocomponentinterface;

public class CoreDataItem {
   public boolean show;
   public String name;
   public long value;
   public int type;

   @Override
   public String toString() {
      String result = "";
      String typeTip = "itemType = " + type + "\n";
      String nameTip = "itemName = " + name + "\n";
      String valueTip = "itemValue = " + value + "\n";
      String showTip = "isShow = " + show + "\n";
      result = "CoreDataServiceItem:\n" + typeTip + nameTip +
              valueTip + showTip;

      return result;
   }
}
