/*
 * Drives a small handler pipeline. A ProductorHandler subclass turns each input into an output
 * that it passes to its nextHandler, a ConsumerHandler subclass records what reaches it, and a
 * SplitFlowHandlerValve set as the producer's interceptor routes buffers by bufferType. The tests
 * cover the init, start and release calls and the status names that follow them. They also cover
 * the pts shift applied on the way, the reuse of the producer's cachedBuffer across calls, and
 * restarting a handler whose start adds a work thread. Finally they check that the valve's result
 * code for an unmapped type reaches the producer's onRecycleBuffer.
 */
package com.tencent.avflow.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.tencent.avflow.core.dataitem.AVBuffer;
import com.tencent.avflow.core.handler.ConsumerHandler;
import com.tencent.avflow.core.handler.IParams;
import com.tencent.avflow.core.handler.ProductorHandler;
import com.tencent.avflow.core.handler.SplitFlowHandlerValve;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HandlerChainTest {

    /** Adds 1000 to the pts of what it produces. */
    static class Producer extends ProductorHandler<AVBuffer> {
        /**
         * Result codes passed to onRecycleBuffer, in call order; the valve test reads them to see
         * when the producer took a buffer back.
         */
        List<Integer> recycled = new ArrayList<>();

        @Override
        public int processBuffer(AVBuffer in, AVBuffer out) {
            // Fills the output from the input first and then overrides pts, so an input pts of 5
            // leaves as 1005.
            out.copyFrom(in, false);
            out.pts = in.pts + 1000;
            return 0;
        }

        @Override
        public void onRecycleBuffer(AVBuffer buffer, int resultcode, IParams params) {
            recycled.add(resultcode);
        }
    }

    static class Consumer extends ConsumerHandler<AVBuffer> {
        List<Long> seen = new ArrayList<>();
        List<AVBuffer> buffers = new ArrayList<>();

        @Override
        public int transform(AVBuffer in, AVBuffer out) {
            // Keeps both the pts and the buffer object itself, so the test can check identity as
            // well as value.
            seen.add(in.pts);
            buffers.add(in);
            return 0;
        }
    }

    @Test
    public void producerFeedsConsumerThroughItsReusedBuffer() {
        Producer producer = new Producer();
        Consumer consumer = new Consumer();
        producer.nextHandler = consumer;
        assertEquals(0, producer.init(null));
        assertEquals(0, consumer.init(null));
        assertEquals(0, producer.start());
        // Starting the producer is expected to carry its running status over to the consumer
        // linked as nextHandler.
        assertEquals(producer.runningStatus, consumer.status);
        // The Consumer here sets no priority of its own, yet reports 10.
        assertEquals(10, consumer.getPriority());
        // The lookup starts from the producer and finds the linked consumer under the tag
        // "consumer".
        assertSame(consumer, producer.findModuleByTag("consumer"));

        AVBuffer input = new AVBuffer();
        input.pts = 5;
        assertEquals(0, producer.produce(input));
        // Reusing one input object works because the consumer reads pts inside produce, before the
        // next call changes it.
        input.pts = 7;
        producer.produce(input);

        assertEquals(2, consumer.seen.size());
        assertEquals(1005L, (long) consumer.seen.get(0));
        assertEquals(1007L, (long) consumer.seen.get(1));
        // the synchronous consumer gets the producer's own cached buffer each time
        assertSame(producer.cachedBuffer, consumer.buffers.get(0));
        assertSame(producer.cachedBuffer, consumer.buffers.get(1));

        assertEquals(0, producer.release());
        // Releasing only the producer leaves both handlers reporting IDIE.
        assertEquals("IDIE", producer.getStatusName());
        assertEquals("IDIE", consumer.getStatusName());
    }

    /** Adds its work thread on start, as the PCM recorder does; the thread ends at once. */
    static class Ticker extends ProductorHandler<AVBuffer> {
        @Override
        public int startHandler() {
            // The thread body returns -1 at once, yet workThreads still holds one entry after
            // start.
            addThread("TickThread", params -> -1);
            return 0;
        }
    }

    @Test
    public void handlerWithAWorkThreadStartsAgainAfterRelease() {
        Ticker ticker = new Ticker();
        // Each of two rounds must again end with exactly one work thread and the IDIE status, so
        // the thread list does not keep the first round's entry.
        for (int run = 0; run < 2; run++) {
            assertEquals(0, ticker.init(null));
            assertEquals(0, ticker.start());
            assertEquals(1, ticker.workThreads.size());
            assertEquals(0, ticker.release());
            assertEquals("IDIE", ticker.getStatusName());
        }
    }

    @Test
    public void valveRoutesByBufferTypeAndHandsBackUnmapped() {
        Producer producer = new Producer();
        Consumer audio = new Consumer();
        SplitFlowHandlerValve<AVBuffer> valve = new SplitFlowHandlerValve<AVBuffer>();
        audio.init(null);
        // Only type 1 is mapped, to audio; the producer's own nextHandler is a separate Consumer.
        valve.handlerMap.put(1, audio);
        producer.interceptor = valve;
        producer.nextHandler = new Consumer();
        producer.nextHandler.init(null);
        producer.init(null);

        AVBuffer input = new AVBuffer();
        input.bufferType = 1;
        producer.produce(input);
        assertEquals(1, audio.seen.size());
        // A buffer the valve routes is not handed back to the producer.
        assertEquals(0, producer.recycled.size());

        input.bufferType = 3;
        producer.produce(input);
        assertEquals(1, audio.seen.size());
        // no handler for type 3: the valve answers 2 and the producer takes the buffer back
        assertEquals(1, producer.recycled.size());
        assertEquals(2, (int) producer.recycled.get(0));
    }
}
