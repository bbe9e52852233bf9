/*
 * Tests the login form of LoginPageActivity against an account that setUp registers on the test
 * server through UserSession. The login helper fills the phone and password fields and clicks the
 * button. A good login stores the profile in the shared preferences and closes the page with
 * result 10; a blank password is refused before any request, and a wrong one shows the server's
 * answer.
 */
package com.quarovo.views;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.quarovo.AppTest;
import com.quarovo.Host;
import com.quarovo.R;
import com.quarovo.UserSession;
import com.quarovo.activity.LoginPageActivity;
import com.quarovo.activity.RetrievePassWordActivity;
import com.quarovo.base.MyApplication;
import com.quarovo.conf.Constants;
import com.quarovo.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login in LoginPageActivity's login form. */
public class LoginLayoutViewTest extends AppTest {
    private static final String PHONE = "13800138000";
    private LoginPageActivity mPage;

    @Before
    public void setUp() throws Exception {
        // The value 2 given here comes back as the sex text checked after login.
        UserSession.register(mServer, PHONE, "tom_1", "2", "tom@abc.com");
        mPage = Robolectric.buildActivity(LoginPageActivity.class).setup().get();
    }

    @Test
    public void successKeepsTheProfileAndClosesWithResult10() throws Exception {
        login(PHONE, "abc123");
        Host.waitFor(() -> mPage.isFinishing());
        assertEquals(10, shadowOf(mPage).getResultCode());
        SpUtils sp = MyApplication.getSpUtil();
        assertTrue(sp.getBoolean("ISLOGIN", false));
        // Only the length of the token is checked, since its value comes from the server.
        assertEquals(32, sp.getString("utoken", "").length());
        assertEquals("tom_1", sp.getString(Constants.USERNAME, null));
        assertEquals("女士", sp.getString(Constants.SEX, null));
        assertEquals(PHONE, sp.getString(Constants.MOBILE, null));
        assertEquals("tom@abc.com", sp.getString("email", null));
    }

    @Test
    public void anEmptyPasswordIsRefusedAndAWrongOneSaysSo() throws Exception {
        login(PHONE, " ");
        // A blank password is refused at once, without a wait, and the loading view stays hidden.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, mPage.findViewById(R.id.login_loading).getVisibility());

        // The account name is accepted in place of the phone; the wrong password is reported once
        // the server answers.
        login("tom_1", "abc124");
        Host.waitFor(() -> "账户名密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(mPage.isFinishing());
        // Default false, so the flag must never have been written true.
        assertFalse(MyApplication.getSpUtil().getBoolean("ISLOGIN", false));
    }

    @Test
    public void theForgotPasswordLinkOpensPasswordRetrieval() throws Exception {
        mPage.findViewById(R.id.tv_forget_password).performClick();
        Activity next = Host.next(mPage);
        assertTrue(next instanceof RetrievePassWordActivity);
    }

    private void login(String name, String psw) {
        ((EditText) mPage.findViewById(R.id.et_login_phone)).setText(name);
        ((EditText) mPage.findViewById(R.id.et_login_password)).setText(psw);
        mPage.findViewById(R.id.bt_login).performClick();
    }
}
