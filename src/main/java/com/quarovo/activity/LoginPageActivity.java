package com.quarovo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quarovo.R;
import com.quarovo.base.UserBaseActivity;
import com.quarovo.utils.UmengUtil;
import com.quarovo.views.LoginLayoutView;
import com.quarovo.views.RegisterLayoutView;

/**
 * Screen holding a login form and a register form in one container. The tabs above it switch which
 * form is shown.
 */
public class LoginPageActivity extends UserBaseActivity implements View.OnClickListener {

    private LoginLayoutView mLoginLayoutView;
    private RegisterLayoutView mRegisterLayoutView;

    @InjectView(R.id.login_register_lin)
    LinearLayout mLoginRegisterLin;
    //关闭窗口按钮
    @InjectView(R.id.login_finish)
    TextView mLoginFinish;
    //登录
    @InjectView(R.id.tv_login)
    TextView mTvLogin;
    //注册
    @InjectView(R.id.tv_register)
    TextView mTvRegister;
    //登录注册切换区域
    @InjectView(R.id.login_relativelayout)
    RelativeLayout mLoginRelativelayout;

    @InjectView(R.id.iv_login_trangle)
    ImageView mIvLoginTrangle;

    @InjectView(R.id.iv_register_trangle)
    ImageView mIvRegisterTrangle;

    private String mPhone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // Optional phone number, passed to the login form when it is built. It stays null when
            // the extra is absent.
            mPhone = intent.getStringExtra("phone");
        }
        // The layout must be set and the views injected before setUpUi and the init methods run,
        // because they read the injected fields.
        setContentView(R.layout.activity_login_page);
        ButterKnife.inject(this);
        setUpUi(mLoginRegisterLin);

        initView();
        initListener();
    }

    private void initView() {
        // The login form is added before the register form, so the register form sits on top in
        // the RelativeLayout.
        initLoginView();
        initRegisterView();

        // The register form starts INVISIBLE, so the login form shows at first.
        if (mRegisterLayoutView != null) {
            mRegisterLayoutView.setVisibility(View.INVISIBLE);
        }
    }

    private void initListener() {
        mLoginFinish.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        mTvLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tab click moves the triangle marker and swaps the visible form. The hidden form is
        // set to GONE rather than removed, so its view state is kept.
        switch (v.getId()) {
            case R.id.login_finish:
                UmengUtil.onEvent("UMENG_LOGIN_CLOSE_CLICK");
                finish();
                break;
            case R.id.tv_register:
                mIvLoginTrangle.setVisibility(View.INVISIBLE);
                mIvRegisterTrangle.setVisibility(View.VISIBLE);
                mLoginLayoutView.setVisibility(View.GONE);
                mRegisterLayoutView.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_login:
                mIvLoginTrangle.setVisibility(View.VISIBLE);
                mIvRegisterTrangle.setVisibility(View.INVISIBLE);
                mRegisterLayoutView.setVisibility(View.GONE);
                mLoginLayoutView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Creates the full-size register form once and adds it to the switch container. Calls made
     * after the field is set do nothing.
     */
    private void initRegisterView() {
        if (mRegisterLayoutView == null) {
            synchronized (LoginPageActivity.class) {
                mRegisterLayoutView = new RegisterLayoutView(this);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                mRegisterLayoutView.setLayoutParams(layoutParams);
                mLoginRelativelayout.addView(mRegisterLayoutView);
            }
        }
    }

    private void initLoginView() {
        if (mLoginLayoutView == null) {
            synchronized (LoginPageActivity.class) {
                // mPhone must already be read from the intent, because it is passed in here.
                mLoginLayoutView = new LoginLayoutView(this, mPhone);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                mLoginLayoutView.setLayoutParams(layoutParams);
            }
            mLoginRelativelayout.addView(mLoginLayoutView);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The close animation runs on every finish, including the one from the close button.
        overridePendingTransition(R.anim.first_enter_anim, R.anim.second_exit_anim);
    }
}
