/*
 * Login form view that reads a phone number or user name and a password, sends the login request
 * on a pool thread, and handles the reply on the UI thread. A reply of "1" is parsed again from
 * its raw JSON, and the user's profile plus a logged-in flag are written through
 * MyApplication.getSpUtil(); then the hosting activity finishes with result 10. The progress bar's
 * visibility works as the in-flight flag, so it must be shown before the request is submitted and
 * hidden in every posted outcome. Fields written on the worker thread are read back inside the
 * runOnUiThread callbacks.
 */
package com.quarovo.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quarovo.R;
import com.quarovo.activity.LoginPageActivity;
import com.quarovo.activity.RetrievePassWordActivity;
import com.quarovo.base.MyApplication;
import com.quarovo.bean.LoginResultBean;
import com.quarovo.bean.ResultPresentBean;
import com.quarovo.conf.Constants;
import com.quarovo.factory.ThreadPoolProxyFactory;
import com.quarovo.protocol.UserLoginProtocol;
import com.quarovo.utils.StringUtils;
import com.quarovo.utils.ToastUtil;

import java.io.IOException;

public class LoginLayoutView extends LinearLayout implements View.OnClickListener {

    private EditText mEt_login_phone;
    private EditText mEt_login_password;
    private TextView mTv_forget_password;
    private Button mBt_login;

    private UserLoginProtocol mUserLoginProtocol;
    /**
     * Only its code is read; the full user data comes from reparsing mResJsonString.
     */
    private ResultPresentBean mLoginResultBean;
    /**
     * Starts at "0" and is overwritten by each reply's code before the UI callback reads it.
     */
    private String mCode ="0";
    private LoginPageActivity mContext;
    private ProgressBar mProgressBar;
    /**
     * Raw reply body kept so the success branch can parse it into the richer LoginResultBean.
     */
    private String mResJsonString;
    private String mUserName;
    private String mUtoken;
    private String mPhoneNumber;
    private String mPassWord;
    private String mAvatar;
    private String mSex;
    /**
     * Optional number used to prefill the phone field; null leaves the field empty.
     */
    private String mPhone;
    private String mMessage;

    /**
     * Only the (Context, String) constructor inflates the layout and finds the views; this one and
     * the two-argument one only call super.
     */
    public LoginLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LoginLayoutView(Context context, AttributeSet attrs ) {
        this(context, attrs,0);
    }
    public LoginLayoutView(Context context, String phone ) {
        this(context, null,0);
        this.mPhone=phone;
        // The cast fails at runtime unless the context is a LoginPageActivity, which supplies
        // runOnUiThread, setResult and finish.
        mContext=(LoginPageActivity) context;
        // Inflating must come before initView, because findViewById searches the children added
        // here.
        LayoutInflater.from(context).inflate(R.layout.login_layout_view, this);
        initView();
    }

    private void initView() {
        mProgressBar = (ProgressBar) findViewById(R.id.login_loading);
       mEt_login_phone = (EditText) findViewById(R.id.et_login_phone);
        if( mPhone!=null){
            mEt_login_phone.setText(mPhone);
        }
        mEt_login_password = (EditText) findViewById(R.id.et_login_password);
        mTv_forget_password = (TextView) findViewById(R.id.tv_forget_password);
        mBt_login = (Button) findViewById(R.id.bt_login);

        mTv_forget_password.setOnClickListener(this);
        mBt_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forget_password://忘记密码
                mContext.startActivity(new Intent(mContext, RetrievePassWordActivity.class));
                Toast.makeText(mContext, "忘记密码", Toast.LENGTH_SHORT).show();
                break;
            case R.id.bt_login:
                // 登录请求未结束（加载框显示中）时不再提交
                if (mProgressBar.getVisibility() == VISIBLE) break;

                 // 取得用户名，密码
                 mPhoneNumber = mEt_login_phone.getText().toString().trim();
                 // Both values are trimmed, so input of only spaces counts as empty in the checks
                 // below.
                 mPassWord     = mEt_login_password.getText().toString().trim();
                 // 用户名为空
                 if (StringUtils.isEmpty(mPhoneNumber)) {
                    Toast.makeText(mContext,"请输入用户名或手机号",Toast.LENGTH_SHORT).show();
                 }
                // 密码为空
                else if (StringUtils.isEmpty(mPassWord)) {
                    Toast.makeText(mContext,"请输入密码",Toast.LENGTH_SHORT).show();
                 } else {
                     // Shown before submitting, so a second tap finds it visible and is ignored
                     // until a callback hides it.
                     mProgressBar.setVisibility(VISIBLE);
                     ThreadPoolProxyFactory.getNormalThreadPoolProxy().submit(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                // Runs on a pool thread and reads the phone and password stored on
                                // the UI thread just before submission.
                                mUserLoginProtocol = new UserLoginProtocol( mPhoneNumber, mPassWord );
                                mLoginResultBean = mUserLoginProtocol.loadData() ;
                                if( mLoginResultBean != null ) {
                                    mCode = mLoginResultBean.code ;
                                    mResJsonString = mUserLoginProtocol.mResJsonString;

                                    // View changes and toasts must run on the UI thread, so each
                                    // outcome is posted back through the activity.
                                    mContext.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mProgressBar.setVisibility(GONE);
                                            // A code other than "0" or "1", such as "2", only
                                            // hides the progress bar and shows nothing.
                                            if( mCode.equals("0")  ){
                                                Toast.makeText(mContext,"账户名密码错误",Toast.LENGTH_SHORT).show();
                                            }else if(mCode.equals("1")){
                                                Gson gson = new Gson();
                                                // The same reply text is parsed a second time to
                                                // reach the obj fields that ResultPresentBean does
                                                // not carry.
                                                LoginResultBean loginResultBean = gson.fromJson(mResJsonString, LoginResultBean.class);

                                                mUtoken = loginResultBean.obj.utoken;
                                                mUserName     = loginResultBean.obj.username;
                                                mAvatar       = loginResultBean.obj.avatar;
                                                mSex          = loginResultBean.obj.sex;
                                                String mobile = loginResultBean.obj.mobile;
                                                String qq     = loginResultBean.obj.qq;
                                                String email  = loginResultBean.obj.email;

                                                Toast.makeText(mContext,"登录成功",Toast.LENGTH_SHORT).show();
                                                // 保存登录状态和用户信息
                                                MyApplication.getSpUtil().putBoolean("ISLOGIN", true);
                                                MyApplication.getSpUtil().putString("utoken", mUtoken);
                                                MyApplication.getSpUtil().putString(Constants.USERNAME, mUserName);
                                                MyApplication.getSpUtil().putString(Constants.AVATAR, mAvatar);
                                                MyApplication.getSpUtil().putString(Constants.SEX, mSex);
                                                MyApplication.getSpUtil().putString(Constants.MOBILE, mobile);
                                                MyApplication.getSpUtil().putString(Constants.QQ, qq);
                                                MyApplication.getSpUtil().putString("email", email);

                                                // Result code 10 reports a successful login to the
                                                // activity that started LoginPageActivity.
                                                mContext.setResult(10);
                                                mContext.finish();
                                            }

                                        }
                                    });
                                }else{
                                    // A null result is reported the same way as an IOException.
                                    mContext.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mProgressBar.setVisibility(GONE);
                                            ToastUtil.toast("网络连接异常");
                                        }
                                    });
                                }
                            } catch (IOException e) {
                                mContext.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mProgressBar.setVisibility(GONE);
                                        ToastUtil.toast("网络连接异常");
                                    }
                                });
                                e.printStackTrace();
                            }
                            // Cleared after every attempt; each new tap builds a fresh protocol
                            // instance.
                            mUserLoginProtocol = null;
                        }

                    });

                }

                break;

            default:
                break;
        }
    }


}
