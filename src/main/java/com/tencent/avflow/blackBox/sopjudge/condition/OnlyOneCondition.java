/*
 * Passes only when the judged item at argument index 0 was entered exactly once; any other count
 * records code -1 with the count, and a missing item records code -5.
 */
package com.tencent.avflow.blackBox.sopjudge.condition;

import com.tencent.avflow.blackBox.sopjudge.JudgeItem;
import com.tencent.avflow.utils.StringUtils;

/**
 * Description: 该模块只能且必须执行一次 <br>
 */
public class OnlyOneCondition extends ConditionBase
{
    @Override
    public boolean check(Object... aParams)
    {
        if (aParams != null && aParams.length > 0)
        {
            JudgeItem nParam = StringUtils.getTypedParam(JudgeItem.class, 0, aParams);
            if (nParam != null)
            {
                int nEnterCount = nParam.getEnterCount();
                if (nEnterCount == 1)
                {
                    markOk();
                    return true;
                }
                // A count of 0, meaning the item never ran, fails here just like two or more runs.
                recordError(6, -1, "  执行了 " + nEnterCount + " 次!!!");
            }
            else
            {
                String log = className + " aParams[0] not instanceof JudgeItem "
                        + " Exception: " + StringUtils.paramsToString(aParams);
                recordError(6, -5, log);
            }
        }
        else
        {
            // This branch also covers a null argument array.
            String log = className + " Invalid number of parameters "
                    + " JudgeItem: " + StringUtils.paramsToString(aParams);
            recordError(6, -5, log);
        }
        return false;
    }
}
