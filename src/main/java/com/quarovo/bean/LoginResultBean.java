/*
 * Login response; obj holds utoken and the profile fields, all kept as strings.
 */
package com.quarovo.bean;

/**
 * 类描述：登录成功的返回结果，obj 为用户信息
 */
public class LoginResultBean {
    public LoginResultObjBean obj;

    public static class LoginResultObjBean {
        public String utoken;
        public String username;
        public String avatar;
        public String sex;
        public String mobile;
        public String qq;
        public String email;
    }
}
