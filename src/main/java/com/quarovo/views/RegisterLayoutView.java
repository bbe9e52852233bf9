/*
 * Registration form view that validates the phone number, requests an SMS code, then submits
 * phone, code and password. Both requests run on pool threads as Runnable tasks, and their results
 * are posted to the main handler to show toasts and hide the loading bar. Each task field doubles
 * as a lock: it is non-null while its request is pending and is cleared at the end of its run.
 * After a successful code send, a 60-second countdown also blocks resending, and a successful
 * register opens CompleteRegisterActivity with the phone number and password.
 */
package com.quarovo.views;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quarovo.R;
import com.quarovo.activity.CompleteRegisterActivity;
import com.quarovo.activity.UserProtocolActivity;
import com.quarovo.base.MyApplication;
import com.quarovo.bean.ResultPresentBean;
import com.quarovo.bean.ResultSuccessBean2;
import com.quarovo.factory.ThreadPoolProxyFactory;
import com.quarovo.protocol.GetRegisterCodeProtocol;
import com.quarovo.protocol.RegisterConfirmProtocol;
import com.quarovo.utils.StringUtils;
import com.quarovo.utils.ToastUtil;
import com.quarovo.utils.UmengUtil;

import java.io.IOException;

public class RegisterLayoutView extends LinearLayout implements View.OnClickListener {


	/**
	 * Package-private so that RegisterLayoutView$$ViewInjector can assign them.
	 */
	@InjectView(R.id.et_phone)       EditText     mEtPhone;   // 手机号码
	@InjectView(R.id.tv_send_code)    TextView     mTvSendCode;// 发送验证码
	@InjectView(R.id.et_code)        EditText     mEtCode;    // 安全验证码
	@InjectView(R.id.et_password)    EditText     mEtPassword;// 密码
	@InjectView(R.id.bt_register)     Button       mBtRegister;// 注册
	@InjectView(R.id.tv_user_protocol) TextView       mTvUserProtocol;// 注册协议
	@InjectView(R.id.register_loading) ProgressBar mRegisterLoading;// 加载框

	private Context  mContext;

	/**
	 * Volatile because a pool thread sets these to null while the UI thread reads them.
	 */
	private volatile GetSecurityCodeTask mGetSecurityCodeTask;
	/**
	 * Non-null for the whole countdown; while set, a tap on send-code only shows a retry toast.
	 */
	private MyCountTimer        mTimer;
	private volatile RegisterConfirmTask mRegisterConfirmTask;
	/**
	 * Written on the UI thread before a task is submitted, then read by that task on the worker
	 * thread.
	 */
	private String              mPhoneNumber;
	private String              mSecurityCode;
	private String              mPassword;

	public RegisterLayoutView(Context context) {
		this(context,null,0);
	}

	public RegisterLayoutView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public RegisterLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		this.mContext=context;
		LayoutInflater.from(context).inflate(R.layout.register_layout_view,this);
		// Must run before initListener, which uses the views bound here.
		ButterKnife.inject(this);
		initListener();
	}

	private void initListener(){
		mTvSendCode.setOnClickListener(this);
		mBtRegister.setOnClickListener(this);
		mTvUserProtocol.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_send_code:
				// phoneNumberToast returns true for an invalid number, so this branch runs only
				// when the number is valid.
				if(!phoneNumberToast()) {
					if( mTimer != null ){
						ToastUtil.toast("请稍后重试");
						return;
					}
					// The task sets this field to null when its run ends, so the next request
					// builds a new one; while one is pending, a tap sends nothing.
					if(mGetSecurityCodeTask==null) {
						mGetSecurityCodeTask = new GetSecurityCodeTask();
						sendHttpProtocol(mGetSecurityCodeTask);
					}

				}
				break;
			case R.id.bt_register:           // 注册确认
				// This stores mPhoneNumber again from the current field, so a number edited after
				// the code was sent is what gets registered.
				if(phoneNumberToast()) return;

				mSecurityCode = mEtCode.getText().toString();
				if (toastIsEmpty(mSecurityCode,"请输入验证码")) return;
				mPassword = mEtPassword.getText().toString();
				if (toastIsEmpty(mPassword,"请输入密码")) return;
				if(!StringUtils.IsPassword(mPassword)) {
					ToastUtil.toast("请输入含字母和数字的6~20位密码");
					return;
				}
				// One registration request at a time; this field is cleared when
				// RegisterConfirmTask.run ends.
				if (mRegisterConfirmTask != null) return; // 注册请求未结束
				mRegisterConfirmTask = new RegisterConfirmTask();
				sendHttpProtocol(mRegisterConfirmTask);

				break;
			case R.id.tv_user_protocol:      // 用户协议
				UmengUtil.onEvent("UMENG_USER_PROTOCOL_CLICK");
				mContext.startActivity(new Intent(mContext, UserProtocolActivity.class));
				break;
			default:
				break;
		}
	}


	/**
	 * Each task's posted callback hides this loading bar again.
	 */
	private void sendHttpProtocol(Runnable r) {
		mRegisterLoading.setVisibility(VISIBLE);
		ThreadPoolProxyFactory.getNormalThreadPoolProxy().submit(r);
	}

	/**
	 * 手机号码为空或格式不正确时吐司提示
	 * @return 号码无效时返回true
	 */
	private boolean phoneNumberToast() {
		// Besides validating, this caches the number that both tasks send.
		mPhoneNumber = mEtPhone.getText().toString();
		if (toastIsEmpty(mPhoneNumber,"手机号码不能为空"))return true;
		// 验证手机格式
		if (!StringUtils.isMobile(mPhoneNumber)) {
			Toast.makeText(MyApplication.getContext(), "手机格式不正确", Toast.LENGTH_SHORT).show();
			return true;
		}
		return false;
	}

	private boolean toastIsEmpty(String stringValue,String toast) {
		// No trimming is done, so a value of only spaces is not treated as empty.
		if (stringValue.isEmpty()) {
			Toast.makeText(MyApplication.getContext(),toast, Toast.LENGTH_SHORT).show();
			return true;
		}
		return false;
	}
	/**
	 * 注册确认
	 */
	class RegisterConfirmTask implements Runnable{

		@Override
		public void run() {
			// Built from the values cached by onClick at the moment the task starts.
			final RegisterConfirmProtocol registerConfirmProtocol = new RegisterConfirmProtocol(mPhoneNumber,mSecurityCode,mPassword);
			try {
				final ResultPresentBean resultPresentBean = registerConfirmProtocol.loadData();

				if (resultPresentBean!=null){

					MyApplication.getMainHandler().post(new Runnable() {
						@Override
						public void run() {
							String code = resultPresentBean.code;
							String message = resultPresentBean.message;
							// Any other code, such as "2", shows no toast and does not navigate;
							// the loading bar is still hidden below.
							if (code.equals("1")){
								ToastUtil.toast(message);
								// 跳转注册下一步
								Intent intent = new Intent(mContext,CompleteRegisterActivity.class);
								// The next screen receives the phone number and password through
								// these intent extras.
								intent.putExtra("phone",mPhoneNumber);
								intent.putExtra("password",mPassword);
								mContext.startActivity(intent);
							}else if (code.equals("0")){
								ToastUtil.toast(message);
							}
							mRegisterLoading.setVisibility(GONE);
						}
					});

				}else{
					MyApplication.getMainHandler().post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.toast("网络异常");
							mRegisterLoading.setVisibility(GONE);
						}
					});
				}
			} catch (IOException e) {
				MyApplication.getMainHandler().post(new Runnable() {
					@Override
					public void run() {
						ToastUtil.toast("网络异常");
						mRegisterLoading.setVisibility(GONE);
					}
				});
				e.printStackTrace();
			}
			// Cleared as soon as the request returns, even before the posted callback has run.
			mRegisterConfirmTask=null;
		}
	}

	/**
	 * 获取注册验证码
	 */
	class GetSecurityCodeTask implements Runnable{
		@Override
		public void run() {
			GetRegisterCodeProtocol registerCodeProtocol = new GetRegisterCodeProtocol(mPhoneNumber);
			try {
				final ResultSuccessBean2 codeSuccessBean = registerCodeProtocol.loadData();
				if (codeSuccessBean != null) {
					MyApplication.getMainHandler().post(new Runnable() {
						@Override
						public void run() {
							mRegisterLoading.setVisibility(GONE);
							// Code "0" shows the server's message; any other code except "1" only
							// hides the loading bar.
							if (codeSuccessBean.code.equals("0")){
								ToastUtil.toast(codeSuccessBean.message);
							}else if(codeSuccessBean.code.equals("1")){
								// This check keeps a second countdown from starting while one is
								// already running.
								if (mTimer==null){
									// A 60,000 ms countdown ticking every 1,000 ms.
									mTimer = new MyCountTimer(60*1000,1000);
									mTimer.start();
								}
								ToastUtil.toast("发送成功");
							}
						}
					});
				} else {
					MyApplication.getMainHandler().post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.toast("网络异常");
							mRegisterLoading.setVisibility(GONE);
						}
					});
				}
			} catch (IOException e) {
				MyApplication.getMainHandler().post(new Runnable() {
					@Override
					public void run() {
						ToastUtil.toast("网络异常");
						mRegisterLoading.setVisibility(GONE);
					}
				});
				e.printStackTrace();
			}

			// Clearing this lets the next send-code tap build a new task.
			mGetSecurityCodeTask = null;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// 界面关闭时停止倒计时
		if (mTimer != null) mTimer.cancel();
	}

	/**
	 * 验证码重发倒计时
	 */
	class MyCountTimer extends CountDownTimer {
		public MyCountTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the milliseconds; for example, 42,300 ms left shows 42.
			mTvSendCode.setText("重获验证码(" + (millisUntilFinished / 1000) + ")");

		}
		@Override
		public void onFinish() {
			mTvSendCode.setText("发送验证码");
			// Releasing the timer lets a new code be requested.
			mTimer = null;
		}
	}

}
