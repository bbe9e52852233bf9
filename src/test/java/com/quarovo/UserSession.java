package com.quarovo;

import com.google.gson.Gson;
import com.quarovo.base.MyApplication;
import com.quarovo.bean.LoginResultBean;
import com.quarovo.conf.Constants;
import com.quarovo.protocol.CompleteRegisterProtocol;
import com.quarovo.protocol.GetRegisterCodeProtocol;
import com.quarovo.protocol.RegisterConfirmProtocol;
import com.quarovo.protocol.UserLoginProtocol;
import com.quarovo.server.ApiServer;

import static org.junit.Assert.assertEquals;

/** A user registered through the app's protocols and logged in, the profile kept as LoginLayoutView keeps it. */
public final class UserSession {
    public static final String PSW = "abc123";

    private UserSession() {
    }

    /** Registers the phone with the password PSW the way the register screens' protocols do. */
    public static void register(ApiServer server, String phone, String name, String sex, String email) throws Exception {
        assertEquals("1", new GetRegisterCodeProtocol(phone).loadData().code);
        assertEquals("1", new RegisterConfirmProtocol(phone, server.lastCode(phone), PSW).loadData().code);
        assertEquals("1", new CompleteRegisterProtocol(name, sex, PSW, phone, "", email).loadData().code);
    }

    public static LoginResultBean.LoginResultObjBean login(ApiServer server, String phone, String name) throws Exception {
        register(server, phone, name, "1", "");
        LoginResultBean.LoginResultObjBean u = profile(phone, PSW);
        MyApplication.getSpUtil().putBoolean("ISLOGIN", true);
        MyApplication.getSpUtil().putString("utoken", u.utoken);
        MyApplication.getSpUtil().putString(Constants.USERNAME, u.username);
        MyApplication.getSpUtil().putString(Constants.AVATAR, u.avatar);
        MyApplication.getSpUtil().putString(Constants.SEX, u.sex);
        MyApplication.getSpUtil().putString(Constants.MOBILE, u.mobile);
        MyApplication.getSpUtil().putString(Constants.QQ, u.qq);
        MyApplication.getSpUtil().putString("email", u.email);
        return u;
    }

    /** What the server holds for that phone or name, read by logging in; null when the login fails. */
    public static LoginResultBean.LoginResultObjBean profile(String user, String psw) throws Exception {
        UserLoginProtocol login = new UserLoginProtocol(user, psw);
        return "1".equals(login.loadData().code) ? new Gson().fromJson(login.mResJsonString, LoginResultBean.class).obj : null;
    }
}
