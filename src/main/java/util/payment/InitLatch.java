/*
 * One shared instance holds two one-shot startup latches and a replaceable per-verification latch.
 * getLatch hands out whichever startup latch is still closed.
 */
package util.payment;

import java.util.concurrent.CountDownLatch;

/**
 * Latches of the SDK's start: the run latch opens when the setup has run its
 * initializer, the verify latch when the init has completed; the done latch is
 * set for each verification.
 */
public final class InitLatch {

    public static final InitLatch INSTANCE = new InitLatch();

    /**
     * An alias of the same object, not a second instance.
     */
    public static final InitLatch latch = INSTANCE;

    private final CountDownLatch runLatch = new CountDownLatch(1);

    private final CountDownLatch verifyLatch = new CountDownLatch(1);

    /**
     * volatile, so a latch installed by set on one thread is seen by readers on other threads.
     */
    private volatile CountDownLatch doneLatch = new CountDownLatch(1);

    private InitLatch() {
    }

    // the start counts down the run latch first, then the verify latch
    public static synchronized CountDownLatch getLatch() {
        // Returns the run latch while its count is above zero, otherwise the verify latch. For
        // example, after runLatch.countDown() the next call returns verifyLatch.
        return INSTANCE.runLatch.getCount() > 0 ? INSTANCE.runLatch : INSTANCE.verifyLatch;
    }

    public CountDownLatch getRunLatch() {
        return runLatch;
    }

    public CountDownLatch getVerifyLatch() {
        return verifyLatch;
    }

    public CountDownLatch getDoneLatch() {
        return doneLatch;
    }

    public void set(CountDownLatch done) {
        // Threads already waiting on the previous latch keep waiting on that one; only later
        // getDoneLatch calls see the new one.
        doneLatch = done;
    }
}
