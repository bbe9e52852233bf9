/*
 * Runs a BaseProtocol's loadData on a thread from ThreadPoolProxyFactory's normal pool and reports
 * the outcome on the main thread through MyApplication's main handler. A non-null result goes to
 * success, null goes to failure, and an IOException goes to error. sendHttpProtocol stores the
 * callback in a field that each posted runnable reads only when it runs. Calling sendHttpProtocol
 * again before delivery therefore hands the earlier result to the newer callback.
 */
package com.quarovo.utils;

import com.quarovo.base.BaseProtocol;
import com.quarovo.base.MyApplication;
import com.quarovo.factory.ThreadPoolProxyFactory;

import java.io.IOException;

public class RunTaskUtil<T> {

    RunProtoclInterface runProtoclInterface;

    public interface RunProtoclInterface<T> {

        /** 网络请求成功后执行 */
        void success(T data);

        void failure();

        void error();
    }

    public RunTaskUtil(BaseProtocol<T> baseProtocol) {
        this.baseProtocol = baseProtocol;
    }

    private RunProtocolTask mRunProtocolTask;
    BaseProtocol<T> baseProtocol;

    public void sendHttpProtocol(RunProtoclInterface runProtoclInterface) {
        this.runProtoclInterface = runProtoclInterface;
        mRunProtocolTask = new RunProtocolTask();
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().submit(mRunProtocolTask);
    }

    class RunProtocolTask implements Runnable {

        @Override
        public void run() {
            try {
                // Runs on the pool thread; only IOException is caught, so other exceptions from
                // loadData reach no callback.
                final T t = baseProtocol.loadData();
                if (t != null) {
                    MyApplication.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            runProtoclInterface.success(t);
                        }
                    });
                } else {
                    MyApplication.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            runProtoclInterface.failure();
                        }
                    });
                }
            } catch (IOException e) {
                MyApplication.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {

                        runProtoclInterface.error();
                    }
                });
                e.printStackTrace();
            }
            // Cleared once the outcome has been posted, not after the callback has run.
            mRunProtocolTask = null;

        }

    }

}
