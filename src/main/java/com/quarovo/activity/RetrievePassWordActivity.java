/*
 * Lets a user reset a forgotten password by phone number. One button requests an SMS code and the
 * confirm button submits the phone number, code and new password. onClick checks input through
 * phoneNumberToast and toastIsEmpty, each of which shows its own toast and returns true on bad
 * input so the branch stops. Valid input shows the progress bar and sends a protocol through
 * RunTaskUtil, whose success, error and failure callbacks hide the bar again. mTimer also acts as
 * a resend lock: while the 60-second MyCountTimer runs, code requests are refused, and its
 * onFinish clears the field.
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
import com.quarovo.protocol.ForgetStep2TaskProtocol;
import com.quarovo.protocol.GetSecurityCodeProtocol;
import com.quarovo.utils.RunTaskUtil;
import com.quarovo.utils.StringUtils;
import com.quarovo.utils.ToastUtil;

public class RetrievePassWordActivity extends UserBaseActivity implements View.OnClickListener {


    @InjectView(R.id.retrieve_password_lin)
    LinearLayout mRetrievePasswordLin;
    @InjectView(R.id.modified_userpassword_back)
    ImageView mModifiedUserpasswordBack;
    @InjectView(R.id.retrieve_phonenumber)
    EditText mRetrievePhonenumber;
    @InjectView(R.id.send_security_code)
    TextView mSendSecurityCode;
    @InjectView(R.id.write_security_code)
    EditText mWriteSecurityCode;
    @InjectView(R.id.write_password)
    EditText mWritePassword;
    @InjectView(R.id.retrieve_btn_confirm)
    Button mRetrieveBtnConfirm;
    @InjectView(R.id.retrieve_progress)
    ProgressBar mRetrieveProgress;

    /**
     * Non-null only while a countdown runs. It is set in the code request's success callback,
     * cleared by onFinish and cancelled in onDestroy.
     */
    private MyCountTimer mTimer;    //倒计时
    /**
     * Refilled by every phoneNumberToast call, so each request sends the number as it was typed at
     * click time.
     */
    private String mPhoneNumber;
    /**
     * Result code of the last security-code response, where "1" is reported as sent.
     */
    private String mCode;
    private String mSecurityCode;
    private String mPassword;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve);
        // Must follow setContentView, because the view lookups search the layout it inflates and
        // would fail before it.
        ButterKnife.inject(this);

        setUpUi(mRetrievePasswordLin);

        initListener();
    }

    /**
     * 初始化监听事件
     */
    private void initListener() {
        mModifiedUserpasswordBack.setOnClickListener(this);
        mSendSecurityCode.setOnClickListener(this);
        mRetrieveBtnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modified_userpassword_back:
                finish();
                break;
            case R.id.send_security_code:
                // True means the number was empty or badly formed and a toast has already been
                // shown.
                boolean isError = phoneNumberToast();
                if (isError) {
                    break;
                }
                // A running countdown blocks another code request until onFinish clears mTimer.
                if (mTimer != null) {
                    ToastUtil.toast("请稍后重试");
                } else {

                    mRetrieveProgress.setVisibility(View.VISIBLE);
                    RunTaskUtil<ResultPresentBean> runTaskUtil = new RunTaskUtil<ResultPresentBean>(new GetSecurityCodeProtocol(mPhoneNumber, "forgetPwd"));

                    runTaskUtil.sendHttpProtocol(new RunTaskUtil.RunProtoclInterface<ResultPresentBean>() {
                        @Override
                        public void success(ResultPresentBean resultPresentBean) {
                            mRetrieveProgress.setVisibility(View.GONE);

                            // The countdown starts after any response that reaches success,
                            // including one whose code is not "1". The null check keeps an already
                            // running timer from being replaced if two requests answer.
                            if (mTimer == null) {
                                mTimer = new MyCountTimer(60000, 1000);
                                mTimer.start();
                            }

                            mCode = resultPresentBean.code;
                            if (mCode.equals("1")) {
                                ToastUtil.toast("发送成功");
                            } else {
                                ToastUtil.toast("发送失败");
                            }
                        }

                        @Override
                        public void error() {
                            mRetrieveProgress.setVisibility(View.GONE);
                            ToastUtil.toast("网络异常");
                        }

                        @Override
                        public void failure() {
                            mRetrieveProgress.setVisibility(View.GONE);
                            ToastUtil.toast("网络异常");
                        }
                    });
                }

                break;
            case R.id.retrieve_btn_confirm:

                boolean isEmptyNumber = phoneNumberToast();
                if (isEmptyNumber) {
                    break;
                }

                // The code is used exactly as typed, while the password below is trimmed before
                // its checks.
                mSecurityCode = mWriteSecurityCode.getText().toString();
                if (toastIsEmpty(mSecurityCode, "请输入验证码")) {
                    break;
                }

                mPassword = mWritePassword.getText().toString().trim();
                if (toastIsEmpty(mPassword, "请输入密码")) {
                    break;
                }

                // The allowed form is decided by StringUtils.IsPassword; the toast only tells the
                // user what is expected.
                if (!StringUtils.IsPassword(mPassword)) {
                    ToastUtil.toast("请输入含字母和数字的6~20位密码");
                    break;
                }

                mRetrieveProgress.setVisibility(View.VISIBLE);
                RunTaskUtil<ResultPresentBean> runTaskUtil = new RunTaskUtil<ResultPresentBean>(new ForgetStep2TaskProtocol(mPhoneNumber, mSecurityCode, mPassword));
                runTaskUtil.sendHttpProtocol(new RunTaskUtil.RunProtoclInterface<ResultPresentBean>() {
                    @Override
                    public void success(ResultPresentBean resultPresentBean) {

                        mRetrieveProgress.setVisibility(View.GONE);
                        String code = resultPresentBean.code;
                        String message = resultPresentBean.message;
                        // Code "1" shows the server message and closes the screen, and "0" shows
                        // it and stays. Any other code only hides the progress bar.
                        if (code.equals("1")) {//成功
                            ToastUtil.toast(message);
                            finish();
                        } else if (code.equals("0")) {//错误
                            ToastUtil.toast(message);
                        }

                    }

                    @Override
                    public void error() {

                        mRetrieveProgress.setVisibility(View.GONE);
                        ToastUtil.toast("网络异常");
                    }

                    @Override
                    public void failure() {
                        mRetrieveProgress.setVisibility(View.GONE);
                        ToastUtil.toast("网络异常");

                    }
                });
                break;
        }
    }

    /**
     * 提示手机号码的对错，有误时返回 true
     */
    private boolean phoneNumberToast() {

        // Runs the empty check before the format check, so an empty field gives only the empty
        // message. It also stores the text in mPhoneNumber for the callers' requests.
        boolean isFlag = true;
        mPhoneNumber = mRetrievePhonenumber.getText().toString();
        if (toastIsEmpty(mPhoneNumber, "手机号码不能为空")) {
            return isFlag;
        }
        if (!StringUtils.isMobile(mPhoneNumber)) {

            isFlag = true;
            Toast.makeText(MyApplication.getContext(), "手机格式不正确", Toast.LENGTH_SHORT).show();
            return isFlag;
        }
        isFlag = false;
        return isFlag;
    }

    /**
     * 判断字符串是否为空，为空时提示 msg 并返回 true
     */
    private boolean toastIsEmpty(String ediText, String msg) {
        boolean isFlag = false;

        // Only a zero-length string counts as empty. The phone text is not trimmed, so spaces pass
        // here and are left to StringUtils.isMobile.
        if (ediText.isEmpty()) {
            isFlag = true;
            Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
            return isFlag;
        }
        return isFlag;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks no longer change mSendSecurityCode or mTimer after
        // the activity is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    private class MyCountTimer extends CountDownTimer {

        public MyCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the seconds, so 59999 ms left shows "(59)".
            mSendSecurityCode.setText("重获验证码" + "(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            mSendSecurityCode.setText("发送验证码");
            // Clearing the field reopens the send branch in onClick.
            mTimer = null;
        }
    }
}
