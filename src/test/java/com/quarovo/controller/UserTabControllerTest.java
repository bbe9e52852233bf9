/*
 * Checks MainActivity's user tab in both login states: which rows show, which screen each row
 * starts, clearing the cache and logging out. userTab builds the activity, switches to the tab and
 * runs the main looper's queued work; clickAndNext checks that a row is visible, clicks it and
 * takes the class name of the intent it started. The login state and avatar address are written
 * through UserSession and MyApplication.getSpUtil before the activity is built, so the tab reads
 * them when it first shows.
 */
package com.quarovo.controller;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarovo.AppTest;
import com.quarovo.Host;
import com.quarovo.R;
import com.quarovo.UserSession;
import com.quarovo.activity.AboutUsActivity;
import com.quarovo.activity.BindEmailActivity;
import com.quarovo.activity.LoginPageActivity;
import com.quarovo.activity.MainActivity;
import com.quarovo.activity.ModifiedPasswordActivity;
import com.quarovo.activity.ModifiedUserInfoActivity;
import com.quarovo.activity.UserFavoriteActivity;
import com.quarovo.base.MyApplication;
import com.quarovo.conf.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user tab, logged out and logged in. */
public class UserTabControllerTest extends AppTest {
    @Test
    public void loggedOutShowsTheLoginLinkVersionClearCacheAndAbout() throws Exception {
        MainActivity main = userTab();
        assertTrue(main.findViewById(R.id.user_login_register).isShown());
        assertFalse(main.findViewById(R.id.user_info_item).isShown());
        assertFalse(main.findViewById(R.id.user_bt_cancel).isShown());
        // Version name and code of the app as the tab shows them, 1.0 and 1.
        assertEquals("1.0 (1)", ((TextView) main.findViewById(R.id.version_code)).getText().toString());
        assertEquals(LoginPageActivity.class.getName(), clickAndNext(main, R.id.user_login_register));

        // A file is put in the external cache's GalleryFinal folder so the clear can be seen to
        // delete it.
        File cached = new File(main.getExternalCacheDir(), "GalleryFinal/IMG_1.jpg");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        main.findViewById(R.id.user_clear_cache).performClick();
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
        assertEquals(AboutUsActivity.class.getName(), clickAndNext(main, R.id.user_about_km));
    }

    @Test
    public void loggedInShowsTheProfileAndRowsAndLogoutReturnsToLoggedOut() throws Exception {
        // Logged in and an avatar address stored before userTab builds the activity.
        UserSession.login(mServer, "13800000001", "tom");
        MyApplication.getSpUtil().putString(Constants.AVATAR, mServer.url() + "img/face.png");
        MainActivity main = userTab();
        final ImageView pic = main.findViewById(R.id.user_pic);
        // The avatar is loaded from the server after the tab shows, so the test waits until the
        // placeholder is replaced.
        Host.waitFor(() -> !isPlaceholder(pic.getDrawable()));
        assertEquals("tom", ((TextView) main.findViewById(R.id.user_username)).getText().toString());
        assertFalse(main.findViewById(R.id.user_login_register).isShown());
        assertEquals("未绑定", ((TextView) main.findViewById(R.id.user_nobind_view)).getText().toString());
        assertEquals(ModifiedUserInfoActivity.class.getName(), clickAndNext(main, R.id.modified_user_info));
        assertEquals(ModifiedPasswordActivity.class.getName(), clickAndNext(main, R.id.modified_user_password));
        assertEquals(BindEmailActivity.class.getName(), clickAndNext(main, R.id.user_bind_email));
        assertEquals(UserFavoriteActivity.class.getName(), clickAndNext(main, R.id.user_favorite));

        // Logout switches the tab back at once: the login link returns, the profile hides and the
        // avatar goes back to the placeholder.
        main.findViewById(R.id.user_bt_cancel).performClick();
        assertTrue(main.findViewById(R.id.user_login_register).isShown());
        assertFalse(main.findViewById(R.id.user_info_item).isShown());
        assertTrue(isPlaceholder(pic.getDrawable()));
        // The default true means a false here proves logout wrote false, not that the key was
        // absent.
        assertFalse(MyApplication.getSpUtil().getBoolean("ISLOGIN", true));
    }

    /**
     * Builds MainActivity, switches to the user tab and idles the main looper so work posted by
     * the switch runs before the checks.
     */
    private static MainActivity userTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_user).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees only what its own
     * click started; a click that starts nothing fails with a null.
     */
    private static String clickAndNext(MainActivity main, int id) {
        View row = main.findViewById(id);
        assertTrue(row.isShown());
        row.performClick();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }
}
