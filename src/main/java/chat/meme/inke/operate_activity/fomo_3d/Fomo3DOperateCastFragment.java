/*
 * Drives an anchor's panel for a timed coin-pool event. It asks the presenter for session info,
 * fills either a "joined" or a "not joined" layout, and runs a countdown whose target depends on
 * the session status. It also updates labels from push messages over the socket connection. The
 * base class's `infoRsp` field is the shared state: the first non-null response opens the
 * connection, and each later response replaces it. Countdown callbacks and push messages read that
 * field to decide whether to fetch fresh session info.
 */
package chat.meme.inke.operate_activity.fomo_3d;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.infrastructure.wiget.MarqueeTextView;
import chat.meme.inke.StreamingApplication;
import chat.meme.inke.activity.BannerNotificationActivity;
import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.netty.codec.ActionParser;
import chat.meme.inke.netty.msg.DownLinkDatagram;
import chat.meme.inke.netty.msg.NettyMsgBody;
import chat.meme.inke.operate_activity.fomo_3d.model.Fomo3DAwardMessage;
import chat.meme.inke.operate_activity.fomo_3d.model.Fomo3DGiftMessage;
import chat.meme.inke.operate_activity.fomo_3d.model.Fomo3DInfoRsp;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.view.CustomToast;

import com.google.gson.reflect.TypeToken;

import ludoking.chat.R;

public class Fomo3DOperateCastFragment extends Fomo3DBaseFragment implements View.OnClickListener {
    /**
     * Both ids come from fragment arguments in `onCreate`; they stay 0 if no arguments were set.
     */
    private long anchorId;
    private long streamId;

    @BindView(R.id.fomo_3d_prize_unJoin_view)
    TextView prizeUnJoinView;
    @BindView(R.id.fomo_3d_prize_value_unJoin_view)
    TextView prizeUnJoinValueView;
    @BindView(R.id.fomo_3d_score_unJoin_view)
    TextView scoreUnJoinView;
    @BindView(R.id.fomo_3d_score_value_unJoin_view)
    TextView scoreUnJoinValueView;
    @BindView(R.id.fomo_3d_share_fans_view)
    TextView shareFansView;

    @BindView(R.id.fomo_3d_current_line_c_view)
    TextView centerTitleView;
    @BindView(R.id.fomo_3d_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.fomo_3d_top_right_background_view)
    View rightBgView;
    @BindView(R.id.fomo_3d_broadcast_lump_view)
    MarqueeTextView marqueeTextView;

    @BindView(R.id.fomo_3d_prize_background_join_view)
    LinearLayout prizeBgJoinView;
    @BindView(R.id.fomo_3d_score_background_join_view)
    LinearLayout scoreBgJoinView;
    @BindView(R.id.fomo_3d_prize_value_join_view)
    TextView prizeJoinValueView;
    @BindView(R.id.fomo_3d_score_join_view)
    TextView scoreJoinView;
    @BindView(R.id.fomo_3d_score_value_join_view)
    TextView scoreJoinValueView;

    private Fomo3DJoinAdapter joinAdapter;

    /**
     * Created when the field is initialised, so it already exists when `onViewCreated` makes the
     * first request.
     */
    private Fomo3dPresenter presenter = new Fomo3dPresenter(this);

    /**
     * Storing the ids in arguments lets Android restore them when it recreates the fragment; a
     * plain constructor parameter would be lost.
     */
    public static Fomo3DOperateCastFragment newInstance(long anchorId, long streamId) {
        Fomo3DOperateCastFragment fragment = new Fomo3DOperateCastFragment();

        Bundle bundle = new Bundle();
        bundle.putLong("anchorId", anchorId);
        bundle.putLong("streamId", streamId);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (null != bundle) {
            anchorId = bundle.getLong("anchorId");
            streamId = bundle.getLong("streamId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fomo_3d_cast, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the lines below, which use the bound fields.
        ButterKnife.bind(this, view);
        rightBgView.setOnClickListener(new ClickThrottleListener(this));
        marqueeTextView.setAutoSpeed(true);
        marqueeTextView.setTextColor(Color.parseColor("#ffc000"));

        // The first request passes session number 0. Later requests pass the session number from
        // the last response.
        presenter.requestSessionInfo(0, anchorId, PersonalInfoHandler.getUserInfo().region);
    }

    /**
     * Exactly one group shows at a time: the joined prize and score boxes, or the not-joined tips
     * and share hint.
     */
    private void setPanelVisibility(int infoVisibility, int tipVisibility) {
        prizeBgJoinView.setVisibility(infoVisibility);
        scoreBgJoinView.setVisibility(infoVisibility);

        prizeUnJoinView.setVisibility(tipVisibility);
        prizeUnJoinValueView.setVisibility(tipVisibility);
        scoreUnJoinView.setVisibility(tipVisibility);
        scoreUnJoinValueView.setVisibility(tipVisibility);
        shareFansView.setVisibility(tipVisibility);
    }

    @Override
    public void onBusinessSuccess(Fomo3DInfoRsp infoRsp) {
        // A null response is ignored, so the panel keeps showing the previous state.
        if (null == infoRsp) {
            return;
        }

        // `this.infoRsp` is null only before the first successful response. So the connection and
        // the initial stage and award labels are set up once, and push messages keep those labels
        // current afterwards.
        if (null == this.infoRsp) {
            connectNetty(infoRsp, streamId);
            currentSetNumView.setText(getResources().getString(R.string.fomo_stage, infoRsp.cow6SetNum));
            currentAwardView.setText(String.valueOf(infoRsp.awardCoin));
        }

        // Stored before the status switch, which reads `endTime` and `beginTime` back through this
        // field.
        this.infoRsp = infoRsp;

        if (infoRsp.isJoin) {
            setPanelVisibility(View.VISIBLE, View.GONE);

            // Amounts under 10000 are shown in full. Larger ones are divided by 1000 and suffixed
            // "k" with one decimal, so 25,600 becomes 25.6.
            if (infoRsp.anchorCoin < 10000) {
                int prizeCoin = infoRsp.anchorCoin;
                prizeJoinValueView.setText(CommonUtils.formatInt(prizeCoin));
            } else {
                double prizeCoin = infoRsp.anchorCoin / 1000.0;
                prizeJoinValueView.setText(CommonUtils.formatWithPattern(prizeCoin, "#,###.0") + "k");
            }

            // The label chosen at the negative-score check carries the sign, so only the magnitude
            // is shown; -2500 shows as 2500. A negative score never reaches the "k" branch, so
            // `Math.abs` matters only below 10000.
            if (infoRsp.anchorScore < 10000) {
                int score = infoRsp.anchorScore;
                scoreJoinValueView.setText(CommonUtils.formatInt(Math.abs(score)));
            } else {
                double score = infoRsp.anchorScore / 1000.0;
                scoreJoinValueView.setText(CommonUtils.formatWithPattern(Math.abs(score), "#,###.0") + "k");
            }

            if (infoRsp.anchorScore < 0) {
                scoreJoinView.setText(R.string.fomo_giftmoney_3);
            } else {
                scoreJoinView.setText(R.string.fomo_giftmoney_2);
            }

            centerTitleView.setText(R.string.fomo_list);

            // The adapter and layout manager are created once and reused; later responses only
            // pass new anchors.
            if (null == joinAdapter) {
                joinAdapter = new Fomo3DJoinAdapter();
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                recyclerView.setAdapter(joinAdapter);
            }

            // The second argument is true only when the session status is 3.
            joinAdapter.setAnchors(infoRsp.blessingAnchor, infoRsp.status == 3);
        } else {
            setPanelVisibility(View.GONE, View.VISIBLE);

            // In the not-joined state the prize is always shown as zero.
            prizeUnJoinValueView.setText("0");

            if (infoRsp.anchorScore < 10000) {
                int score = infoRsp.anchorScore;
                scoreUnJoinValueView.setText(CommonUtils.formatInt(Math.abs(score)));
            } else {
                double score = infoRsp.anchorScore / 1000.0;
                scoreUnJoinValueView.setText(CommonUtils.formatWithPattern(Math.abs(score), "#,###.0") + "k");
            }

            // A fresh adapter is built on every not-joined response; it keeps at most the first
            // three entries of `blessingCoin`.
            Fomo3DUnJoinAdapter unjoinAdapter = new Fomo3DUnJoinAdapter(infoRsp.blessingCoin);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(unjoinAdapter);

            centerTitleView.setText(R.string.fomo_rules);

            if (infoRsp.anchorScore < 0) {
                scoreUnJoinView.setText(R.string.fomo_giftmoney_3);
            } else {
                scoreUnJoinView.setText(R.string.fomo_giftmoney_2);
            }
        }

        // Status 1 counts down to `beginTime`, status 2 to `endTime`, and status 3 freezes the
        // clock at zero. Any other value only stops the countdown.
        switch (infoRsp.status) {
            case 1:
                stopCountDown();
                startCountDown(infoRsp.beginTime);
                // The clock is pre-filled with the session length. For example, begin 1000 and end
                // 4600 gives 3600, which `formatElapsed` renders. A length of zero or less clears
                // the text.
                long time = this.infoRsp.endTime - this.infoRsp.beginTime;
                if (time > 0) {
                    countDownView.setText(getContext().getResources().getString(R.string.fomo_clock) + DateUtils2.formatElapsed(time, true));
                } else {
                    countDownView.setText("");
                }
                marqueeTextView.showText(getContext().getResources().getString(R.string.fomo_brocast_1, infoRsp.initCoin));
                break;
            case 2: {
                // The running countdown is stopped before a new one starts, so two timers never
                // run at once.
                stopCountDown();
                startCountDown(infoRsp.endTime);

                StringBuffer sb = buildBroadcastText(infoRsp);
                sb.append("  ").append(getResources().getString(R.string.fomo_brocast_2));
                marqueeTextView.showText(sb.toString());
                break;
            }
            case 3:
                stopCountDown();
                countDownView.setText(getContext().getResources().getString(R.string.fomo_clock) + "00:00:00");

                // The result broadcast is shown only when there is at least one blessing anchor;
                // otherwise the marquee keeps its last text.
                if (null != infoRsp.blessingAnchor && !infoRsp.blessingAnchor.isEmpty()) {
                    StringBuffer sb = new StringBuffer();
                    sb.append(getContext().getResources().getString(R.string.fomo_brocast_7, infoRsp.willWinName, CommonUtils.formatInt(infoRsp.awardCoin)));
                    for (Fomo3DInfoRsp.BlessingAnchor anchor : infoRsp.blessingAnchor) {
                        sb.append("   ");
                        sb.append(getContext().getResources().getString(R.string.fomo_brocast_8, anchor.name, CommonUtils.formatInt(anchor.prize)));
                    }
                    sb.append("  ").append(getContext().getResources().getString(R.string.fomo_brocast_9, infoRsp.moreName));

                    marqueeTextView.showText(sb.toString());
                }

                break;
            default:
                stopCountDown();
                break;
        }
    }

    /**
     * Failures are ignored, so the panel keeps whatever the last successful response showed.
     */
    @Override
    public void onBusinessFailed(String msg) {

    }

    @Override
    public void onCountDownFinished() {
        super.onCountDownFinished();

        if (null == infoRsp) {
            return;
        }
        // Status 3 only resets the clock, without a new request. Status 1 restarts the countdown
        // with the session length and then falls through. Every other status simply requests fresh
        // session info.
        switch (infoRsp.status) {
            case 3:
                countDownView.setText(getContext().getResources().getString(R.string.fomo_clock) + "00:00:00");
                break;
            case 1:
                stopCountDown();
                long time = this.infoRsp.endTime - this.infoRsp.beginTime;
                if (time > 0) {
                    startCountDown(time);
                }
                // falls through to refresh the session info
            default:
                presenter.requestSessionInfo(this.infoRsp.cow6SessionNum, anchorId, PersonalInfoHandler.getUserInfo().region);
                break;
        }
    }

    @Override
    public void onCountDownAlmostOver() {
        super.onCountDownAlmostOver();

        // Guards against a countdown callback that arrives before any session info exists.
        if (null == presenter || null == infoRsp) {
            return;
        }

        // Offline, the early refresh is skipped; `onCountDownFinished` still requests one when the
        // countdown ends.
        if (!NetworkUtils.isNetworkConnected()) {
            return;
        }

        presenter.requestSessionInfo(infoRsp.cow6SessionNum, anchorId, PersonalInfoHandler.getUserInfo().region);
    }

    @Override
    public void onClick(View v) {
        // `rightBgView` is the only view given this listener, wrapped in a throttling listener in
        // `onViewCreated`.
        if (v == rightBgView) {
            if (!NetworkUtils.isNetworkConnected()) {
                CustomToast toast = new CustomToast(getContext(), getString(R.string.cast_network_state));
                toast.show();
                return;
            }

            if (null == infoRsp) {
                return;
            }

            // Opens the page at the session's `h5Url`; the tap does nothing until a response has
            // arrived.
            startActivity(BannerNotificationActivity.createIntent(getContext(), infoRsp.h5Url));
        }
    }

    @Override
    public void onReceiveMsg(DownLinkDatagram entity) {
        String data = entity.getBodyString();
        // A body with no parsable action is dropped. Actions other than the two below fall through
        // the switch unhandled.
        String action = ActionParser.parseAction(data);
        if (null == action) {
            return;
        }

        switch (action) {
            case "award_pool_update": {
                // The anonymous `TypeToken` subclass keeps the full generic type, so Gson can
                // build `NettyMsgBody<Fomo3DAwardMessage>` and not a raw map.
                NettyMsgBody<Fomo3DAwardMessage> body = JsonUtils.fromJsonType(data, new TypeToken<NettyMsgBody<Fomo3DAwardMessage>>() {
                }.getType());
                Fomo3DAwardMessage update = body.getData();
                if (null == update) {
                    return;
                }

                // Updates for any other session number are ignored, so stale pool changes cannot
                // overwrite the current session.
                if (update.cow6SessionNum != infoRsp.cow6SessionNum) {
                    return;
                }

                // View changes are posted to the main executor because Android views may only be
                // touched on the main thread.
                StreamingApplication.getInstance().getAppExecutors().getMainExecutor().execute(() -> {
                    currentAwardView.setText(String.valueOf(update.awardCoin));
                    StringBuffer sb = buildBroadcastText(infoRsp);
                    sb.append("  ").append(getContext().getResources().getString(R.string.fomo_brocast_6,
                            CommonUtils.formatInt(update.addAwardCoin)));

                    sb.append("  ").append(getResources().getString(R.string.fomo_brocast_2));

                    marqueeTextView.showText(sb.toString());
                });
            }
            break;
            case "cow_year_update": {
                NettyMsgBody<Fomo3DGiftMessage> body = JsonUtils.fromJsonType(data, new TypeToken<NettyMsgBody<Fomo3DGiftMessage>>() {
                }.getType());
                final Fomo3DGiftMessage update = body.getData();

                if (null == update) {
                    return;
                }

                if (update.cow6SessionNum != infoRsp.cow6SessionNum) {
                    return;
                }

                // Messages for an earlier set are dropped; the same or a later set is accepted.
                if (update.cow6SetNum < infoRsp.cow6SetNum) {
                    return;
                }

                StreamingApplication.getInstance().getAppExecutors().getMainExecutor().execute(() -> {
                    currentSetNumView.setText(getResources().getString(R.string.fomo_stage, update.cow6SetNum));
                    currentAwardView.setText(String.valueOf(update.awardCoin));
                });

                // After the quick label update, a fresh session-info request is made for the same
                // session number.
                presenter.requestSessionInfo(update.cow6SessionNum, anchorId, PersonalInfoHandler.getUserInfo().region);
            }
            break;
        }
    }
}
