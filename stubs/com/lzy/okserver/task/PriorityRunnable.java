/*
 * Stand-in for OkServer's PriorityRunnable (not served by any registry here): a queued job that
 * sorts by priority (higher first), then by the order it was queued.
 */
package com.lzy.okserver.task;

import java.util.concurrent.atomic.AtomicLong;

public class PriorityRunnable implements Runnable, Comparable<PriorityRunnable> {

    private static final AtomicLong SEQUENCE = new AtomicLong();

    private final int priority;
    private final long sequence = SEQUENCE.getAndIncrement();
    private final Runnable runnable;

    public PriorityRunnable(int priority, Runnable runnable) {
        this.priority = priority;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
    }

    @Override
    public int compareTo(PriorityRunnable other) {
        if (priority != other.priority) return priority > other.priority ? -1 : 1;
        return Long.compare(sequence, other.sequence);
    }
}
