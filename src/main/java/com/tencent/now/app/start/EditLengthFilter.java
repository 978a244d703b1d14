/*
 * Keeps edited text within maxLength units as measured by EditorUtil.getTextLength, cutting any
 * insertion down to the room left and telling an optional listener when an insertion does not fit.
 */
package com.tencent.now.app.start;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.tencent.now.app.userinfomation.logic.EditorUtil;

/*
 * 文件名:EditLengthFilter.java
 * 描述:限制最大文字长度类
 */
public class EditLengthFilter implements InputFilter
{
  
  
  public interface OnExceedMaxLengthListener
  {
    public void onExceedMaxLength();
  }
  private int maxLength;
  private OnExceedMaxLengthListener listener;
  
  public EditLengthFilter(int maxLength)
  {
    this.maxLength = maxLength;
  }
  
  
  
  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
      int dend)
  {
    // Room left is maxLength minus the measured text kept before dstart and after dend; e.g. max
    // 10 with 4 units kept leaves 6.
    int destInt = EditorUtil.getTextLength(dest.subSequence(0, dstart));
    int destInt2 = EditorUtil.getTextLength(dest.subSequence(dend, dest.length()));
    int newLength = maxLength - (destInt + destInt2);
    
    if(!TextUtils.isEmpty(source))
    {
      //黏贴的长度超出最大长度，输出能够输出的长度
      if(newLength<EditorUtil.getTextLength(source.subSequence(start, end)))
      {
        if(listener!=null)
        {
          listener.onExceedMaxLength();
        }
      }
    }
    // InputFilter rule: "" rejects the insertion, null keeps it whole, otherwise only the prefix
    // that fits is kept.
    if (newLength <= 0)
    {
      return "";
    }
    else if (newLength >= EditorUtil.getTextLength(source.subSequence(start,end)))
    {
      return null;
    }
    else
    {
      return EditorUtil.subSequenceByCount(source,start,newLength);
    }
  }

}
