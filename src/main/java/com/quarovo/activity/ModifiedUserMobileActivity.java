/*
 * Lets the user enter a new mobile number, request an SMS verification code for it, then submit
 * the number with the code to bind it. Both action buttons first call getMobileNum, which reads
 * the trimmed number into mMobs and rejects empty or malformed input with a toast. A code request
 * runs a GetSecurityCodeProtocol through a RunTaskUtil, and success starts a 60-second
 * MyCountTimer; while that timer is set, further requests are refused. Confirm sends a
 * BindMobileProtocol and, when the reply code is "1", stores the number under Constants.MOBILE and
 * closes the screen.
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

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quarovo.R;
import com.quarovo.base.MyApplication;
import com.quarovo.base.UserBaseActivity;
import com.quarovo.bean.ResultPresentBean;
import com.quarovo.bean.ResultSuccessBean2;
import com.quarovo.conf.Constants;
import com.quarovo.protocol.BindMobileProtocol;
import com.quarovo.protocol.GetSecurityCodeProtocol;
import com.quarovo.utils.RunTaskUtil;
import com.quarovo.utils.StringUtils;
import com.quarovo.utils.ToastUtil;

/**
 * 修改手机
 */
public class ModifiedUserMobileActivity extends UserBaseActivity implements View.OnClickListener {

    @InjectView(R.id.modified_mobile_back)
    ImageView mModifiedMobileBack;
    @InjectView(R.id.modified_edt_mobile)
    EditText mModifiedEdtMobile;
    @InjectView(R.id.modified_mobile_getcode)
    TextView mModifiedMobileGetcode;
    @InjectView(R.id.modified_mobile_edt_code)
    EditText mModifiedMobileEdtCode;
    @InjectView(R.id.modified_mobile_comfirm)
    Button mModifiedMobileComfirm;
    @InjectView(R.id.modified_mobile_lin)
    LinearLayout mModifiedMobileLin;
    @InjectView(R.id.modified_phone_loading)
    ProgressBar mModifiedPhoneLoading;
    /**
     * Rewritten by every validation on either button, even when the input is rejected, so the bind
     * success callback stores whatever value the latest check left here.
     */
    private String mMobs;
    /**
     * Built on demand for one code request, then nulled by each of its callbacks, so the next
     * request wraps a protocol built with the number then entered.
     */
    private RunTaskUtil<ResultPresentBean> mRunTaskUtil;
    private GetSecurityCodeProtocol mGetSecurityCodeProtocol;
    /**倒数的控制器*/
    private MyCountTimer mCountTimer;
    /**
     * Replaced by a new runner on every valid confirm click.
     */
    private RunTaskUtil<ResultSuccessBean2> mBindMobileRunTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, which looks the views up in it, and
        // setUpUi needs mModifiedMobileLin, so it runs after inject.
        setContentView(R.layout.activity_modified_mobile);
        ButterKnife.inject(this);
        setUpUi(mModifiedMobileLin);
        initLinstener();
    }

    /**
     * 初始化监听器
     */
    private void initLinstener() {
        mModifiedMobileBack.setOnClickListener(this);//返回
        mModifiedMobileGetcode.setOnClickListener(this);//获取验证码
        mModifiedMobileComfirm.setOnClickListener(this);//确认
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modified_mobile_back:
                finish();
                break;
            case R.id.modified_mobile_getcode:
                //验证手机号是否正确
                if (!getMobileNum()){
                    // The protocol holds the number read when it was built. It and its runner are
                    // cleared once the request ends, whatever its outcome.
                    if (mGetSecurityCodeProtocol == null){
                        //获取验证码的请求
                        mGetSecurityCodeProtocol = new GetSecurityCodeProtocol(mMobs, "editPhone");
                    }
                    if (mRunTaskUtil == null){
                        mRunTaskUtil = new RunTaskUtil<ResultPresentBean>(mGetSecurityCodeProtocol);
                    }
                    // A non-null timer means the countdown from an earlier successful request is
                    // still running; onFinish sets it back to null. By this point the protocol and
                    // runner are already built and stay held for the next click.
                    if (mCountTimer!=null) {
                        ToastUtil.toast("请稍后重试");
                        return;
                    }
                    // The spinner stays visible until one of the three callbacks hides it.
                    mModifiedPhoneLoading.setVisibility(View.VISIBLE);
                    mRunTaskUtil.sendHttpProtocol(new RunTaskUtil.RunProtoclInterface<ResultPresentBean>() {
                        //请求获取验证码结果数据
                        @Override
                        public void success(ResultPresentBean resultPresentBean) {
                            // Checked again so that a success arriving while a countdown already
                            // runs does not start a second timer.
                            if (mCountTimer==null) {
                                // 60000 ms in total with a tick every 1000 ms, so the label counts
                                // down by one second about sixty times before onFinish.
                                mCountTimer = new MyCountTimer(60000, 1000);
                                mCountTimer.start();
                            }
                            ToastUtil.toast(resultPresentBean.message);
                            mGetSecurityCodeProtocol = null;
                            mRunTaskUtil = null;
                            mModifiedPhoneLoading.setVisibility(View.GONE);
                        }
                        @Override
                        public void error() {
                            ToastUtil.toast("网络异常");
                            mGetSecurityCodeProtocol = null;
                            mRunTaskUtil = null;
                            mModifiedPhoneLoading.setVisibility(View.GONE);
                        }
                        @Override
                        public void failure() {
                            ToastUtil.toast("网络异常");
                            mGetSecurityCodeProtocol = null;
                            mRunTaskUtil = null;
                            mModifiedPhoneLoading.setVisibility(View.GONE);
                        }
                    });
                }
                break;
            case R.id.modified_mobile_comfirm:
                // Runs the same number check as the code button; the code typed below is sent
                // along with the number read here.
                if (!getMobileNum()){
                    String smsCode = mModifiedMobileEdtCode.getText().toString().trim();
                    if (smsCode.isEmpty()){
                        ToastUtil.toast("请输入验证码");
                        return;
                    }
                    mBindMobileRunTask = new RunTaskUtil<ResultSuccessBean2>(new BindMobileProtocol(mMobs, smsCode));
                    mBindMobileRunTask.sendHttpProtocol(new RunTaskUtil.RunProtoclInterface<ResultSuccessBean2>() {
                        @Override
                        public void success(ResultSuccessBean2 resultSuccessBean) {
                            String code = resultSuccessBean.code;
                            // Comparing from the literal side means a null code falls to the else
                            // branch instead of throwing.
                            if ("1".equals(code)){
                                // The stored number is replaced only when the server accepts the
                                // bind, and before the screen closes.
                                MyApplication.getSpUtil().putString(Constants.MOBILE,mMobs);
                                ToastUtil.toast(resultSuccessBean.message);
                                finish();
                            }else {
                                ToastUtil.toast(resultSuccessBean.message);
                            }
                        }
                        @Override
                        public void error() {
                            ToastUtil.toast("网络错误");
                        }
                        @Override
                        public void failure() {
                            ToastUtil.toast("网络错误");
                        }
                    });
                }
                break;
        }
    }


    /**
     * 验证手机号码是否正确
     * @return 号码为空或格式不正确时为 true
     */
    private boolean getMobileNum() {
        // Trimming lets surrounding spaces pass; only the trimmed value is checked, kept and sent.
        mMobs = mModifiedEdtMobile.getText().toString().trim();
        if (mMobs.isEmpty()) {
            ToastUtil.toast("手机号不能为空");
            return true;
        } else if (!StringUtils.isMobile(mMobs)) {
            ToastUtil.toast("手机格式不正确");
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick calls, which would otherwise keep writing to this
        // screen's label after it is destroyed.
        if (mCountTimer != null) {
            mCountTimer.cancel();
        }
    }

    /**
     * 获取验证码的倒数
     */
    class MyCountTimer extends CountDownTimer{
        /**
         *
         * @param millisInFuture 倒数的总时长
         * @param countDownInterval 间隔时间
         */
        public MyCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture,countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, e.g. 59400 ms left shows (59).
            mModifiedMobileGetcode.setText("重获验证码("+millisUntilFinished/1000+")");
        }

        @Override
        public void onFinish() {
            mModifiedMobileGetcode.setText("获取验证码");
            // Clearing the field is what lets onClick accept the next code request.
            mCountTimer = null;
        }
    }
}
