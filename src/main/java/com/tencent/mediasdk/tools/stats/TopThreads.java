/*
 * Samples per-thread CPU ticks from /proc/self/task and reports the busiest threads since the
 * previous sample. readTicks builds a map keyed "tid/name" from each task's stat line. init stores
 * that map as the baseline; take diffs a fresh map against it, replaces the baseline and returns
 * the top entries as strings. Both lock the singleton, so the baseline is swapped whole.
 */
package com.tencent.mediasdk.tools.stats;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * CPU time of this process's threads, read from /proc/self/task/<tid>/stat. init takes a
 * baseline; take lists the threads that used the most CPU ticks since the previous baseline.
 */
public class TopThreads {
    private static final TopThreads INSTANCE = new TopThreads();

    private Map<String, Long> baseline = new HashMap<String, Long>();

    public static TopThreads getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        baseline = readTicks();
    }

    /** Names and tick counts ("name:ticks") of at most max threads, busiest first. */
    synchronized List<String> take(int max) {
        Map<String, Long> now = readTicks();
        List<Map.Entry<String, Long>> used = new ArrayList<Map.Entry<String, Long>>();
        for (Map.Entry<String, Long> entry : now.entrySet()) {
            Long before = baseline.get(entry.getKey());
            // A thread missing from the baseline counts from 0, so a newly started thread with 40
            // ticks reports a delta of 40.
            long delta = entry.getValue() - (before == null ? 0 : before);
            if (delta > 0) {
                used.add(new HashMap.SimpleEntry<String, Long>(entry.getKey(), delta));
            }
        }
        // The next take measures from this read, so each call covers only the time since the
        // previous call.
        baseline = now;
        Collections.sort(used, new Comparator<Map.Entry<String, Long>>() {
            @Override
            public int compare(Map.Entry<String, Long> a, Map.Entry<String, Long> b) {
                // Comparing b to a sorts by descending delta.
                return Long.compare(b.getValue(), a.getValue());
            }
        });
        List<String> top = new ArrayList<String>();
        for (int i = 0; i < used.size() && i < max; i++) {
            top.add(used.get(i).getKey() + ":" + used.get(i).getValue());
        }
        return top;
    }

    /** utime + stime per thread, keyed "tid/name". */
    static Map<String, Long> readTicks() {
        Map<String, Long> ticks = new HashMap<String, Long>();
        // listFiles gives null when the directory cannot be listed; the empty map then makes take
        // report nothing.
        File[] tasks = new File("/proc/self/task").listFiles();
        if (tasks == null) {
            return ticks;
        }
        for (File task : tasks) {
            String line = readLine(new File(task, "stat"));
            if (line == null) {
                continue;
            }
            // The name sits in parentheses and may itself contain spaces or ')', so the last ')'
            // marks its end.
            int open = line.indexOf('(');
            int close = line.lastIndexOf(')');
            if (open < 0 || close < open) {
                continue;
            }
            // Skipping ") " makes index 0 the state field, so utime and stime land at indexes 11
            // and 12.
            String[] fields = line.substring(close + 2).split(" ");
            // After "pid (comm) ", utime and stime are the 12th and 13th fields.
            if (fields.length > 12) {
                try {
                    long used = Long.parseLong(fields[11]) + Long.parseLong(fields[12]);
                    // Keying by tid as well as name keeps threads that share a name apart.
                    ticks.put(task.getName() + "/" + line.substring(open + 1, close), used);
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return ticks;
    }

    private static String readLine(File file) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            return reader.readLine();
        } catch (IOException e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
