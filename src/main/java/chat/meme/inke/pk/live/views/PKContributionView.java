/*
 * Shows a two-sided contribution board for a PK match, with the local anchor's top supporters on
 * one side and the opponent's on the other, each with a total score. setup() must run after the
 * view is attached: it fills both lists with placeholder rows, positions the two side panels
 * off-centre and, for a positive pkId, asks the presenter for data. Data then arrives through the
 * presenter callback or updateFromRtm(), and both paths go through applyData(). setResult()
 * restyles both sides and the rows for a win, fail or draw, and a delayed handler message later
 * hides the result labels. Detaching the view clears the match state and stops the animation and
 * presenter work.
 */
package chat.meme.inke.pk.live.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.ShapeDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.activity.GeneralUserInfoActivity;
import chat.meme.inke.feedhot.ui.HotItemColumnDecoration;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.network.FlavorConfig;
import chat.meme.inke.pk.live.IPkPresenter;
import chat.meme.inke.pk.live.PkContributionActivity;
import chat.meme.inke.pk.live.PkContributionPresenter;
import chat.meme.inke.pk.live.model.PkContributionModel;
import chat.meme.inke.pk.live.model.PkContributionParams;
import chat.meme.inke.pk.live.model.PkContributionResponse;
import chat.meme.inke.pk.model.PkResultEnum;
import chat.meme.inke.pk.model.PkUpdateRtm;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class PKContributionView extends FrameLayout {

    /**
     * The "me" list uses a reversed horizontal layout (see initViews), so its first-ranked row
     * sits at the right, next to the centre, while the opponent's list starts from the left.
     */
    @BindView(R.id.pk_hot_me_recyclerview)
    RecyclerView mPkHotMeRecyclerView;
    @BindView(R.id.pk_hot_other_recyclerview)
    RecyclerView mPkHotOtherRecyclerView;

    @BindView(R.id.pk_hot_me_title)
    TextView mPkHotMeTitleView;
    @BindView(R.id.pk_hot_other_title)
    TextView mPkHotOtherTitleView;
    @BindView(R.id.pk_hot_me_root_view)
    View mPkHotMeRootView;
    @BindView(R.id.pk_hot_other_root_view)
    View mPkHotOtherRootView;

    @BindView(R.id.pk_hot_me_score_view)
    TextView mPkHotMeScoreView;
    @BindView(R.id.pk_hot_other_score_view)
    TextView mPkHotOtherScoreView;
    @BindView(R.id.pk_hot_me_result_view)
    TextView mPkHotMeResultView;
    @BindView(R.id.pk_hot_other_result_view)
    TextView mPkHotOtherResultView;

    /**
     * These two panels start translated off to each side in setup() and are slid back to x = 0 by
     * animateToCenter().
     */
    @BindView(R.id.pk_contribution_me_view)
    View mPkContributionMeView;
    @BindView(R.id.pk_contribution_other_view)
    View mPkContributionOtherView;
    /**
     * Both adapters are rebuilt on every setup(); until data arrives they show the shared
     * placeholder rows.
     */
    private PkContributionAdapter meAdapter;
    private PkContributionAdapter oppAdapter;
    /**
     * The presenter loads contributions for a pkId and reports them to callback; reset() clears it
     * when the view is detached.
     */
    private IPkPresenter presenter = new PkContributionPresenter();
    private long pkId;
    private long meUid;
    private long oppUid;
    /**
     * When true, setup() skips the network load, and row taps only show a toast instead of opening
     * a profile.
     */
    private boolean cantLeaveLive = false;
    /**
     * Null until setResult() runs. The adapters read it to pick row types, and reset() sets it
     * back to null.
     */
    private PkResultEnum pkResult;
    private ValueAnimator animator;
    /**
     * Set only between onAttachedToWindow and onDetachedFromWindow; setup, animateToCenter,
     * setResult and updateFromRtm do nothing while it is false.
     */
    private boolean attached = false;

    // Message 1 hides the result labels some time after the result was shown
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Removing any other pending copies of message 1 means several setResult() calls
            // produce a single hide. Rows are rebound afterwards, but pkResult is kept, so their
            // win or fail styling stays.
            if (msg.what == 1) {
                handler.removeMessages(1);
                mPkHotMeResultView.setVisibility(GONE);
                mPkHotOtherResultView.setVisibility(GONE);
                notifyAdapters();
            }
        }
    };

    public PKContributionView(@androidx.annotation.NonNull Context context) {
        super(context);
        initViews();
    }

    public PKContributionView(@androidx.annotation.NonNull Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PKContributionView(@androidx.annotation.NonNull Context context, @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_pk_contribution, this, true);
        ButterKnife.bind(this);

        // The third argument is reverseLayout: index 0 of the "me" list is drawn at the end of the
        // row, which mirrors the opponent's list.
        mPkHotMeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, true));
        mPkHotMeRecyclerView.addItemDecoration(new HotItemColumnDecoration(DisplayUtils.dpToPxDefault(8.0F), 3, 0));

        mPkHotOtherRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mPkHotOtherRecyclerView.addItemDecoration(new HotItemColumnDecoration(DisplayUtils.dpToPxDefault(8.0F), 3, 0));
    }

    /**
     * Each adapter always reports three rows, so an empty board is three default models.
     * getItemViewType draws a model whose uid is zero or below as an empty seat.
     */
    private List<PkContributionModel> createPlaceholders() {
        List<PkContributionModel> items = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            PkContributionModel item = new PkContributionModel();
            items.add(item);
        }
        return items;
    }

    /**
     * Ignored unless attached, so callers must wait for onAttachedToWindow. onlyId is used only in
     * the request params and is not stored.
     */
    public void setup(long meUid, long onlyId, long oppUid, long pkId, boolean cantLeaveLive) {
        if (!attached) {
            return;
        }
        this.pkId = pkId;
        this.meUid = meUid;
        this.oppUid = oppUid;
        this.cantLeaveLive = cantLeaveLive;
        // Both adapters start on the same placeholder list instance; applyData later gives each
        // adapter its own list.
        List<PkContributionModel> items = createPlaceholders();

        meAdapter = new PkContributionAdapter(items, true);
        mPkHotMeRecyclerView.setAdapter(meAdapter);

        oppAdapter = new PkContributionAdapter(items, false);
        mPkHotOtherRecyclerView.setAdapter(oppAdapter);

        // Remote data is requested only for a real match (pkId above 0) where leaving the live
        // room is allowed; otherwise the placeholders and the "0" scores stay until updateFromRtm
        // supplies data.
        if (pkId > 0 && !cantLeaveLive) {
            presenter.setViewCallBack(callback);
            PkContributionParams params = new PkContributionParams(meUid, onlyId, pkId);
            presenter.doGetPkContributions(params);
        }

        mPkContributionMeView.setBackgroundResource(R.drawable.pk_chair_bg_blue);
        mPkContributionOtherView.setBackgroundResource(R.drawable.pk_chair_bg_red);
        mPkHotMeRootView.setBackgroundResource(R.drawable.bg_pk_hot_me);
        mPkHotOtherRootView.setBackgroundResource(R.drawable.bg_pk_hot_other);
        mPkHotMeScoreView.setText("0");
        mPkHotOtherScoreView.setText("0");

        // The offset is half the screen's short side plus 6dp, negated. For a short side of 1080
        // and 6dp equal to 18, the offset is -558: each panel becomes 558 wide, the left one moved
        // 558 left and the right one 558 right, so both start outside the centre.
        translationOffset = -DisplayUtils.getScreenShortSide() / 2 - DisplayUtils.dpToPxDefault(6.0F);
        mPkContributionMeView.getLayoutParams().width = Math.abs(translationOffset);
        mPkContributionMeView.setTranslationX(translationOffset);

        mPkContributionOtherView.getLayoutParams().width = Math.abs(translationOffset);
        mPkContributionOtherView.setTranslationX(Math.abs(translationOffset));
    }

    /**
     * Negative start translation of the "me" panel. The opponent panel uses its absolute value,
     * and animateToCenter() animates from it to 0.
     */
    private int translationOffset;

    /**
     * Clears the match ids and the result, hides both result labels, stops the slide animation and
     * clears the presenter. The adapters, scores and backgrounds keep their last content until the
     * next setup().
     */
    public void reset() {
        pkId = 0;
        oppUid = 0;
        meUid = 0;
        cantLeaveLive = false;
        pkResult = null;

        mPkHotMeResultView.setVisibility(GONE);
        mPkHotOtherResultView.setVisibility(GONE);

        if (animator != null) {
            animator.cancel();
        }

        if (presenter != null) {
            presenter.doClear();
        }

    }

    /**
     * Pads a non-empty list in place to three entries with default models, which render as empty
     * seats, so the caller's list itself grows. For a list of one contributor, two defaults are
     * appended at indexes 1 and 2.
     */
    private void padList(List<PkContributionModel> items) {
        if (items == null || items.isEmpty()) {
            items = createPlaceholders();
        } else {
            if (items.size() < 3) {
                int pad = items.size();
                for (int i = pad; i < 3; i++) {
                    items.add(new PkContributionModel());
                }
            }
        }
    }

    /**
     * Rebuilds the animator on each call and drives both panels from translationOffset to 0 over
     * 300 ms. The "me" panel takes the value as is and the opponent panel its absolute value, so
     * they meet at the centre symmetrically. It has an effect only after setup() has set
     * translationOffset.
     */
    public void animateToCenter() {
        if (!attached) {
            return;
        }
        animator = ValueAnimator.ofInt(translationOffset, 0).setDuration(300);
        animator.addUpdateListener(valueAnimator -> {
            if (mPkContributionMeView != null) {
                mPkContributionMeView.setTranslationX((int) valueAnimator.getAnimatedValue());
            }
            if (mPkContributionOtherView != null) {
                // The absolute value mirrors the left panel: at a value of -279 the right panel is
                // at +279.
                mPkContributionOtherView.setTranslationX(Math.abs((int) valueAnimator.getAnimatedValue()));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (PKContributionView.this.animator != null) {
                    PKContributionView.this.animator.cancel();
                }
            }
        });
        animator.cancel();
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    /**
     * Detaching clears all match state through reset(), so a reused view needs setup() again after
     * it is attached.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        this.reset();
    }

    /**
     * Stores the result before any adapter is notified, because view type selection and row
     * binding read pkResult. Every outcome, including draw, triggers a rebind and schedules the
     * label hide 5000 ms later. A null result would fail in the switch, since switching on a null
     * enum throws.
     */
    public void setResult(PkResultEnum result) {
        if (!attached) {
            return;
        }
        pkResult = result;

        switch (pkResult) {
            case WIN:
                setPkResultTxt(true);
                break;
            case DRAW:
                mPkHotMeResultView.setVisibility(GONE);
                mPkHotOtherResultView.setVisibility(GONE);
                break;
            case FAIL:
                setPkResultTxt(false);
                break;
            default:
                mPkHotMeResultView.setVisibility(GONE);
                mPkHotOtherResultView.setVisibility(GONE);
                break;
        }

        notifyAdapters();
        handler.sendEmptyMessageDelayed(1, 5000);
    }

    /**
     * Styles both sides as mirror images: the winning side gets the win text and success
     * background, and the losing side gets the other text, a fail background on its hot panel and
     * a grey variant of its panel background.
     */
    private void setPkResultTxt(boolean win) {
        mPkHotMeResultView.setText(win ? R.string.pk_result_win : R.string.pk_result_aced);
        mPkHotOtherResultView.setText(win ? R.string.pk_result_aced : R.string.pk_result_win);
        mPkHotMeResultView.setBackgroundResource(win ? R.drawable.bg_pk_result_success_txt : R.drawable.bg_pk_result_fail_txt);
        mPkHotOtherResultView.setBackgroundResource(win ? R.drawable.bg_pk_result_fail_txt : R.drawable.bg_pk_result_success_txt);
        mPkHotMeResultView.setVisibility(VISIBLE);
        mPkHotOtherResultView.setVisibility(VISIBLE);
        if (win) {
            mPkHotOtherRootView.setBackgroundResource(R.drawable.bg_pk_hot_fail);
            mPkHotMeRootView.setBackgroundResource(R.drawable.bg_pk_hot_me);
            mPkContributionOtherView.setBackgroundResource(R.drawable.pk_chair_bg_red_gray);
            mPkContributionMeView.setBackgroundResource(R.drawable.pk_chair_bg_blue);
        } else {
            mPkHotMeRootView.setBackgroundResource(R.drawable.bg_pk_hot_fail);
            mPkHotOtherRootView.setBackgroundResource(R.drawable.bg_pk_hot_other);
            mPkContributionMeView.setBackgroundResource(R.drawable.pk_chair_bg_blue_gray);
            mPkContributionOtherView.setBackgroundResource(R.drawable.pk_chair_bg_red);
        }
    }

    private void notifyAdapters() {
        if (meAdapter != null) {
            meAdapter.notifyDataSetChanged();
        }
        if (oppAdapter != null) {
            oppAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Real-time updates only apply while attached; the presenter response goes through the same
     * applyData() path.
     */
    public void updateFromRtm(PkUpdateRtm rtm) {
        if (rtm == null) {
            return;
        }
        if (!attached) {
            return;
        }
        applyData(rtm.getContributors(), rtm.getOppContributors(), rtm.getPopularity(), rtm.getOppPopularity());
    }

    /**
     * Returns the first row, taken as the top contributor, of the winning side: the "me" list on
     * WIN, the opponent list on FAIL. For DRAW it compares both first rows. The row-binding code
     * compares the result by reference with each bound model to show the MVP badge, so it must
     * return the adapter's own list element.
     */
    public PkContributionModel findTopContributor(PkResultEnum result) {
        if (result == null) {
            return null;
        }
        PkContributionModel topContributor = null;
        try {
            switch (result) {
                case WIN:
                    if (meAdapter != null && meAdapter.items != null && !meAdapter.items.isEmpty()) {
                        topContributor = meAdapter.items.get(0);
                    }
                    break;
                case FAIL:
                    if (oppAdapter != null && oppAdapter.items != null && !oppAdapter.items.isEmpty()) {
                        topContributor = oppAdapter.items.get(0);
                    }
                    break;
                case DRAW:
                    // On a draw the real contributor with the higher score wins, then the earlier send time
                    PkContributionModel myTop = null;
                    PkContributionModel oppTop = null;
                    if (meAdapter != null && meAdapter.items != null && !meAdapter.items.isEmpty()) {
                        myTop = meAdapter.items.get(0);
                    }
                    topContributor = myTop;
                    if (oppAdapter != null && oppAdapter.items != null && !oppAdapter.items.isEmpty()) {
                        oppTop = oppAdapter.items.get(0);
                    }
                    // Only a real contributor (uid above 0) can be chosen. If both are real, the
                    // higher score wins; for equal scores the earlier (smaller) sendTime wins, and
                    // a full tie gives null. For example, scores 500 vs 500 with send times 10 vs
                    // 12 pick the "me" row. If only one side has rows, the result stays myTop,
                    // which may be null.
                    if (myTop != null && oppTop != null) {
                        if (myTop.uid <= 0 && oppTop.uid <= 0) {
                            topContributor = null;
                        } else if (myTop.uid > 0 && oppTop.uid <= 0) {
                            topContributor = myTop;
                        } else if (oppTop.uid <= 0) {
                            topContributor = myTop;
                        } else if (myTop.uid <= 0) {
                            topContributor = oppTop;
                        } else {
                            if (myTop.score < oppTop.score) {
                                topContributor = oppTop;
                            } else if (myTop.score == oppTop.score) {
                                if (myTop.sendTime > oppTop.sendTime) {
                                    topContributor = oppTop;
                                } else if (myTop.sendTime == oppTop.sendTime) {
                                    topContributor = null;
                                } else {
                                    topContributor = myTop;
                                }
                            } else {
                                topContributor = myTop;
                            }
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return topContributor;
    }

    /**
     * Only active once setup() stored a positive uid. It opens the fan ranking web page for this
     * pkId and anchor; clickOppContribution does the same for the opponent.
     */
    @OnClick(R.id.pk_contribution_me_view)
    public void clickMeContribution() {
        if (meUid <= 0) {
            return;
        }
        final String url = FlavorConfig.getWebBaseHost() + "/v2/misc/pkrankfans?pkid=" + pkId + "&performUid=" + meUid;
        PkContributionActivity.start(getContext(), url);
    }

    @OnClick(R.id.pk_contribution_other_view)
    public void clickOppContribution() {
        if (oppUid <= 0) {
            return;
        }
        final String url = FlavorConfig.getWebBaseHost() + "/v2/misc/pkrankfans?pkid=" + pkId + "&performUid=" + oppUid;
        PkContributionActivity.start(getContext(), url);
    }

    /**
     * Shows three rows for one side. isMe picks the side, which decides the colours and how the
     * shared pkResult maps to a success or fail row.
     */
    public class PkContributionAdapter extends RecyclerView.Adapter {
        public List<PkContributionModel> items;
        private boolean isMe;

        public PkContributionAdapter(List<PkContributionModel> items, boolean isMe) {
            this.items = items;
            this.isMe = isMe;
        }

        public void setItems(List<PkContributionModel> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        /**
         * Row type codes are 1 empty seat, 2 fail, 3 success, and any other value a normal row. On
         * the "me" side a WIN gives 3 and a FAIL gives 2, while the opponent side gets the
         * reverse. With no result yet, or a draw, real contributors get 4.
         */
        @Override
        public int getItemViewType(int position) {
            if (items == null || items.isEmpty() || position >= items.size()) {
                return super.getItemViewType(position);
            }
            final PkContributionModel model = items.get(position);
            if (model.uid <= 0) {
                return 1;
            }

            // Any result other than WIN counts as a loss for the "me" side here.
            if (pkResult == null || pkResult == PkResultEnum.DRAW) {
                return 4;
            } else {
                if (isMe) {
                    return pkResult == PkResultEnum.WIN ? 3 : 2;
                } else {
                    return pkResult == PkResultEnum.WIN ? 2 : 3;
                }

            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((PKBaseViewHolder) holder).bind(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pk_contribution_sofa, parent, false);
                return new PkSofaViewHolder(v);
            } else if (viewType == 2) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pk_contribution_normal, parent, false);
                return new PKFailViewHolder(v);
            } else if (viewType == 3) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pk_contribution_normal, parent, false);
                return new PKSuccessViewHolder(v);
            } else {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pk_contribution_normal, parent, false);
                return new PkNormalViewHolder(v);
            }
        }

        /**
         * Fixed at three, so items must hold at least three entries; padList and
         * createPlaceholders guarantee this for lists that pass through them. Extra entries beyond
         * three are not shown.
         */
        @Override
        public int getItemCount() {
            return 3;
        }

        public class PkSofaViewHolder extends PKBaseViewHolder {
            TextView positionView;

            public PkSofaViewHolder(View v) {
                super(v);
                positionView = v.findViewById(R.id.pk_contribution_position_view);
            }

            /**
             * The seat number is position plus one. The losing side's empty seats switch to the
             * fail background. Because super.bind is not called, empty seats get no click
             * listener.
             */
            @Override
            public void bind(int position) {
                positionView.setText(String.valueOf(position + 1));
                if (isMe) {
                    if (pkResult != null && pkResult == PkResultEnum.FAIL) {
                        rootView.setBackgroundResource(R.drawable.bg_pk_contribution_sofa_fail);
                    }
                } else {
                    if (pkResult != null && pkResult == PkResultEnum.WIN) {
                        rootView.setBackgroundResource(R.drawable.bg_pk_contribution_sofa_fail);
                    }
                }
            }
        }

        /**
         * The constructor sets each row's default background by side; subclasses override it in
         * bind for losing rows.
         */
        public class PKBaseViewHolder extends RecyclerView.ViewHolder {

            LinearLayout rootView;

            public PKBaseViewHolder(View itemView) {
                super(itemView);
                rootView = itemView.findViewById(R.id.pk_sofa_root_view);
                rootView.setBackgroundResource(isMe ? R.drawable.bg_pk_contribution_sofa_me : R.drawable.bg_pk_contribution_sofa_other);
            }

            /**
             * The listener captures the bound position and reads items at click time. It does
             * nothing for empty seats, shows a toast instead of navigating when cantLeaveLive is
             * set, and does not open the profile when NobleUtils.isBaron reports the contributor
             * as invisible.
             */
            public void bind(int position) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemView.getContext() == null) {
                            return;
                        }
                        if (cantLeaveLive) {
                            CustomToast.makeText(itemView.getContext(),
                                    itemView.getContext().getResources().getString(R.string.tip_cant_leave_live),
                                    Toast.LENGTH_LONG).show();
                            return;
                        }

                        if (itemView.getContext() != null) {
                            if (items == null || items.isEmpty() || items.get(position).uid <= 0) {
                                return;
                            }
                            if (NobleUtils.isBaron(items.get(position).invisible)) return;
                            GeneralUserInfoActivity.start(itemView.getContext(), items.get(position).uid);
                        }
                    }
                });
            }
        }

        public class PkNormalViewHolder extends PKBaseViewHolder {
            MeMeDraweeView portraitView;
            TextView scoreView;
            TextView mvpView;

            public PkNormalViewHolder(View v) {
                super(v);
                portraitView = (MeMeDraweeView) v.findViewById(R.id.pk_contribution_portrait_view);
                scoreView = (TextView) v.findViewById(R.id.pk_contribution_score_view);
                mvpView = (TextView) v.findViewById(R.id.pk_contribution_mvp_view);
            }

            /**
             * Invisible contributors get the invisible avatar resource as the error image, and
             * rows without a portrait get the default cover. Otherwise the portrait URL is loaded
             * with the default cover as a placeholder. The score background takes the side colour,
             * with a drawable fallback when creating the shape returns null.
             */
            @Override
            public void bind(int position) {
                super.bind(position);
                PkContributionModel model = items.get(position);
                if (NobleUtils.isBaron(model.invisible)) {
                    ImageLoader.with(portraitView)
                            .error(NobleUtils.getInvisibleAvatarRes());
                } else {
                    if (TextUtils.isEmpty(model.portrait)) {
                        ImageLoader.with(portraitView)
                                .error(R.drawable.default_cover);
                    } else {
                        ImageLoader loader = ImageLoader.with(portraitView);
                        loader.placeholder(R.drawable.default_cover);
                        loader.url(model.portrait);
                    }
                }
                setScoreText(model);

                ShapeDrawable shapeDrawable = AppUtils.createRoundRectDrawable(Color.parseColor(isMe ? "#35e3ed" : "#ff3273"), DisplayUtils.dpToPxDefault(6.0F));
                if (shapeDrawable != null) {
                    scoreView.setBackground(shapeDrawable);
                } else {
                    scoreView.setBackgroundResource(R.drawable.bg_pk_hot_score_default);
                }
                // Reference comparison with the winning side's top row means only one row in
                // either list shows the MVP badge after a result; before any result, every badge
                // is hidden.
                if (pkResult != null && findTopContributor(pkResult) == model) {
                    mvpView.setVisibility(VISIBLE);
                } else {
                    mvpView.setVisibility(GONE);
                }
            }

            /**
             * Scores below 1000 are shown as is, so 999 shows "999". Up to 999999 they are divided
             * by 1000 with a "k" suffix, so 1500 is formatted from 1.5. From one million the
             * divisor depends on the user's country: 10000 with "w" in general, or 1000000 with
             * "m" when the country equals "in", ignoring case.
             */
            private void setScoreText(PkContributionModel model) {
                if (model == null) {
                    return;
                }
                long score = model.score;
                if (score < 1000) {
                    scoreView.setText(String.valueOf(score));
                } else if (score < 1000000) {
                    scoreView.setText(CommonUtils.formatWithPattern(model.score / 1000f, "#,###.0") + "k");
                } else {
                    if (!"in".equalsIgnoreCase(PersonalInfoHandler.getUserInfo().country)) {
                        scoreView.setText(CommonUtils.formatWithPattern(model.score / 10000f, "#,###.0") + "w");
                    } else {
                        scoreView.setText(CommonUtils.formatWithPattern(model.score / 1000000f, "#,###.0") + "m");
                    }
                }
            }
        }

        /**
         * Adds the losing look on top of the normal row: fail background, lightning icon, a
         * desaturated portrait and a grey score background in place of the side colour.
         */
        public class PKFailViewHolder extends PkNormalViewHolder {

            ImageView lightningView;

            public PKFailViewHolder(View v) {
                super(v);
                lightningView = (ImageView) v.findViewById(R.id.pk_contribution_lightning_view);
            }

            @Override
            public void bind(int position) {
                super.bind(position);
                rootView.setBackgroundResource(R.drawable.bg_pk_contribution_sofa_fail);
                lightningView.setVisibility(VISIBLE);
                try {
                    // Setting saturation to 0 turns the portrait to greyscale through a colour
                    // matrix filter.
                    ColorMatrix cm = new ColorMatrix();
                    cm.setSaturation(0);
                    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
                    portraitView.setColorFilter(filter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ShapeDrawable shapeDrawable = AppUtils.createRoundRectDrawable(Color.parseColor("#bcbcbc"), DisplayUtils.dpToPxDefault(6.0F));
                if (shapeDrawable != null) {
                    scoreView.setBackground(shapeDrawable);
                }
            }
        }

        /**
         * On the winning side the MVP badge follows only the row position: the first row shows it
         * if it is a real contributor, whatever findTopContributor would return.
         */
        public class PKSuccessViewHolder extends PkNormalViewHolder {

            public PKSuccessViewHolder(View v) {
                super(v);
            }

            @Override
            public void bind(int position) {
                super.bind(position);
                if (items.get(position).uid > 0 && position == 0) {
                    mvpView.setVisibility(VISIBLE);
                } else {
                    mvpView.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Responses that are null or have a non-zero code are dropped without changing the board.
     */
    IPkPresenter.PkContributionCallBack callback = new IPkPresenter.PkContributionCallBack() {
        @Override
        public void onPkContributionResult(PkContributionResponse response) {
            if (response == null) {
                return;
            }

            if (response.code != 0L) {
                return;
            }

            applyData(response.contributors, response.oppContributors, response.popularity, response.oppPopularity);
        }
    };

    /**
     * Shared by the presenter callback and updateFromRtm. A null or empty list keeps that side's
     * current rows, and a non-empty one is padded to three before it replaces the adapter data.
     */
    private void applyData(List<PkContributionModel> myPkContributionModelList, List<PkContributionModel> otherList, int myTotalScore, int oppTotalScore) {
        if (myPkContributionModelList != null && !myPkContributionModelList.isEmpty()) {
            padList(myPkContributionModelList);
            if (meAdapter != null) {
                meAdapter.setItems(myPkContributionModelList);
            }
        }

        if (otherList != null && !otherList.isEmpty()) {
            padList(otherList);
            if (oppAdapter != null) {
                oppAdapter.setItems(otherList);
            }
        }

        //更新分数
        if (myTotalScore > 0 && mPkHotMeScoreView != null) {
            mPkHotMeScoreView.setText(CommonUtils.formatInt(myTotalScore));
        }
        if (oppTotalScore > 0 && mPkHotOtherScoreView != null) {
            mPkHotOtherScoreView.setText(CommonUtils.formatInt(oppTotalScore));
        }
    }

}
