/*
 * Checks the repeat cycle of SuccessionEventSimulate from the test thread: once started, looper is
 * called over and over, stop halts it, and start after release works again. The counter calls is
 * shared between the anonymous looper bodies and runs, which polls it while advancing
 * Robolectric's main looper clock. A second test blocks looper on a latch, releases the simulator
 * mid-call, and then checks that the worker thread ends with no uncaught throwable.
 */
package com.lenovo.nova.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Started without prepare(), looper() runs again and again until stop(). */
@RunWith(RobolectricTestRunner.class)
public class SuccessionEventSimulateTest {

    /**
     * Atomic because looper increments it on the simulator's thread while the test thread reads
     * it.
     */
    private final AtomicInteger calls = new AtomicInteger();

    /** Moves Robolectric's clock on in steps of the delay until looper() has run n more times. */
    private boolean runs(int n) throws InterruptedException {
        int target = calls.get() + n;
        // The 200-round cap, about 1 s of real sleep and 2 s of looper time, makes runs return
        // false on a stopped simulator instead of hanging.
        for (int i = 0; i < 200 && calls.get() < target; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // The real sleep gives the worker thread time to run before the next check.
            Thread.sleep(5);
        }
        return calls.get() >= target;
    }

    @Test
    public void startWithoutPrepareLoopsUntilStopped() throws Exception {
        SuccessionEventSimulate simulate = new SuccessionEventSimulate() {
            @Override
            public void looper() {
                calls.incrementAndGet();
            }
        };
        simulate.setDelay(10);
        simulate.start();
        assertTrue(runs(3));
        simulate.stop();
        // Waits out any looper call already under way, so stoppedAt is final.
        Thread.sleep(20);
        int stoppedAt = calls.get();
        // runs(1) must time out, since no call may follow stop.
        assertTrue(!runs(1));
        assertEquals(stoppedAt, calls.get());

        simulate.release();
        simulate.start();
        assertTrue("start() after release() prepares a new thread", runs(2));
        simulate.release();
    }

    @Test
    public void releaseWhileLooperRunsKeepsItsThreadAlive() throws Exception {
        CountDownLatch entered = new CountDownLatch(1);
        CountDownLatch proceed = new CountDownLatch(1);
        Thread[] worker = new Thread[1];
        Throwable[] died = new Throwable[1];
        SuccessionEventSimulate simulate = new SuccessionEventSimulate() {
            @Override
            public void looper() {
                worker[0] = Thread.currentThread();
                // Catches a throwable escaping the worker thread, which would otherwise be lost
                // without failing the test.
                worker[0].setUncaughtExceptionHandler((t, e) -> died[0] = e);
                entered.countDown();
                try {
                    proceed.await();
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        };
        simulate.start();
        entered.await();
        // release runs on the test thread while looper is still blocked inside its call.
        simulate.release();
        proceed.countDown();
        // join returns when the worker ends; died is null if nothing escaped it.
        worker[0].join();
        assertNull(died[0]);
    }
}
