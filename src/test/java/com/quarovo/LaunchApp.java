package com.quarovo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.quarovo.activity.GuidActivity;
import com.quarovo.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not a test; the plain test run leaves it out): Robolectric plays Android. It starts the
 * stand-in server, opens the launcher activity with the real MyApplication, lets the 2 s start
 * screen pass and prints what the guide shows; then, as a person would, taps 开启 on the last guide
 * page and prints the main screen once the news has loaded. Pictures go to target/start/.
 * Run: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void start() throws Exception {
        ApiServer server = Host.startServer();
        try {
            Activity guide = Robolectric.buildActivity(GuidActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
            show("start", guide);
            Activity main = Host.next(guide);
            if (main == null) {
                ViewPager pager = guide.findViewById(R.id.activity_guid_viewpager);
                pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                shadowOf(Looper.getMainLooper()).idle();
                Host.viewWithText(guide.getWindow().getDecorView(), "开启").performClick();
                main = Host.next(guide);
            }
            final View root = main.getWindow().getDecorView();
            Host.waitFor(() -> root.findViewById(R.id.news_doorhome_xlistview) != null
                    && ((android.widget.ListView) root.findViewById(R.id.news_doorhome_xlistview)).getCount() > 2);
            show("main", main);
        } finally {
            server.stop();
        }
    }

    private static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        for (String text : Host.visibleTexts(root)) {
            System.out.println(text);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(picture: " + file.getPath() + ")");
    }
}
