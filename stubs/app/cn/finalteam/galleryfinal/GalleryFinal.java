// Stand-in written for this project for the GalleryFinal photo picker library
// (cn.finalteam.galleryfinal), with only the members the app calls. Pictures come from Android's
// own gallery and camera through PhotoPickerActivity.
package cn.finalteam.galleryfinal;

import android.content.Intent;

import java.io.File;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryFinal {
    static CoreConfig mCoreConfig;
    /** Callback of the picker in progress; PhotoPickerActivity hands it the result. */
    static OnHanlderResultCallback mCallback;

    public static void init(CoreConfig coreConfig) {
        mCoreConfig = coreConfig;
    }

    public static void openGallerySingle(int requestCode, OnHanlderResultCallback callback) {
        open(requestCode, false, callback);
    }

    public static void openCamera(int requestCode, OnHanlderResultCallback callback) {
        open(requestCode, true, callback);
    }

    private static void open(int requestCode, boolean camera, OnHanlderResultCallback callback) {
        mCallback = callback;
        Intent intent = new Intent(mCoreConfig.mContext, PhotoPickerActivity.class);
        intent.putExtra(PhotoPickerActivity.EXTRA_REQUEST_CODE, requestCode);
        intent.putExtra(PhotoPickerActivity.EXTRA_CAMERA, camera);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mCoreConfig.mContext.startActivity(intent);
    }

    /** Deletes the pictures kept in the edit cache folder. */
    public static void cleanCacheFile() {
        File[] files = mCoreConfig.mEditPhotoCacheFolder.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
