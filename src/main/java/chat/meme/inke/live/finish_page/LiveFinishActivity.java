/*
 * Shows the end-of-live screen. onCreate reads the stream id, anchor, portrait, mode and summary
 * from the intent and passes them to LiveFinishView. Unless the live was flagged as mock, onCreate
 * also sets up a pre-cast entry. That entry can post a delayed runnable that pops a hint bubble
 * above it, and onDestroy cancels the runnable and dismisses the bubble. Pressing back also opens
 * MainActivity.
 */
package chat.meme.inke.live.finish_page;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.activity.MainActivity;
import chat.meme.inke.bean.response.LiveStreamSummary;
import chat.meme.inke.operate_activity.cast_preview.CastPreviewDialog;
import chat.meme.inke.operate_activity.cast_preview.CastPreviewManager;
import chat.meme.inke.view.bubble.ArrowDirection;
import chat.meme.inke.view.bubble.BubblePopupWindow;

import ludoking.chat.R;

public class LiveFinishActivity extends BaseActivity {

    LiveFinishView finishView;
    View precastContainer;
    TextView preCastText;

    private BubblePopupWindow bubble;
    private Runnable bubbleRunnable;

    /**
     * The container is hidden first and shown again only when every check passes.
     */
    private void showPreCastHint(boolean needAlphaAnim) {
        if (precastContainer == null || preCastText == null) return;

        precastContainer.setVisibility(View.GONE);
        // Only mode 1 shows the entry; a missing extra reads as Integer.MIN_VALUE and never
        // matches.
        int mode = getIntent().getIntExtra("live_finish_mode", Integer.MIN_VALUE);
        if (mode != 1) return;
        // The entry stays hidden while a cast preview is already active.
        if (CastPreviewManager.getInstance().isPreviewActive()) return;

        precastContainer.setVisibility(View.VISIBLE);
        preCastText.setText(R.string.forecast_liveend);
        precastContainer.setOnClickListener(v -> {
         new CastPreviewDialog(LiveFinishActivity.this).show();
        });
        // Waiting one second after onCreate lets layout run first; before layout, getHeight is 0
        // and the window location is not yet set.
        if (needAlphaAnim) {
            bubbleRunnable = new Runnable() {
                @Override
                public void run() {
                    // Skips the bubble if the activity began finishing during the delay.
                    if (isFinishing()) return;

                    int [] loc = new int[2];
                    precastContainer.getLocationInWindow(loc);

                    BubblePopupWindow.Builder builder =
                            new BubblePopupWindow.Builder(LiveFinishActivity.this, R.layout.item_bubble);
                    builder.setArrowDirection(ArrowDirection.BOTTOM);
                    builder.setAutoDismissMillis(5000);
                    builder.setText(getResources().getString(R.string.forecast_liveend));
                    // The y offset puts the bubble two container heights above the container's
                    // top: with the top at 1500 px and a height of 60 px, it shows at 1380 px.
                    bubble = builder.showAtLocation2(precastContainer, Gravity.NO_GRAVITY, loc[0], loc[1] - 2 * precastContainer.getHeight());
                }
            };
            precastContainer.postDelayed(bubbleRunnable,1000);
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, MainActivity is started, so leaving this screen always
        // lands on the main screen.
        super.onBackPressed();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_finish);
        finishView = findViewById(R.id.live_finish_contaienr);
        LiveStreamSummary summary = (LiveStreamSummary) getIntent().getSerializableExtra("LIVE_SUMMARY");
        long streamId = getIntent().getLongExtra("stream_id", 0);
        String portraitUrl = getIntent().getStringExtra("portrait_url");
        // Here a missing mode defaults to 0, while showPreCastHint reads the same extra with
        // Integer.MIN_VALUE; neither default is 1.
        int finishMode = getIntent().getIntExtra("live_finish_mode", 0);
        long anchorUid = getIntent().getLongExtra("anchor_uid", -1);
        boolean mIsMockLive = getIntent().getBooleanExtra("live_cast_type", false);
        finishView.setupFinishView(streamId, anchorUid, portraitUrl, finishMode, summary);
        finishView.setVisibility(View.VISIBLE);

        precastContainer = findViewById(R.id.precast_container);
        preCastText = findViewById(R.id.tv_pre_cast);


        // A true live_cast_type extra hides the pre-cast entry, and no bubble is scheduled.
        if(mIsMockLive) {
            precastContainer.setVisibility(View.GONE);
        }else {
            showPreCastHint(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removing the pending runnable stops it from building a bubble for a destroyed activity.
        if (precastContainer != null && bubbleRunnable != null) {
            precastContainer.removeCallbacks(bubbleRunnable);
        }

        // Dismissing the bubble keeps its popup window from outliving the activity.
        if (bubble != null) {
            bubble.dismiss();
        }
    }
}
