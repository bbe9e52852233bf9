/*
 * Forwards analytics events to MobclickAgent, optionally with one key-value attribute, and only
 * while isMobclickAgent is true.
 */
package com.quarovo.utils;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class UmengUtil {
    /**
     * As a static boolean it starts false, so no event is sent until it is set.
     */
    public static boolean isMobclickAgent;

    public static void onEvent(String id) {
        if (isMobclickAgent) {
            MobclickAgent.onEvent(UIUtils.getContext(), id);
        }
    }

    public static void onEvent(String id, String keyName, String value) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(keyName, value);
        if (isMobclickAgent) {
            MobclickAgent.onEvent(UIUtils.getContext(), id, map);
        }
    }
}
