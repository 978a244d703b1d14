/*
 * Fixed-capacity array of VertexItem filled in push order (100 by default); pushes beyond capacity
 * are silently dropped. getItems returns the backing array itself, so only the first size()
 * entries are filled.
 */
package com.tencent.now.app.videoroom.widget;

public class VertexStack {

    VertexItem[] items;
    int count = 0;

    public VertexStack(){
        this(100);
    }

    public VertexStack(int size)
    {
        items = new VertexItem[size];
        count = 0;
    }

    public void push(VertexItem vertexItem){
        if(count < items.length) {
            items[count] = vertexItem;
            ++count;
        }
    }

    public int size(){
        return count;
    }

    public VertexItem[] getItems()
    {
        return items;
    }

    public boolean isFull()
    {
        return items.length == count;
    }
}
