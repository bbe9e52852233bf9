/*
 * Drives MainActivity's messages tab against the test server in mServer, once when the message
 * request answers and once when it does not. Each test builds the activity, clicks the tab, then
 * waits on the system message text, which is filled in only after the request returns. The second
 * test restarts the server, opens the message list from the system row, and hands the list's
 * result back to MainActivity with receiveResult. It then checks that the tab shows the latest
 * message even though its own request had failed.
 */
package com.quarovo.controller;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.quarovo.AppTest;
import com.quarovo.Host;
import com.quarovo.R;
import com.quarovo.activity.MainActivity;
import com.quarovo.activity.MessageItemActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The messages tab with its badge, and what the message list hands back. */
public class MsgTabControllerTest extends AppTest {
    /**
     * Text of the newest system message the server holds; both tests compare it with the tab's
     * content, the second one after returning from the list.
     */
    private static final String LATEST = "新版本已发布，修复了若干问题。";

    @Test
    public void theUnreadCountReachesTheTabBadgeAndTheLatestMessageShows() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_message).performClick();
        final TextView content = main.findViewById(R.id.msgtab_system_content);
        // The content view is empty until the request returns, so asserting before this wait would
        // read an empty string.
        Host.waitFor(() -> content.getText().length() > 0);
        assertEquals(LATEST, content.getText().toString());
        assertEquals("2016-09-12 10:00", ((TextView) main.findViewById(R.id.msgtab_system_time)).getText().toString());
        // The unread count from the server shows as the badge text.
        assertEquals("12", badgeOf(main).getText().toString());
    }

    @Test
    public void noAnswerSaysNoMessagesAndTheListHandsBackTheLatest() throws Exception {
        // Stopped before the activity is built, so the requests made during setup already fail.
        mServer.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_message).performClick();
        final TextView content = main.findViewById(R.id.msgtab_system_content);
        Host.waitFor(() -> content.getText().length() > 0);
        assertEquals("暂无消息", content.getText().toString());
        // With no answer there is no count, and the badge text stays empty rather than showing
        // zero.
        assertEquals("", badgeOf(main).getText().toString());

        // Restarted so the list screen's own request answers; mServer is reassigned so the rest of
        // the test uses the running server.
        mServer = Host.startServer();
        main.findViewById(R.id.msgtab_system_item).performClick();
        // Peek leaves the intent queued so Host.next can still start the list from it, and the
        // same intent is reused as the request in receiveResult.
        Intent request = shadowOf(main).peekNextStartedActivity();
        MessageItemActivity list = Host.next(main);
        assertEquals(MessageItemActivity.class.getName(), request.getComponent().getClassName());
        final ListView listView = list.findViewById(R.id.message_listview_item);
        Host.waitFor(() -> listView.getCount() > 2);
        list.findViewById(R.id.activity_msgitem_back).performClick();
        // Passes the list's result code and intent to MainActivity by hand; the two checks below
        // show the tab filled from it.
        shadowOf(main).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals(LATEST, content.getText().toString());
        assertEquals("2016-09-12 10:00", ((TextView) main.findViewById(R.id.msgtab_system_time)).getText().toString());
    }
}
