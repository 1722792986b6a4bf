/*
 * Shows a portrait full screen from the "coverUrl" intent extra and, when the "isMe" extra is
 * true, lets the user pick and crop a new one. Tapping the edit button checks the network and then
 * opens the PortraitPicker dialog. Permission and activity results are forwarded to the picker,
 * which reports back through onComplete with the cropped image URI or through onError. On
 * completion, the image's local path is displayed, posted on the EventBus as a TextFlagEvent, and
 * passed to StreamServiceHelper.requestAvatarCheck.
 */
package chat.meme.inke.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.event.TextFlagEvent;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.navigation.StreamServiceHelper;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.utils.PortraitPicker;
import chat.meme.inke.view.CustomToast;

import util.log.Logger;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class BigPortraitActivity extends BaseActivity implements PortraitPicker.CropCallback {
    /**
     * Filled by ButterKnife.bind in onCreate through the generated binding, so neither view is
     * usable before that call.
     */
    @BindView(R.id.big_portrait_iv)
    MeMeDraweeView portraitView;
    @BindView(R.id.edit_portrait_btn)
    ImageButton editPortraitBtn;
    /**
     * Created last in onCreate; the permission and activity-result forwards below rely on it being
     * set by then.
     */
    private PortraitPicker portraitPicker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_portrait);
        // Must follow setContentView so that the bound ids exist in the inflated layout.
        ButterKnife.bind(this);
        enableImmersive();
        // Only for one's own portrait is the edit button made visible; otherwise it keeps the
        // visibility the layout gives it.
        if (getIntent().getBooleanExtra("isMe", false)) {
            Logger.debug("VISIBLE");
            editPortraitBtn.setVisibility(View.VISIBLE);
        }
        Logger.debug("COVERURL: %s", getIntent().getStringExtra("coverUrl"));
        // The extra may be absent, in which case a null URL reaches loadPortrait and takes its
        // empty branch.
        loadPortrait(getIntent().getStringExtra("coverUrl"));
        portraitPicker = new PortraitPicker(this, getString(R.string.portrait_select));
    }

    private void loadPortrait(String coverUrl) {
        // isEmpty is true for both null and "", so a missing URL shows a short toast instead of
        // loading an image.
        if (!TextUtils.isEmpty(coverUrl)) {
            ImageLoader loader = ImageLoader.of(portraitView);
            loader.placeholder(R.drawable.default_head);
            loader.load(coverUrl);
        } else Toast.makeText(getApplicationContext(), "xxx", Toast.LENGTH_SHORT).show();
    }

    /**
     * Takes no ids here; the binding class wires clickBtn to edit_portrait_btn.
     */
    @OnClick
    public void clickBtn() {
        // When offline, shows a toast built from the application context and returns without
        // opening the picker.
        if (!NetworkUtils.isNetworkConnected()) {
            CustomToast toast = new CustomToast(StreamingApplication.getInstance(), StreamingApplication.getInstance().getString(R.string.cast_network_state));
            toast.show();
            return;
        }
        portraitPicker.showPickerDialog(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result after the superclass has handled it, so the picker can continue its
        // permission flow.
        portraitPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        portraitPicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onComplete(Uri resultUri) {
        // Shows the result by its file path rather than the full URI string; the same path is
        // posted as the event and sent for the avatar check.
        loadPortrait(resultUri.getPath());
        EventBus.getDefault().post(new TextFlagEvent(resultUri.getPath(), true));
        StreamServiceHelper.requestAvatarCheck(BigPortraitActivity.this, resultUri.getPath());
    }

    @Override
    public void onError(String errorMsg) {
        // Only logs the failure; the user sees no message.
        Logger.error("onError 上传头像失败 error %s", errorMsg);
    }

    /**
     * The binding wires this to the big_portrait_vg container, so tapping the portrait area closes
     * the screen.
     */
    @OnClick
    public void goBack() {
        finish();
    }
}
