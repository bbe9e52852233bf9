/*
 * Tests the register tab of LoginPageActivity, which setUp opens before each test. sendCode types
 * a phone, asks for a code, waits for the sent toast and then resets the toasts, so a later wait
 * cannot match that old one. mServer.lastCode gives the code the server issued, which lets a test
 * type the right one or one sure to be wrong. The countdown test drives the main looper's clock by
 * hand to step through the sixty seconds.
 */
package com.quarovo.views;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quarovo.AppTest;
import com.quarovo.Host;
import com.quarovo.R;
import com.quarovo.activity.CompleteRegisterActivity;
import com.quarovo.activity.LoginPageActivity;
import com.quarovo.activity.UserProtocolActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Register, the register tab of LoginPageActivity. */
public class RegisterLayoutViewTest extends AppTest {
    private static final String PHONE = "13800138000";
    private LoginPageActivity mPage;

    @Before
    public void setUp() throws Exception {
        mPage = Robolectric.buildActivity(LoginPageActivity.class).setup().get();
        mPage.findViewById(R.id.tv_register).performClick();
        assertEquals(View.VISIBLE, mPage.findViewById(R.id.bt_register).getVisibility());
    }

    @Test
    public void aSentCodeAndAValidPasswordLeadToCompletingTheRegistration() throws Exception {
        sendCode(PHONE);
        // The code the server issued for this phone, so this registration is sure to pass.
        type(R.id.et_code, mServer.lastCode(PHONE));
        type(R.id.et_password, "abc123");
        mPage.findViewById(R.id.bt_register).performClick();
        // The next screen starts only after the server answers, so the test waits for the intent
        // before taking it.
        Host.waitFor(() -> shadowOf(mPage).peekNextStartedActivity() != null);
        Intent next = shadowOf(mPage).getNextStartedActivity();
        assertEquals(CompleteRegisterActivity.class.getName(), next.getComponent().getClassName());
        // The phone and password are handed on in the intent for the completing step.
        assertEquals(PHONE, next.getStringExtra("phone"));
        assertEquals("abc123", next.getStringExtra("password"));
    }

    @Test
    public void theNextCodeWaitsForTheSixtySecondCountdown() throws Exception {
        sendCode(PHONE);
        TextView send = mPage.findViewById(R.id.tv_send_code);
        // Advancing the main looper's clock one second moves the countdown from 60 to 59.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals("重获验证码(59)", send.getText().toString());
        // A click during the countdown is refused with a toast.
        send.performClick();
        assertEquals("请稍后重试", ShadowToast.getTextOfLatestToast());

        // Together with the first second this makes sixty, after which the label resets and a new
        // code can be sent.
        shadowOf(Looper.getMainLooper()).idleFor(59, TimeUnit.SECONDS);
        assertEquals("发送验证码", send.getText().toString());
        sendCode(PHONE);
    }

    @Test
    public void aBadPhoneIsRefusedAndAWrongCodeSaysWhatTheServerAnswers() throws Exception {
        // A number beginning 12 is refused before any request, so the server issues no code for
        // it.
        type(R.id.et_phone, "12800138000");
        mPage.findViewById(R.id.tv_send_code).performClick();
        assertEquals("手机格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(mServer.lastCode("12800138000"));

        sendCode(PHONE);
        // Picks a code sure to differ from the issued one.
        type(R.id.et_code, mServer.lastCode(PHONE).equals("000000") ? "111111" : "000000");
        type(R.id.et_password, "abc123");
        mPage.findViewById(R.id.bt_register).performClick();
        Host.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code starts no next screen.
        assertNull(shadowOf(mPage).getNextStartedActivity());
    }

    @Test
    public void theUserAgreementLinkOpensIt() {
        mPage.findViewById(R.id.tv_user_protocol).performClick();
        assertEquals(UserProtocolActivity.class.getName(), shadowOf(mPage).getNextStartedActivity().getComponent().getClassName());
    }

    private void sendCode(String phone) throws Exception {
        type(R.id.et_phone, phone);
        mPage.findViewById(R.id.tv_send_code).performClick();
        Host.waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    private void type(int id, String text) {
        ((EditText) mPage.findViewById(id)).setText(text);
    }
}
