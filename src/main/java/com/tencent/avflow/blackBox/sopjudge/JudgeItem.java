/*
 * Holds one SOP judge item, meaning its name and one RunTimeItem per run. The run count is
 * therefore the list size, and each RunTimeItem carries the time of a single run.
 */
package com.tencent.avflow.blackBox.sopjudge;

import java.util.ArrayList;
import java.util.List;

/**
 * SOP判定中的一个执行项：名字和每次执行的时刻
 */
public class JudgeItem {

    public String name = "";
    /**
     * This list is public and mutable, and getRunTimeItems returns this same list, so entries
     * added through it change getEnterCount.
     */
    public List<RunTimeItem> runTimeItems = new ArrayList<RunTimeItem>();

    public String getName() {
        return name;
    }

    public List<RunTimeItem> getRunTimeItems() {
        return runTimeItems;
    }

    /**
     * 每执行一次记一条时刻，所以执行次数就是记录数
     */
    public int getEnterCount() {
        return runTimeItems.size();
    }

    /**
     * 一次执行的时刻（elapsedRealtime，毫秒）
     */
    public static class RunTimeItem {
        public long time;

        public long getTime() {
            return time;
        }
    }
}
