/*
 * Shows a bottom sheet for choosing the user's sex and reports the choice to a caller-supplied
 * ConfirmDataCallBack. The two-argument constructor sets the layout, binds the rows, applies the
 * transparent background, the mypopwindow animation style and bottom gravity, and then attaches
 * the listeners. The single-argument constructor does none of this, so only the themed one gives a
 * working sheet. A tap sends that row's displayed text rather than a code, so what the caller
 * receives follows the layout's strings.
 */
package com.quarovo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quarovo.R;

public class ModifiedUserSexDialog extends Dialog implements View.OnClickListener {
    @InjectView(R.id.modified_male)
    TextView mModifiedMale;
    @InjectView(R.id.modified_female)
    TextView mModifiedFemale;
    @InjectView(R.id.modified_cancel)
    TextView mModifiedCancel;
    ConfirmDataCallBack confirmDataCallBack;
    private String sex;


    public void setConfirmlistener(ConfirmDataCallBack confirmDataCallBack) {
        this.confirmDataCallBack = confirmDataCallBack;
    }

    public interface ConfirmDataCallBack {
        void getCallBackData(String str);
    }

    public ModifiedUserSexDialog(Context context) {
        super(context);
    }

    public ModifiedUserSexDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_modifed_userinfo);
        ButterKnife.inject(this);
        Window window = getWindow();
        /**去掉dialog默认的padding*/
        window.setBackgroundDrawableResource(android.R.color.transparent);

        /**设置窗口动画*/
        window.setWindowAnimations(R.style.mypopwindow_anim_style);

        /**设置窗口显示位置*/
        window.setGravity(Gravity.BOTTOM);
        initLinstener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modified_male:
                // The value delivered is the row's label text, whatever the layout puts in
                // modified_male. The sex field just keeps the last choice.
                sex = mModifiedMale.getText().toString();
                // The callback runs before dismiss, and it has to be set through
                // setConfirmlistener before any row is tapped.
                confirmDataCallBack.getCallBackData(sex);
                dismiss();
                break;
            case R.id.modified_female:
                sex = mModifiedFemale.getText().toString();
                confirmDataCallBack.getCallBackData(sex);
                dismiss();
                break;
            case R.id.modified_cancel:
                dismiss();
                break;
        }
    }

    private void initLinstener() {
        mModifiedMale.setOnClickListener(this);
        mModifiedFemale.setOnClickListener(this);
        mModifiedCancel.setOnClickListener(this);
    }
}
