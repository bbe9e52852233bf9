/*
 * Lets a signed-in user change their avatar, sex and QQ, and opens a separate screen for the
 * mobile number. Current values come from MyApplication.getSpUtil() in initView, and the number is
 * read again on each onResume. An avatar goes through a permission check, a picker dialog, a
 * multipart OkHttp upload and parseJsonString, which stores the returned URLs. Confirm copies the
 * displayed sex and QQ into fields and queues ModifiedUserInfoTask on a thread pool. On success
 * the task saves those values and returns visitUrl to the caller with result code 101.
 * mRelativeUrl, mVisitUrl, sex and qq are written on one thread and read on another.
 */
package com.quarovo.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.quarovo.R;
import com.quarovo.base.MyApplication;
import com.quarovo.base.UserBaseActivity;
import com.quarovo.bean.ResultPresentBean;
import com.quarovo.conf.Constants;
import com.quarovo.dialog.ModifiedUserPicDialog;
import com.quarovo.dialog.ModifiedUserQQDialog;
import com.quarovo.dialog.ModifiedUserSexDialog;
import com.quarovo.factory.ThreadPoolProxyFactory;
import com.quarovo.protocol.ModifiedUserInfoProtocol;
import com.quarovo.utils.CommonUtils;
import com.quarovo.utils.HttpUtils;
import com.quarovo.utils.StringUtils;
import com.quarovo.utils.ToastUtil;
import com.quarovo.utils.UIUtils;
import com.quarovo.views.RoundImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改个人资料
 */

public class ModifiedUserInfoActivity extends UserBaseActivity implements
        View.OnClickListener {

    /**
     * Must match the code given to UIUtils.checkPermissions, so onRequestPermissionsResult can
     * tell this reply from others.
     */
    private static final int REQUEST_WRITE_EXTERNAL = 152;
    /**
     * Labels the uploaded avatar part; the picked file is sent as image/png whatever its real
     * format.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType
            .parse("image/png");
    @InjectView(R.id.modified_userinfo_back)
    ImageView mModifiedUserinfoBack;
    @InjectView(R.id.modified_tv_confirm)
    TextView mModifiedTvConfirm;
    @InjectView(R.id.modified_user_pic)
    RoundImageView mModifiedUserPic;
    @InjectView(R.id.modified_userinfo_pic)
    RelativeLayout mModifiedUserinfoPic;
    @InjectView(R.id.modified_tv_usersex)
    TextView mModifiedTvUsersex;
    @InjectView(R.id.modified_userinfo_sex)
    RelativeLayout mModifiedUserinfoSex;
    @InjectView(R.id.modified_tv_username)
    TextView mModifiedTvUsername;
    @InjectView(R.id.modified_tv_phonenumber)
    TextView mModifiedTvPhonenumber;
    @InjectView(R.id.modified_userinfo_phonenumber)
    RelativeLayout mModifiedUserinfoPhonenumber;
    @InjectView(R.id.modified_tv_qq)
    TextView mModifiedTvQq;
    @InjectView(R.id.modified_userinfo_qq)
    RelativeLayout mModifiedUserinfoQq;
    @InjectView(R.id.modified_loading)
    ProgressBar mModifiedLoading;
    private ModifiedUserInfoTask mModifiedUserInfoTask;
    /**
     * Stays null until an upload is parsed. Confirm treats null as no new avatar and turns it into
     * "" before the task sends it.
     */
    private String mRelativeUrl;
    /**
     * Sent back to the caller as the "visitUrl" extra; it stays null if no upload was parsed.
     */
    private String mVisitUrl;
    private String mUsername;
    private String mSex;
    private String mMobile; // 手机号码
    /**
     * Taken once in initView and never refreshed by onResume. Comparing it with the displayed
     * number shows whether the number was changed on the mobile screen.
     */
    private String mMobileTemp; // 进入页面时的手机号码
    /**
     * Set on the main thread at confirm, then read on a pool thread by ModifiedUserInfoTask and
     * saved on success; qq below works the same way.
     */
    String sex;
    private String mQq;
    String qq;
    private OkHttpClient mClient;
    /**
     * Given to ModifiedUserPicDialog, which hands back the picked photos; only the first entry is
     * uploaded.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode,
                                     List<PhotoInfo> resultList) {

            // A non-null list is expected to hold at least one photo, because get(0) is read
            // without a size check.
            if (resultList != null) {
                // 图片路径
                File file = new File(resultList.get(0).getPhotoPath());
                // Each path through uploadPicture's callbacks and parseJsonString hides this
                // spinner again.
                mModifiedLoading.setVisibility(View.VISIBLE);
                uploadPicture(file);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            ToastUtil.toast(errorMsg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifieduserinfo);
        // Has to run before initView and initLinstener, because both use the bound views.
        ButterKnife.inject(this);

        initView();
        initLinstener();
    }

    private void initView() {
        // 为头像赋值
        Glide.with(MyApplication.getContext())
                .load(MyApplication.getSpUtil().getString(Constants.AVATAR, ""))
                .placeholder(R.mipmap.user_default_avatar)
                .into(mModifiedUserPic);
        // 为其他信息赋值
        mUsername = MyApplication.getSpUtil().getString(Constants.USERNAME, "");
        // mSex and mQq are the baselines that confirm compares the displayed text against to see
        // whether anything changed.
        mSex = MyApplication.getSpUtil().getString(Constants.SEX, "");
        mMobile = MyApplication.getSpUtil().getString(Constants.MOBILE, "");
        mMobileTemp = mMobile;
        mModifiedTvUsername.setText(mUsername);
        mModifiedTvUsersex.setText(mSex);
        mModifiedTvPhonenumber.setText(mMobile);

        // 加载QQ
        mQq = MyApplication.getSpUtil().getString(Constants.QQ, "");
        mModifiedTvQq.setText(mQq);
    }

    private void initLinstener() {
        mModifiedUserinfoBack.setOnClickListener(this);
        mModifiedTvConfirm.setOnClickListener(this);
        mModifiedUserinfoPic.setOnClickListener(this);
        mModifiedUserinfoSex.setOnClickListener(this);
        mModifiedUserinfoPhonenumber.setOnClickListener(this);
        mModifiedUserinfoQq.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modified_userinfo_back:// 返回
                finish();
                break;
            case R.id.modified_tv_confirm: // 确定
                // Only the phone value is trimmed; sex and QQ are compared as displayed.
                String phone = mModifiedTvPhonenumber.getText().toString()
                        .trim();
                sex = mModifiedTvUsersex.getText().toString();
                qq = mModifiedTvQq.getText().toString();

                // The first branch runs when there is no new avatar and both sex and QQ match
                // their baselines. If mMobileTemp is "A" and onResume now shows "B", the number
                // was changed elsewhere and the screen just closes. If it still shows "A", a toast
                // tells the user nothing changed.
                if (mRelativeUrl == null && sex.equals(mSex) // 头像为空，且性别没被改
                        && qq.equals(mQq)) { // qq 没有被改
                    if (!mMobileTemp.equals(phone)) {
                        finish();
                    } else {
                        ToastUtil.toast("没有修改，请点击返回");
                    }

                } else {

                    // When only sex or QQ changed, the protocol gets "" for the avatar instead of
                    // null.
                    if (mRelativeUrl == null) {
                        mRelativeUrl = "";
                    }

                    // 触发修改网络请求
                    triggerModifiedUserInfoData();
                }

                break;
            case R.id.modified_userinfo_pic:// 上传头像
                // Runtime permission checks apply from API 23. When checkPermissions returns false
                // the dialog does not open here, and onRequestPermissionsResult opens it once a
                // grant for REQUEST_WRITE_EXTERNAL arrives.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (UIUtils.checkPermissions(this, REQUEST_WRITE_EXTERNAL,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showPhotoDialog();
                    }
                } else {
                    showPhotoDialog();
                }

                break;
            case R.id.modified_userinfo_sex: // 选择性别
                showModifiedSexDialog();
                break;
            case R.id.modified_userinfo_phonenumber:  // 修改手机号码
                // Nothing comes back from this screen directly; onResume reads MOBILE again so a
                // number saved there shows up on return.
                Intent intent = new Intent(this, ModifiedUserMobileActivity.class);
                startActivity(intent);
                break;
            case R.id.modified_userinfo_qq:  // 点击QQ

                showModifiedQQDialog();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first grant result is checked. An empty array, as when the request is
        // interrupted, is handled as a denial.
        if (requestCode == REQUEST_WRITE_EXTERNAL) {
            // 权限被允许
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showPhotoDialog();
            } else {

                ToastUtil.toast("无访问设备上照片、媒体内容和文件权限！");
            }
        }
    }

    /**
     * The dialog drives the picker, and results arrive in mOnHanlderResultCallback, which starts
     * the upload.
     */
    private void showPhotoDialog() {
        // 打开一个dialog
        ModifiedUserPicDialog dialog = new ModifiedUserPicDialog(this,
                R.style.Modified_Dialog_style, mOnHanlderResultCallback);

        dialog.show();
    }

    private void showModifiedQQDialog() {
        // 打开一个dialog
        ModifiedUserQQDialog dialog = new ModifiedUserQQDialog(this,
                R.style.Modified_Dialog_style);

        dialog.show();
        // The callback only updates the displayed QQ. It is compared and saved only when confirm
        // is pressed and the task succeeds.
        dialog.setConfirmlistener(new ModifiedUserQQDialog.ModifiedUserQQCallBack() {
            @Override
            public void getCallBackData(String content) {
                mModifiedTvQq.setText(content);
            }
        });
    }


    /**
     * Shows the spinner and queues the task on the shared pool. An existing task instance is
     * reused, so a second tap before it finishes queues the same Runnable again.
     */
    private void triggerModifiedUserInfoData() {
        mModifiedLoading.setVisibility(View.VISIBLE);
        if (mModifiedUserInfoTask == null) {
            mModifiedUserInfoTask = new ModifiedUserInfoTask();
        }

        // 线程池管理者
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().submit(
                mModifiedUserInfoTask);
    }


    private void showModifiedSexDialog() {
        // 打开一个dialog
        ModifiedUserSexDialog dialog = new ModifiedUserSexDialog(this,
                R.style.Modified_Dialog_style);

        dialog.show();

        dialog.setConfirmlistener(new ModifiedUserSexDialog.ConfirmDataCallBack() {
            @Override
            public void getCallBackData(String content) {
                // A null selection leaves the shown sex as it was.
                if (content != null) {
                    mModifiedTvUsersex.setText(content);
                }
            }
        });
    }

    // 上传图片
    private void uploadPicture(final File file) {
        // Names of the form fields the token covers; "token" itself is not in the list.
        List<String> listParams = new ArrayList<>();
        listParams.add("filedata");
        listParams.add("apiCode");
        listParams.add("os");
        listParams.add("appVersion");
        listParams.add("appVersionCode");
        // 生成token
        final String token = StringUtils.getToken(listParams);

        mClient = MyApplication.getOkHttpClient();

        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("filedata", file.getName(),
                        RequestBody.create(MEDIA_TYPE_PNG, file))
                .addFormDataPart("token", token)
                .addFormDataPart("apiCode", HttpUtils.kAPI_STATUS)
                .addFormDataPart("os", "android")
                .addFormDataPart("appVersion", CommonUtils.getAppVersionName(UIUtils.getContext()).replace(".", "_"))
                .addFormDataPart("appVersionCode", String.valueOf(CommonUtils.getAppVersion(UIUtils.getContext())))
                .build();

        Request request = new Request.Builder()
                .url(HttpUtils.getUserInterfaceKey("index/uploadImg"))
                .post(requestBody).build();

        // enqueue runs asynchronously and its callbacks arrive on an OkHttp thread, so view
        // changes are posted to the main handler.
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyApplication.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        mModifiedLoading.setVisibility(View.GONE);
                        ToastUtil.toast("连接超时");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                // The body is read in full as text, whatever the status code, and parseJsonString
                // decides whether it succeeded.
                String jsonString = response.body().string();
                parseJsonString(jsonString, file);
            }
        });
    }

    /**
     * Expects "message" plus an "obj" holding "relativeUrl" and "visitUrl". Any missing key throws
     * JSONException, which hides the spinner, says the upload failed and leaves mRelativeUrl
     * unchanged. The value left there is what the confirm button later submits.
     */
    private void parseJsonString(String jsonString, final File file) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            jsonObject.getString("message");
            JSONObject obj = jsonObject.getJSONObject("obj");

            // Written on the OkHttp thread and read later on the main thread when confirm is
            // pressed.
            mRelativeUrl = obj.getString("relativeUrl");
            mVisitUrl = obj.getString("visitUrl");

            MyApplication.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    mModifiedLoading.setVisibility(View.GONE);
                    ToastUtil.toast("头像上传成功");
                    // Shows the local file just uploaded rather than the server's URL.
                    Glide.with(MyApplication.getContext())
                            .load(file)
                            .placeholder(R.mipmap.user_default_avatar)
                            .into(mModifiedUserPic);
                }
            });
        } catch (JSONException e) {
            // 回调运行在子线程，需切回主线程更新界面
            MyApplication.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    mModifiedLoading.setVisibility(View.GONE);
                    ToastUtil.toast("头像上传失败");
                }
            });
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        // Runs on each resume, including the first, so a number changed on the mobile screen is
        // shown; mMobileTemp keeps the value from entry.
        mMobile = MyApplication.getSpUtil().getString(Constants.MOBILE, "");
        mModifiedTvPhonenumber.setText(mMobile);
        super.onResume();
    }

    // 完善用户信息任务
    class ModifiedUserInfoTask implements Runnable {

        /**
         * Runs on a pool thread and does the blocking load, then posts every view change and the
         * finish to the main handler.
         */
        @Override
        public void run() {


            // The QQ text goes as displayed; the sex text is converted by
            // StringUtils.replaceSexToNum before sending. The local save further down keeps the
            // unconverted display text.
            ModifiedUserInfoProtocol modifiedUserInfoProtocol = new ModifiedUserInfoProtocol(mRelativeUrl, StringUtils
                    .replaceSexToNum(sex), qq);
            try {
                final ResultPresentBean resultPresentBean = modifiedUserInfoProtocol.loadData();
                // A null result and an IOException both end with the same generic network toast.
                if (resultPresentBean != null) {

                    MyApplication.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Only a code of "1" counts as success. QQ and sex are saved only
                            // then, and the caller must check for result code 101 to read the
                            // visitUrl extra.
                            if (resultPresentBean.code.equals("1")) {
                                mModifiedLoading.setVisibility(View.GONE);
                                ToastUtil.toast(resultPresentBean.message);

                                // 保存数据
                                MyApplication.getSpUtil().putString(
                                        Constants.QQ, qq);
                                MyApplication.getSpUtil().putString(
                                        Constants.SEX, sex);

                                Intent data = new Intent();
                                data.putExtra("visitUrl", mVisitUrl);
                                setResult(101, data);
                                finish();

                            } else {
                                // On rejection the server's message is shown and the screen stays
                                // open with the edits in place.
                                mModifiedLoading.setVisibility(View.GONE);
                                ToastUtil.toast(resultPresentBean.message);
                            }
                        }
                    });

                } else {
                    MyApplication.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            mModifiedLoading.setVisibility(View.GONE);
                            ToastUtil.toast("网络异常");

                        }
                    });
                }
            } catch (IOException e) {
                MyApplication.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        mModifiedLoading.setVisibility(View.GONE);
                        ToastUtil.toast("网络异常");
                    }
                });

                e.printStackTrace();
            }


            // 任务完成后将任务置为null
            mModifiedUserInfoTask = null;
        }


    }

}
