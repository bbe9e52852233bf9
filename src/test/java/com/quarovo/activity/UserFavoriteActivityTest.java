package com.quarovo.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarovo.Host;
import com.quarovo.R;
import com.quarovo.base.MyApplication;
import com.quarovo.bean.LoginResultBean;
import com.quarovo.protocol.AddOrCancleProtocol;
import com.quarovo.protocol.AddOrCancleUrlProtocol;
import com.quarovo.protocol.CompleteRegisterProtocol;
import com.quarovo.protocol.GetRegisterCodeProtocol;
import com.quarovo.protocol.RegisterConfirmProtocol;
import com.quarovo.protocol.UserLoginProtocol;
import com.quarovo.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 19: kept articles and web pages, newest first; a tap opens them; none shows the empty page. */
@RunWith(RobolectricTestRunner.class)
public class UserFavoriteActivityTest {
    private ApiServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = Host.startServer();
        Host.freshApp();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void listsKeptArticlesAndPagesNewestFirstAndATapOpensThem() throws Exception {
        String token = login("13800000004");
        new AddOrCancleProtocol(token, "1", "102", "", "").loadData();
        new AddOrCancleUrlProtocol(token, "展会网页", mServer.url() + "article/301").loadData();
        UserFavoriteActivity favorites = Robolectric.buildActivity(UserFavoriteActivity.class).setup().get();
        Host.waitFor(() -> favorites.findViewById(R.id.userfavorite_listview) != null
                && ((ListView) favorites.findViewById(R.id.userfavorite_listview)).getAdapter() != null);
        ListView list = favorites.findViewById(R.id.userfavorite_listview);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("展会网页", title(list, 0));
        assertEquals("智能锁进入家庭的三个门槛", title(list, 1));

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
        login("13800000005");
        UserFavoriteActivity favorites = Robolectric.buildActivity(UserFavoriteActivity.class).setup().get();
        Host.waitFor(() -> Host.viewWithText(favorites.getWindow().getDecorView(), "暂无内容") != null);
    }

    private static String title(ListView list, int position) {
        TextView row = list.getAdapter().getView(position, null, list).findViewById(R.id.user_favorite_tv);
        return row.getText().toString();
    }

    /** Registers and logs in a user through the app's protocols, kept as the login screen keeps it; returns the token. */
    private String login(String phone) throws Exception {
        new GetRegisterCodeProtocol(phone).loadData();
        new RegisterConfirmProtocol(phone, mServer.lastCode(phone), "abc123").loadData();
        new CompleteRegisterProtocol("u" + phone, "1", "abc123", phone, "", "").loadData();
        UserLoginProtocol login = new UserLoginProtocol(phone, "abc123");
        login.loadData();
        String token = new Gson().fromJson(login.mResJsonString, LoginResultBean.class).obj.utoken;
        MyApplication.getSpUtil().putBoolean("ISLOGIN", true);
        MyApplication.getSpUtil().putString("utoken", token);
        return token;
    }
}
