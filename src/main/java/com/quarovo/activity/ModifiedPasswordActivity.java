/*
 * Runs a change-password screen. The user fills in the old password, the new one and a
 * confirmation, then taps confirm. The input is validated locally first, then sent to the server
 * through a ModifiedPasswordProtocol run by RunTaskUtil, with a progress bar shown while the
 * request is pending. If the server returns code "1", the stored login parameters are cleared and
 * the login page opens with the saved mobile number. onCreate must inject the views before setUpUi
 * and the listeners use them.
 */
package com.quarovo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quarovo.R;
import com.quarovo.base.MyApplication;
import com.quarovo.base.UserBaseActivity;
import com.quarovo.bean.ResultPresentBean;
import com.quarovo.conf.Constants;
import com.quarovo.protocol.ModifiedPasswordProtocol;
import com.quarovo.utils.RunTaskUtil;
import com.quarovo.utils.StringUtils;
import com.quarovo.utils.ToastUtil;

public class ModifiedPasswordActivity extends UserBaseActivity implements View.OnClickListener {

    /**
     * Hold the text read from the three inputs on the latest confirm tap; each tap overwrites
     * them.
     */
    private String mOldPassword;
    private String mNewPassword;
    private String mComfirmPassword;

    /**
     * A new instance is created for each submission that passes validation, replacing the previous
     * one.
     */
    private RunTaskUtil<ResultPresentBean> mRunTaskUtil;

    /**
     * The injected fields are package-private so that ModifiedPasswordActivity$$ViewInjector, in
     * the same package, can assign them.
     */
    @InjectView(R.id.modified_password_lin)
    LinearLayout mModifiedPasswordLin;
    @InjectView(R.id.modified_edt_oldpsw)
    EditText mModifiedEdtOldpsw;
    @InjectView(R.id.modified_edt_newpsw)
    EditText mModifiedEdtNewpsw;
    @InjectView(R.id.modified_edt_comfirmpsw)
    EditText mModifiedEdtComfirmpsw;
    @InjectView(R.id.modified_userpassword_back)
    ImageView mModifiedUserpasswordBack;
    @InjectView(R.id.modified_password_comfirm)
    Button mModifiedPasswordComfirm;
    @InjectView(R.id.modified_password_progressbar)
    ProgressBar mModifiedPasswordProgressbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifiedpassword);
        // Must come after setContentView and before setUpUi and initListener, because both read
        // fields that stay null until injection.
        ButterKnife.inject(this);
        setUpUi(mModifiedPasswordLin);
        initListener();
    }

    private void initListener() {
        mModifiedUserpasswordBack.setOnClickListener(this);
        mModifiedPasswordComfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The back button and the confirm button share this listener and are told apart by view
        // id.
        switch (view.getId()) {
            case R.id.modified_userpassword_back:
               finish();
                break;

            case R.id.modified_password_comfirm:
                mOldPassword = mModifiedEdtOldpsw.getText().toString();
                mNewPassword = mModifiedEdtNewpsw.getText().toString();
                mComfirmPassword = mModifiedEdtComfirmpsw.getText().toString();

                // The checks run in order, and only the first failure is shown. For example, old
                // "abc1" and new "abc1" report "new password same as old" even when the
                // confirmation is empty.
                if (mOldPassword.isEmpty()) {
                    ToastUtil.toast("密码不能为空");
                    return;
                } else if (mNewPassword.isEmpty()) {
                    ToastUtil.toast("新密码不能为空");
                    return;
                } else if (mNewPassword.equals(mOldPassword)) {
                    ToastUtil.toast("新密码不能与旧密码相同");
                    return;
                } else if (mComfirmPassword.isEmpty()) {
                    ToastUtil.toast("确认密码不能为空");
                    return;
                } else if (!mNewPassword.equals(mComfirmPassword))
                    Toast.makeText(this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
                else {
                    // Reached only when the new and confirm texts are equal. A value rejected by
                    // IsPassword gets a toast asking for 6–20 characters containing letters and
                    // digits.
                    if (StringUtils.IsPassword(mNewPassword) && StringUtils.IsPassword(mComfirmPassword)) {
                        // Stays visible until one of the three callbacks hides it.
                        mModifiedPasswordProgressbar.setVisibility(View.VISIBLE);
                        // Only the old and new passwords go to the server; the confirmation is
                        // checked locally.
                        mRunTaskUtil = new RunTaskUtil<>(new ModifiedPasswordProtocol(mOldPassword, mNewPassword));
                        mRunTaskUtil.sendHttpProtocol(new RunTaskUtil.RunProtoclInterface<ResultPresentBean>() {
                            @Override
                            public void success(ResultPresentBean resultPresentBean) {
                                mModifiedPasswordProgressbar.setVisibility(View.INVISIBLE);

                                // The code is compared as the string "1". Any other code is
                                // reported as a wrong old password.
                                if (resultPresentBean.code.equals("1")) {
                                    ToastUtil.toast("密码已修改成功, 请重新登陆");
                                    // Falls back to an empty string when no mobile is stored; the
                                    // value travels to the login screen as the "phone" extra.
                                    String mobile = MyApplication.getSpUtil().getString(Constants.MOBILE, "");
                                    Intent intent = new Intent(ModifiedPasswordActivity.this, LoginPageActivity.class);
                                    intent.putExtra("phone", mobile);
                                    startActivity(intent);
                                    MyApplication.clearLoginParams();
                                    // Closes this screen after the login page has been started and
                                    // the login parameters cleared.
                                    finish();
                                } else {
                                    ToastUtil.toast("原密码错误");
                                }
                            }

                            @Override
                            public void error() {
                                // error and failure both hide the progress bar and show the same
                                // network-error toast.
                                mModifiedPasswordProgressbar.setVisibility(View.INVISIBLE);
                                ToastUtil.toast("网络异常");

                            }

                            @Override
                            public void failure() {
                                mModifiedPasswordProgressbar.setVisibility(View.INVISIBLE);
                                ToastUtil.toast("网络异常");
                            }
                        });
                    } else {
                        ToastUtil.toast("请输入含字母和数字的6~20位密码");
                    }

                }

                break;

            // Clicks from any other view are ignored.
            default:
                break;
        }
    }

}
