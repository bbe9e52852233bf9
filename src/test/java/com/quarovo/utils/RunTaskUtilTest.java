/*
 * Sends MainProtocol through RunTaskUtil twice, first with the server up and then stopped,
 * recording each callback in mCalls. The success and failure callbacks assert that they run on the
 * main looper's thread, so a callback from the worker thread fails the test.
 */
package com.quarovo.utils;

import android.os.Looper;

import com.quarovo.AppTest;
import com.quarovo.Host;
import com.quarovo.bean.MainGuideItemBean;
import com.quarovo.protocol.MainProtocol;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The background request the screens use: its answer or its failure comes back on the main thread. */
public class RunTaskUtilTest extends AppTest {
    /**
     * Callbacks in arrival order: index 0 holds the first answer, index 1 the second.
     */
    private final List<Object> mCalls = new ArrayList<>();

    @Test
    public void anAnswerGoesToSuccessAndNoAnswerToFailureOnTheMainThread() throws Exception {
        send();
        Host.waitFor(() -> !mCalls.isEmpty());
        // The server's guide answer holds four items.
        assertEquals(4, ((MainGuideItemBean) mCalls.get(0)).data.size());

        mServer.stop();
        send();
        Host.waitFor(() -> mCalls.size() == 2);
        // No answer must reach failure; an error entry would also make the size two, but this
        // check catches it.
        assertEquals("failure", mCalls.get(1));
    }

    private void send() {
        new RunTaskUtil<>(new MainProtocol()).sendHttpProtocol(new RunTaskUtil.RunProtoclInterface<MainGuideItemBean>() {
            @Override
            public void success(MainGuideItemBean bean) {
                assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
                mCalls.add(bean);
            }

            @Override
            public void failure() {
                assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
                mCalls.add("failure");
            }

            @Override
            public void error() {
                mCalls.add("error");
            }
        });
    }
}
