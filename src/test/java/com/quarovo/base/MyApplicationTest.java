/*
 * Runs under Robolectric without AppTest and builds a new MyApplication through Host.freshApp. It
 * checks what start-up leaves behind: the static getters, the OkHttpClient timeouts, the release
 * switches on LogUtils, HttpUtils and UmengUtil, the folder the GalleryFinal picker uses, and the
 * Glide module declared in the manifest. The "quarovo.api" property is read when the test object
 * is built and put back after each test.
 */
package com.quarovo.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.PhotoPickerActivity;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;
import com.quarovo.Host;
import com.quarovo.module.KmDoorGlideModule;
import com.quarovo.utils.HttpUtils;
import com.quarovo.utils.LogUtils;
import com.quarovo.utils.UmengUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What MyApplication sets up at start, and the release switch. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    /**
     * JUnit builds a new instance for each test, so this holds the property as it was before that
     * test ran.
     */
    private final String mApi = System.getProperty("quarovo.api");

    @After
    public void tearDown() {
        if (mApi != null) {
            System.setProperty("quarovo.api", mApi);
        }
    }

    @Test
    public void startUpSetsUpPreferencesHttpClientPickerAndTheReleaseSwitch() throws Exception {
        // The three switches are set to the opposite of the values checked below, so the asserts
        // show that start-up itself changed them.
        LogUtils.mDebuggable = 7;
        HttpUtils.isOfficialVersion = false;
        UmengUtil.isMobclickAgent = false;
        MyApplication app = Host.freshApp();

        assertSame(app, MyApplication.getContext());
        assertNotNull(MyApplication.getSpUtil());
        assertSame(Looper.getMainLooper(), MyApplication.getMainHandler().getLooper());
        OkHttpClient client = MyApplication.getOkHttpClient();
        // Connect, read and write timeouts are each 5000 ms.
        assertEquals(5000, client.connectTimeoutMillis());
        assertEquals(5000, client.readTimeoutMillis());
        assertEquals(5000, client.writeTimeoutMillis());

        assertEquals(0, LogUtils.mDebuggable);
        assertTrue(HttpUtils.isOfficialVersion);
        assertTrue(UmengUtil.isMobclickAgent);
        // With the override property cleared, getUserVersionDNS returns the built-in official
        // address.
        System.clearProperty("quarovo.api");
        assertEquals("https://buyer.api.app-official.example/", HttpUtils.getUserVersionDNS());

        // the photo picker keeps what it picks in the edit cache folder
        final String[] picked = new String[1];
        // Opens the single-photo picker with request code 2. The callback stores the path in a
        // one-element array because an anonymous class can only capture effectively final locals.
        GalleryFinal.openGallerySingle(2, new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                picked[0] = resultList.get(0).getPhotoPath();
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
            }
        });
        // The picker is started through the application, so its intent is read from the app's
        // shadow and used to build the activity.
        Intent open = shadowOf(app).getNextStartedActivity();
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, open).setup().get();
        File photo = new File(app.getCacheDir(), "photo.jpg");
        // Creates an empty file for the picker's result to point at.
        new FileOutputStream(photo).close();
        // Answers the activity the picker started with RESULT_OK and the file's Uri, as a gallery
        // app would.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        // The path handed to the callback lies in a "GalleryFinal" folder under the external cache
        // directory.
        assertEquals(new File(app.getExternalCacheDir(), "GalleryFinal"), new File(picked[0]).getParentFile());
    }

    @Test
    public void glideFindsKmDoorGlideModuleInTheManifestWithA20MbDiskCache() throws Exception {
        MyApplication app = Host.freshApp();
        // ManifestParser lists the Glide modules declared in the manifest, and exactly one is
        // expected.
        List<GlideModule> modules = new ManifestParser(app).parse();
        assertEquals(1, modules.size());
        assertTrue(modules.get(0) instanceof KmDoorGlideModule);

        // as Glide.get does with each module it finds
        GlideBuilder builder = new GlideBuilder(app);
        modules.get(0).applyOptions(app, builder);
        // The builder's disk cache factory, and that factory's size and directory, are read
        // through their private fields.
        Object factory = field(builder, GlideBuilder.class, "diskCacheFactory");
        // 20 * 1024 * 1024 = 20,971,520 bytes.
        assertEquals(20 * 1024 * 1024, field(factory, DiskLruCacheFactory.class, "diskCacheSize"));
        DiskLruCacheFactory.CacheDirectoryGetter dir =
                (DiskLruCacheFactory.CacheDirectoryGetter) field(factory, DiskLruCacheFactory.class, "cacheDirectoryGetter");
        // The disk cache lives in a "cache" folder under the external cache directory.
        assertEquals(new File(app.getExternalCacheDir(), "cache"), dir.getCacheDirectory());
    }

    /**
     * Looks up the field on the given type rather than on the owner's runtime class. This lets a
     * field declared on DiskLruCacheFactory be read from an instance of a subclass.
     */
    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
