/*
 * Logs a user in through UserSession against the test server and adds favourites with the protocol
 * classes directly. It then opens UserFavoriteActivity and checks the order and titles of the rows
 * and which screen each tap opens. Each test logs in as its own user, and the second one, with
 * nothing kept, sees the empty page. title asks the adapter for a row and reads its title view.
 */
package com.quarovo.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.quarovo.AppTest;
import com.quarovo.Host;
import com.quarovo.R;
import com.quarovo.UserSession;
import com.quarovo.protocol.AddOrCancleProtocol;
import com.quarovo.protocol.AddOrCancleUrlProtocol;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Kept articles and web pages, newest first; a tap opens them; none shows the empty page. */
public class UserFavoriteActivityTest extends AppTest {
    @Test
    public void listsKeptArticlesAndPagesNewestFirstAndATapOpensThem() throws Exception {
        String token = UserSession.login(mServer, "13800000004", "u13800000004").utoken;
        // Keeps article 102 for this user. It is added before the web page, so the web page is the
        // newer of the two.
        new AddOrCancleProtocol(token, "1", "102", "", "").loadData();
        // Keeps a web page by title and address, the address pointing at the test server.
        new AddOrCancleUrlProtocol(token, "展会网页", mServer.url() + "article/301").loadData();
        UserFavoriteActivity favorites = Robolectric.buildActivity(UserFavoriteActivity.class).setup().get();
        // The list view itself may not exist until loading ends, so the wait checks for the view
        // before its adapter.
        Host.waitFor(() -> favorites.findViewById(R.id.userfavorite_listview) != null
                && ((ListView) favorites.findViewById(R.id.userfavorite_listview)).getAdapter() != null);
        ListView list = favorites.findViewById(R.id.userfavorite_listview);
        assertEquals(2, list.getAdapter().getCount());
        // The web page, added last, comes first: newest first.
        assertEquals("展会网页", title(list, 0));
        assertEquals("智能锁进入家庭的三个门槛", title(list, 1));

        // A kept web page opens WebViewActivity with its address in "url". The kept article at
        // position 1 opens the detail pager with its id.
        shadowOf(list).performItemClick(0);
        Intent web = shadowOf(favorites).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(mServer.url() + "article/301", web.getStringExtra("url"));
        shadowOf(list).performItemClick(1);
        Intent article = shadowOf(favorites).getNextStartedActivity();
        assertEquals(NewsDetailPagerActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("102", article.getStringExtra("articlesId"));
    }

    @Test
    public void noFavoritesShowsTheEmptyPage() throws Exception {
        UserSession.login(mServer, "13800000005", "u13800000005");
        UserFavoriteActivity favorites = Robolectric.buildActivity(UserFavoriteActivity.class).setup().get();
        // The text is searched for across the whole window, because the empty page is not a row of
        // the list.
        Host.waitFor(() -> Host.viewWithText(favorites.getWindow().getDecorView(), "暂无内容") != null);
    }

    private static String title(ListView list, int position) {
        // Takes a row built by the adapter for that position and reads its title view.
        TextView row = list.getAdapter().getView(position, null, list).findViewById(R.id.user_favorite_tv);
        return row.getText().toString();
    }
}
