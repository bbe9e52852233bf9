/*
 * Tests MessageItemActivity's paged list of system messages, first with the test server answering
 * and then with it stopped. The list has a footer holding "查看更多", so its adapter is a
 * HeaderViewListAdapter; the messages and message helpers unwrap it to reach the real data. The
 * first test loads a page of 10 and pulls the remaining 2 after an unanswered load-more, then
 * leaves and checks the result handed back. The second starts on the retry page and recovers after
 * the server is restarted.
 */
package com.quarovo.activity;

import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.quarovo.AppTest;
import com.quarovo.Host;
import com.quarovo.R;
import com.quarovo.bean.MessageItemBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The system messages, 10 a page (12 on the server), the retry page, the hand-back. */
public class MessageItemActivityTest extends AppTest {
    @Test
    public void listsTheMessagesByPageAndLeavingHandsBackTheLatest() throws Exception {
        MessageItemActivity activity = Robolectric.buildActivity(MessageItemActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.message_listview_item);
        // Once the first page of 10 has arrived the progress bar must be hidden.
        Host.waitFor(() -> messages(list) == 10);
        assertEquals(View.GONE, activity.findViewById(R.id.activity_msg_progressbar).getVisibility());

        list.setSelection(list.getCount() - 2);   // the last message, with the footer below it
        // The short idle lets the scroll settle so the footer is laid out before it is looked up
        // by text.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        tapWithoutAnswer(Host.viewWithText(list, "查看更多"));   // a load-more that gets no answer
        // A second tap after the unanswered one must still load: 10 + 2 = 12, every message the
        // server holds.
        Host.viewWithText(list, "查看更多").performClick();
        Host.waitFor(() -> messages(list) == 12);
        // Index 11 is the 12th message, one that only the second page brings.
        assertEquals("欢迎使用门业资讯，每天为你推送行业新闻。", message(list, 11).content);

        activity.findViewById(R.id.activity_msgitem_back).performClick();
        assertTrue(activity.isFinishing());
        // Leaving returns result code 1001 with the content and creation time of the newest
        // message.
        assertEquals(1001, shadowOf(activity).getResultCode());
        assertEquals("新版本已发布，修复了若干问题。", shadowOf(activity).getResultIntent().getStringExtra("content"));
        assertEquals("2016-09-12 10:00", shadowOf(activity).getResultIntent().getStringExtra("createTime"));
    }

    @Test
    public void noAnswerShowsTheRetryPageWhoseRetryLoadsAgain() throws Exception {
        // With the server stopped before the activity is built, its first load gets no answer, so
        // the retry view shows instead of the list.
        mServer.stop();
        MessageItemActivity activity = Robolectric.buildActivity(MessageItemActivity.class).setup().get();
        final View retry = activity.findViewById(R.id.message_error_btn_retry);
        Host.waitFor(retry::isShown);
        final ListView list = activity.findViewById(R.id.message_listview_item);
        assertFalse(list.isShown());

        // mServer is reassigned so the rest of this test talks to the restarted instance.
        mServer = Host.startServer();
        retry.performClick();
        Host.waitFor(() -> messages(list) == 10);
        assertTrue(list.isShown());
        assertFalse(retry.isShown());

        activity.onBackPressed();   // the system back key hands back the latest too
        assertTrue(activity.isFinishing());
        assertEquals(1001, shadowOf(activity).getResultCode());
        assertEquals("新版本已发布，修复了若干问题。", shadowOf(activity).getResultIntent().getStringExtra("content"));
    }

    private static int messages(ListView list) {
        // Returns 0 while no adapter is attached; otherwise the wrapped adapter's count, which
        // leaves out the footer.
        return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /**
     * Reads an item from the wrapped adapter, so the index counts messages only, not the footer.
     */
    private static MessageItemBean.MessageItemEntityBean message(ListView list, int index) {
        return (MessageItemBean.MessageItemEntityBean) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getItem(index);
    }
}
