/*
 * Collects a QQ number in a dialog and hands it back to the caller once it passes validation. The
 * constructor lays out and binds the views, then attaches the listeners. A ModifiedUserQQCallBack
 * has to be registered through setConfirmlistener before the user confirms, because the confirm
 * path calls it directly. Invalid input shows a toast and leaves the dialog open for another try.
 */
package com.quarovo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quarovo.R;
import com.quarovo.utils.StringUtils;
import com.quarovo.utils.ToastUtil;

public class ModifiedUserQQDialog extends Dialog implements View.OnClickListener {


    @InjectView(R.id.et_detail_info)
    EditText mEtDetailInfo;
    @InjectView(R.id.tv_cancel)
    TextView mTvCancel;
    @InjectView(R.id.tv_confirm)
    TextView mTvConfirm;
    ModifiedUserQQCallBack modifiedUserQQCallBack;


    public void setConfirmlistener(ModifiedUserQQCallBack modifiedUserQQCallBack) {
        this.modifiedUserQQCallBack = modifiedUserQQCallBack;
    }

    public interface ModifiedUserQQCallBack {
        void getCallBackData(String str);
    }


    public ModifiedUserQQDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_modifed_userqq);
        ButterKnife.inject(this);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initLinstener();

    }

    private void initLinstener() {
        mTvCancel.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // Trimming first means input made only of spaces counts as empty, and the
                // delivered value has no surrounding whitespace; for example, " 12345 " is checked
                // and passed on as "12345".
                String qq = mEtDetailInfo.getText().toString().trim();
                if (qq.isEmpty()) {
                    ToastUtil.toast("请输入QQ号");
                } else if (!StringUtils.isQQ(qq)) {
                    ToastUtil.toast("QQ格式不正确");
                } else {
                    // Only a value that passes StringUtils.isQQ reaches the callback, and this is
                    // the only confirm branch that closes the dialog.
                    modifiedUserQQCallBack.getCallBackData(qq);
                    dismiss();
                }

                break;
        }
    }
}
