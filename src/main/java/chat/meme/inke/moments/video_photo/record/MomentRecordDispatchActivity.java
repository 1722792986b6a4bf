/*
 * Opens the short video recorder and turns what it returns into a moment post. onCreate launches
 * the recorder only when there is no saved state, so a recreated activity does not start a second
 * recorder, and it keeps the "publishDefault" extra as the default post text. When request code 1
 * comes back with a video, the video, its cover and its size go to MomentsPublishBuilder, and then
 * the activity closes.
 */
package chat.meme.inke.moments.video_photo.record;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import chat.meme.inke.moments.publish.MomentsPublishBuilder;
import chat.meme.inke.moments.video_photo.model.PublishPhotoVideoBean;
import chat.meme.inke.utils.IntentUtil;

public class MomentRecordDispatchActivity extends AppCompatActivity {
    private String publishDefault;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1: result of the short video recorder
        if (requestCode == 1) {
            if (intent != null && intent.hasExtra("local_video_path")) {
                // A missing width or height extra becomes -1.
                PublishPhotoVideoBean publishPhotoVideoBean = new PublishPhotoVideoBean(intent.getStringExtra("local_image_path"), intent.getStringExtra("local_video_path"), intent.getIntExtra("width_pixel", -1), intent.getIntExtra("height_pixel", -1));
                MomentsPublishBuilder builder = MomentsPublishBuilder.create(this);
                builder.setDefaultText(this.publishDefault);
                builder.addImage(publishPhotoVideoBean.cover);
                builder.setVideo(publishPhotoVideoBean);
                builder.publish();
            }
            // This also runs when no video came back, so a cancelled recording closes this screen
            // too.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle == null) {
            IntentUtil.startShortVideoRecord(this);
        }
        this.publishDefault = getIntent().getStringExtra("publishDefault");
    }
}
