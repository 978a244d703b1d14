package com.tencent.hy.common.thread;

/** A task that runs with the parameter set before it is posted. */
public abstract class ParamRunnable<T> implements Runnable {

    private T param;

    public void setParam(T param) {
        this.param = param;
    }

    public abstract void execute(T param);

    @Override
    public void run() {
        execute(param);
    }
}
