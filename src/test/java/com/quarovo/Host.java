package com.quarovo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarovo.base.MyApplication;
import com.quarovo.server.ApiServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the tests and the start command: the stand-in server, a fresh application,
 * starting the activities the app asks for, and waiting for background loads.
 */
public final class Host {

    private Host() {
    }

    /** Starts a stand-in server on a free port and points the app's hosts at it. */
    public static ApiServer startServer() {
        ApiServer server = new ApiServer().start(0);
        System.setProperty("quarovo.api", server.url());
        return server;
    }

    /**
     * MyApplication keeps its objects in statics that outlive one test's application; clear them
     * and run onCreate again so that this test's application is the one the app uses.
     */
    public static MyApplication freshApp() throws Exception {
        for (String name : new String[]{"mContext", "mMainThreadHandler", "mSp", "mClient", "instance"}) {
            Field field = MyApplication.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.onCreate();
        return app;
    }

    /** Runs the main looper until the condition holds, while background threads do their work. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Starts, as Android would, the activity that the given one asked for last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts a person sees on the screen, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The shown view whose text starts with the given words. */
    public static View viewWithText(View root, String text) {
        if (root.isShown() && root instanceof TextView && ((TextView) root).getText().toString().startsWith(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
