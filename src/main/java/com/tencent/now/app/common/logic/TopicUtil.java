package com.tencent.now.app.common.logic;

import android.text.TextUtils;

import com.tencent.hy.common.store.StoreMgr;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Topics in a live's title: a topic is its name between two hash marks ('#' or the full-width
 * '\uff03'), as in "#music#". The topics picked last are kept per topic type, newest first.
 */
public class TopicUtil {
    private static final String KEY_RECENT = "recent_topics_";
    private static final int MAX_RECENT = 10;

    private static boolean isHash(char c) {
        return c == '#' || c == '\uff03';
    }

    private static int indexOfHash(String text, int from) {
        for (int i = from; i < text.length(); i++) {
            if (isHash(text.charAt(i))) {
                return i;
            }
        }
        return -1;
    }

    /** The name of a topic, without its hash marks and outer blanks. */
    public static String getTopicName(String topic) {
        if (topic == null) {
            return "";
        }
        int start = 0;
        int end = topic.length();
        if (end > 0 && isHash(topic.charAt(0))) {
            start = 1;
        }
        if (end > start && isHash(topic.charAt(end - 1))) {
            end--;
        }
        return topic.substring(start, end).trim();
    }

    /** The topic as it stands in a title: "#name#". */
    public static String formatTopic(String topic) {
        return "#" + getTopicName(topic) + "#";
    }

    /**
     * Cuts a title into pieces that join back into it: each "#...#" is a piece, the text between
     * topics is a piece, and a hash mark not closed starts the last piece. The pieces go into
     * the given list (emptied first), or a new one when it is null.
     */
    public static List<String> splitTopics(String text, List<String> pieces) {
        if (pieces == null) {
            pieces = new ArrayList<>();
        }
        pieces.clear();
        int start = 0;
        while (start < text.length()) {
            int open = indexOfHash(text, start);
            if (open < 0) {
                pieces.add(text.substring(start));
                break;
            }
            if (open > start) {
                pieces.add(text.substring(start, open));
            }
            int close = indexOfHash(text, open + 1);
            if (close < 0) {
                pieces.add(text.substring(open));
                break;
            }
            pieces.add(text.substring(open, close + 1));
            start = close + 1;
        }
        return pieces;
    }

    /**
     * Whether a piece of splitTopics is a topic: it starts with a hash mark and has a name, and it
     * is closed by one, unless it is the last piece, which may still be being typed.
     */
    public static boolean isValidTopic(String piece, boolean isLast) {
        if (piece == null || piece.length() < 2 || !isHash(piece.charAt(0))) {
            return false;
        }
        boolean closed = piece.length() > 2 && isHash(piece.charAt(piece.length() - 1));
        return (closed || isLast) && getTopicName(piece).length() > 0;
    }

    public static List<String> getRecentTopics(int topicType) {
        List<String> topics = new ArrayList<>();
        String saved = StoreMgr.getString(KEY_RECENT + topicType, "");
        if (TextUtils.isEmpty(saved)) {
            return topics;
        }
        try {
            JSONArray array = new JSONArray(saved);
            for (int i = 0; i < array.length(); i++) {
                topics.add(array.getString(i));
            }
        } catch (JSONException e) {
            topics.clear();
        }
        return topics;
    }

    /** Puts the topic first among the recent ones of its type, keeping at most ten. */
    public static void saveRecentTopic(int topicType, String topic) {
        List<String> topics = getRecentTopics(topicType);
        topics.remove(topic);
        topics.add(0, topic);
        JSONArray array = new JSONArray();
        for (int i = 0; i < topics.size() && i < MAX_RECENT; i++) {
            array.put(topics.get(i));
        }
        StoreMgr.putString(KEY_RECENT + topicType, array.toString());
    }
}
