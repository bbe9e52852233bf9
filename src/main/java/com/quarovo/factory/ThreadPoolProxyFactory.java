/*
 * Lazily creates one shared proxy over a fixed pool of 5 threads. The synchronized getter makes
 * concurrent first calls get the same instance. Tasks beyond 5 wait in the pool's queue.
 */
package com.quarovo.factory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * @描述 线程池代理的工厂类，全应用共用一个普通线程池
 */
public class ThreadPoolProxyFactory {
    private static ThreadPoolProxy mNormalThreadPoolProxy;

    public static synchronized ThreadPoolProxy getNormalThreadPoolProxy() {
        if (mNormalThreadPoolProxy == null) {
            mNormalThreadPoolProxy = new ThreadPoolProxy(5);
        }
        return mNormalThreadPoolProxy;
    }

    /**
     * 线程池代理：把任务提交到固定大小的线程池中执行
     */
    public static class ThreadPoolProxy {
        private ExecutorService mExecutor;

        public ThreadPoolProxy(int threadCount) {
            mExecutor = Executors.newFixedThreadPool(threadCount);
        }

        public Future<?> submit(Runnable task) {
            // Exceptions thrown by the task are captured in the returned Future instead of
            // reaching the thread.
            return mExecutor.submit(task);
        }
    }
}
