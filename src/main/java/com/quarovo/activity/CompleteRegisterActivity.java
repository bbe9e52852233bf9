/*
 * A screen that finishes registration: it collects a user name, a sex and an optional email, and
 * can also take an avatar picture, then submits them with the phone and password from the starting
 * Intent. Choosing a picture goes through a storage permission check on Android M and later, then
 * the photo dialog, then the GalleryFinal callback. That callback shows the picture and uploads it
 * with OkHttp, and the server's relativeUrl is kept in mRelativeUrl. On submit, that url with
 * slashes turned into underscores goes to CompleteRegisterProtocol through RunTaskUtil, together
 * with the validated fields. A code of "1" opens the login page with the phone and closes this
 * screen.
 */
package com.quarovo.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.quarovo.R;
import com.quarovo.base.MyApplication;
import com.quarovo.base.UserBaseActivity;
import com.quarovo.bean.ResultPresentBean;
import com.quarovo.dialog.ModifiedUserPicDialog;
import com.quarovo.dialog.ModifiedUserSexDialog;
import com.quarovo.protocol.CompleteRegisterProtocol;
import com.quarovo.utils.CommonUtils;
import com.quarovo.utils.HttpUtils;
import com.quarovo.utils.LogUtils;
import com.quarovo.utils.RunTaskUtil;
import com.quarovo.utils.StringUtils;
import com.quarovo.utils.ToastUtil;
import com.quarovo.utils.UIUtils;

import de.hdodenhof.circleimageview.CircleImageView;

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
 * The activity is itself the click listener for four views, and onClick dispatches on the view id.
 */
public class CompleteRegisterActivity extends UserBaseActivity implements View.OnClickListener {

    @InjectView(R.id.complete_register_lin)
    LinearLayout mCompleteRegisterLin;
    @InjectView(R.id.register_tv_complete)
    TextView mRegisterTvComplete;
    @InjectView(R.id.register_add_pic)
    CircleImageView mRegisterAddPic;
    @InjectView(R.id.register_user_accout)
    EditText mRegisterUserAccout;
    @InjectView(R.id.register_user_sex)
    TextView mRegisterUserSex;
    @InjectView(R.id.register_user_email)
    EditText mRegisterUserEmail;
    @InjectView(R.id.complete_iv_back)
    ImageView mCompleteIvBack;
    @InjectView(R.id.complete_register_progressbar)
    ProgressBar mCompleteProgressbar;
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;
    /**
     * Request code that onRequestPermissionsResult matches to reopen the photo dialog after a
     * grant.
     */
    private final int REQUEST_WRITE_EXTERNAL = 0x98;//写外部存储
     private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback;//选择照片后的回调

    {
        // Built in an instance initializer, so it already exists when showPhotoDialog hands it to
        // the dialog.
        mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                // Only the first photo of the result is used.
                if (resultList != null) {
                    File file = new File(resultList.get(0).getPhotoPath());
                    LogUtils.d("file" + file.length());
                        // The picture appears at once, before the upload finishes; only a
                        // successful upload changes mRelativeUrl.
                        Glide.with(CompleteRegisterActivity.this).load(file).into(mRegisterAddPic);
                        uploadPicture(file);
                }
             }
            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
                // On failure the library's own error message is shown, and mRelativeUrl keeps its
                // previous value.
                Toast.makeText(CompleteRegisterActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        };
    }

    private String mPhone;
    private String mPassword;
    private String mAccout;
    private String mSex;
    private String mEmail;
    /**
     * Until an upload succeeds, this empty default is what submit sends as the picture url.
     */
    private String mRelativeUrl = "";
    /**
     * Assigned from the application's shared client on each upload.
     */
    private OkHttpClient mClient;
    /**
     * Every upload labels the file part as PNG, whatever format the chosen file has.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_register);
        // Must follow setContentView, because the injected ids are looked up in that layout.
        ButterKnife.inject(this);
        setUpUi(mCompleteRegisterLin);
        Intent intent = getIntent();
        // The extras are passed to the protocol as they arrive; a missing extra gives null.
        mPhone = intent.getStringExtra("phone");
        mPassword = intent.getStringExtra("password");


        // Listeners are attached only after inject, since the view fields are null before it.
        initListener();
    }

    private void initListener() {
        //点击完成注册
        mRegisterTvComplete.setOnClickListener(this);
        //上传头像
        mRegisterAddPic.setOnClickListener(this);
        //选择性别
        mRegisterUserSex.setOnClickListener(this);
        //返回按钮
        mCompleteIvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.complete_iv_back:
                finish();
                break;
            case R.id.register_tv_complete:
                // The checks run in order: empty, then more than 20 characters, then the account
                // pattern. The first failure shows a toast and returns before the progress bar
                // appears. For example, a 21-character name stops at the length check.
                mAccout = mRegisterUserAccout.getText().toString().trim();

                if (mAccout.isEmpty()) {
                    ToastUtil.toast("请输入用户名");
                    return;
                } else if (mAccout.length() > 20) {
                    ToastUtil.toast("用户名长度不能超过20");
                    return;
                } else if (!StringUtils.isRightAccount(mAccout)) {
                    ToastUtil.toast("请输入含字母和数字或带“_”的用户名");
                    return;
                }
                mSex = mRegisterUserSex.getText().toString().trim();
                mEmail = mRegisterUserEmail.getText().toString().trim();
                // The email is optional: an empty value passes, while a non-empty one must pass
                // isEmail.
                if (!mEmail.isEmpty() && !StringUtils.isEmail(mEmail)) {
                    ToastUtil.toast("邮箱格式不对，请重新输入");
                    return;
                }
                // Every callback below hides the progress bar again.
                mCompleteProgressbar.setVisibility(View.VISIBLE);
                // 替换字符串
                String relativeUrl = mRelativeUrl.replaceAll("/", "_");
                // Maps the three sex labels to "1", "2" and "3". Any other text is sent unchanged.
                if (mSex.equals("先生")) {
                    mSex = "1";
                } else if (mSex.equals("女士")) {
                    mSex = "2";
                } else if (mSex.equals("保密")) {
                    mSex = "3";
                }
                // Argument order is account, sex, password, phone, relative url, email.
                RunTaskUtil<ResultPresentBean> completeRegisterTask = new RunTaskUtil<ResultPresentBean>(new CompleteRegisterProtocol(mAccout, mSex, mPassword, mPhone, relativeUrl, mEmail));
                completeRegisterTask.sendHttpProtocol(new RunTaskUtil.RunProtoclInterface<ResultPresentBean>() {
                    @Override
                    public void success(ResultPresentBean resultPresentBean) {
                        mCompleteProgressbar.setVisibility(View.GONE);
                        String code = resultPresentBean.code;
                        String message = resultPresentBean.message;
                        // "1" means success and "0" shows the server's message. Any other code
                        // only hides the progress bar.
                        if (code.equals("1")) {
                            ToastUtil.toast(message);
                            Intent i = new Intent(CompleteRegisterActivity.this, LoginPageActivity.class);
                            i.putExtra("phone", mPhone);
                            // With CLEAR_TOP, a LoginPageActivity already in the task has the
                            // activities above it closed rather than getting a second copy.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                            finish();
                        } else if (code.equals("0")) {
                            ToastUtil.toast(message);
                        }
                    }

                    @Override
                    public void error() {
                        mCompleteProgressbar.setVisibility(View.GONE);
                        ToastUtil.toast("网络异常");
                    }

                    @Override
                    public void failure() {
                        mCompleteProgressbar.setVisibility(View.GONE);
                        ToastUtil.toast("网络异常");
                    }
                });

                break;
            case R.id.register_add_pic:
                // Runtime permission exists only from API 23; on older versions the dialog opens
                // directly. If checkPermissions returns false, the dialog can still open later
                // from onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (UIUtils.checkPermissions(this, REQUEST_WRITE_EXTERNAL, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showPhotoDialog();
                    }
                } else {
                    showPhotoDialog();
                }
                break;
            case R.id.register_user_sex:
                // A new dialog is created for each click. A null choice leaves the current text as
                // it is.
                ModifiedUserSexDialog modifiedUserSexDialog = new ModifiedUserSexDialog(this, R.style.Modified_Dialog_style);
                modifiedUserSexDialog.show();
                //接口回调用来接收性别
                modifiedUserSexDialog.setConfirmlistener(new ModifiedUserSexDialog.ConfirmDataCallBack() {
                    @Override
                    public void getCallBackData(String content) {
                        if (content != null) {
                            mRegisterUserSex.setText(content);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_WRITE_EXTERNAL) {
            // Only one permission is requested, so only the first result is checked.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showPhotoDialog();
            } else {
                ToastUtil.toast("无访问设备上照片、媒体内容和文件权限！");
            }
        }

    }

    /**
     * Sends the picture as a multipart form with a token and app details, asynchronously. The
     * outcome is reported by parseJsonString.
     */
    private void uploadPicture(File file) {
        List<String> listParams = new ArrayList<>();
        listParams.add("filedata");
        listParams.add("apiCode");
        listParams.add("os");
        listParams.add("appVersion");
        listParams.add("appVersionCode");
        // getToken receives only the names of the other five parts, in this order; the token part
        // itself is not in the list.
        String token = StringUtils.getToken(listParams);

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
        Request request = new Request.Builder().url(HttpUtils.getUserInterfaceKey("index/uploadImg")).post(requestBody).build();
        // OkHttp runs these callbacks on a background thread, which is why every toast is posted
        // to the main handler.
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyApplication.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.toast("连接超时");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is parsed whatever the HTTP status is, so an error page also goes down
                // the JSON failure path.
                String jsonString = response.body().string();

                // This runs on the OkHttp thread, so mRelativeUrl is written here and read later
                // on the main thread when the user submits.
                parseJsonString(jsonString);
            }
        });
    }

    private void parseJsonString(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // The value is discarded, but a missing "message" key still throws and counts as a
            // failed upload.
            jsonObject.getString("message");
            // Throws if "obj" or "relativeUrl" is missing; the catch then leaves mRelativeUrl as
            // it was and says the upload failed.
            mRelativeUrl = jsonObject.getJSONObject("obj").getString("relativeUrl");
            MyApplication.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.toast("头像上传成功");
                }
            });
        } catch (JSONException e) {
            MyApplication.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.toast("头像上传失败");
                }
            });
            // The trace is printed after the failure toast has been posted.
            e.printStackTrace();
        }
    }

    /**
     * 弹出更换头像对话框
     */
    private void showPhotoDialog() {
        // The dialog receives the callback, so a chosen photo comes back through onHanlderSuccess.
        ModifiedUserPicDialog dialog = new ModifiedUserPicDialog(this, R.style.Modified_Dialog_style, mOnHanlderResultCallback);
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
