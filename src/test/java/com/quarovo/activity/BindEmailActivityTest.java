/*
 * Checks binding an email on BindEmailActivity and changing an already bound one from the user
 * tab, each for the user that setUp logs in. bindByScreen drives the screen: it types the address,
 * asks for a code, waits for the sent toast, types the code the server issued for that address,
 * confirms and waits for the activity to finish. Each test then checks the address both in the
 * stored preferences and in the profile the server returns on a fresh login.
 */
package com.quarovo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quarovo.AppTest;
import com.quarovo.Host;
import com.quarovo.R;
import com.quarovo.UserSession;
import com.quarovo.base.MyApplication;
import com.quarovo.protocol.ComfirmBindEmailProtocol;
import com.quarovo.protocol.SendBindEmailCodeProtocol;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Binding an email, and changing a bound one from the user tab. */
public class BindEmailActivityTest extends AppTest {
    /**
     * Used to register and log in during setUp, and again to read the server's profile at the end
     * of each test.
     */
    private static final String PHONE = "13800000001";

    @Before
    public void setUp() throws Exception {
        // Runs after AppTest's setup, so the server and the fresh application already exist.
        UserSession.login(mServer, PHONE, "tom");
    }

    @Test
    public void aCodeToTheAddressThenBindingIt() throws Exception {
        BindEmailActivity bind = Robolectric.buildActivity(BindEmailActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.email_edt_write)).setText("tom@example");
        bind.findViewById(R.id.bind_email_getcode).performClick();
        // A malformed address is turned away with a toast straight after the tap, so the toast is
        // checked without waiting.
        assertEquals("邮箱格式不对，请重新输入", ShadowToast.getTextOfLatestToast());

        bindByScreen(bind, "tom@example.com");
        assertEquals("tom@example.com", MyApplication.getSpUtil().getString("email", ""));
        assertEquals("tom@example.com", UserSession.profile(PHONE, UserSession.PSW).email);
    }

    @Test
    public void aBoundEmailShowsFromTheUserTabAndLeadsToChangingIt() throws Exception {
        // Binds the first address directly through the protocols, skipping the screen, and then
        // stores it in preferences as the app does after binding.
        new SendBindEmailCodeProtocol("tom@example.com").loadData();
        new ComfirmBindEmailProtocol("tom@example.com", mServer.lastCode("tom@example.com")).loadData();
        MyApplication.getSpUtil().putString("email", "tom@example.com");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_user).performClick();
        // The user tab reads the stored email and shows the bound state.
        assertEquals("已绑定", ((TextView) main.findViewById(R.id.user_nobind_view)).getText().toString());
        main.findViewById(R.id.user_bind_email).performClick();
        BindedEmailActivity bound = Host.next(main);
        assertEquals("tom@example.com", ((TextView) bound.findViewById(R.id.binded_email_content)).getText().toString());
        bound.findViewById(R.id.binded_email_modified).performClick();
        // Choosing to change the address finishes this screen and starts the bind screen, which
        // Host.next opens next.
        assertTrue(bound.isFinishing());

        bindByScreen(Host.<BindEmailActivity>next(bound), "tom@example.org");
        assertEquals("tom@example.org", MyApplication.getSpUtil().getString("email", ""));
        assertEquals("tom@example.org", UserSession.profile(PHONE, UserSession.PSW).email);
    }

    private void bindByScreen(BindEmailActivity bind, String email) throws Exception {
        ((EditText) bind.findViewById(R.id.email_edt_write)).setText(email);
        bind.findViewById(R.id.bind_email_getcode).performClick();
        Host.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The code entry area becomes visible only once the code has been sent.
        assertEquals(View.VISIBLE, bind.findViewById(R.id.login_email).getVisibility());
        ((EditText) bind.findViewById(R.id.email_edt_code)).setText(mServer.lastCode(email));
        bind.findViewById(R.id.bind_email_comfirm).performClick();
        Host.waitFor(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
    }
}
