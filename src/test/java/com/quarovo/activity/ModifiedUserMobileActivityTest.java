/*
 * Walks from ModifiedUserInfoActivity into ModifiedUserMobileActivity and through binding a new
 * number on the test server. The profile's controller is paused while the mobile screen works and
 * resumed afterwards, in the order Android would call them, so the profile can show the number
 * when it comes back. The verification code is read from the server's record of the last code sent
 * to NEW_PHONE.
 */
package com.quarovo.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.quarovo.AppTest;
import com.quarovo.Host;
import com.quarovo.R;
import com.quarovo.UserSession;
import com.quarovo.base.MyApplication;
import com.quarovo.conf.Constants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A code for the new phone, then binding it, from the profile screen and back. */
public class ModifiedUserMobileActivityTest extends AppTest {
    private static final String NEW_PHONE = "13900000002";

    @Before
    public void setUp() throws Exception {
        UserSession.login(mServer, "13800000001", "tom");
    }

    @Test
    public void aCodeForTheNewPhoneThenBindingStoresIt() throws Exception {
        ActivityController<ModifiedUserInfoActivity> profile = Robolectric.buildActivity(ModifiedUserInfoActivity.class).setup();
        profile.get().findViewById(R.id.modified_userinfo_phonenumber).performClick();
        // Pausing here lets the later resume run the profile's resume step, which must pick up the
        // new number.
        profile.pause();
        final ModifiedUserMobileActivity mobile = Host.next(profile.get());
        EditText phone = mobile.findViewById(R.id.modified_edt_mobile);
        TextView getCode = mobile.findViewById(R.id.modified_mobile_getcode);

        phone.setText("1390000");
        // Seven digits fail the phone-format check, so the toast is there at once with no wait.
        getCode.performClick();
        assertEquals("手机格式不正确", ShadowToast.getTextOfLatestToast());
        phone.setText("13900000003");   // a request that gets no answer, then the number is corrected
        tapWithoutAnswer(getCode);
        phone.setText(NEW_PHONE);
        // After the unanswered request the button must still send a code for the corrected number.
        // Once it has, its label turns into the countdown text.
        getCode.performClick();
        Host.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(getCode.getText().toString().startsWith("重获验证码("));
        assertNotNull(mServer.lastCode(NEW_PHONE));

        ((EditText) mobile.findViewById(R.id.modified_mobile_edt_code)).setText(mServer.lastCode(NEW_PHONE));
        // The code comes from the server's own record, so binding uses exactly what was sent.
        // Success must store NEW_PHONE locally and on the server, where the profile is now found
        // under it.
        mobile.findViewById(R.id.modified_mobile_comfirm).performClick();
        Host.waitFor(mobile::isFinishing);
        assertEquals("手机号绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(NEW_PHONE, MyApplication.getSpUtil().getString(Constants.MOBILE, ""));
        assertEquals(NEW_PHONE, UserSession.profile(NEW_PHONE, UserSession.PSW).mobile);

        // back on the profile screen: the new number shows, and confirm just closes
        profile.resume();
        assertEquals(NEW_PHONE, ((TextView) profile.get().findViewById(R.id.modified_tv_phonenumber)).getText().toString());
        profile.get().findViewById(R.id.modified_tv_confirm).performClick();
        assertTrue(profile.get().isFinishing());
    }
}
