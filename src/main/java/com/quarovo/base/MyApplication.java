/*
 * Application class that creates process-wide objects once in onCreate and hands them out through
 * static getters: the application context, a main-thread Handler, a SpUtils preferences helper and
 * an OkHttp client. onCreate also configures GalleryFinal, JPush, Umeng analytics and social
 * login, then applies release or debug settings through setOfficialVersion. BaseActivity registers
 * each screen with addActivity, and exit finishes them all before ending the process. The static
 * getters return null if read before onCreate has run.
 */
package com.quarovo.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.PauseOnScrollListener;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.quarovo.R;
import com.quarovo.conf.Constants;
import com.quarovo.utils.GlideImageLoader;
import com.quarovo.utils.HttpUtils;
import com.quarovo.utils.LogUtils;
import com.quarovo.utils.SpUtils;
import com.quarovo.utils.UIUtils;
import com.quarovo.utils.UmengUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MyApplication extends Application {

    private static boolean officialVersion = true;
    private static boolean NoofficialVersion = false;
    /**
     * Selects the branch taken in setOfficialVersion; true turns off logging and SDK debug output.
     */
    private static boolean VERSION = officialVersion;              //设置是否为正式版运行
    private static Context mContext;
    private static Handler mMainThreadHandler;
    /**
     * In-memory JSON strings keyed by protocol key, filled by BaseProtocol.loadDataFromLocal.
     */
    private Map<String, String> mMemProtocolMap = new HashMap<>();
    private static SpUtils mSp;        //配置文件
    private static OkHttpClient mClient;
    private List<Activity> activityList = new LinkedList<Activity>();
    private static MyApplication instance;

    public Map<String, String> getMemProtocolMap() {
        return this.mMemProtocolMap;
    }

    public static Context getContext() {
        return mContext;
    }

    public static SpUtils getSpUtil() {
        return mSp;
    }

    // Named so, since ContextWrapper has its own getMainThreadHandler() from API 28 on.
    public static Handler getMainHandler() {
        return mMainThreadHandler;
    }

    public static OkHttpClient getOkHttpClient() {
        return mClient;
    }

    public static MyApplication getInstance() {
        if (null == instance) {
            instance = new MyApplication();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void exit() {
        // Finishes every activity added so far, then System.exit(0) ends the whole process.
        for (Activity activity : activityList) {
            activity.finish();
        }
        System.exit(0);
    }


    /**
     * 设置日志输出和分析统计功能的开启
     */
    public void setOfficialVersion() {
        if (VERSION) {
            LogUtils.mDebuggable = LogUtils.LEVEL_NONE;        //正式版日志不开启
            MobclickAgent.setDebugMode(false);          //正式版友盟统计不开启
            JPushInterface.setDebugMode(false);            //正式版极光推送不开启
            // officialVersion is true and NoofficialVersion false, so these two flags mirror the
            // mode chosen by VERSION.
            UmengUtil.isMobclickAgent = officialVersion;
            HttpUtils.isOfficialVersion = officialVersion;
        } else {
            LogUtils.mDebuggable = 7;
            MobclickAgent.setDebugMode(true);
            JPushInterface.setDebugMode(true);        //开启调试模式用于来检查您是否正确集成 SDK。推送正式发布前一定要关闭 Debug，否则影响性能。
            UmengUtil.isMobclickAgent = NoofficialVersion;
            HttpUtils.isOfficialVersion = NoofficialVersion;
        }
    }

    //程序入口（整个应用启动之后）
    @Override
    public void onCreate() {
        // Each shared object is created only while its static is null, so a repeated onCreate in
        // the same process keeps the existing ones.
        if (mContext == null) {
            //获取context对象 ，之后要用
            mContext = getApplicationContext();
        }
        if (mMainThreadHandler == null) {
            //获取一个主线程的handler
            mMainThreadHandler = new Handler();
        }
        // 创建一个sp的工具类
        if (mSp == null) {
            mSp = new SpUtils(getContext());
        }
        if (mClient == null) {
            // All three timeouts are 5 seconds; a request that stalls longer fails with an
            // IOException, which BaseProtocol turns into null and BaseActivity into its error
            // view.
            mClient = new OkHttpClient.Builder().readTimeout(5, TimeUnit.SECONDS)
                    .writeTimeout(5, TimeUnit.SECONDS).connectTimeout(5, TimeUnit.SECONDS)
                    .build();
        }
        initGalleryFinal();

        JPushInterface.init(this);     		// 初始化 JPush
        //如果是索尼的手机
        if ("Sony".equals(android.os.Build.MANUFACTURER)) {
            //继承SDK提供的CustomPushNotificationBuilder，编写一个自己的样式。
            CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(getContext(), R.layout.customer_notitfication_layout, R.id.icon, R.id.title, R.id.text);
            // 指定定制的 Notification Layout
            builder.layoutIconDrawable = R.drawable.jpush_notification_icon; // 指定最顶层状态栏小图标
            JPushInterface.setPushNotificationBuilder(1, builder);
        }

        // 300000 ms is five minutes: returning to the app within that gap continues the same
        // analytics session.
        MobclickAgent.setSessionContinueMillis(300000);       //设置间隔，既复用时间为多少毫秒
        MobclickAgent.setCatchUncaughtExceptions(false);    //设置崩溃日志是否通过统计SDK发送
        //UMsocal 微信登陆
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
//        微信 appid appsecret 微信平台申请的id
        //UMsocal 微博登陆
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET");
        //UMsocal qq登陆
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

        setOfficialVersion();
        super.onCreate();
    }

    /**
     * Logs the user out locally by writing false to the ISLOGIN flag and empty strings to the
     * token and profile keys; it uses the static SpUtils, so onCreate must have run first.
     */
    public static void clearLoginParams() {
        getSpUtil().putBoolean("ISLOGIN", false);
        getSpUtil().putString(Constants.USERNAME, "");
        getSpUtil().putString("utoken", "");
        getSpUtil().putString(Constants.AVATAR, "");
        getSpUtil().putString(Constants.SEX, "");
        getSpUtil().putString(Constants.MOBILE, "");
        getSpUtil().putString(Constants.QQ, "");
        getSpUtil().putString("email", "");
    }

    /**
     * 初始化相册，拍照GalleryFinal
     */
    private void initGalleryFinal() {
        //configuration相册主题
        ThemeConfig themeConfig = new ThemeConfig.Builder()
                .setTitleBarBgColor(getResources().getColor(R.color.project_green))
                .build();
        FunctionConfig functionConfig = new FunctionConfig.Builder().setEnableCamera(true)
                .setEnableEdit(true)
                .setEnableCrop(true)
                .setEnableRotate(false)
                .setCropSquare(true)
                .setEnablePreview(false)
                .setForceCrop(true)
                .build();
        File externalCacheDir = getExternalCacheDir();
        File file = new File(externalCacheDir, "GalleryFinal");
        // Edited photos are cached in a GalleryFinal folder under the external cache directory,
        // and images are loaded through GlideImageLoader.
        CoreConfig coreConfig = new CoreConfig.Builder(UIUtils.getContext(), new GlideImageLoader(), themeConfig)
                .setFunctionConfig(functionConfig)
                .setEditPhotoCacheFolder(file)
                .setPauseOnScrollListener(new PauseOnScrollListener(false, true) {
                    // Scroll callbacks pause and resume Glide requests for the gallery's current
                    // activity.
                    @Override
                    public void resume() {
                        Glide.with(getActivity()).resumeRequests();
                    }

                    @Override
                    public void pause() {
                        Glide.with(getActivity()).pauseRequests();
                    }
                })
                .build();
        // GalleryFinal must be initialised with this config before any gallery screen opens.
        GalleryFinal.init(coreConfig);
    }
}
