/*
 * Checks ModifiedPasswordActivity against the test server, logging PHONE in through UserSession
 * before each test. A successful change must finish the screen, clear the login flag and open
 * LoginPageActivity with the phone filled in. The server profile must then answer only to the new
 * password. A local mistake or the server's refusal of a wrong old password leaves everything as
 * it was.
 */
package com.quarovo.activity;

import android.widget.EditText;

import com.quarovo.AppTest;
import com.quarovo.Host;
import com.quarovo.R;
import com.quarovo.UserSession;
import com.quarovo.base.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Changing the password. */
public class ModifiedPasswordActivityTest extends AppTest {
    private static final String PHONE = "13800000001";
    private ModifiedPasswordActivity mActivity;

    @Before
    public void setUp() throws Exception {
        UserSession.login(mServer, PHONE, "tom");
        mActivity = Robolectric.buildActivity(ModifiedPasswordActivity.class).setup().get();
    }

    @Test
    public void successLogsOutAndOpensTheLoginScreenWithThePhone() throws Exception {
        submit(UserSession.PSW, "xyz789", "xyz789");
        // The change completes asynchronously, so the test waits for the screen to finish before
        // reading the toast.
        Host.waitFor(mActivity::isFinishing);
        assertEquals("密码已修改成功, 请重新登陆", ShadowToast.getTextOfLatestToast());
        assertFalse(MyApplication.getSpUtil().getBoolean("ISLOGIN", true));
        LoginPageActivity login = Host.next(mActivity);
        assertEquals(PHONE, ((EditText) login.findViewById(R.id.et_login_phone)).getText().toString());
        // The profile is looked up under each password: it is found with the new one and null with
        // the old, which shows the server stored the change.
        assertNotNull(UserSession.profile(PHONE, "xyz789"));
        assertNull(UserSession.profile(PHONE, UserSession.PSW));
    }

    @Test
    public void aMistakeAndAWrongOldPasswordAreCaught() throws Exception {
        // Identical old and new passwords are refused locally, so the toast is already there with
        // no wait.
        submit(UserSession.PSW, UserSession.PSW, UserSession.PSW);
        assertEquals("新密码不能与旧密码相同", ShadowToast.getTextOfLatestToast());

        // A wrong old password passes the local checks and is refused by the server, hence the
        // wait for its message.
        submit("wrong1", "xyz789", "xyz789");
        Host.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(mActivity.isFinishing());
        assertNotNull(UserSession.profile(PHONE, UserSession.PSW));
    }

    /**
     * The third argument goes into the confirm-password field. The button is pressed at once, so
     * callers must wait for any server-side outcome.
     */
    private void submit(String old, String psw, String again) {
        ((EditText) mActivity.findViewById(R.id.modified_edt_oldpsw)).setText(old);
        ((EditText) mActivity.findViewById(R.id.modified_edt_newpsw)).setText(psw);
        ((EditText) mActivity.findViewById(R.id.modified_edt_comfirmpsw)).setText(again);
        mActivity.findViewById(R.id.modified_password_comfirm).performClick();
    }
}
