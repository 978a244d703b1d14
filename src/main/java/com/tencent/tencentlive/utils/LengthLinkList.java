package com.tencent.tencentlive.utils;

import java.util.LinkedList;

/**
 * A queue of at most maxLength items; adding to a full queue drops the oldest.
 */
public class LengthLinkList<T> {
    public final LinkedList<T> list;
    public final int maxLength;

    public LengthLinkList(LinkedList<T> list, int maxLength) {
        this.list = list;
        this.maxLength = maxLength;
    }

    public void add(T item) {
        list.add(item);
        while (list.size() > maxLength) {
            list.poll();
        }
    }

    public T poll() {
        return list.poll();
    }
}
