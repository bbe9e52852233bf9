/*
 * Builds a rounded-corner copy of a bitmap by painting an opaque mask and then drawing the source
 * through it with SRC_IN.
 */
package com.quarovo.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

/**
 * 类描述：图片圆角处理
 */
public class BitmapUtil {
    // 圆角的种类
    public static final int CORNER_ALL = 547110;
    public static final int CORNER_TOP = 547120;
    public static final int CORNER_BOTTOM = 547130;
    public static final int CORNER_LEFT = 547140;
    public static final int CORNER_RIGHT = 547150;

    /**
     * 返回一张按 type 指定的角做成圆角的新图片，radius 为圆角半径（px）
     */
    public static Bitmap fillet(int type, Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // A new ARGB_8888 bitmap of the same size receives the result; the input bitmap is only
        // read.
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 先画整张圆角矩形，再把不要圆角的一边用直角矩形补上
        canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        // Each case squares off the side opposite the rounded one. For CORNER_TOP with h 100 and
        // radius 10, the strip from y 90 to 100 fills both bottom corners. CORNER_ALL, or any
        // unlisted type, adds nothing and leaves all four corners round.
        switch (type) {
            case CORNER_TOP:
                canvas.drawRect(0, h - radius, w, h, paint);
                break;
            case CORNER_BOTTOM:
                canvas.drawRect(0, 0, w, radius, paint);
                break;
            case CORNER_LEFT:
                canvas.drawRect(w - radius, 0, w, h, paint);
                break;
            case CORNER_RIGHT:
                canvas.drawRect(0, 0, radius, h, paint);
                break;
        }
        // SRC_IN keeps source pixels only where the mask is already painted, so the cut corners
        // stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }
}
