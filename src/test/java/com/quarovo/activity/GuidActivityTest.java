/*
 * Drives GuidActivity under Robolectric, advancing the main looper's clock by hand to check the
 * timed splash and what follows it. On a first run the splash image gives way to a four-page
 * pager. The last page's button starts MainActivity and sets the "isguided" flag in the shared
 * preference store. The second test presets that flag and expects the activity to skip the pager
 * and start MainActivity once the same delay has passed.
 */
package com.quarovo.activity;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quarovo.AppTest;
import com.quarovo.Host;
import com.quarovo.R;
import com.quarovo.base.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start image, the guide pages on the first run, straight on later. */
public class GuidActivityTest extends AppTest {
    @Test
    public void firstRunShowsTheGuideWhoseLastPageOpensTheMainScreen() throws Exception {
        GuidActivity guide = Robolectric.buildActivity(GuidActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.activity_guid_viewpager);
        // The checks after 1900 ms and after a further 100 ms bracket the splash delay: the image
        // is still shown at 1900 ms and gone by 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(1900, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.activity_guid_iv).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, guide.findViewById(R.id.activity_guid_iv).getVisibility());
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(4, pager.getAdapter().getCount());

        // Index 3 is the last of the four pages; idling the looper lets the page-change callback
        // run so the indicator shows the move.
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout dots = guide.findViewById(R.id.guid_indicator);
        assertEquals(4, dots.getChildCount());
        // Each dot is identified by the resource its drawable was created from: dot 3 now carries
        // the selected image and dot 0 has returned to the normal one.
        assertEquals(R.mipmap.icon_yindao_sel2x, shadowOf(((ImageView) dots.getChildAt(3)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.icon_yindao_nor2x, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());

        // The "开启" button is found by its text. Clicking it must start MainActivity, finish the
        // guide and set the flag, which is the state the second test begins from.
        Host.viewWithText(guide.getWindow().getDecorView(), "开启").performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        assertTrue(MyApplication.getSpUtil().getBoolean("isguided", false));
    }

    @Test
    public void laterStartsGoStraightToTheMainScreen() {
        MyApplication.getSpUtil().putBoolean("isguided", true);
        GuidActivity guide = Robolectric.buildActivity(GuidActivity.class).setup().get();
        // Nothing starts right after setup. Even with the flag set, the jump to MainActivity waits
        // for the delay, which the two-second idle covers.
        assertNull(shadowOf(guide).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, guide.findViewById(R.id.activity_guid_viewpager).getVisibility());
    }
}
