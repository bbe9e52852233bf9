/*
 * Tests RetrievePassWordActivity against the test server after registering PHONE; loginCode shows
 * that its password starts as "abc123". sendCode and confirm fill the fields and press the
 * buttons. Outcomes are checked by logging in through UserLoginProtocol, where code "1" means the
 * password was accepted and "0" that it was refused.
 */
package com.quarovo.activity;

import android.widget.EditText;

import com.quarovo.AppTest;
import com.quarovo.Host;
import com.quarovo.R;
import com.quarovo.UserSession;
import com.quarovo.protocol.UserLoginProtocol;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Retrieving the password. */
public class RetrievePassWordActivityTest extends AppTest {
    private static final String PHONE = "13800138000";
    private RetrievePassWordActivity mPage;

    @Before
    public void setUp() throws Exception {
        UserSession.register(mServer, PHONE, "tom_1", "1", "");
        mPage = Robolectric.buildActivity(RetrievePassWordActivity.class).setup().get();
    }

    @Test
    public void aCodeForTheRegisteredPhoneSetsTheNewPassword() throws Exception {
        sendCode(PHONE);
        // Sending is asynchronous, so the test waits for its toast before reading the code the
        // server recorded.
        Host.waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        confirm(mServer.lastCode(PHONE), "new456");
        Host.waitFor(() -> mPage.isFinishing());
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", loginCode("new456"));
        assertEquals("0", loginCode("abc123"));
    }

    @Test
    public void aBadPasswordIsCaughtAndAWrongCodeSaysWhatTheServerAnswers() throws Exception {
        sendCode(PHONE);
        Host.waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // Picks whichever of two six-digit codes differs from the real one, so the code given is
        // certain to be wrong.
        String wrong = mServer.lastCode(PHONE).equals("000000") ? "111111" : "000000";
        confirm(wrong, "123456");
        // "123456" has no letters, so the local password rule rejects it and its toast shows at
        // once.
        assertEquals("请输入含字母和数字的6~20位密码", ShadowToast.getTextOfLatestToast());

        confirm(wrong, "new456");
        // With an acceptable password the wrong code reaches the server, whose message is shown.
        // The old password must still log in afterwards.
        Host.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(mPage.isFinishing());
        assertEquals("1", loginCode("abc123"));
    }

    @Test
    public void noCodeIsSentForAnUnregisteredPhone() throws Exception {
        // An unregistered number gets a failure toast, and the server records no code for it.
        sendCode("13900139000");
        Host.waitFor(() -> "发送失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(mServer.lastCode("13900139000"));
    }

    private void sendCode(String phone) {
        ((EditText) mPage.findViewById(R.id.retrieve_phonenumber)).setText(phone);
        mPage.findViewById(R.id.send_security_code).performClick();
    }

    private void confirm(String code, String psw) {
        ((EditText) mPage.findViewById(R.id.write_security_code)).setText(code);
        ((EditText) mPage.findViewById(R.id.write_password)).setText(psw);
        mPage.findViewById(R.id.retrieve_btn_confirm).performClick();
    }

    /**
     * Logs in as PHONE with the given password directly through the protocol and returns the
     * server's answer code.
     */
    private String loginCode(String psw) throws Exception {
        return new UserLoginProtocol(PHONE, psw).loadData().code;
    }
}
