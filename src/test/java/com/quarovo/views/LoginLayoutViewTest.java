package com.quarovo.views;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.quarovo.Host;
import com.quarovo.R;
import com.quarovo.activity.LoginPageActivity;
import com.quarovo.activity.RetrievePassWordActivity;
import com.quarovo.base.MyApplication;
import com.quarovo.conf.Constants;
import com.quarovo.protocol.CompleteRegisterProtocol;
import com.quarovo.protocol.GetRegisterCodeProtocol;
import com.quarovo.protocol.RegisterConfirmProtocol;
import com.quarovo.server.ApiServer;
import com.quarovo.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: login in LoginPageActivity's login form. */
@RunWith(RobolectricTestRunner.class)
public class LoginLayoutViewTest {
    private static final String PHONE = "13800138000";
    private ApiServer mServer;
    private LoginPageActivity mPage;

    @Before
    public void setUp() throws Exception {
        mServer = Host.startServer();
        Host.freshApp();
        register(PHONE, "tom_1", "abc123");
        mPage = Robolectric.buildActivity(LoginPageActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void successKeepsTheProfileAndClosesWithResult10() throws Exception {
        login(PHONE, "abc123");
        Host.waitFor(() -> mPage.isFinishing());
        assertEquals(10, shadowOf(mPage).getResultCode());
        SpUtils sp = MyApplication.getSpUtil();
        assertTrue(sp.getBoolean("ISLOGIN", false));
        assertEquals(32, sp.getString("utoken", "").length());
        assertEquals("tom_1", sp.getString(Constants.USERNAME, null));
        assertEquals("女士", sp.getString(Constants.SEX, null));
        assertEquals(PHONE, sp.getString(Constants.MOBILE, null));
        assertEquals("tom@abc.com", sp.getString("email", null));
    }

    @Test
    public void anEmptyPasswordIsRefusedAndAWrongOneSaysSo() throws Exception {
        login(PHONE, " ");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, mPage.findViewById(R.id.login_loading).getVisibility());

        login("tom_1", "abc124");
        Host.waitFor(() -> "账户名密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(mPage.isFinishing());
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

    /** Setup: registers a user on the server the way the register screens' protocols do. */
    private void register(String phone, String name, String psw) throws Exception {
        assertEquals("1", new GetRegisterCodeProtocol(phone).loadData().code);
        assertEquals("1", new RegisterConfirmProtocol(phone, mServer.lastCode(phone), psw).loadData().code);
        assertEquals("1", new CompleteRegisterProtocol(name, "2", psw, phone, "", "tom@abc.com").loadData().code);
    }
}
