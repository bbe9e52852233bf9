/*
 * Exercises MainActivity's three bottom tabs, the back key and the unread-message badge under
 * Robolectric. Tab clicks move the ViewPager and recolour the tab labels and icons; iconOf checks
 * each icon through the resource its drawable came from. The badge test first registers a launcher
 * receiver in the shadow package manager so badge-count broadcasts are sent. It then reads the
 * newest count from the application's recorded broadcasts with lastLauncherCount.
 */
package com.quarovo.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarovo.AppTest;
import com.quarovo.Host;
import com.quarovo.R;
import com.quarovo.views.BadgerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tabs and the back press; the push badge. */
public class MainActivityTest extends AppTest {
    @Test
    public void tabsSwitchPagesAndColourTheirIconAndLabel() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.main_viewpager);
        int green = main.getResources().getColor(R.color.project_green);
        int grey = main.getResources().getColor(R.color.little_grey);
        // Page 0, the news tab, is selected at start, so its label begins green.
        assertEquals(0, pager.getCurrentItem());
        assertEquals(green, ((TextView) main.findViewById(R.id.main_tv_news)).getCurrentTextColor());

        main.findViewById(R.id.main_tab_message).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(green, ((TextView) main.findViewById(R.id.main_tv_message)).getCurrentTextColor());
        assertEquals(grey, ((TextView) main.findViewById(R.id.main_tv_news)).getCurrentTextColor());
        // Each click is checked against both the new tab and the one it leaves: a selection must
        // also reset the previous tab's label to grey and its icon to the unselected image.
        assertEquals(R.drawable.tab_xiaoxi_pre, iconOf(main, R.id.main_msg_icon));
        assertEquals(R.drawable.tab_zixun, iconOf(main, R.id.main_news_icon));

        main.findViewById(R.id.main_tab_user).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(green, ((TextView) main.findViewById(R.id.main_tv_user)).getCurrentTextColor());
        assertEquals(grey, ((TextView) main.findViewById(R.id.main_tv_message)).getCurrentTextColor());
        assertEquals(R.drawable.tabbar_user_icon_sel, iconOf(main, R.id.main_user_icon));
        assertEquals(R.drawable.tabbar_msg_icon, iconOf(main, R.id.main_msg_icon));

        main.findViewById(R.id.main_tab_news).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(R.drawable.tab_zixun_pre, iconOf(main, R.id.main_news_icon));
    }

    /** The second press within 2 s ends the process (System.exit), so only the first is pressed. */
    @Test
    public void firstBackShowsTheHintAndIsConsumed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // onKeyDown is called directly; returning true means the activity consumed the first back
        // press instead of closing.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void eachPushAddsOneToBothBadgesAndResumeClearsTheLauncherBadge() throws Exception {
        // a launcher that takes badge counts, as ShortcutBadger looks for one
        ComponentName launcher = new ComponentName("com.quarovo", "LauncherBadgeReceiver");
        // The receiver and its BADGE_COUNT_UPDATE filter are added before the activity is built;
        // without them lastLauncherCount would find no broadcast carrying a badge count.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addReceiverIfNotPresent(launcher);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForReceiver(launcher, new IntentFilter("android.intent.action.BADGE_COUNT_UPDATE"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        final BadgerView badge = badgeOf(main);
        Host.waitFor(() -> "12".equals(badge.getText().toString()));

        // Each "msgReceiver" broadcast adds one to the in-app badge, so 12 + 2 = 14. The launcher
        // count reads 2, since it counts only the pushes sent here.
        main.sendBroadcast(new Intent("msgReceiver"));
        main.sendBroadcast(new Intent("msgReceiver"));
        Host.waitFor(() -> "14".equals(badge.getText().toString()));
        assertEquals(2, lastLauncherCount());

        // A pause and resume must send a launcher count of 0 while leaving the in-app badge at 14.
        controller.pause().resume();
        assertEquals(0, lastLauncherCount());
        assertEquals("14", badge.getText().toString());
    }

    /**
     * Returns the resource id the ImageView's current drawable was created from, so icons compare
     * as ids rather than drawable objects.
     */
    private static int iconOf(MainActivity main, int id) {
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Keeps, in order, every broadcast the application sent with a "badge_count" extra and returns
     * the value from the last one. The test fails if there is none.
     */
    private static int lastLauncherCount() {
        List<Intent> sent = new ArrayList<>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (intent.hasExtra("badge_count")) {
                sent.add(intent);
            }
        }
        assertFalse("no launcher badge sent", sent.isEmpty());
        return sent.get(sent.size() - 1).getIntExtra("badge_count", -1);
    }
}
