/*
 * A panel of red-packet rankings. It shows the current user's own entry in header views and the
 * full list in a RecyclerView. setRedEventRankOutData stores the response in rankOutData,
 * refreshes the list through RankAdapter (which reads that same field) and fills the header. A
 * click on the header panel or on a row fetches a user card through FpnnClient and may open that
 * user's profile. ButterKnife.bind in onFinishInflate must run before any data is set, because
 * every update uses the bound views.
 */
package chat.meme.inke.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.activity.GeneralUserInfoActivity;
import chat.meme.inke.bean.RedEventRankData;
import chat.meme.inke.bean.response.GetRedEnvelope2Response;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.UserCard;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.utils.LoginSessionManager;

import util.log.Logger;

import ludoking.chat.R;

public class BottomRedPacketRankView extends LinearLayout {
    @BindView(R.id.rank_text)
    TextView rankText;
    @BindView(R.id.avatar)
    MeMeDraweeView avatarImage;
    @BindView(R.id.nickname)
    TextView nicknameText;
    @BindView(R.id.red_packet_count_today)
    TextView todayCountText;
    @BindView(R.id.red_packet_status)
    TextView statusText;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.progress_bar)
    GradientRampProgressBar progressBar;
    @BindView(R.id.re_progressbar_text)
    TextView progressText;
    @BindView(R.id.re_progressbar_iv)
    ImageView progressIcon;
    @BindView(R.id.levelView)
    LevelView broadcasterLevelView;
    /**
     * Shared by the header fill, RankAdapter and clickCastPanel; it stays null until data is set.
     */
    private GetRedEnvelope2Response.RedEventRankOutData rankOutData;
    
    public BottomRedPacketRankView(Context context) {
        super(context);
    }
    
    public BottomRedPacketRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public BottomRedPacketRankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    /**
     * Only VISIBLE counts; INVISIBLE and GONE both return false.
     */
    public boolean isPanelVisible() {
        return getVisibility() == View.VISIBLE;
    }
    
    /**
     * Sets the bar's maximum, caps the current value at that maximum and writes "current/ max" to
     * the hint. With max 500 and current 620, the bar shows 500 and the hint reads "500/ 500". The
     * long cast cuts off fractions, so 12.7 prints as 12. A null bar skips the hint as well.
     */
    protected void updateProgress(GradientRampProgressBar startHelpProgressBar, TextView progressHint,
            final float maxProgressValue, final float currentProgress) {
        if (startHelpProgressBar == null) {
            return;
        }
        
        startHelpProgressBar.setMaxCount(maxProgressValue);
        startHelpProgressBar.setCurrentCount(Math.min(currentProgress, maxProgressValue));
        if (startHelpProgressBar.getVisibility() != VISIBLE) {
            startHelpProgressBar.setVisibility(VISIBLE);
        }
        
        if (progressHint != null) {
            progressHint.setText(String.valueOf((long) (Math.min(currentProgress, maxProgressValue)))
                    + "/ "
                    + String.valueOf((long) maxProgressValue));
            if (progressHint.getVisibility() != View.VISIBLE) {
                progressHint.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * Declares no id; the generated binding attaches it to R.id.cast_pannel.
     */
    @OnClick
    protected void clickCastPanel() {
        // Clicks that arrive before any data is set are ignored.
        if (rankOutData == null) {
            return;
        }
        RedEventRankData redEventRankData = rankOutData.getMyData();
        
        if (redEventRankData != null) {
            openUserCard(redEventRankData.getUid());
        }
        
    }
    
    /**
     * Does nothing for the logged-in user's own uid. For any other uid it requests the card and
     * hands RxJava's io scheduler and the Android main-thread scheduler to the request.
     */
    protected void openUserCard(long uid) {
        if (LoginSessionManager.getUid() == uid) {
            return;
        }
        
        SimpleSubscriber<ObjectReturn<UserCard>> subscriber
                = new SimpleSubscriber<ObjectReturn<UserCard>>(getContext()) {
            @Override
            public void onNext(ObjectReturn<UserCard> cardObjectReturn) {
                super.onNext(cardObjectReturn);
                UserCard card = cardObjectReturn.getReturnObject(UserCard.class);
                // A response with no card object opens nothing.
                if (card == null) {
                    return;
                }
                
                // The profile opens only when NobleUtils.isBaron returns false for the card's
                // invisible value.
                if (!NobleUtils.isBaron(card.getInvisible())) {
                    GeneralUserInfoActivity.start(BottomRedPacketRankView.this.getContext(), card.getUid());
                }
            }
            
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Logger.e(e);
            }
        };
        FpnnClient.getUserCard(null, null, rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), uid, subscriber);
    }
    
    public GetRedEnvelope2Response.RedEventRankOutData getRedEventRankOutData() {
        return rankOutData;
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fills the @BindView fields; the RecyclerView setup below depends on it.
        ButterKnife.bind(this);
        
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter reads the outer rankOutData directly, so the list changes only through
        // setRedEventRankOutData and its notifyDataSetChanged.
        recyclerView.setAdapter(new RankAdapter());
    }
    
    /**
     * Expects a non-null argument whose getMyData() is non-null; the header lines below
     * dereference both without checks.
     */
    public void setRedEventRankOutData(GetRedEnvelope2Response.RedEventRankOutData redEventRankOutData) {
        rankOutData = redEventRankOutData;
        recyclerView.getAdapter().notifyDataSetChanged();
        Context context = getContext();
        RedEventRankData redEventRankData = rankOutData.getMyData();
        
        // The broadcaster level shows only when the data asks for broadcaster UI and the performer
        // level is positive; otherwise it is removed from the layout.
        if (redEventRankData.showBroadcasterLevelUI() && redEventRankData.getPerformerLv() > 0) {
            broadcasterLevelView.setVisibility(VISIBLE);
            broadcasterLevelView.setStreamerLevel(redEventRankData.getPerformerLv());
        } else {
            broadcasterLevelView.setVisibility(GONE);
        }
        
        // An index of zero or less leaves the rank text empty.
        if (redEventRankData.getIndex() > 0) {
            rankText.setText(redEventRankData.getIndex() + "");
        } else {
            rankText.setText("");
        }
        
        nicknameText.setText(redEventRankData.getNickName());
        todayCountText.setText(context.getString(R.string.red_packet_count_today, redEventRankData.getAmount()));
        updateProgress(progressBar,
                progressText,
                redEventRankData.getMax(),
                redEventRankData.getPoints());
        
        // Any status other than PENDING, null included, shows the cooling text.
        if (RedEventRankData.PacketStatus.PENDING.equals(redEventRankData.getPacketStatus())) {
            statusText.setText(R.string.red_packet_production);
        } else {
            statusText.setText(R.string.red_packet_cooling);
        }
        
        // A null or empty portrait URL loads the default head. Otherwise the default head is the
        // placeholder while the URL loads.
        if (TextUtils.isEmpty(redEventRankData.getPortraitUrl())) {
            ImageLoader.with(avatarImage)
                    .loadResource(R.drawable.default_head);
        } else {
            ImageLoader loader = ImageLoader.with(avatarImage);
            loader.placeholder(R.drawable.default_head);
            loader.loadUrl(redEventRankData.getPortraitUrl());
        }
        
    }
    
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    
    /**
     * rankData holds the entry last passed to bind; buildCountSpan reads it.
     */
    static class RedPacketRankItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rankImage)
        ImageView rankImage;
        @BindView(R.id.rankText)
        TextView rankText;
        @BindView(R.id.avatar)
        MeMeDraweeView avatarImage;
        @BindView(R.id.nickname)
        TextView nicknameText;
        @BindView(R.id.levelView)
        LevelView levelView;
        @BindView(R.id.red_packet_count)
        TextView redPacketCountText;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.desc)
        TextView descView;
        RedEventRankData rankData;
        
        public RedPacketRankItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The nickname is bold only when the locale is English.
            if (LocaleUtils.isEnglish()) {
                nicknameText.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
        
        /**
         * Builds the hint from rankData.getAmount(), not from count, then colours red the first
         * place where count's digits appear in it. With count 12, the first "12" in the hint turns
         * red, even if it belongs to other text. rankData must be set before this call, as bind
         * does.
         */
        private CharSequence buildCountSpan(Context context, long count) {
            String countString = String.valueOf(count);
            String hint = context.getString(R.string.red_packet_count, rankData.getAmount());
            SpannableStringBuilder ssb = new SpannableStringBuilder(hint);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
            int start = hint.indexOf(countString);
            if (start >= 0) {
                ssb.setSpan(foregroundColorSpan, start, start + countString.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            return ssb;
        }
        
        void bind(RedEventRankData redEventRankData) {
            rankData = redEventRankData;
            Context context = itemView.getContext();
            nicknameText.setText(redEventRankData.getNickName());
            if (TextUtils.isEmpty(redEventRankData.getDesc())) {
                descView.setText(context.getString(R.string.signature_default));
            } else {
                descView.setText(redEventRankData.getDesc());
            }
            
            // Rows without broadcaster UI always show the user level. With broadcaster UI, the
            // streamer level shows if the performer level is positive, and otherwise the view is
            // removed.
            if (!redEventRankData.showBroadcasterLevelUI()) {
                levelView.setVisibility(View.VISIBLE);
                levelView.setLevel(redEventRankData.getLevel());
            } else if (redEventRankData.getPerformerLv() > 0) {
                levelView.setVisibility(VISIBLE);
                levelView.setStreamerLevel(redEventRankData.getPerformerLv());
            } else {
                levelView.setVisibility(GONE);
            }
            
            CharSequence redPacketCountChar = buildCountSpan(context, redEventRankData.getAmount());
            redPacketCountText.setText(redPacketCountChar);
            
            if (TextUtils.isEmpty(redEventRankData.getPortraitUrl())) {
                ImageLoader.with(avatarImage)
                        .loadResource(R.drawable.default_head);
            } else {
                ImageLoader loader = ImageLoader.with(avatarImage);
                loader.placeholder(R.drawable.default_head);
                loader.loadUrl(redEventRankData.getPortraitUrl());
            }
            
            int rankResId = 0;
            //1, 第一名
            //2, 第二名
            //3, 第三名
            int index = (int) redEventRankData.getIndex();
            // No default branch, so every index other than 1–3 leaves rankResId at 0 and falls to
            // the plain number.
            switch (index) {
                case 1:
                    rankResId = R.drawable.ic_badge_frist;
                    break;
                case 2:
                    rankResId = R.drawable.ic_badge_2_nd;
                    break;
                case 3:
                    rankResId = R.drawable.ic_badge_3_rd;
                    break;
            }
            if (rankResId != 0) {
                rankImage.setVisibility(VISIBLE);
                // INVISIBLE instead of GONE keeps the slot's space, so badge rows and number rows
                // line up.
                rankText.setVisibility(View.INVISIBLE);
                rankImage.setImageResource(rankResId);
            } else {
                rankImage.setVisibility(View.INVISIBLE);
                rankText.setVisibility(VISIBLE);
                rankText.setText(redEventRankData.getIndex() + "");
            }
            
        }
    }
    
    class RankAdapter extends RecyclerView.Adapter<RedPacketRankItemHolder> {
        @Override
        public RedPacketRankItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_red_packet_list, parent, false);
            RedPacketRankItemHolder viewHolder = new RedPacketRankItemHolder(view);
            return viewHolder;
        }
        
        @Override
        public void onBindViewHolder(RedPacketRankItemHolder holder, int position) {
            // No data or no list binds nothing and leaves whatever the recycled row showed before.
            if (rankOutData == null || rankOutData.getList() == null) {
                return;
            }
            
            // Marked final so the click listener captures this row's entry. The listener is
            // replaced on every bind, so a recycled row opens the right user.
            final RedEventRankData data = rankOutData.getList().get(position);
            holder.bind(data);
            
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUserCard(data.getUid());
                }
            };
            
            holder.itemView.setOnClickListener(clickListener);
            
        }
        
        @Override
        public int getItemCount() {
            // Returns zero until data with a list arrives.
            if (rankOutData == null || rankOutData.getList() == null) {
                return 0;
            }
            
            return rankOutData.getList().size();
        }
    }
    
    
}
