/*
 * Runs a camera QR scanner. It asks for camera permission, opens the camera once the preview
 * surface exists, and maps the on-screen crop frame into camera-frame coordinates while a scan
 * line animates over the preview. The capture handler, crop getters and handleResult are public
 * for the decoding side. A result matching one of a fixed set of web prefixes opens an in-app
 * page. Any other non-empty text goes back to the caller under the "result" extra, which
 * getScanResult reads. The handler is dropped in onPause and rebuilt through setupPreview on
 * resume.
 */
package chat.meme.inke.barcode;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.animation.LinearInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.activity.BannerNotificationActivity;
import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.barcode.camera.CameraManager;
import chat.meme.inke.barcode.decoding.CaptureHandler;
import chat.meme.inke.barcode.decoding.ScanHelper;
import chat.meme.inke.utils.PermissionUtils;
import chat.meme.inke.view.CustomToast;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class QrCodeCaptureActivity extends BaseActivity implements SurfaceHolder.Callback {

    @BindView(R.id.capture_preview)
    SurfaceView surfaceView;
    @BindView(R.id.capture_crop_layout)
    RelativeLayout mCropLayout = null;
    @BindView(R.id.capture_containter)
    RelativeLayout mContainer = null;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.capture_scan_line)
    ImageView mQrLineView;
    /**
     * True between surfaceCreated and surfaceDestroyed; setupPreview uses it to decide whether to
     * open the camera now or wait for the callback.
     */
    private boolean surfaceReady;
    private List<String> allowedUrlPrefixes = new ArrayList<String>();
    /**
     * Crop rectangle in camera-frame pixels, written by initCamera; the values stay unchanged if
     * that computation throws.
     */
    private int cropLeft = 0;
    private int cropTop = 0;
    private int cropWidth = 0;
    private int cropHeight = 0;

    private CaptureHandler captureHandler;
    private ScanHelper helper;

    public static String getScanResult(Intent data) {
        // Gives an empty string when no Intent came back, but null when the Intent has no "result"
        // extra.
        return null != data ? data.getStringExtra("result") : "";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_qr_scan);
        ButterKnife.bind(this);
        setupToolbar(toolbar, getString(R.string.qr_code_scan));

        // CameraManager is initialized here because initCamera and onPause call getInstance later.
        CameraManager.init(getApplication());
        surfaceReady = false;

        helper = new ScanHelper(this);

        // The scan line slides from the top to 90% of the parent height.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.9f);
        translateAnimation.setDuration(1500);
        // The line sweeps down and back up, 1.5 s each way.
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        translateAnimation.setInterpolator(new LinearInterpolator());
        mQrLineView.setAnimation(translateAnimation);
        // Permission is only requested here; the preview itself opens from onResume or from
        // onRequestPermissionsResult once access is granted.
        checkCameraPermission();
        initAllowedUrls();
    }

    @Override
    protected void onDestroy() {
        helper.release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Quits the handler and drops it, so initCamera creates a new one after the next resume.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }

        CameraManager.getInstance().stopPreview();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 10001 is the request code passed in checkCameraPermission; only the first result is
        // checked because just one permission is requested.
        if (requestCode == 10001 && grantResults != null && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setupPreview();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the background or the permission prompt reopens
        // the camera.
        setupPreview();
    }

    public Handler getCaptureHandler() {
        return captureHandler;
    }

    public int getCropLeft() {
        return cropLeft;
    }

    public int getCropTop() {
        return cropTop;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public void handleResult(String result) {
        // Scanning stops and the device vibrates for 200 ms before the result is handled.
        helper.stopScanning();
        vibrate2();

        boolean needReturn = true;

        // An empty decode shows a failure toast and finishes without setting a result.
        if (result != null && result.equals("")) {
            CustomToast.makeTextFromResource(this, R.string.qr_code_scan_faild).show();
        } else {

            // Known web addresses are opened in-app; anything else is handed back to the caller.
            if (allowedUrlPrefixes != null) {
                for (String allowedUrl : allowedUrlPrefixes) {
                    // The first matching prefix wins; the in-app page opens and the activity
                    // finishes with no result set.
                    if (matchesAllowedUrl(result, allowedUrl)) {
                        startActivity(BannerNotificationActivity.createIntent(this, result));
                        needReturn = false;
                        break;
                    }
                }
            }

            if (needReturn) {
                Intent data = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("result", result);
                data.putExtras(bundle);
                setResult(RESULT_OK, data);
            }
        }
        // Every path ends the activity, so each launch handles at most one code.
        finish();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The guard keeps initCamera from running twice if the callback arrives while the surface
        // is already marked ready.
        if (!surfaceReady) {
            surfaceReady = true;
            initCamera(surfaceHolder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        surfaceReady = false;
    }

    private boolean matchesAllowedUrl(String url, String allowedUrl) {
        if (!url.startsWith(allowedUrl)) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri allowed = Uri.parse(allowedUrl);
        String scheme = target.getScheme();
        String host = target.getHost();
        return scheme != null && scheme.equalsIgnoreCase(allowed.getScheme())
                && host != null && host.equalsIgnoreCase(allowed.getHost())
                && target.getUserInfo() == null;
    }

    /**
     * The list is cleared and refilled on each call, so repeated calls never duplicate entries;
     * the last prefix uses plain http.
     */
    private void initAllowedUrls() {
        if (allowedUrlPrefixes == null) {
            allowedUrlPrefixes = new ArrayList<>();
        }
        allowedUrlPrefixes.clear();
        allowedUrlPrefixes.add("https://web.firstsite.example");
        allowedUrlPrefixes.add("https://www.firstsite.example");
        allowedUrlPrefixes.add("https://www.secondsite.example");
        allowedUrlPrefixes.add("https://www.thirdsite.example");
        allowedUrlPrefixes.add("http://webdevtest.firstsite.example");
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.getInstance().openDriver(surfaceHolder);
            Point cameraResolution = CameraManager.getInstance().getCameraResolution();
            // The camera frame is rotated relative to the screen, so x and y are swapped.
            this.setCropLeft(((this.mCropLayout.getLeft() * cameraResolution.y) / this.mContainer.getWidth()));
            this.setCropTop(((this.mCropLayout.getTop() * cameraResolution.x) / this.mContainer.getHeight()));
            this.setCropWidth(((this.mCropLayout.getWidth() * cameraResolution.y) / this.mContainer.getWidth()));
            this.setCropHeight(((this.mCropLayout.getHeight() * cameraResolution.x) / this.mContainer.getHeight()));
        } catch (Exception e) {
        }
        // This runs even when opening the camera threw, so a handler is created whenever
        // initCamera is reached.
        if (captureHandler == null) {
            captureHandler = new CaptureHandler(this);
        }
        captureHandler.restartPreviewAndDecode();
    }

    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
    }

    public void setCropLeft(int cropLeft) {
        this.cropLeft = cropLeft;
    }

    public void setCropTop(int cropTop) {
        this.cropTop = cropTop;
    }

    public void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
    }

    private void setupPreview() {
        SurfaceHolder holder = surfaceView.getHolder();
        // If the surface already exists, surfaceCreated has run, so the camera opens directly;
        // otherwise this waits for that callback.
        if (surfaceReady) {
            initCamera(holder);
        } else {
            holder.addCallback(this);
            // Push-buffer type is what old Android versions need for a camera preview; newer
            // versions ignore it.
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS );
        }
    }

    public boolean checkCameraPermission() {
        ArrayList<String> neededPermissions = new ArrayList<String>() {
            {
                add(Manifest.permission.CAMERA);
            }
        };
        // Returns true at once when nothing is missing. Below API 23 no request is made and false
        // is returned, because runtime permission requests do not exist there.
        List<String> deniedPermissions = PermissionUtils.getDeniedPermissions(this, neededPermissions);
        if (deniedPermissions.isEmpty()) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= 23)
            requestPermissions(deniedPermissions.toArray(new String[deniedPermissions.size()]), 10001);
        return false;
    }

    private void vibrate2() {
        Vibrator vibrator  = (Vibrator)getSystemService(Service.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }


}
