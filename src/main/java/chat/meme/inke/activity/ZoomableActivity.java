/*
 * Shows one photo in a zoomable image view under a toolbar with an empty title. The photo
 * reference comes from the extra that createIntent sets.
 */
package chat.meme.inke.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.photoview.SubsamplingScaleImageView;
import chat.meme.inke.utils.DisplayUtils;

import ludoking.chat.R;

public class ZoomableActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.photo_drawee_view)
    SubsamplingScaleImageView mPhotoDraweeView;

    public static Intent createIntent(Context context, String photo) {
        Intent intent = new Intent(context, ZoomableActivity.class);
        intent.putExtra("photo", photo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoomable);
        ButterKnife.bind(this);
        setupToolbar(toolbar, "");

        String photo = getIntent().getStringExtra("photo");
        // Without a photo extra the view stays empty. The screen's short side and 80% of its long
        // side are passed as the two size arguments: 1080 and 1536 on a 1080x1920 screen.
        if (photo != null) {
            mPhotoDraweeView.setImageUrl(ImageLoader.resolveUrl(photo), DisplayUtils.getScreenShortSide(),
                    (int) (DisplayUtils.getScreenLongSide() * 0.8f));
        }
    }
}
