/*
 * Presents a bottom-anchored sheet that offers to change the user picture by camera or from the
 * gallery, or to cancel. The constructor sets the layout, binds the three rows through
 * ButterKnife, styles the window and only then attaches the click listener, because the rows are
 * null until binding. onClick hands the caller's GalleryFinal result callback to the chosen picker
 * and closes the sheet. The picked image comes back through that callback, not through this class.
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

import cn.finalteam.galleryfinal.GalleryFinal;

import com.quarovo.R;

public class ModifiedUserPicDialog extends Dialog implements View.OnClickListener {

    @InjectView(R.id.modified_pic_from_camera)
    TextView mModifiedPicFromCamera;
    @InjectView(R.id.modified_pic_from_storage)
    TextView mModifiedPicFromStorage;
    @InjectView(R.id.modified_pic_cancel)
    TextView mModifiedPicCancel;
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback;
    Context context;

    public ModifiedUserPicDialog(Context context, int themeResId, GalleryFinal.OnHanlderResultCallback onHanlderResultCallback) {
        super(context, themeResId);
        this.context=context;
        mOnHanlderResultCallback = onHanlderResultCallback;

        setContentView(R.layout.modifed_userpic);
        // Must follow setContentView, because the row views are looked up in the content that was
        // just set.
        ButterKnife.inject(this);
        Window window = getWindow();
        /*去掉dialog默认的padding*/
        window.setBackgroundDrawableResource(android.R.color.transparent);
        /*设置窗口动画*/
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        /*设置窗口显示位置*/
        window.setGravity(Gravity.BOTTOM);
        initLinstener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.modified_pic_from_camera:
                // The first argument is 1 here and 2 for the gallery, so a callback that reads it
                // can tell the two sources apart. The sheet is dismissed right after the picker is
                // launched.
                GalleryFinal.openCamera(1, mOnHanlderResultCallback);
                dismiss();
                break;
            case R.id.modified_pic_from_storage:
                GalleryFinal.openGallerySingle(2, mOnHanlderResultCallback);
                dismiss();
                break;
            case R.id.modified_pic_cancel:
                dismiss();
                break;
        }
    }

    private void initLinstener() {
        mModifiedPicFromCamera.setOnClickListener(this);
        mModifiedPicFromStorage.setOnClickListener(this);
        mModifiedPicCancel.setOnClickListener(this);

    }
}
