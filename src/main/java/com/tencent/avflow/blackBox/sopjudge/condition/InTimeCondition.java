/*
 * Checks the order in time between two judged items: the item under test and another one looked up
 * by depend.tag in a map keyed by name. It takes the last recorded run time of each item, or a
 * given run of the other item when depend.value holds an index. It passes when the item under test
 * ran after the other (type 0) or before it (any other type). Failures record level 6, with code
 * -1 for a missing or misordered run and -5 for missing arguments.
 */
package com.tencent.avflow.blackBox.sopjudge.condition;

import android.os.SystemClock;

import com.tencent.avflow.blackBox.sopjudge.JudgeItem;
import com.tencent.avflow.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Description: 例如A模块必须在B模块之前执行 <br>
 */
public class InTimeCondition extends ConditionBase
{
    public InTimeCondition()
    {
    }

    /**
     * inTimeType becomes depend.type, otherSopItem the tag of the other item, and runtimeIndex the
     * run of the other item to compare, where -1 means its last one.
     */
    public InTimeCondition(String desName, int inTimeType, String otherSopItem, int runtimeIndex)
    {
        super(desName);
        this.depend = new DependInfo(otherSopItem, inTimeType, runtimeIndex);
    }

    @Override
    public boolean check(Object... aParams)
    {
        // Argument index 0 is the item under test and index 1 the map of all items by name.
        Object nCondition = StringUtils.getParam(1, aParams);
        if (nCondition != null && nCondition instanceof HashMap<?, ?>)
        {
            @SuppressWarnings("unchecked")
            HashMap<String, JudgeItem> nConditions = (HashMap<String, JudgeItem>) nCondition;

            JudgeItem nThis = StringUtils.getTypedParam(JudgeItem.class, 0, aParams);
            JudgeItem nOther = nConditions.get(depend.tag);
            if (nOther != null && nThis != null)
            {
                int runtimeIndex = StringUtils.toInt(depend.value, -1);

                List<JudgeItem.RunTimeItem> thisRuntimes = nThis.getRunTimeItems();
                List<JudgeItem.RunTimeItem> otherRuntimes = nOther.getRunTimeItems();

                // With no recorded runs, the item under test counts as running now.
                long thisFisrtTime = SystemClock.elapsedRealtime();
                if (thisRuntimes != null && thisRuntimes.size() > 0)
                {
                    // The last element of the run list is used.
                    thisFisrtTime = thisRuntimes.get(thisRuntimes.size() - 1).getTime();
                }
                long otherFisrtTime = 0;
                String errStr;
                if (runtimeIndex == -1)
                {
                    if (otherRuntimes == null || otherRuntimes.isEmpty())
                    {
                        errStr = StringUtils.concat(nThis.getName(), ":", thisFisrtTime, "  ",
                                nOther.getName(), ":index= ",
                                runtimeIndex, "->", " 还没有执行");
                        recordError(6, -1, errStr);
                        return false;
                    }
                    otherFisrtTime = otherRuntimes.get(otherRuntimes.size() - 1).getTime();
                }
                else
                {
                    // An index past the recorded runs means that run has not happened yet; for
                    // example, index 2 with only two runs fails.
                    if (runtimeIndex < 0 || runtimeIndex >= otherRuntimes.size())
                    {
                        errStr = StringUtils.concat(nThis.getName(), ":", thisFisrtTime, "  ",
                                nOther.getName(), ":index= ",
                                runtimeIndex, "->", " 还没有执行");
                        recordError(6, -1, errStr);
                        return false;
                    }
                    otherFisrtTime = otherRuntimes.get(runtimeIndex).getTime();
                }

                boolean bResult = false;
                // Example: with type 0, a last run at 500 and the other's chosen run at 300, 500 >
                // 300 passes, while type 1 fails on the same times; equal times fail in both
                // modes.
                if (depend.type == 0)
                {
                    bResult = thisFisrtTime > otherFisrtTime;
                    errStr = StringUtils.concat(nThis.getName(), ":", thisFisrtTime, ">",
                            nOther.getName(), ":", otherFisrtTime,
                            "->", bResult ? "OK" : "Error");
                }
                else
                {
                    bResult = thisFisrtTime < otherFisrtTime;
                    errStr = StringUtils.concat(nThis.getName(), ":", thisFisrtTime, "<",
                            nOther.getName(), ":", otherFisrtTime,
                            "->", bResult ? "OK" : "Error");
                }

                if (bResult)
                {
                    markOk();
                }
                else
                {
                    recordError(6, -1, errStr);
                }

                return bResult;
            }

            String log = className + " nThis(" + nThis + ") or nOther(" + nOther + ")  is null "
                    + " Exception: " + StringUtils.paramsToString(aParams);
            recordError(6, -5, log);

            return false;
        }
        else
        {
            String log = className + " Invalid number of parameters "
                    + " Exception: " + StringUtils.paramsToString(aParams);
            recordError(6, -5, log);
        }

        return false;
    }
}
