/*
 * Shows an update prompt with a header image, a title and a description, and on confirm opens the
 * APK URL through an ACTION_VIEW intent. The seven-argument constructor sets the layout and binds
 * the views. It then starts an asynchronous Glide load whose SimpleTarget rounds the image's top
 * corners before display, fills in the text, hides cancel for forced updates and attaches the
 * listeners. The caller registers a VersionUpdataInterface that receives cancel or down. The click
 * handlers never call dismiss, so closing the prompt is left to that interface's implementation.
 */
package com.quarovo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.quarovo.R;
import com.quarovo.utils.BitmapUtil;
import com.quarovo.utils.UIUtils;

public class VersionUpdataDialog extends Dialog implements View.OnClickListener {


    @InjectView(R.id.updata_tv_cancel)
    TextView mUpdataTvCancel;
    @InjectView(R.id.updata_iv_line)
    ImageView mUpdataIvLine;
    @InjectView(R.id.updata_tv_comfirm)
    TextView mUpdataTvComfirm;
    @InjectView(R.id.version_iv)
    ImageView mVersionIv;
    @InjectView(R.id.download_progress)
    ProgressBar mDownloadProgress;
    @InjectView(R.id.version_load)
    RelativeLayout mVersionLoad;
    @InjectView(R.id.version_dialog)
    RelativeLayout mVersionDialog;
    @InjectView(R.id.version_progress_num)
    TextView mVersionProgressNum;
    @InjectView(R.id.version_btn_load)
    Button mVersionBtnLoad;
    @InjectView(R.id.version_title)
    TextView mVersionTitle;
    @InjectView(R.id.version_descript)
    TextView mVersionDescript;

    private Context context;
    private boolean isForceUpdata;
    /**
     * Parsed only when confirm is tapped, so the URL is not checked at construction.
     */
    private String apkUrl;
    public VersionUpdataInterface versionUpdataInterface;

    /**
     * Glide calls this when the bitmap is ready, which can be after the constructor returns. The
     * image goes through BitmapUtil.fillet with CORNER_TOP and a 4dp radius that UIUtils.dp2Px
     * converts to pixels, and the result replaces the header image.
     */
    SimpleTarget<Bitmap> simpleTarget=new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
            Bitmap fillet = BitmapUtil.fillet(BitmapUtil.CORNER_TOP, bitmap, UIUtils.dp2Px(4));
            mVersionIv.setImageBitmap(fillet);
        }
    };

    /**
     * These constructors skip setContentView, binding and listener setup, so the view fields stay
     * null. Only the seven-argument constructor builds the prompt.
     */
    public VersionUpdataDialog(Context context) {
        super(context);
    }

    protected VersionUpdataDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }




    private void initListener() {
        mUpdataTvCancel.setOnClickListener(this);
        mUpdataTvComfirm.setOnClickListener(this);

    }

    public VersionUpdataDialog(Context context, int themeResId, boolean isForceUpdata, String apkUrl, String img,String title ,String descript) {
        super(context, themeResId);
        setContentView(R.layout.dialog_version_updata);
        // Binding must come after setContentView and before the title, description and cancel
        // views are used below.
        ButterKnife.inject(this);
        this.apkUrl=apkUrl;
        this.context=context;
        this.isForceUpdata=isForceUpdata;

        //去掉dialog默认的padding
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //加载版本更新背景图片
        Glide.with(UIUtils.getContext())
                .load(img)
                .asBitmap()
                .into(simpleTarget);
        //加载标题和描述数据
        mVersionTitle.setText(title);
        mVersionDescript.setText(descript);
        //是否强制更新判断
        if(isForceUpdata){
            // GONE rather than INVISIBLE, so cancel and its line take no space and confirm is the
            // only label left in the row.
            mUpdataTvCancel.setVisibility(View.GONE);
            mUpdataIvLine.setVisibility(View.GONE);
        }
        initListener();
    }






    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.updata_tv_cancel:
                // Cancel only notifies the interface, and hiding the dialog is up to the
                // implementation.
                versionUpdataInterface.cancel();
                break;
            case R.id.updata_tv_comfirm:
                // The system picks the app that handles ACTION_VIEW for this URL. If none matches,
                // startActivity throws ActivityNotFoundException and down is not reached;
                // otherwise down is reported after the launch.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(apkUrl);
                intent.setData(content_url);
                context.startActivity(intent);
                versionUpdataInterface.down();
                break;
        }
    }

    /**
     * Must be set before either label is tapped, since both click paths call the interface
     * directly.
     */
    public void setOnClickVersionUpdataCancleOrDown(VersionUpdataInterface versionUpdataInterface) {
        this.versionUpdataInterface=versionUpdataInterface;
    }

    public interface VersionUpdataInterface{
        void cancel();
        void down();
    }
}
