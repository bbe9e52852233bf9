/*
 * Preference keys for profile values; each key string matches the same-named field in
 * LoginResultBean's obj.
 */
package com.quarovo.conf;

/**
 * 类描述：常量，用户信息在配置文件中的键
 */
public class Constants {
    public static final String USERNAME = "username";
    public static final String AVATAR = "avatar";
    public static final String SEX = "sex";
    public static final String MOBILE = "mobile";
    public static final String QQ = "qq";
}
