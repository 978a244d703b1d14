/*
 * Poolable text parameter. setText returns this for chaining, toString gives the text, and reset
 * clears it before the object is reused.
 */
package com.tencent.avflow.core.handler;

import com.tencent.avflow.data.IRecycle;

public class StringParams implements IParams, IRecycle {
    public String text = "";

    @Override
    public void reset() {
        text="";
    }

    public StringParams setText(String text){
        this.text = text;
        return this;
    }

    @Override
    public String toString(){
        return text;
    }
}
