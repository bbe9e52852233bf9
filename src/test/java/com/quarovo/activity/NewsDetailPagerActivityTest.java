/*
 * Tests NewsDetailPagerActivity against articles served by the test server. The page is read from
 * the HTML last passed to its WebView through loadDataWithBaseURL. open builds the activity for an
 * article id and waits until that HTML exists. The tests then check the rendered article, tag and
 * related-article navigation, favouriting with and without a login, sharing, and the empty page
 * for an unknown id. In the login test, the result code 10 returned by LoginPageActivity leads to
 * a reload, which shows as the read count rising from 129 to 130.
 */
package com.quarovo.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quarovo.AppTest;
import com.quarovo.Host;
import com.quarovo.R;
import com.quarovo.UserSession;
import com.quarovo.bean.NewsDetailBean;
import com.quarovo.protocol.NewsDetailProtocol;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The article page, its tags, related articles, favourite and share. */
public class NewsDetailPagerActivityTest extends AppTest {
    @Test
    public void showsTheArticleWhoseTagsAndRelatedArticlesOpen() throws Exception {
        NewsDetailPagerActivity detail = open("102");
        String html = html(detail);
        assertTrue(html.contains("<h1>智能锁进入家庭的三个门槛</h1>"));
        assertTrue(html.contains("门业小编") && html.contains("阅读 129"));
        // Image sources in the HTML are absolute, built from the server's base URL.
        assertTrue(html.contains("<img src='" + mServer.url() + "img/p102-1.png'>"));
        View control = detail.findViewById(R.id.news_detail_control);
        // The controls stay hidden until the page reports it has finished. Calling onPageFinished
        // on the registered WebViewClient triggers that, since the shadow WebView never finishes a
        // load itself.
        assertEquals(View.GONE, control.getVisibility());
        WebView web = detail.findViewById(R.id.news_detail_webview);
        shadowOf(web).getWebViewClient().onPageFinished(web, null);
        assertEquals(View.VISIBLE, control.getVisibility());
        // The favourite count is hidden while it is zero.
        assertEquals(View.GONE, detail.findViewById(R.id.news_detail_favnumber).getVisibility());

        ViewGroup tags = detail.findViewById(R.id.news_detail_tag);
        assertEquals(2, tags.getChildCount());
        // The second tag opens TagSearchActivity with that tag's text as searchkey.
        tags.getChildAt(1).performClick();
        Intent tag = shadowOf(detail).getNextStartedActivity();
        assertEquals(TagSearchActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals("安防", tag.getStringExtra("searchkey"));

        ListView related = detail.findViewById(R.id.news_detail_listview);
        assertEquals(2, related.getAdapter().getCount());
        // Row 1 of the related list opens another detail page with that article's id, 108.
        shadowOf(related).performItemClick(1);
        Intent other = shadowOf(detail).getNextStartedActivity();
        assertEquals(NewsDetailPagerActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("108", other.getStringExtra("articlesId"));

        // A fresh load of article 102 through the protocol is pushed straight into the activity,
        // with getCurState called before mainThreadrefreshUi.
        NewsDetailBean again = new NewsDetailProtocol("102").loadData();
        again.data.get(0).comList = null;   // an answer without the related list hides its row
        detail.getCurState(again);
        detail.mainThreadrefreshUi(again);
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.news_detail_share_read).getVisibility());
    }

    @Test
    public void favoriteAndUnfavoriteChangeTheServerAndTheCount() throws Exception {
        String user = "u13800000001";
        UserSession.login(mServer, "13800000001", user);
        NewsDetailPagerActivity detail = open("103");
        TextView count = detail.findViewById(R.id.news_detail_favnumber);

        // Each click toggles. The first adds a favourite, showing count 1 and one favourite on the
        // server for this user; the second removes it, hiding the count and leaving 0.
        detail.findViewById(R.id.news_detail_favorite).performClick();
        Host.waitFor(() -> count.getVisibility() == View.VISIBLE);
        assertEquals("1", count.getText().toString());
        assertEquals(1, mServer.favoriteCount(user));

        detail.findViewById(R.id.news_detail_favorite).performClick();
        Host.waitFor(() -> count.getVisibility() == View.GONE);
        assertEquals(0, mServer.favoriteCount(user));
    }

    @Test
    public void loggedOutFavoriteOpensTheLoginAfterWhichTheArticleReloads() throws Exception {
        // The account is only registered, not logged in, so the favourite click has no session and
        // asks for the login screen.
        UserSession.register(mServer, "13800000002", "u13800000002", "1", "");
        NewsDetailPagerActivity detail = open("102");
        assertTrue(html(detail).contains("阅读 129"));
        detail.findViewById(R.id.news_detail_favorite).performClick();
        // The request is peeked rather than taken, so it is still there to build the login screen,
        // and kept so receiveResult can route the answer back to it.
        Intent asked = shadowOf(detail).peekNextStartedActivityForResult().intent;
        LoginPageActivity login = Host.next(detail);
        assertEquals(LoginPageActivity.class, login.getClass());

        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000002");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("abc123");
        login.findViewById(R.id.bt_login).performClick();
        Host.waitFor(login::isFinishing);
        // Result code 10 is what the detail page reloads on; a read count of 130 shows that a
        // second load reached the server.
        assertEquals(10, shadowOf(login).getResultCode());
        shadowOf(detail).receiveResult(asked, 10, null);
        Host.waitFor(() -> html(detail).contains("阅读 130"));
    }

    @Test
    public void shareSendsTheTitleAndLinkAndAnUnknownArticleShowsTheEmptyPage() throws Exception {
        NewsDetailPagerActivity detail = open("102");
        detail.findViewById(R.id.news_detail_share).performClick();
        // Item 2 of the share dialog starts an intent whose EXTRA_INTENT is an ACTION_SEND, with
        // the title as subject and text ending in the article link.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("智能锁进入家庭的三个门槛", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(mServer.url() + "article/102"));

        // Id 999 matches no article on the server, so the page must fall back to the "暂无内容" view.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailPagerActivity.class).putExtra("articlesId", "999");
        NewsDetailPagerActivity none = Robolectric.buildActivity(NewsDetailPagerActivity.class, intent).setup().get();
        Host.waitFor(() -> Host.viewWithText(none.getWindow().getDecorView(), "暂无内容") != null);
    }

    /**
     * Waits only until some HTML has been loaded, so callers can read it straight away.
     */
    private NewsDetailPagerActivity open(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailPagerActivity.class).putExtra("articlesId", id);
        NewsDetailPagerActivity detail = Robolectric.buildActivity(NewsDetailPagerActivity.class, intent).setup().get();
        Host.waitFor(() -> html(detail) != null);
        return detail;
    }

    /** The HTML the article's WebView got last, or null. */
    private static String html(NewsDetailPagerActivity detail) {
        WebView web = detail.findViewById(R.id.news_detail_webview);
        // Returns null both before the WebView is in the layout and before any data has loaded, so
        // polling it never throws for lack of either.
        ShadowWebView.LoadDataWithBaseURL data = web == null ? null : shadowOf(web).getLastLoadDataWithBaseURL();
        return data == null ? null : data.data;
    }
}
