/*
 * showPickerDialog, openGallery or openCamera starts a pick. The host must forward
 * onActivityResult and onRequestPermissionsResult, which react only to this class's request codes.
 * onActivityResult decodes the picture, crops it with cropSquare and writes the JPEG to the cache
 * dir. Results and errors both go to cropCallback, and a cancelled pick calls neither.
 * openCameraForActivity is separate: it saves a full-size photo to photoFile under request code
 * 10001, which onActivityResult here leaves to the host.
 */
package chat.meme.inke.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import ludoking.chat.R;

/**
 * Picks a portrait from the gallery or the camera and crops it to a centred square of at most
 * PORTRAIT_SIZE px, saved as a JPEG in the cache; the crop's file uri goes to the CropCallback
 * (the activity itself when it implements one). The host forwards its activity and permission
 * results here.
 */
public class PortraitPicker {

    public interface CropCallback {
        void onComplete(Uri resultUri);

        void onError(String message);
    }

    /**
     * onActivityResult and onRequestPermissionsResult filter on these codes alone, so they must
     * not clash with the host's own request codes.
     */
    private static final int REQUEST_GALLERY = 0x3101;
    private static final int REQUEST_CAMERA = 0x3102;
    private static final int REQUEST_CAMERA_PERMISSION = 0x3103;
    private static final int PORTRAIT_SIZE = 640;

    private final Activity activity;
    private final String title;
    /**
     * Set from the activity in the constructor when it implements CropCallback, and replaced by
     * setCropCallback. While it is null, results and errors are dropped.
     */
    private CropCallback cropCallback;
    /**
     * Full-size picture written by the camera that openCameraForActivity started.
     */
    public File photoFile;

    public PortraitPicker(Activity activity, String title) {
        this.activity = activity;
        this.title = title;
        if (activity instanceof CropCallback) {
            cropCallback = (CropCallback) activity;
        }
    }

    public void setCropCallback(CropCallback cropCallback) {
        this.cropCallback = cropCallback;
    }

    public void showPickerDialog(Activity host) {
        new AlertDialog.Builder(host)
                .setTitle(title)
                .setItems(new CharSequence[]{host.getString(R.string.moments_publish_album),
                        host.getString(R.string.moments_publish_take_photo)}, (dialog, which) -> {
                    // Item 0 is the album and item 1 the camera, matching the order of the items
                    // array.
                    if (which == 0) {
                        openGallery();
                    } else {
                        openCamera();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        try {
            // Throws ActivityNotFoundException, a RuntimeException, when no app handles the pick;
            // this is reported through onError.
            activity.startActivityForResult(intent, REQUEST_GALLERY);
        } catch (RuntimeException e) {
            fail(e.getMessage());
        }
    }

    public void openCamera() {
        // Without the grant, this sends the request and returns; onRequestPermissionsResult calls
        // openCamera again once the permission is granted.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        try {
            // without EXTRA_OUTPUT the camera returns its picture in the "data" extra
            activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        } catch (RuntimeException e) {
            fail(e.getMessage());
        }
    }

    /**
     * True when the permission is granted; otherwise asks for it and returns false.
     */
    public boolean checkPermissions(String permission) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The request goes out under REQUEST_CAMERA_PERMISSION, so onRequestPermissionsResult
        // handles its grant like a camera request.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CAMERA_PERMISSION);
        return false;
    }

    /**
     * Starts the camera with its full-size output in photoFile. The host gets request code 10001
     * back and reads photoFile.
     */
    public void openCameraForActivity(Activity host) {
        try {
            // The time in the name gives each shot a file of its own.
            photoFile = new File(host.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
            // The authority must match a FileProvider declared in the manifest with a path that
            // covers the cache dir. Otherwise getUriForFile throws IllegalArgumentException and
            // onError is called.
            Uri uri = FileProvider.getUriForFile(host, "ludoking.chat.provider", photoFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // The grant flags let the camera app write to the provider uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            host.startActivityForResult(intent, 10001);
        } catch (RuntimeException e) {
            fail(e.getMessage());
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CAMERA_PERMISSION) {
            return;
        }
        // An empty grantResults array, as when the request is interrupted, counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            fail("camera permission denied");
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_GALLERY && requestCode != REQUEST_CAMERA) {
            return;
        }
        // Cancelled picks and a missing result intent return silently, with no callback.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        try {
            Bitmap picture;
            int rotation = 0;
            if (requestCode == REQUEST_CAMERA) {
                // This extra holds only a small thumbnail, so a camera portrait can come out well
                // below PORTRAIT_SIZE, and no rotation is read for it.
                picture = (Bitmap) data.getParcelableExtra("data");
            } else {
                Uri uri = data.getData();
                if (uri == null) {
                    fail("no picture");
                    return;
                }
                picture = decodeSampled(uri);
                // Rotation is read only when the uri resolves to a file path; otherwise the
                // picture is kept as decoded.
                String path = FileUtils.getPathFromUri(activity, uri);
                if (path != null) {
                    rotation = ImageUtils.readRotationDegrees(path);
                }
            }
            if (picture == null) {
                fail("cannot read the picture");
                return;
            }
            File file = new File(activity.getCacheDir(), "portrait_" + System.currentTimeMillis() + ".jpg");
            Bitmap square = cropSquare(picture, rotation);
            // The stream is closed in finally even when compress throws; a write error reaches
            // onError through the catch.
            OutputStream out = new FileOutputStream(file);
            try {
                square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            if (cropCallback != null) {
                cropCallback.onComplete(Uri.fromFile(file));
            }
        } catch (Exception | OutOfMemoryError e) {
            fail(e.getMessage());
        }
    }

    /**
     * Reads the uri twice because the first, bounds-only decode consumes the stream. That pass
     * fills in only the image size, ImageUtils then picks inSampleSize for a PORTRAIT_SIZE square,
     * and the second pass does the real decode.
     */
    private Bitmap decodeSampled(Uri uri) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = activity.getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            if (in != null) in.close();
        }
        options.inSampleSize = ImageUtils.calculateInSampleSize(options, PORTRAIT_SIZE, PORTRAIT_SIZE);
        options.inJustDecodeBounds = false;
        in = activity.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            if (in != null) in.close();
        }
    }

    private static Bitmap cropSquare(Bitmap source, int rotation) {
        int side = Math.min(source.getWidth(), source.getHeight());
        // Scale is capped at 1, so pictures are shrunk toward PORTRAIT_SIZE but never enlarged.
        float scale = Math.min(1f, PORTRAIT_SIZE / (float) side);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // Rotation is applied after scaling; a square crop stays square at 90 or 270 degrees.
        matrix.postRotate(rotation);
        // The offsets centre the crop. A 1200×800 picture gives side 800, origin (200, 0) and
        // scale 640/800 = 0.8, so the output is 640×640. A 120×160 thumbnail gives side 120 and
        // scale 1, so the output is 120×120.
        return Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2,
                side, side, matrix, true);
    }

    private void fail(String message) {
        // The message can be null when the caught exception carried none.
        if (cropCallback != null) {
            cropCallback.onError(message);
        }
    }
}
