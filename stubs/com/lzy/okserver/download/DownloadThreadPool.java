/*
 * Stand-in for OkServer's DownloadThreadPool (not served by any registry here): how many
 * downloads run at once (3 unless set) and the executor that runs them.
 */
package com.lzy.okserver.download;

import com.lzy.okserver.task.XExecutor;

public class DownloadThreadPool {

    private static final int DEFAULT_CORE_POOL_SIZE = 3;

    private XExecutor executor;

    public synchronized XExecutor getExecutor() {
        if (executor == null) executor = new XExecutor(DEFAULT_CORE_POOL_SIZE);
        return executor;
    }

    /** Number of downloads that run at the same time; the others wait in the queue. */
    public synchronized void setCorePoolSize(int corePoolSize) {
        if (corePoolSize <= 0) throw new IllegalArgumentException("corePoolSize must be > 0");
        XExecutor pool = getExecutor();
        if (corePoolSize > pool.getMaximumPoolSize()) {
            pool.setMaximumPoolSize(corePoolSize);
            pool.setCorePoolSize(corePoolSize);
        } else {
            pool.setCorePoolSize(corePoolSize);
            pool.setMaximumPoolSize(corePoolSize);
        }
    }

    void execute(Runnable runnable) {
        getExecutor().execute(runnable);
    }

    void remove(Runnable runnable) {
        getExecutor().remove(runnable);
    }
}
