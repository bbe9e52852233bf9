/*
 * Builds request URLs for two backends, a news service and a user service. Each base address comes
 * from the quarovo.api system property when it is set, and otherwise isOfficialVersion chooses
 * between the official and test hosts. The key methods join the base address, a protocol path and
 * a query string. For the query, addUrlParams first writes the common parameters into the caller's
 * map, and getUrlParamsByMap then encodes that map. isOfficialVersion and kAPI_STATUS are mutable
 * statics, so they must be set before URLs are built.
 */
package com.quarovo.utils;

import android.net.Uri;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * HTTP网络请求的工具类
 */
public class HttpUtils {

    /**
     * 为true时使用正式环境地址，否则使用测试环境地址
     */
    public static boolean isOfficialVersion;

    public static final String APICODE = "apiCode";
    public static final String OS = "os";
    public static final String APPVERSION = "appVersion";
    public static final String APPVERSIONCODE = "appVersionCode";

    /**
     * Unlike the other constants this is mutable, and whatever it holds when addUrlParams runs is
     * sent as apiCode.
     */
    public static String kAPI_STATUS = "1";
    public static final String kAPI_CODE_1 = "1";

    /**
     * 根据环境获取资讯接口地址
     * 
     * @return 返回资讯接口地址
     */
    public static String getNewsVersionDNS() {
        // A set quarovo.api property wins over isOfficialVersion and is returned unchanged, for
        // the news and the user base address alike.
        String api = System.getProperty("quarovo.api");
        if (api != null) return api;
        String urlInterface = "";
        if (isOfficialVersion) {
            urlInterface = "https://news.app-official.example/";
        } else {
            urlInterface = "https://news.app-test.example/";
        }
        return urlInterface;
    }

    /**
     * 根据环境获取用户接口地址
     * 
     * @return 返回用户接口地址
     */
    public static String getUserVersionDNS() {
        String api = System.getProperty("quarovo.api");
        if (api != null) return api;
        String urlInterface = "";
        if (isOfficialVersion) {
            urlInterface = "https://buyer.api.app-official.example/";
        } else {
            urlInterface = "https://buyer.api.app-test.example/";
        }
        return urlInterface;
    }

    /**
     * Map转化为Url，参数值按UTF-8编码
     * 
     * @return 返回参数列表
     */
    public static String getUrlParamsByMap(Map<String, Object> map) {
        if (map == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        // Keys are appended raw and only values are percent-encoded, with a null value becoming
        // the text "null"; pairs follow the map's iteration order, e.g. {a="x y"} gives "a=x%20y".
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            sb.append(entry.getKey() + "=" + Uri.encode(String.valueOf(entry.getValue())));
            sb.append("&");
        }
        String s = sb.toString();
        // Drops the separator added after the last pair; an empty map yields an empty string.
        if (s.endsWith("&")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }


    // 添加公共参数名
    public static List<String> addListParams(List<String> list){
        // Appends to and returns the caller's list itself, using the same four names that
        // addUrlParams writes.
        list.add(APICODE);
        list.add(OS);
        list.add(APPVERSION);
        list.add(APPVERSIONCODE);
        return list;
    }
    
    public static Map<String, Object> addUrlParams(Map<String, Object> map) {
        
        // Overwrites any caller value under these four keys, and the version name has its dots
        // turned into underscores, so 1.2.3 is sent as 1_2_3.
        map.put(APICODE, kAPI_STATUS);
        map.put(OS, "android");
        map.put(APPVERSION, CommonUtils.getAppVersionName(UIUtils.getContext()).replace(".", "_"));
        map.put(APPVERSIONCODE, CommonUtils.getAppVersion(UIUtils.getContext()));
        return map;
    }


    public static String getNewsInterfaceKey(String protocolAddress, Map<String, Object> map) {

        String urlParams = getUrlParamsByMap(addUrlParams(map));
        String interfaceKey = getNewsVersionDNS() + protocolAddress + "?" + urlParams;
        return interfaceKey;
    }

    public static String getNewsInterfaceKey(String protocolAddress) {
        Map<String, Object> map = new HashMap<String, Object>();
        String urlParams = getUrlParamsByMap(addUrlParams(map));
        String interfaceKey = getNewsVersionDNS() + protocolAddress + "?" + urlParams;

        return interfaceKey;
    }

    public static String getUserInterfaceKey(String protocolAddress, Map<String, Object> map) {
        String urlParams = getUrlParamsByMap(addUrlParams(map));
        String interfaceKey = getUserVersionDNS() + protocolAddress + "?" + urlParams;
        return interfaceKey;
    }

    public static String getUserInterfaceKey(String protocolAddress) {
        // Unlike the other key methods, this one adds no common parameters and no "?" query part.
        String interfaceKey = getUserVersionDNS() + protocolAddress;
        return interfaceKey;
    }

}
