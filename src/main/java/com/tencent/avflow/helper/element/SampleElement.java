/*
 * A template element whose overrides each only call the ConsumerHandler version and add no
 * behaviour of their own, with a SampleParams type that declares no members.
 */
package com.tencent.avflow.helper.element;

import com.tencent.avflow.core.dataitem.AVBuffer;
import com.tencent.avflow.core.handler.ConsumerHandler;
import com.tencent.avflow.core.handler.IParams;

public class SampleElement<T extends AVBuffer> extends ConsumerHandler {
    @Override
    public int feed2(AVBuffer in) {
        return super.feed2(in);
    }

    @Override
    public int initHandler(IParams params) {
        return super.initHandler(params);
    }

    @Override
    public int releaseHandler() {
        return super.releaseHandler();
    }

    @Override
    public int startHandler() {
        return super.startHandler();
    }

    @Override
    public int stopHandler() {
        return super.stopHandler();
    }

    @Override
    public int transform(AVBuffer in, AVBuffer out) {
        return super.transform(in, out);
    }

    public static class SampleParams implements IParams {

    }
}
