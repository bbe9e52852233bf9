/*
 * Tests how MainActivity's news tab starts up: categories become a sliding tab strip, a version
 * check can put an update dialog in front of them, and no categories or no answer give the empty
 * or error page. Server state is set through mServer before the activity is built, because the
 * requests go out during setup. The view main_news_tabs does not exist until the news content is
 * shown, so a null lookup is how these tests see that the news never loaded.
 */
package com.quarovo.controller;

import android.app.Dialog;
import android.content.Intent;
import android.text.Layout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarovo.AppTest;
import com.quarovo.Host;
import com.quarovo.R;
import com.quarovo.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The categories as sliding tabs, the update dialog, the error and empty pages. */
public class NewsTabControllerTest extends AppTest {
    /**
     * Native graphics mode measures text with real fonts, which the check below needs for the
     * layout heights and desired widths to mean anything.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void categoriesBecomeSlidingTabsWithTheirReminders() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View root = main.getWindow().getDecorView();
        Host.waitFor(() -> root.findViewById(R.id.main_news_tabs) != null);
        // Waiting for a width above zero means a layout pass has run; before it, getLayout and the
        // widths are not set.
        Host.waitFor(() -> root.findViewById(R.id.main_news_tabs).getWidth() > 0);
        // The short reminders follow the category they belong to, in the order the views appear.
        assertEquals(Arrays.asList("门业头条", "热", "行业资讯", "展会信息", "新", "技术展示"),
                Host.visibleTexts(root.findViewById(R.id.main_news_tabs)));
        // each title and reminder shows whole in the 40dp strip of the 320dp screen
        ViewGroup strip = (ViewGroup) ((ViewGroup) root.findViewById(R.id.main_news_tabs)).getChildAt(0);
        // The strip is the tab view's first child, and each tab inside it is a group holding only
        // TextViews, a title and maybe a reminder; any other child would fail the cast.
        for (int i = 0; i < strip.getChildCount(); i++) {
            ViewGroup tab = (ViewGroup) strip.getChildAt(i);
            for (int j = 0; j < tab.getChildCount(); j++) {
                TextView text = (TextView) tab.getChildAt(j);
                Layout layout = text.getLayout();
                // A text is whole when its view is at least as tall as its laid out text, and its
                // width minus padding is at least the width the text needs on one line.
                assertTrue(text.getText() + " is cut", text.getHeight() >= layout.getHeight()
                        && text.getWidth() - text.getTotalPaddingLeft() - text.getTotalPaddingRight()
                        >= Layout.getDesiredWidth(text.getText(), text.getPaint()));
            }
        }
        // After a successful load the error page with its retry button is hidden.
        assertFalse(root.findViewById(R.id.error_btn_retry).isShown());
    }

    @Test
    public void noCategoryShowsTheEmptyPage() throws Exception {
        // Set before the activity is built, so the first category load already answers with none.
        mServer.removeCategories();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View root = main.getWindow().getDecorView();
        Host.waitFor(() -> Host.viewWithText(root, "暂无内容") != null);
        // An empty category list builds no tab strip at all.
        assertNull(main.findViewById(R.id.main_news_tabs));
    }

    @Test
    public void forcedUpdateHasNoCancelAndConfirmOpensTheDownload() throws Exception {
        // A server version above the app's with the second value set to 1 is the forced case: the
        // cancel button is hidden.
        mServer.setVersion("2", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog comes up only after the version request answers.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.updata_tv_cancel).getVisibility());

        // back does not close it
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back on the forced dialog only shows the press-again-to-exit toast and leaves the dialog
        // open.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.updata_tv_comfirm).performClick();
        // getNextStartedActivity takes the intent off the queue: a VIEW intent for the server's
        // apk address, left for the system to open.
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(mServer.url() + "download/news.apk", download.getDataString());
        // Confirming does not close a forced dialog, and the news never loads behind it.
        assertTrue(dialog.isShowing());
        assertNull(main.findViewById(R.id.main_news_tabs));
    }

    @Test
    public void optionalUpdateCancelShowsTheNews() throws Exception {
        mServer.setVersion("2", "0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // While the dialog is open the news is not shown yet.
        assertNull(main.findViewById(R.id.main_news_tabs));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.updata_tv_cancel).getVisibility());

        dialog.findViewById(R.id.updata_tv_cancel).performClick();
        // There is no wait after the click: the tabs exist and show as soon as cancel has been
        // handled.
        assertFalse(dialog.isShowing());
        assertTrue(main.findViewById(R.id.main_news_tabs).isShown());
    }

    @Test
    public void anAppNewerThanTheServersVersionShowsTheNews() throws Exception {
        mServer.setVersion("0", "0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.waitFor(() -> main.findViewById(R.id.main_news_tabs) != null);
        assertTrue(main.findViewById(R.id.main_news_tabs).isShown());
        // A server version below the app's gives no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void noAnswerShowsTheErrorPageWhoseRetryLoadsAgain() throws Exception {
        // Stopped before the activity is built, so the category request fails during setup.
        mServer.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View retry = main.findViewById(R.id.error_btn_retry);
        Host.waitFor(retry::isShown);
        assertNull(main.findViewById(R.id.main_news_tabs));

        // Restarted and reassigned so the retry reaches a running server.
        mServer = Host.startServer();
        retry.performClick();
        Host.waitFor(() -> main.findViewById(R.id.main_news_tabs) != null);
        assertTrue(main.findViewById(R.id.main_news_tabs).isShown());
        // A successful retry hides the error page again.
        assertFalse(retry.isShown());
    }
}
