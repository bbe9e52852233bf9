/*
 * Opens the about page and the user agreement page and checks the HTML each hands to its WebView.
 * Both tests go through html, which pumps the main looper until the WebView exists and has
 * received data through loadDataWithBaseURL, then returns that data. The assertions look at the
 * title bar and at fragments of that HTML.
 */
package com.quarovo.activity;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.quarovo.AppTest;
import com.quarovo.Host;
import com.quarovo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 20 and 12: the about page from assets/aboutus.html, and the user agreement's HTML. */
public class AboutUsActivityTest extends AppTest {
    @Test
    public void aboutShowsThePageBuiltFromTheAssetWithItsPicture() throws Exception {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        String html = html(about, R.id.about_us_webview);
        assertEquals("关于开门", ((TextView) about.findViewById(R.id.base_activity__tv_title)).getText().toString());
        // The page must be a whole document carrying the width rule, not just the asset's text.
        assertTrue(html.startsWith("<!DOCTYPE html>") && html.contains("max-width: 100%"));
        assertTrue(html.contains("<body><p>我们专注门业资讯"));
        // The picture's address is built on the server URL, so it follows whatever port the server
        // was given.
        assertTrue(html.contains("<img src='" + mServer.url() + "img/about.png'>"));
    }

    @Test
    public void theAgreementShowsItsHtml() throws Exception {
        UserProtocolActivity agreement = Robolectric.buildActivity(UserProtocolActivity.class).setup().get();
        String html = html(agreement, R.id.userprotocol_webview);
        assertEquals("用户协议", ((TextView) agreement.findViewById(R.id.base_activity__tv_title)).getText().toString());
        assertTrue(html.startsWith("<h3>用户协议</h3><p>一、用户注册时应提供真实有效的手机号码。</p>"));
    }

    /** Waits for the HTML the screen's WebView gets. */
    private static String html(Activity activity, int webId) throws Exception {
        // Both parts are checked because the view can exist before its content arrives; waitFor
        // gives up after 10 seconds.
        Host.waitFor(() -> activity.findViewById(webId) != null
                && shadowOf((WebView) activity.findViewById(webId)).getLastLoadDataWithBaseURL() != null);
        ShadowWebView.LoadDataWithBaseURL data = shadowOf((WebView) activity.findViewById(webId)).getLastLoadDataWithBaseURL();
        return data.data;
    }
}
