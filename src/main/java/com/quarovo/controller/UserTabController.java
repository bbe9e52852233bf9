/*
 * Builds the user tab. When logged in, the header shows the avatar and name and the account rows
 * are visible; otherwise it shows a login/register link. Login state is read through
 * MyApplication.getSpUtil() when the view is created and again on every onResume, so changes made
 * in other screens appear when the tab comes back. Every row's click goes through one onClick
 * switch. The personal info screen is started for a result, and a returned "visitUrl" replaces the
 * stored and shown avatar. Logout clears the saved login values and runs the same state check
 * again.
 */
package com.quarovo.controller;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quarovo.R;
import com.quarovo.activity.AboutUsActivity;
import com.quarovo.activity.BindEmailActivity;
import com.quarovo.activity.BindedEmailActivity;
import com.quarovo.activity.LoginPageActivity;
import com.quarovo.activity.ModifiedPasswordActivity;
import com.quarovo.activity.ModifiedUserInfoActivity;
import com.quarovo.activity.UserFavoriteActivity;
import com.quarovo.base.BaseFragment;
import com.quarovo.base.MyApplication;
import com.quarovo.conf.Constants;
import com.quarovo.utils.CommonUtils;
import com.quarovo.utils.FileUtils;
import com.quarovo.utils.ToastUtil;
import com.quarovo.utils.UIUtils;
import com.quarovo.utils.UmengUtil;
import com.quarovo.views.RoundImageView;

import java.io.File;

public class UserTabController extends BaseFragment implements View.OnClickListener {
    RoundImageView mUserPic;//用户图像
    TextView mUserName;//用户名
    TextView mUserLoginRegister;//登录/注册
    RelativeLayout mModifiedUserPassword;//修改密码
    RelativeLayout mUserBindEmail;//绑定邮箱
    RelativeLayout mUserFavorite;//我的收藏
    RelativeLayout mUserClearCache;//清除缓存
    RelativeLayout mUserAboutKm;//关于看门
    RelativeLayout mUserVersion;//检查版本
    Button mUserBtCancel;//注销登录按钮
    private LinearLayout mUserInfoItem;//除去图像名称及其布局
    RelativeLayout mModifiedUserInfo;//个人信息
    private TextView mVersionCode;//版本号
    /**
     * Set by changeStateByLogin from the stored email, but only while logged in. onClick reads it
     * to pick which email screen to open.
     */
    private Boolean mIsBindEmail = false;//默认未绑定邮箱
    TextView mUserNobindView;//绑定邮箱状态提示

    @Override
    public View initView() {
        //创建视图
        View view = View.inflate(MyApplication.getContext(), R.layout.user_pager, null);
        // Widgets must be bound before the listeners and the login check, because both use these
        // fields.
        initView(view);
        initListener();
        changeStateByLogin();//检查是否登录
        //显示版本名称和版本号
        String versionName = CommonUtils.getAppVersionName(UIUtils.getContext());
        // The name is followed by the version code in parentheses: for example, name 2.1 with code
        // 21 shows "2.1 (21)".
        mVersionCode.setText(versionName + " (" + CommonUtils.getAppVersion(UIUtils.getContext()) + ")");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the login state each time the tab resumes, so a login, logout, email binding
        // or avatar change made in another activity shows here.
        changeStateByLogin();
    }

    /**
     * 根据是否登录改变界面
     */
    private void changeStateByLogin() {
        // A missing flag reads as false, which gives the logged-out layout.
        boolean isLogin = MyApplication.getSpUtil().getBoolean("ISLOGIN", false);
        if (isLogin) {//已登录
            //设置用户图像
            Glide.with(UIUtils.getContext())
                    .load(MyApplication.getSpUtil().getString(Constants.AVATAR, ""))
                    .placeholder(R.mipmap.user_default_avatar)//占位图片
                    .diskCacheStrategy(DiskCacheStrategy.ALL)//也会缓存一份经过转换的缩略图，之后的ImageView可以直接进行使用
                    .into(mUserPic);
            mUserLoginRegister.setVisibility(View.GONE);//登录隐藏
            mUserName.setVisibility(View.VISIBLE);//名称显示
            mUserName.setText(MyApplication.getSpUtil().getString(Constants.USERNAME, ""));//设置用户名
            // The account rows are shown only in the logged-in branch and are hidden again in the
            // else branch.
            mUserInfoItem.setVisibility(View.VISIBLE);
            // Defaults to an empty string when nothing is stored, and an empty string counts as
            // not bound.
            String email = MyApplication.getSpUtil().getString("email", "");//已绑定的邮箱
            if (email.isEmpty() || email == null) {//未绑定邮箱
                mIsBindEmail = false;
                mUserNobindView.setText("未绑定");
            } else {
                mIsBindEmail = true;
                mUserNobindView.setText("已绑定");
            }
            mUserBtCancel.setVisibility(View.VISIBLE);
        } else {//未登录
            //设置默认图片
            mUserPic.setImageResource(R.mipmap.user_default_avatar);
            //设置不可见
            mUserName.setVisibility(View.GONE);
            mUserLoginRegister.setVisibility(View.VISIBLE);
            mUserInfoItem.setVisibility(View.GONE);
            mUserBtCancel.setVisibility(View.GONE);
        }
    }

    //返回后刷新界面
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked. 101 is also the request code used when the personal
        // info screen is started below.
        if (resultCode == 101) {
            String visitUrl = data.getStringExtra("visitUrl");
            if (visitUrl != null) {
                // Stored first, so the next changeStateByLogin on resume loads the same new avatar
                // URL.
                MyApplication.getSpUtil().putString(Constants.AVATAR, visitUrl);
                Glide.with(UIUtils.getContext()).load(visitUrl).into(mUserPic);
            }
        }
    }


    /**
     * 初始化控件
     */
    private void initView(View view) {
        mUserPic = (RoundImageView) view.findViewById(R.id.user_pic);
        mUserName = (TextView) view.findViewById(R.id.user_username);
        mUserLoginRegister = (TextView) view.findViewById(R.id.user_login_register);
        mModifiedUserPassword = (RelativeLayout) view.findViewById(R.id.modified_user_password);
        mUserBindEmail = (RelativeLayout) view.findViewById(R.id.user_bind_email);
        mUserFavorite = (RelativeLayout) view.findViewById(R.id.user_favorite);
        mUserClearCache = (RelativeLayout) view.findViewById(R.id.user_clear_cache);
        mUserAboutKm = (RelativeLayout) view.findViewById(R.id.user_about_km);
        mUserVersion = (RelativeLayout) view.findViewById(R.id.user_version);
        mUserBtCancel = (Button) view.findViewById(R.id.user_bt_cancel);
        mUserInfoItem = (LinearLayout) view.findViewById(R.id.user_info_item);
        mModifiedUserInfo = (RelativeLayout) view.findViewById(R.id.modified_user_info);
        mVersionCode = (TextView) view.findViewById(R.id.version_code);
        mUserNobindView = (TextView) view.findViewById(R.id.user_nobind_view);
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        // Nine widgets share this fragment as their listener, and onClick tells them apart by view
        // id.
        mUserLoginRegister.setOnClickListener(this);
        mModifiedUserInfo.setOnClickListener(this);
        mModifiedUserPassword.setOnClickListener(this);
        mUserBindEmail.setOnClickListener(this);
        mUserFavorite.setOnClickListener(this);
        mUserClearCache.setOnClickListener(this);
        mUserAboutKm.setOnClickListener(this);
        mUserVersion.setOnClickListener(this);
        mUserBtCancel.setOnClickListener(this);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //登录注册
            case R.id.user_login_register:
                startActivity(new Intent(getContext(), LoginPageActivity.class));
                break;
            //修改个人信息
            case R.id.modified_user_info:
                // Started for a result so onActivityResult can pick up a changed avatar.
                startActivityForResult(new Intent(getContext(), ModifiedUserInfoActivity.class), 101);
                break;
            //修改登陆密码
            case R.id.modified_user_password:
                startActivity(new Intent(getContext(), ModifiedPasswordActivity.class));
                break;
            //绑定邮箱
            case R.id.user_bind_email:
                // Uses the binding state from the last changeStateByLogin to choose between the
                // bound and unbound email screens.
                if (mIsBindEmail) {
                    startActivity(new Intent(getContext(), BindedEmailActivity.class));//已绑定
                } else {
                    startActivity(new Intent(getContext(), BindEmailActivity.class));//未绑定
                }
                break;
            //我的收藏
            case R.id.user_favorite:
                //友盟统计
                UmengUtil.onEvent("UMENG_MY_LIKES_CLICK");
                startActivity(new Intent(getContext(), UserFavoriteActivity.class));
                break;
            //清除缓存
            case R.id.user_clear_cache:
                // Glide's memory cache is cleared on the calling thread. The disk cache clear
                // blocks, so it runs on a separate thread.
                Glide.get(UIUtils.getContext()).clearMemory();
                //清除磁盘缓存需要在子线程中执行
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(UIUtils.getContext()).clearDiskCache();
                    }
                }).start();
                //清除相册裁剪缓存
                GalleryFinal.cleanCacheFile();
                //清除友盟统计数据
                FileUtils.DeleteFile(new File("/sdcard/umeng_cache"));
                // The toast appears immediately, without waiting for the disk-clearing thread to
                // finish.
                ToastUtil.toast("清除缓存成功");
                break;
            //关于看门
            case R.id.user_about_km:
                UmengUtil.onEvent("UMENG_ABOUT_KAIMEN_CLICK");
                startActivity(new Intent(getContext(), AboutUsActivity.class));
                break;
            //版本更新
            case R.id.user_version:
                UmengUtil.onEvent("UMENG_VERSION_CLICK");
                break;
            //注销登录
            case R.id.user_bt_cancel:
                // Saved login values are cleared before the check runs again, so the tab switches
                // to the logged-out layout at once.
                MyApplication.clearLoginParams();
                changeStateByLogin();
                break;
        }
    }
}
