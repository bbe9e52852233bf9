package com.quarovo;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.quarovo.activity.MainActivity;
import com.quarovo.server.ApiServer;
import com.quarovo.views.BadgerView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** The tests' common setup: the stand-in server and a fresh application; subclasses' own @Before runs after it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ApiServer mServer;

    @Before
    public void startServerAndApp() throws Exception {
        mServer = Host.startServer();
        Host.freshApp();
    }

    @After
    public void stopServer() {
        mServer.stop();
    }

    /** Taps while the app's hosts point at a closed port, waits until the app says so, then points them back. */
    protected void tapWithoutAnswer(View view) throws Exception {
        System.setProperty("quarovo.api", "http://127.0.0.1:1/");
        view.performClick();
        Host.waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        System.setProperty("quarovo.api", mServer.url());
    }

    /** The unread count on the message tab. */
    protected static BadgerView badgeOf(MainActivity main) {
        ViewGroup tab = main.findViewById(R.id.main_tab_message);
        for (int i = 0; i < tab.getChildCount(); i++) {
            if (tab.getChildAt(i) instanceof BadgerView) {
                return (BadgerView) tab.getChildAt(i);
            }
        }
        throw new AssertionError("no badge on the message tab");
    }

    /** Whether an avatar view still shows the default avatar rather than a loaded picture. */
    protected static boolean isPlaceholder(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId() == R.mipmap.user_default_avatar;
    }
}
