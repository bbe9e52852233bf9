/*
 * Drives the last registration step, where the name, sex, email and avatar are entered after the
 * phone is verified. The first test reaches the screen as a user would, through the register tab
 * of LoginPageActivity, picks an avatar from storage through the gallery picker, completes and
 * logs in, then checks the stored profile and that the avatar URL serves back exactly the uploaded
 * bytes. The second test opens the screen directly for a phone that never passed the register step
 * and checks the local validation toasts and the server's refusal.
 */
package com.quarovo.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarovo.AppTest;
import com.quarovo.Host;
import com.quarovo.R;
import com.quarovo.base.MyApplication;
import com.quarovo.conf.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;

import cn.finalteam.galleryfinal.PhotoPickerActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Completing the registration. */
public class CompleteRegisterActivityTest extends AppTest {
    /**
     * Registered through the register tab, and later expected as the prefilled phone on the login
     * screen.
     */
    private static final String PHONE = "13800138000";
    /** A 1x1 PNG. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    @Test
    public void doneCreatesTheAccountWithItsAvatarAndOpensLoginWithThePhone() throws Exception {
        CompleteRegisterActivity page = openFromRegister();
        type(page, R.id.register_user_accout, "tom_1");
        page.findViewById(R.id.register_user_sex).performClick();
        // The sex comes from a dialog; the label shown here is also what ends up stored in the
        // profile.
        ShadowDialog.getLatestDialog().findViewById(R.id.modified_female).performClick();
        assertEquals("女士", ((TextView) page.findViewById(R.id.register_user_sex)).getText().toString());
        type(page, R.id.register_user_email, "tom@abc.com");

        // Granted before the tap so that no permission prompt stands between the storage option
        // and the picker.
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.findViewById(R.id.register_add_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.modified_pic_from_storage).performClick();
        // The picker is started through the application, so its intent is read there and the
        // activity is built by hand.
        Intent open = shadowOf(page.getApplication()).getNextStartedActivity();
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, open).setup().get();
        // The picker asks the system for content; the test answers that request with a temporary
        // file holding the PNG.
        Intent get = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        File png = File.createTempFile("avatar", ".png");
        Files.write(png.toPath(), PNG);
        shadowOf(picker).receiveResult(get, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Upload and image loading run in the background, so both the toast and a non-default
        // drawable are waited for.
        Host.waitFor(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        ImageView pic = page.findViewById(R.id.register_add_pic);
        Host.waitFor(() -> pic.getDrawable() != null && !isPlaceholder(pic.getDrawable()));

        page.findViewById(R.id.register_tv_complete).performClick();
        // peek leaves the intent in place so that Host.next can still take it.
        Host.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        LoginPageActivity login = Host.next(page);
        assertTrue(page.isFinishing());
        assertEquals(PHONE, ((EditText) login.findViewById(R.id.et_login_phone)).getText().toString());
        type(login, R.id.et_login_password, "abc123");
        login.findViewById(R.id.bt_login).performClick();
        Host.waitFor(login::isFinishing);
        assertEquals("tom_1", MyApplication.getSpUtil().getString(Constants.USERNAME, null));
        // The sex is stored as the shown label, not as a code.
        assertEquals("女士", MyApplication.getSpUtil().getString(Constants.SEX, null));
        assertEquals("tom@abc.com", MyApplication.getSpUtil().getString("email", null));
        // Fetches the stored avatar URL and checks the server kept exactly the picked bytes.
        try (InputStream in = new URL(MyApplication.getSpUtil().getString(Constants.AVATAR, null)).openStream()) {
            assertArrayEquals(PNG, in.readAllBytes());
        }
    }

    @Test
    public void theUserNameAndAGivenEmailAreCheckedAndTheServersRefusalShown() throws Exception {
        // Extras as the register step passes them, but for a phone that was never verified.
        Intent intent = new Intent().putExtra("phone", PHONE).putExtra("password", "abc123");
        CompleteRegisterActivity page = Robolectric.buildActivity(CompleteRegisterActivity.class, intent).setup().get();
        type(page, R.id.register_user_accout, "12345");
        page.findViewById(R.id.register_tv_complete).performClick();
        // A user name of digits only breaks the name rule.
        assertEquals("请输入含字母和数字或带“_”的用户名", ShadowToast.getTextOfLatestToast());

        type(page, R.id.register_user_accout, "tom_1");
        type(page, R.id.register_user_email, "tom@abc");
        page.findViewById(R.id.register_tv_complete).performClick();
        assertEquals("邮箱格式不对，请重新输入", ShadowToast.getTextOfLatestToast());
        // A local validation failure returns before any request, so the progress bar stays hidden.
        assertEquals(View.GONE, page.findViewById(R.id.complete_register_progressbar).getVisibility());

        // no email is fine; the server refuses a phone that did not pass the register step
        type(page, R.id.register_user_email, "");
        page.findViewById(R.id.register_tv_complete).performClick();
        Host.waitFor(() -> "请先验证手机号".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal keeps the user on this screen.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /** Registers the phone through the register tab and starts the screen it opens. */
    private CompleteRegisterActivity openFromRegister() throws Exception {
        LoginPageActivity register = Robolectric.buildActivity(LoginPageActivity.class).setup().get();
        register.findViewById(R.id.tv_register).performClick();
        type(register, R.id.et_phone, PHONE);
        register.findViewById(R.id.tv_send_code).performClick();
        // The code exists only once the server has handled the send request, so it is waited for
        // before typing.
        Host.waitFor(() -> mServer.lastCode(PHONE) != null);
        type(register, R.id.et_code, mServer.lastCode(PHONE));
        type(register, R.id.et_password, "abc123");
        register.findViewById(R.id.bt_register).performClick();
        // The next screen is started only after the register request comes back.
        Host.waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        return Host.next(register);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
