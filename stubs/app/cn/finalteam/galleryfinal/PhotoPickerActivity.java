// Stand-in written for this project for the GalleryFinal photo picker library
// (cn.finalteam.galleryfinal). This small activity starts Android's own gallery or camera, keeps
// the picture as a new .jpg in the edit cache folder and hands its path to the pending callback.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class PhotoPickerActivity extends Activity {
    /** int: the caller's request code, handed back to its callback. */
    public static final String EXTRA_REQUEST_CODE = "requestCode";
    /** boolean: true for the camera, false for the gallery. */
    public static final String EXTRA_CAMERA = "camera";
    /** Request code of the system picker started from onCreate. */
    public static final int REQUEST_PICK = 1;

    private int mRequestCode;
    private boolean mCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequestCode = getIntent().getIntExtra(EXTRA_REQUEST_CODE, 0);
        mCamera = getIntent().getBooleanExtra(EXTRA_CAMERA, false);
        if (savedInstanceState == null) {
            Intent intent;
            if (mCamera) {
                // A file Uri in EXTRA_OUTPUT is refused from targetSdk 24 on, so the camera's
                // returned "data" bitmap is saved instead.
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            } else {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
            }
            startActivityForResult(intent, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String path = null;
        String error = "没有选择图片";
        if (resultCode == RESULT_OK && data != null) {
            try {
                path = savePicture(data);
            } catch (IOException e) {
                error = "图片保存失败";
            }
        }
        GalleryFinal.OnHanlderResultCallback callback = GalleryFinal.mCallback;
        GalleryFinal.mCallback = null;
        if (callback != null) {
            if (path != null) {
                PhotoInfo info = new PhotoInfo();
                info.setPhotoPath(path);
                List<PhotoInfo> list = new ArrayList<>();
                list.add(info);
                callback.onHanlderSuccess(mRequestCode, list);
            } else {
                callback.onHanlderFailure(mRequestCode, error);
            }
        }
        finish();
    }

    /**
     * Writes the camera's bitmap, or copies the gallery's picture, into a new .jpg in the edit
     * cache folder. Returns its path, or null when the result holds no picture.
     */
    private String savePicture(Intent data) throws IOException {
        File folder = GalleryFinal.mCoreConfig.mEditPhotoCacheFolder;
        folder.mkdirs();
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        if (mCamera) {
            Bitmap bitmap = data.getParcelableExtra("data");
            if (bitmap == null) {
                return null;
            }
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } else {
            Uri uri = data.getData();
            if (uri == null) {
                return null;
            }
            InputStream in = getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                in.close();
                out.close();
            }
        }
        return file.getAbsolutePath();
    }
}
