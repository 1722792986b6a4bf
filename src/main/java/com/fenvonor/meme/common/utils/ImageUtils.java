/*
 * Image size helpers: reading an image file's aspect ratio from its header without decoding
 * pixels, and fitting a picture's size to the screen width for display, with very long images
 * given a fixed thumbnail shape.
 */
package com.fenvonor.meme.common.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ImageUtils {
    public static float getImageAspectRatio(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // When outHeight is 0 the ratio falls back to 1.0 instead of dividing by zero.
        if (options.outHeight != 0) {
            return (float) options.outWidth / (float) options.outHeight;
        } else {
            return 1.0f;
        }
    }

    /**
     * 计算图片缩放尺寸
     */
    public static ImageSize computeImageSize(Context context, int width, int height) {
        ImageSize targetImageSize = new ImageSize();
        // A height of 0 makes rate infinite, which sends a positive width into the horizontal
        // long-image branch.
        float rate = width * 1.0f / height;
        int screenWidth = getScreenWidth(context);
        /**
         * 处理特殊长图
         */
        if (rate >= 4 || rate <= 0.25) {
            if (width > height) {
                //横向长图
                targetImageSize.width = (int) (screenWidth * 1.0 / 3);
                targetImageSize.height = (int) (screenWidth * 1.0f / 12);
            } else {
                //竖向长图
                targetImageSize.height = (int) (screenWidth * 1.0 / 3);
                targetImageSize.width = (int) (screenWidth * 1.0f / 12);
            }
        } else {
            // Other images are capped at 2/5 of the screen width. On 1080 that is 432, so 600x400
            // becomes 432x288 and 400x600 becomes 288x432, keeping the longer side at the cap.
            float maxSize = (float) screenWidth * 2.0f / 5.0f;
            if (width > maxSize || height > maxSize) {
                if (width >= height) {
                    targetImageSize.width = (int) maxSize;
                    targetImageSize.height = (int) (targetImageSize.width * 1.0f / rate);
                } else {
                    targetImageSize.height = (int) maxSize;
                    targetImageSize.width = (int) (targetImageSize.height * rate);
                }
            } else {
                // Pictures already within the cap keep their own size, so 300x200 stays 300x200;
                // nothing is ever scaled up.
                targetImageSize.width = width;
                targetImageSize.height = height;
            }

        }
        return targetImageSize;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

}
