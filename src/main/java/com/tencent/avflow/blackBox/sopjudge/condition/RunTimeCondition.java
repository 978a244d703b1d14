/*
 * Asserts that a runtime status, read from the RunTimeStatus at argument index 3 under this
 * condition's own desName, equals the expected value stored in depend.value.
 */
package com.tencent.avflow.blackBox.sopjudge.condition;

import com.tencent.avflow.blackBox.sopjudge.RunTimeStatus;
import com.tencent.avflow.utils.ObjectUtil;
import com.tencent.avflow.utils.StringUtils;

/**
 * Description: 运行时断言条件 <br>
 */
public class RunTimeCondition extends ConditionBase
{
    public RunTimeCondition()
    {
    }

    public RunTimeCondition(String desName, Object value)
    {
        super(desName);
        // Type 2 and an empty tag are stored, but check only reads the value.
        this.depend = new DependInfo("", 2, value);
    }

    @Override
    public boolean check(Object... aParams)
    {
        RunTimeStatus runTimes = StringUtils.getTypedParam(RunTimeStatus.class, 3, aParams);
        if (runTimes != null)
        {
            Object cParam = runTimes.getStatus(desName);
            // A missing status takes the same code -5 path as a missing RunTimeStatus argument,
            // while a present but unequal value records code -1 with an empty detail.
            if (cParam != null)
            {
                if (ObjectUtil.isEqual(cParam, depend.getValue()))
                {
                    markOk();
                    return true;
                }
                recordError(6, -1, "");
                return false;
            }
        }
        String log = className + " Invalid number of parameters "
                + " Exception: " + StringUtils.paramsToString(aParams);
        recordError(6, -5, log);
        return false;
    }

}
