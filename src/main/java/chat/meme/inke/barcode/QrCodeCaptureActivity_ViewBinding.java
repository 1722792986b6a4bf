/*
 * Looks up the scanner's five views by id, casts each to its declared type and stores it in the
 * activity's fields. unbind nulls all five so the activity no longer holds them. These fields must
 * be set before initCamera reads mContainer and mCropLayout, and a second unbind throws.
 */
package chat.meme.inke.barcode;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class QrCodeCaptureActivity_ViewBinding implements Unbinder {

    private QrCodeCaptureActivity target;

    public QrCodeCaptureActivity_ViewBinding(QrCodeCaptureActivity target, View view) {
        this.target = target;

        // Each lookup throws if the id is missing or has another type, naming the field in the
        // message.
        target.mContainer = Utils.findRequiredViewAsType(view, R.id.capture_containter, "field 'mContainer'", RelativeLayout.class);
        target.mCropLayout = Utils.findRequiredViewAsType(view, R.id.capture_crop_layout, "field 'mCropLayout'", RelativeLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mQrLineView = Utils.findRequiredViewAsType(view, R.id.capture_scan_line, "field 'mQrLineView'", ImageView.class);
        target.surfaceView = Utils.findRequiredViewAsType(view, R.id.capture_preview, "field 'surfaceView'", SurfaceView.class);
    }

    @Override
    public void unbind() {
        QrCodeCaptureActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that a repeated unbind fails the check above instead of
        // running again.
        this.target = null;

        target.mContainer = null;
        target.mCropLayout = null;
        target.toolbar = null;
        target.mQrLineView = null;
        target.surfaceView = null;
    }
}
