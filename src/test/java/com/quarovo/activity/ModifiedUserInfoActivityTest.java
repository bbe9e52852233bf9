/*
 * Covers the profile editor ModifiedUserInfoActivity: choosing an avatar through the GalleryFinal
 * photo picker, setting sex and QQ in dialogs, saving to the test server, and returning the new
 * avatar to MainActivity's user tab. The first test reaches the editor from the user tab, so its
 * result can be fed back to that same MainActivity. The second opens the editor directly and
 * covers an unchanged save, the mobile row and a token the server refuses. click picks a dialog
 * option by its text.
 */
package com.quarovo.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.galleryfinal.PhotoPickerActivity;

import com.quarovo.AppTest;
import com.quarovo.Host;
import com.quarovo.R;
import com.quarovo.UserSession;
import com.quarovo.base.MyApplication;
import com.quarovo.bean.LoginResultBean;
import com.quarovo.conf.Constants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile screen. */
public class ModifiedUserInfoActivityTest extends AppTest {
    private static final String PHONE = "13800000001";

    @Before
    public void setUp() throws Exception {
        UserSession.login(mServer, PHONE, "tom");
    }

    @Test
    public void newAvatarSexAndQqAreSavedAndTheAvatarGoesBackToTheUserTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Starting the editor from main's user tab ties its result to main for the hand-back at
        // the end of the test.
        main.findViewById(R.id.main_tab_user).performClick();
        main.findViewById(R.id.modified_user_info).performClick();
        ModifiedUserInfoActivity info = Host.next(main);

        // The storage permission is granted before the avatar click, so the album choice can go on
        // to start the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        info.findViewById(R.id.modified_userinfo_pic).performClick();
        click(ShadowDialog.getLatestDialog(), "从相册选择");
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The picker is built from the intent the album choice started. The activity it starts
        // next is answered with RESULT_OK and the file URI of an 8x8 PNG written to the cache
        // directory, as if that image had been picked.
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick).setup().get();
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png)));
        // The upload is confirmed by its toast, then the face view must hold a drawable that
        // isPlaceholder rejects.
        Host.waitFor(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        ImageView face = info.findViewById(R.id.modified_user_pic);
        Host.waitFor(() -> face.getDrawable() != null && !isPlaceholder(face.getDrawable()));

        info.findViewById(R.id.modified_userinfo_sex).performClick();
        click(ShadowDialog.getLatestDialog(), "女士");
        info.findViewById(R.id.modified_userinfo_qq).performClick();
        Dialog qq = ShadowDialog.getLatestDialog();
        ((EditText) qq.findViewById(R.id.et_detail_info)).setText("01234");
        qq.findViewById(R.id.tv_confirm).performClick();
        // "01234" fails the QQ format check with a toast, while "123456" passes and closes the
        // dialog.
        assertEquals("QQ格式不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) qq.findViewById(R.id.et_detail_info)).setText("123456");
        qq.findViewById(R.id.tv_confirm).performClick();
        assertFalse(qq.isShowing());

        info.findViewById(R.id.modified_tv_confirm).performClick();
        Host.waitFor(info::isFinishing);
        // Result code 101 carries the uploaded file's visitUrl, which must lie under the server's
        // upload path. Sex and QQ are checked both in local preferences and in the server profile.
        assertEquals(101, shadowOf(info).getResultCode());
        String visitUrl = shadowOf(info).getResultIntent().getStringExtra("visitUrl");
        assertTrue(visitUrl.startsWith(mServer.url() + "upload/"));
        assertEquals("女士", MyApplication.getSpUtil().getString(Constants.SEX, ""));
        assertEquals("123456", MyApplication.getSpUtil().getString(Constants.QQ, ""));
        LoginResultBean.LoginResultObjBean held = UserSession.profile(PHONE, UserSession.PSW);
        assertEquals(visitUrl, held.avatar);
        assertEquals("女士", held.sex);
        assertEquals("123456", held.qq);

        // Feeding the editor's own intent and result back to main must store the avatar URL in
        // preferences and load a real image into the user tab's picture.
        shadowOf(main).receiveResult(info.getIntent(), 101, shadowOf(info).getResultIntent());
        assertEquals(visitUrl, MyApplication.getSpUtil().getString(Constants.AVATAR, ""));
        ImageView pic = main.findViewById(R.id.user_pic);
        Host.waitFor(() -> pic.getDrawable() != null && !isPlaceholder(pic.getDrawable()));
    }

    @Test
    public void noChangeSaysSoAndTheMobileRowOpensTheMobileScreen() throws Exception {
        ModifiedUserInfoActivity info = Robolectric.buildActivity(ModifiedUserInfoActivity.class).setup().get();
        // Just after login the profile shows 先生 and PHONE. Confirming with nothing changed only
        // shows a toast and keeps the screen open.
        assertEquals("先生", ((TextView) info.findViewById(R.id.modified_tv_usersex)).getText().toString());
        assertEquals(PHONE, ((TextView) info.findViewById(R.id.modified_tv_phonenumber)).getText().toString());
        info.findViewById(R.id.modified_tv_confirm).performClick();
        assertEquals("没有修改，请点击返回", ShadowToast.getTextOfLatestToast());
        assertFalse(info.isFinishing());
        info.findViewById(R.id.modified_userinfo_phonenumber).performClick();
        assertEquals(ModifiedUserMobileActivity.class.getName(),
                shadowOf(info).getNextStartedActivity().getComponent().getClassName());

        // a session the server no longer knows: its refusal shows and the spinner goes
        MyApplication.getSpUtil().putString("utoken", "gone");
        // Changing sex gives the save something to send, so the request reaches the server
        // carrying the unknown token.
        info.findViewById(R.id.modified_userinfo_sex).performClick();
        click(ShadowDialog.getLatestDialog(), "女士");
        info.findViewById(R.id.modified_tv_confirm).performClick();
        Host.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the loading view must be gone and the screen must still be open.
        assertEquals(View.GONE, info.findViewById(R.id.modified_loading).getVisibility());
        assertFalse(info.isFinishing());
    }

    /**
     * Finds the view showing the given text anywhere in the dialog's window and clicks it.
     */
    private static void click(Dialog dialog, String text) {
        Host.viewWithText(dialog.getWindow().getDecorView(), text).performClick();
    }
}
