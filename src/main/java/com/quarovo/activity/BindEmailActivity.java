/*
 * Lets the user bind an email address in two steps: request a verification code for the typed
 * address, then confirm the address with that code. A 60-second countdown in the get-code label
 * blocks repeat requests while mMyCountTimer is non-null. A confirmed binding stores the address
 * in shared preferences under "email" and closes the screen. Both requests show the progress bar,
 * and every callback hides it again.
 */
package com.quarovo.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quarovo.R;
import com.quarovo.base.MyApplication;
import com.quarovo.base.UserBaseActivity;
import com.quarovo.bean.ResultPresentBean;
import com.quarovo.protocol.ComfirmBindEmailProtocol;
import com.quarovo.protocol.SendBindEmailCodeProtocol;
import com.quarovo.utils.RunTaskUtil;
import com.quarovo.utils.StringUtils;
import com.quarovo.utils.ToastUtil;

public class BindEmailActivity extends UserBaseActivity implements View.OnClickListener {

    /**
     * These fields are package-private so the generated BindEmailActivity$$ViewInjector can assign
     * them directly.
     */
    @InjectView(R.id.bind_email_lin)
    LinearLayout mBindEmailLin;
    @InjectView(R.id.bind_email_back)
    ImageView mBindEmailBack;
    @InjectView(R.id.email_edt_write)
    EditText mEmailEdtWrite;
    @InjectView(R.id.bind_email_getcode)
    TextView mBindEmailGetcode;
    @InjectView(R.id.email_edt_code)
    EditText mEmailEdtCode;
    @InjectView(R.id.login_email)
    TextView mLoginEmail;
    @InjectView(R.id.bind_email_comfirm)
    Button mBindEmailComfirm;
    @InjectView(R.id.bind_email_loading)
    ProgressBar mBindEmailLoading;

    /**
     * Non-null only while a countdown is running. It is set in sendBindCode and cleared in
     * onFinish, and the get-code click checks it before sending.
     */
    private MyCountTimer mMyCountTimer;

    /**
     * Rewrites the get-code label on every tick. millisUntilFinished / 1000 truncates, so 59,400
     * ms left shows "(59)".
     */
    class MyCountTimer extends CountDownTimer {

        public MyCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        @Override
        public void onTick(long millisUntilFinished) {
            mBindEmailGetcode.setText("重获验证码(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            mBindEmailGetcode.setText("获取验证码");
            // Clearing the field reopens the guard in onClick, so a new code can be requested.
            mMyCountTimer = null;
        }
    }

    /**
     * Hold the last trimmed input. The protocol constructors read them when a request is built.
     */
    private String mEmail;
    private String mCode;
    private RunTaskUtil<ResultPresentBean> mRunTaskUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_email);
        ButterKnife.inject(this);
        // Must come after ButterKnife.inject, because mBindEmailLin is only assigned there.
        setUpUi(mBindEmailLin);
        initListener();
    }

    private void initListener() {
        mBindEmailBack.setOnClickListener(this);
        mBindEmailGetcode.setOnClickListener(this);
        mBindEmailComfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind_email_back:
                finish();
                break;
            case R.id.bind_email_getcode:
                mEmail = mEmailEdtWrite.getText().toString().trim();
                // isEmpty and isEmail both return true on bad input after toasting, hence the
                // negation. Short-circuiting means at most one toast is shown.
                if (!isEmpty(mEmail,"请输入邮箱") && !isEmail(mEmail,"邮箱格式不对，请重新输入")) {
                    if (mMyCountTimer!=null) {
                        ToastUtil.toast("请稍后重试");
                        return;
                    }
                    sendBindCode();
                }
                break;
            case R.id.bind_email_comfirm:
                mEmail = mEmailEdtWrite.getText().toString().trim();
                if (!isEmpty(mEmail,"请输入邮箱") && !isEmail(mEmail,"邮箱格式不对，请重新输入")) {
                    mCode = mEmailEdtCode.getText().toString().trim();
                    // The code is trimmed first, so input of only spaces also counts as empty.
                    if (mCode.isEmpty()) {
                        ToastUtil.toast("请输入验证码");
                        return;
                    }
                    bindEmailComfrim();
                }
                break;
        }
    }

    //确认绑定
    private void bindEmailComfrim() {
        mBindEmailLoading.setVisibility(View.VISIBLE);
        mRunTaskUtil = new RunTaskUtil<ResultPresentBean>(new ComfirmBindEmailProtocol(mEmail,mCode));
        mRunTaskUtil.sendHttpProtocol(new RunTaskUtil.RunProtoclInterface<ResultPresentBean>(){
            @Override
            public void success(ResultPresentBean resultPresentBean) {
                mBindEmailLoading.setVisibility(View.GONE);
                // Only code "1" counts as bound. Any other code shows the server's message and the
                // screen stays open.
                if (resultPresentBean.code.equals("1")) {
                    // Saved under the key "email", which BindedEmailActivity reads to show the
                    // bound address.
                    MyApplication.getSpUtil().putString("email",mEmail);
                    ToastUtil.toast("绑定成功");
                    finish();
                }else {
                    ToastUtil.toast(resultPresentBean.message);
                }
            }

            @Override
            public void error() {
                mBindEmailLoading.setVisibility(View.GONE);
                ToastUtil.toast("网络异常");
            }

            @Override
            public void failure() {
                mBindEmailLoading.setVisibility(View.GONE);
                ToastUtil.toast("网络异常");
            }
        });
    }

    private void sendBindCode() {
        mBindEmailLoading.setVisibility(View.VISIBLE);
        mRunTaskUtil = new RunTaskUtil<ResultPresentBean>(new SendBindEmailCodeProtocol(mEmail));
        mRunTaskUtil.sendHttpProtocol(new RunTaskUtil.RunProtoclInterface<ResultPresentBean>(){
            @Override
            public void success(ResultPresentBean resultPresentBean) {
                // Every success callback starts the countdown and shows the server's message,
                // whatever code the server returns.
                mLoginEmail.setVisibility(View.VISIBLE);
                mBindEmailLoading.setVisibility(View.GONE);
                // The null check keeps a second timer from starting over one that is already
                // running.
                if (mMyCountTimer == null) {
                    mMyCountTimer = new MyCountTimer(60000,1000);
                    mMyCountTimer.start();
                }
                ToastUtil.toast(resultPresentBean.message);
            }

            @Override
            public void error() {
                mBindEmailLoading.setVisibility(View.GONE);
                ToastUtil.toast("网络异常");
            }

            @Override
            public void failure() {
                mBindEmailLoading.setVisibility(View.GONE);
                ToastUtil.toast("网络异常");
            }
        });
    }

    /**
     * Returns true when StringUtils.isEmail rejects the address and shows the toast in that case.
     * False means the format passed.
     */
    private boolean isEmail(String email,String toast) {
        boolean isE = false;
        isE = !StringUtils.isEmail(email);
        if (isE) Toast.makeText(MyApplication.getContext(),toast,Toast.LENGTH_SHORT).show();
        return isE;
    }

    /**
     * Returns true, after showing the toast, only for an empty string. A null argument is not
     * handled.
     */
    private boolean isEmpty(String email,String toast) {
        boolean isE = false;
        if (email.isEmpty()) {
            Toast.makeText(MyApplication.getContext(),toast,Toast.LENGTH_SHORT).show();
            isE = true;
        }
        return isE;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks from writing to the label of a destroyed screen.
        if (mMyCountTimer != null) {
            mMyCountTimer.cancel();
        }
    }
}
