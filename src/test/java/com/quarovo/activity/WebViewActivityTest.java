/*
 * Opens WebViewActivity on an article address of the test server and plays the WebView's part
 * through ShadowWebView. It feeds progress, titles, history entries and page-start events to the
 * clients the activity installed. It then checks the title bar, progress bar, back and close
 * buttons, the favourite button and the share menu. start launches with the "url" extra, and shown
 * replays the page start and title that the favourite and share tests rely on.
 */
package com.quarovo.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarovo.AppTest;
import com.quarovo.Host;
import com.quarovo.R;
import com.quarovo.UserSession;
import com.quarovo.protocol.UserFavoriteProtocol;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A web page with its title and progress, back and close, favourite and share. */
public class WebViewActivityTest extends AppTest {
    private static final String TITLE = "智能锁进入家庭的三个门槛";
    /**
     * Set in setUp because the server's address is known only at run time. The query string is
     * part of it, and the asserts compare whole strings, so the address must pass through
     * unchanged.
     */
    private String mPage;

    @Before
    public void setUp() throws Exception {
        mPage = mServer.url() + "article/102?from=list&share=1";
    }

    @Test
    public void opensTheAddressWithTitleAndProgressBackStepsBackAndCloseLeaves() throws Exception {
        WebViewActivity page = start();
        WebView web = page.findViewById(R.id.activty_webview);
        ShadowWebView shadow = shadowOf(web);
        // The activity loads exactly the address from the extra.
        assertEquals(mPage, shadow.getLastLoadedUrl());
        // The activity's chrome client is called directly, as a real WebView would call it while
        // loading.
        shadow.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, ((ProgressBar) page.findViewById(R.id.webview_progressbar)).getProgress());
        shadow.getWebChromeClient().onReceivedTitle(web, TITLE);
        assertEquals(TITLE, ((TextView) page.findViewById(R.id.webview_title)).getText().toString());

        // a link in the page opens inside it: close shows, back steps back, then leaves
        shadow.pushEntryToHistory(mPage);
        // false means the WebView loads the link itself. The shadow does not navigate, so both
        // history entries are pushed by hand.
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(web, mServer.url() + "article/104"));
        shadow.pushEntryToHistory(mServer.url() + "article/104");
        View close = page.findViewById(R.id.webview_close);
        // With two entries in history the WebView can go back, so the close button is shown.
        assertEquals(View.VISIBLE, close.getVisibility());
        page.findViewById(R.id.webview_back).performClick();
        // The first back goes back inside the WebView, leaving one entry. Close hides again and
        // the activity stays open.
        assertEquals(1, shadow.getGoBackInvocations());
        assertEquals(View.GONE, close.getVisibility());
        assertFalse(page.isFinishing());
        // With nothing left to go back to, back finishes the activity.
        page.findViewById(R.id.webview_back).performClick();
        assertTrue(page.isFinishing());

        // A fresh activity has no history, and close finishes it straight away.
        WebViewActivity other = start();
        other.findViewById(R.id.webview_close).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void keepAndDropThePageAsAFavouriteLoggedOutOpensTheLogin() throws Exception {
        WebViewActivity page = shown(start());
        page.findViewById(R.id.webview_collect).performClick();
        // Logged out, the favourite button opens the login screen instead of keeping the page.
        assertEquals(LoginPageActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        String user = "u13800000003";
        // After logging in, the same button keeps the page (server count 1) and a second click
        // drops it (count 0). Each step is confirmed by its toast.
        UserSession.login(mServer, "13800000003", user);
        page.findViewById(R.id.webview_collect).performClick();
        Host.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, mServer.favoriteCount(user));
        // The page is kept under its full address, query included.
        assertEquals(mPage, new UserFavoriteProtocol().loadData().data.get(0).url);
        page.findViewById(R.id.webview_collect).performClick();
        Host.waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, mServer.favoriteCount(user));
    }

    @Test
    public void shareSendsTheTitleAndTheAddress() throws Exception {
        WebViewActivity page = shown(start());
        page.findViewById(R.id.webview_menu).performClick();
        // Item 0 of the menu dialog is the share entry. The started intent wraps the ACTION_SEND
        // intent in EXTRA_INTENT, as a chooser does.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(TITLE, send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only the ending is checked, so any text placed before the address is free.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(mPage));
    }

    private WebViewActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", mPage);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /** What the WebView reports once the page starts and its title arrives. */
    private WebViewActivity shown(WebViewActivity page) {
        WebView web = page.findViewById(R.id.activty_webview);
        // The page start is reported with no favicon.
        shadowOf(web).getWebViewClient().onPageStarted(web, mPage, null);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, TITLE);
        return page;
    }
}
