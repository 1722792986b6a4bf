/*
 * Bitmap helpers for reading EXIF rotation, decoding files downsampled and upright, compressing to
 * JPEG under a size limit, building a rounded background, and saving a remote image to the media
 * store for sharing. loadCompressedBytes chains the others: it reads the bounds, picks a sample
 * size with calculateInSampleSize, decodes, rotates by readRotationDegrees and passes the result
 * to compressBitmapAndRecycle.
 */
package chat.meme.inke.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.image.ImageLoader;

import com.bumptech.glide.Glide;
import com.fenvonor.meme.common.BaseApplication;

import timber.log.Timber;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Calendar;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class ImageUtils {
    /**
     * Only the three plain rotation values map to degrees; normal, mirrored, transposed and
     * unknown orientations all give 0.
     */
    public static float exifToDegrees(int exifOrientation) {
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        }

        return 0;
    }

    /**
     * Any failure opening or reading the file's EXIF data is logged and yields 0, so callers treat
     * the image as unrotated.
     */
    public static int readRotationDegrees(String path) {
        int rotDegrees = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int exifOrientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            rotDegrees = (int) exifToDegrees(exifOrientation);

        } catch (Exception e) {
            Timber.e(e, "getRotationForImage error");
        }

        return rotDegrees;
    }

    /**
     * Raises the divisor by one at a time, not by powers of two, until both scaled dimensions fit.
     * Example: a 4000 by 3000 image with a 1000 by 1000 request stops at 4, giving 1000 by 750. It
     * expects options filled by a bounds-only decode; an image already within the request keeps 1.
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;

        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            while ((height / inSampleSize) > reqHeight || (width / inSampleSize) > reqWidth) {
                inSampleSize++;
            }
        }

        Timber.i("%s , doImageUploadTask calculateInSampleSizeForLargest simplesize is %d", "MeMe-Moments", inSampleSize);
        return inSampleSize;
    }

    public static byte[] loadCompressedBytes(String path, int width, int height, int max) {
        Bitmap src;
        final BitmapFactory.Options options = new BitmapFactory.Options();

        byte[] bytes = new byte[1024];
        // This first decode only fills outWidth and outHeight and returns no bitmap;
        // calculateInSampleSize needs those values.
        options.inJustDecodeBounds = true;
        src = BitmapFactory.decodeFile(path, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, width, height);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        src = BitmapFactory.decodeFile(path, options);
        int rotation = 0;

        // When decoding yields null, the preallocated 1024-byte buffer is returned as is.
        if (src != null) {
            rotation = readRotationDegrees(path);

            if (rotation != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                // createBitmap with a rotation matrix produces a new bitmap.
                // compressBitmapAndRecycle recycles the rotated one, and src is recycled
                // afterwards.
                Bitmap rotated = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
                bytes = compressBitmapAndRecycle(rotated, max);
            } else {
                bytes = compressBitmapAndRecycle(src, max);
            }
            src.recycle();
        }

        return bytes;
    }

    /**
     * Color.parseColor throws IllegalArgumentException on an unparseable colour string, and that
     * exception reaches the caller. The corner radius is 20 dp converted to pixels.
     */
    public static GradientDrawable createRoundedDrawable(String bgColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawable.setCornerRadius(DisplayUtils.dpToPx(BaseApplication.getContext(), 20));
        drawable.setColor(Color.parseColor(bgColor));
        return drawable;
    }

    /**
     * Starts at JPEG quality 90 and lowers it by 4 while the output exceeds max kilobytes, trying
     * 90, 86 and so on, down to 10 at most. Example: with max 200 and 500 KB at quality 90, it
     * re-encodes at 86, 82 and lower until the output is under 200 KB or quality reaches 10. The
     * bitmap is recycled, so the caller must not use it afterwards; a null bitmap gives an empty
     * array.
     */
    public static byte[] compressBitmapAndRecycle(Bitmap bmp, int max) {
        ByteArrayOutputStream bitmapData = new ByteArrayOutputStream();
        if (bmp == null) {
            return bitmapData.toByteArray();
        }
        int options = 90;
        bmp.compress(Bitmap.CompressFormat.JPEG, options, bitmapData);
        while (bitmapData.toByteArray().length / 1024f > max && options > 10) {
            // Clean up os
            options -= 4;
            bitmapData.reset();
            if (options <= 0) {
                break;
            }
            bmp.compress(Bitmap.CompressFormat.JPEG, options, bitmapData);
        }

        try {
            bitmapData.close();
            if (bmp != null)
                bmp.recycle();
        } catch (IOException e) {
            e.printStackTrace();
            return bitmapData.toByteArray();
        }

        return bitmapData.toByteArray();
    }

    /**
     * Starts at quality 100 and lowers it by 5 while the size in whole kilobytes exceeds maxKb;
     * because of integer division, 1023 bytes counts as 0 KB. The last quality encoded is 20: at
     * 15 the loop breaks and keeps the quality-20 bytes. An OutOfMemoryError returns an empty
     * array. The bitmap is not recycled.
     */
    public static byte[] compressBitmapToKb(Bitmap bitmap, int maxKb) {
        byte[] bytes = new byte[0];
        if (bitmap == null) {
            return bytes;
        }
        ByteArrayOutputStream baos;
        baos = new ByteArrayOutputStream();
        try {
            int options = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            Timber.i("原始大小:%d maxkb: %d", baos.toByteArray().length, maxKb);
            while (baos.toByteArray().length / 1024 > maxKb) {
                options -= 5;
                Timber.i("options!%d", options);
                if (options < 20) break;
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            }
            Timber.i("压缩后大小:%d", baos.toByteArray().length);

            bytes = baos.toByteArray();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bytes;
    }

    /**
     * Returns null for an empty path or a missing file, and otherwise whatever decodeStream
     * returns; the stream is closed whenever it was opened.
     */
    public static Bitmap decodeStreamSafe(String path) {
        if (TextUtils.isEmpty(path)) return null;
        Bitmap bitmap = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(path);
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * Loads the image through Glide with a blocking get, so the work is subscribed on the io
     * scheduler. The subscriber's callbacks also arrive on that io thread, since nothing switches
     * threads. The media store title includes the current time. A null or empty insert result is
     * reported as an error; otherwise the content Uri is emitted and the stream completes.
     */
    public static void saveImageForShare(final String url, Observer<Uri> subscriber) {
        try {
            Observable.create(new Observable.OnSubscribe<Uri>() {
                @Override
                public void call(Subscriber<? super Uri> o) {
                    try {
                        Bitmap bitmap = Glide.with(StreamingApplication.getInstance())
                                .load(ImageLoader.resolveUrl(url))
                                .asBitmap()
                                .into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                        String result;
                        result = MediaStore.Images.Media.insertImage(StreamingApplication.getInstance().getContentResolver(), bitmap, "MeMe_share_"
                                        + Calendar.getInstance().getTime().toString()
                                , "MeMe share cache image");

                        if (result != null && !result.isEmpty()) {
                            o.onNext(Uri.parse(result));
                            o.onCompleted();
                        } else {
                            o.onError(new Throwable());
                        }
                    } catch (InterruptedException e) {
                        Timber.e(e);
                        o.onError(e);
                    } catch (Exception e) {
                        Timber.e(e);
                        o.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).subscribe(subscriber);
        } catch (Exception e) {
            Timber.e(e);
        }
    }
}
