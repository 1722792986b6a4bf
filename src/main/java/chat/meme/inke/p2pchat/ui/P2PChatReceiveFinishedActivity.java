/*
 * Shows the receiving side's summary after a call ends. launch passes the other user, the call
 * time text and the income as extras, and onCreate shows them over a blurred copy of the user's
 * avatar while a finishing sound plays. The sound player is stopped in onDestroy, and the return
 * click opens MainActivity and finishes this screen.
 */
package chat.meme.inke.p2pchat.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.activity.MainActivity;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.p2pchat.RawSoundPlayer;
import chat.meme.inke.p2pchat.model.P2PUser;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;

import ludoking.chat.R;

public class P2PChatReceiveFinishedActivity extends BaseActivity {
    @BindView(R.id.bg_draweeview)
    MeMeDraweeView bgDraweeView;
    @BindView(R.id.timer_view)
    TextView timerView;
    @BindView(R.id.income_view)
    TextView incomeView;

    private RawSoundPlayer soundPlayer;

    /**
     * A null context makes launch do nothing; the extra keys written here must match the ones read
     * in onCreate.
     */
    public static void launch(Context context, P2PUser oppositeUser, String chatTime, long gold) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, P2PChatReceiveFinishedActivity.class);
        intent.putExtra("oppositeUser", oppositeUser);
        intent.putExtra("chatTime", chatTime);
        intent.putExtra("income", gold);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p2p_receive_finished);
        // Binding runs after setContentView so the binder can find the layout's views.
        ButterKnife.bind(this);

        setTranslucentStatusBar();

        P2PUser receiveUser = getIntent().getParcelableExtra("oppositeUser");
        String chatTime = getIntent().getStringExtra("chatTime");
        timerView.setText(chatTime);

        // The avatar is loaded at full screen width with blur radius 10 to serve as the
        // background.
        ImageLoader imageLoader = ImageLoader.from(bgDraweeView);
        imageLoader.setWidth(DisplayUtils.getScreenDimension(true));
        imageLoader.setBlurRadius(10);
        imageLoader.load(receiveUser.getAvatar());

        // Income defaults to 0 when the extra is absent and is shown through
        // CommonUtils.formatLong.
        long income = getIntent().getLongExtra("income", 0);
        incomeView.setText(CommonUtils.formatLong(income));

        // The player is kept in a field so that onDestroy can stop the sound when the screen goes
        // away.
        soundPlayer = RawSoundPlayer.playWithLoop(this, R.raw.chat_finished, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        soundPlayer.stop();
    }

    @OnClick
    void onReturnHomeClick() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
