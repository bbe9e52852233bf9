// Stand-in written for this project for the Umeng social sharing library (com.umeng.socialize),
// with only the members the app calls. The plain text share carries no image, so it keeps nothing.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    public UMImage(Context context, Bitmap bitmap) {
    }
}
