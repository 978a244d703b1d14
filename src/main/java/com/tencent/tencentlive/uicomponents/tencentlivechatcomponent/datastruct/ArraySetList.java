/*
 * List that rejects duplicates and nulls. It pairs an ArrayList, which keeps insertion order and
 * backs get, iteration and arrays, with a HashSet that answers membership. Its own add, remove,
 * set, retain and clear methods update both collections. The add methods silently skip items
 * already present, and set throws if the new value already sits at another index. pollFirst gives
 * queue-style removal from the front. listIterator and subList hand out the ArrayList's own views,
 * and replaceAll is unsupported.
 */
package com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.datastruct;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.function.UnaryOperator;

public class ArraySetList<T> implements List<T> {

    //用于去重
    public Set<T> uniqueItems = new HashSet<>();
    /**
     * Holds the element order. Its contents must equal uniqueItems as a set for size, contains and
     * indexOf to agree.
     */
    public ArrayList<T> items = new ArrayList<>();

    /**
     * Removes and returns the head, or null when empty. For example, after adding a then b,
     * pollFirst returns a and leaves [b].
     */
    public T pollFirst() {
        T item = null;
        if (uniqueItems.size() > 0) {
            item = items.remove(0);
            uniqueItems.remove(item);
        }

        return item;
    }

    @Override
    public int size() {
        // Counted from the set, which matches items.size() as long as the two stay in step.
        return uniqueItems.size();
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public boolean contains(Object o) {
        // null 视为已包含, 因此不会被加入
        return (o != null && uniqueItems.contains(o)) || (o == null);
    }

    @NonNull
    @Override
    public Iterator<T> iterator() {
        final Iterator<T> it = items.iterator();
        return new Iterator<T>() {
            private T last;

            @Override
            public boolean hasNext() {
                return it.hasNext();
            }

            @Override
            public T next() {
                last = it.next();
                return last;
            }

            // Removing through the iterator also drops the last returned element from the set,
            // keeping both collections in step.
            @Override
            public void remove() {
                it.remove();
                uniqueItems.remove(last);
            }
        };
    }

    @NonNull
    @Override
    public Object[] toArray() {
        return items.toArray();
    }

    @NonNull
    @Override
    public <T1> T1[] toArray(@NonNull T1[] t1s) {
        return items.toArray(t1s);
    }

    @Override
    public boolean remove(Object o) {
        if (o == null) {
            return false;
        }
        // Removes the first equal element; since duplicates are never stored, it is the only one.
        if (contains(o)) {
            uniqueItems.remove(o);
            items.remove(o);
            return true;
        }
        return false;
    }

    @Override
    public boolean containsAll(@NonNull Collection<?> collection) {
        return uniqueItems.containsAll(collection);
    }

    @Override
    public boolean addAll( @NonNull Collection<? extends T> collection) {
        if (collection.size() == 0) {
            return false;
        }

        boolean ret = false;
        for (T item: collection) {
            if (add(item)) {
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public boolean addAll(int i, @NonNull Collection<? extends T> collection) {
        // Filters against both this list and the batch itself. A collection [x, x, y] inserts x
        // and y once each, at index i, in their original order.
        ArrayList<T> buff = new ArrayList<>();
        //去重
        for (T item: collection) {
            if (!contains(item) && !buff.contains(item)) {
                buff.add(item);
            }
        }

        uniqueItems.addAll(buff);
        items.addAll(i, buff);

        return !buff.isEmpty();
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        if (collection == null || collection.size() == 0) {
            return false;
        }

        uniqueItems.removeAll(collection);
        return items.removeAll(collection);
    }

    @Override
    public boolean retainAll(@NonNull Collection<?> collection) {
        uniqueItems.retainAll(collection);
        return items.retainAll(collection);
    }

    @Override
    public void clear() {
        uniqueItems.clear();
        items.clear();
    }

    @Override
    public T get(int i) {
        return items.get(i);
    }

    @Override
    public T set(int i, T t) {
        // Setting the value already at that index is allowed. For example, on [a, b], set(0, b)
        // throws, while set(1, b) returns b and leaves the list unchanged.
        if (uniqueItems.contains(t) && items.indexOf(t) != i) {
            throw new IllegalArgumentException("element already present at another index");
        }
        T ret = items.set(i, t);
        uniqueItems.remove(ret);
        uniqueItems.add(t);
        return ret;
    }

    @Override
    public void add(int i, T t) {
        if (!contains(t)) {
            items.add(i, t);
            uniqueItems.add(t);
        }
    }

    @Override
    public T remove(int i) {
        T ret = items.remove(i);
        uniqueItems.remove(ret);
        return ret;
    }

    @Override
    public int indexOf(Object o) {
        // contains answers from the set, so absent items return -1 without a list scan. Null
        // counts as contained but is never stored, so ArrayList.indexOf returns -1 for it.
        if (contains(o)) {
            return items.indexOf(o);
        } else {
            return -1;
        }
    }

    @Override
    public int lastIndexOf(Object o) {
        if (contains(o)) {
            return items.lastIndexOf(o);
        } else {
            return -1;
        }
    }

    @NonNull
    @Override
    public ListIterator<T> listIterator() {
        //TODO listIterator保证去重
        return items.listIterator();
    }

    @NonNull
    @Override
    public ListIterator<T> listIterator(int i) {
        //TODO listIterator保证去重
        return items.listIterator(i);
    }

    @NonNull
    @Override
    public List<T> subList(int fromIndex, int toIndex) {
        return items.subList(fromIndex, toIndex);
    }

    @Override
    public boolean add(T t) {
        // Returns false for nulls and for items already present, so callers can use the result to
        // detect duplicates.
        if (!contains(t)) {
            items.add(t);
            uniqueItems.add(t);
            return true;
        }
        return false;
    }

    @Override
    public void replaceAll(UnaryOperator<T> operator) {
        throw new UnsupportedOperationException("尚未实现");
    }
}
