/*
 * Checks how HttpUtils builds request addresses: encoding a parameter map, appending the common
 * fields, and picking the host. The system property quarovo.api overrides the host; setUp saves it
 * and the static isOfficialVersion flag, points the property at API, and tearDown puts both back
 * so later tests see the earlier values.
 */
package com.quarovo.utils;

import com.quarovo.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The request addresses every protocol builds: parameters, the common fields that are signed, the hosts. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
    /**
     * Used only as the expected prefix of built addresses; no test here sends a request.
     */
    private static final String API = "http://127.0.0.1:9/";
    private String mApi;
    private boolean mOfficial;

    @Before
    public void setUp() throws Exception {
        mApi = System.getProperty("quarovo.api");
        // Saved because the last test changes this static flag.
        mOfficial = HttpUtils.isOfficialVersion;
        System.setProperty("quarovo.api", API);
        Host.freshApp();
    }

    @After
    public void tearDown() {
        // A saved null is restored by clearing, since System.setProperty rejects a null value.
        if (mApi == null) {
            System.clearProperty("quarovo.api");
        } else {
            System.setProperty("quarovo.api", mApi);
        }
        HttpUtils.isOfficialVersion = mOfficial;
    }

    @Test
    public void paramsAreJoinedInMapOrderWithTheirValuesEncoded() {
        // A LinkedHashMap keeps insertion order, which the joined string depends on.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("keyword", "防盗门 a+b&c=d#e");
        map.put("page", 2);
        // Each Chinese character becomes three percent-encoded UTF-8 bytes, a space becomes %20
        // rather than +, and + & = # are escaped so they cannot split the query; the number is
        // joined as text.
        assertEquals("keyword=%E9%98%B2%E7%9B%97%E9%97%A8%20a%2Bb%26c%3Dd%23e&page=2", HttpUtils.getUrlParamsByMap(map));
        // An empty map and a null map both give an empty string.
        assertEquals("", HttpUtils.getUrlParamsByMap(new LinkedHashMap<String, Object>()));
        assertEquals("", HttpUtils.getUrlParamsByMap(null));
    }

    @Test
    public void commonFieldsFollowTheCallersAndTheirNamesAreTheSignedOnes() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("phone", "13812345678");
        // addUrlParams appends the four common fields after the caller's own, in this fixed order.
        HttpUtils.addUrlParams(map);
        assertEquals("phone=13812345678&apiCode=1&os=android&appVersion=1_0&appVersionCode=1", HttpUtils.getUrlParamsByMap(map));

        // addListParams returns the same names in the same order; these are the names the token in
        // StringUtilsTest is built from.
        assertEquals(new ArrayList<>(map.keySet()), HttpUtils.addListParams(new ArrayList<>(Arrays.asList("phone"))));
    }

    @Test
    public void interfaceKeysUseTheApiSetting() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("PhoneID", "2");
        String common = "apiCode=1&os=android&appVersion=1_0&appVersionCode=1";
        // News addresses are host, path, a question mark, the caller's parameters, then the common
        // fields.
        assertEquals(API + "api/index/index?PhoneID=2&" + common, HttpUtils.getNewsInterfaceKey("api/index/index", map));

        String plain = HttpUtils.getNewsInterfaceKey("api/message/msgIndex");
        assertTrue(plain, plain.startsWith(API + "api/message/msgIndex?"));
        // Without caller parameters only the four common pairs remain; their order is not asserted
        // here, only that each is present.
        assertEquals(4, plain.split("&").length);
        for (String pair : common.split("&")) {
            assertTrue(plain, plain.contains(pair));
        }

        Map<String, Object> login = new LinkedHashMap<>();
        login.put("username", "13812345678");
        assertEquals(API + "index/login?username=13812345678&" + common, HttpUtils.getUserInterfaceKey("index/login", login));
        // The user variant without a map adds no query string at all.
        assertEquals(API + "index/uploadImg", HttpUtils.getUserInterfaceKey("index/uploadImg"));
    }

    @Test
    public void withoutTheSettingTheReleaseSwitchPicksTheHosts() {
        // With the property cleared, the release switch alone picks the official or the test
        // hosts.
        System.clearProperty("quarovo.api");
        HttpUtils.isOfficialVersion = true;
        assertEquals("https://news.app-official.example/", HttpUtils.getNewsVersionDNS());
        assertEquals("https://buyer.api.app-official.example/", HttpUtils.getUserVersionDNS());
        HttpUtils.isOfficialVersion = false;
        assertEquals("https://news.app-test.example/", HttpUtils.getNewsVersionDNS());
        assertEquals("https://buyer.api.app-test.example/", HttpUtils.getUserVersionDNS());
    }
}
