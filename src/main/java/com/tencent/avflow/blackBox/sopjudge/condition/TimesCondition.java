/*
 * Checks how many times the judged item at argument index 0 was entered against a count stored in
 * depend.value, with depend.type choosing the comparison. A failed count records level 6 with code
 * -1 and the count, and a missing item records code -5.
 */
package com.tencent.avflow.blackBox.sopjudge.condition;

import com.tencent.avflow.blackBox.sopjudge.JudgeItem;
import com.tencent.avflow.utils.StringUtils;

/**
 * Description: 该模块执行多例 <br>
 */
public class TimesCondition extends ConditionBase
{
    public TimesCondition()
    {
    }

    /**
     * condType becomes the comparison mode and times the reference count.
     */
    public TimesCondition(String desName, int condType, int times)
    {
        super(desName);
        this.depend = new DependInfo("", condType, times);
    }

    @Override
    public boolean check(Object... aParams)
    {
        if (aParams != null && aParams.length > 0)
        {
            JudgeItem nParam = StringUtils.getTypedParam(JudgeItem.class, 0, aParams);
            if (nParam != null)
            {
                int nEnterCount = nParam.getEnterCount();
                if (checkCount(nEnterCount))
                {
                    markOk();
                    return true;
                }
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
            String log = className + " Invalid number of parameters "
                    + " Exception: " + StringUtils.paramsToString(aParams);
            recordError(6, -5, log);

        }
        return false;
    }

    /**
     * Type 0 needs an exact match, type 1 at least the count, and a negative type at most the
     * count; types above 1 always fail. A value that cannot be read as an int counts as 0.
     * Example: type 1 with value 3 passes for 4 entries and fails for 2.
     */
    public boolean checkCount(int nCount)
    {
        // 0: equal, 1: greater or equal, below 0: less or equal
        if (depend.type == 0)
        {
            if (nCount == StringUtils.toInt(depend.value, 0))
            {
                return true;
            }
        }
        else if (depend.type == 1)
        {
            if (nCount >= StringUtils.toInt(depend.value, 0))
            {
                return true;
            }
        }
        else if (depend.type <= 1)
        {
            if (nCount <= StringUtils.toInt(depend.value, 0))
            {
                return true;
            }
        }

        return false;
    }

}
