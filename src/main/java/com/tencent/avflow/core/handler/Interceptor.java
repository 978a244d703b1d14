package com.tencent.avflow.core.handler;

import com.tencent.avflow.core.dataitem.AVBuffer;

public interface Interceptor {

    /**
     * ProductorHandler.produce returns any non-zero value from here at once, without processing
     * the buffer.
     */
    int onPrepare(IHandler handler, AVBuffer buffer);

    /**
     * 拦截输出的数据buffer
     *
     * @param handler 本handler，可能是用于对本handler，或上个handler，或下个handler的判断
     * @param buffer  手中的数据
     * @return 0->交给下个handler处理。 4->已由其他handler处理，不回收。 其他值->回收这枚buffer
     */
    int onOutput(IHandler handler, AVBuffer buffer);

    /**
     * In IHandler.feed2, 0 and 4 keep the buffer. Any other value sends it to the recycle
     * listener.
     */
    int onFeed(IHandler handler, AVBuffer buffer);

    int onAttach(IHandler handler);

}
