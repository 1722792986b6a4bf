/*
 * Hosts the PK entry panel: a colored random-match text, a friend-match text with a live friend
 * count, an air PK entry with a rank link, and two child panels for the friend list and for random
 * matching. Each friend or random click first asks the OnPkPanelListener; when it returns true the
 * container hides, otherwise the matching child panel takes over. Callers must call refresh to
 * show the panel and update its entries. The friend count starts at 0 and is then updated by the
 * friend list panel's count listener or by a direct friend list request. A match reported through
 * NewPKManager stops matching and hides everything.
 */
package chat.meme.inke.pk.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.manager.ControlConfigManager;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.OldResponseSubscriber;
import chat.meme.inke.pk.NewPKManager;
import chat.meme.inke.pk.PKReport;
import chat.meme.inke.pk.model.PKMatchedModel;
import chat.meme.inke.pk.proto.FriendListResp;
import chat.meme.inke.utils.CommonUtils;

import com.fenvonor.meme.common.utils.PrefsManager;

import java.util.List;
import java.util.Locale;

import ludoking.chat.R;

public class PKPanelContainerView extends ConstraintLayout {

    @BindView(R.id.pkFriendListView)
    PKFriendListPanelView pkFriendListView;
    @BindView(R.id.pkMatchingStateView)
    PKRandomMatchingPanelView pkMatchingStateView;
    @BindView(R.id.random_pk_match_text)
    TextView randomPKMatchTextView;
    @BindView(R.id.friend_pk_match_text)
    TextView friendPKMatchTextView;
    @BindView(R.id.air_pk_match)
    View airPkMatch;
    @BindView(R.id.air_pk_match_text)
    View airPkText;
    @BindView(R.id.pk_rank_tv)
    View rankEntry;
    @BindView(R.id.random_pk_tag)
    View randomPkTag;
    @BindView(R.id.friend_pk_tag)
    View friendPkTag;

    public PKPanelContainerView(Context context) {
        this(context, null);
    }

    public PKPanelContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated into this view and bound before any bound field is used. The match
     * callback is registered with the NewPKManager singleton here, so every constructed panel
     * receives onPKMatched.
     */
    public PKPanelContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_pk_container_panel, this, true);
        ButterKnife.bind(this);

        // 初始主播PK随机匹配字体的颜色
        initRandomMatchText();

        matchedListener = new PKMatchedListener();
        NewPKManager.getInstance().addCallback(matchedListener);
        //监听好友列表好友数量的变化
        pkFriendListView.setOnFriendCountChangeListener(friendCount -> showFriendPkCount(friendCount));
    }


    /**
     * Null until setOnPkPanelListener is called. Every click handler checks it and falls back to
     * built-in behaviour when it is null.
     */
    private OnPkPanelListener pkPanelListener;

    /**
     * 显示好友PK好友数量
     */
    private void showFriendPkCount(int count) {
        // Builds the label followed by "(count)", with the opening parenthesis, the digits and the
        // closing parenthesis all in one color. Example: with a label of length 5 and count 3, "("
        // sits at 5, "3" at 6 and ")" at 7; the second span covers 5 to 7 and the third covers 7
        // to 8.
        SpannableStringBuilder ssbFriendPK = new SpannableStringBuilder();
        ssbFriendPK.append(getString(R.string.pk_friends1));
        int startFpk = ssbFriendPK.length();
        int color = Color.parseColor("#ffc900");
        ssbFriendPK.append("(").setSpan(new ForegroundColorSpan(color), startFpk, ssbFriendPK.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssbFriendPK.append(String.valueOf(count));
        ssbFriendPK.setSpan(new ForegroundColorSpan(color), startFpk, ssbFriendPK.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        int endFPK = ssbFriendPK.length();
        ssbFriendPK.append(")");
        ssbFriendPK.setSpan(new ForegroundColorSpan(color), endFPK, ssbFriendPK.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        friendPKMatchTextView.setText(ssbFriendPK);
    }

    private void updatePkTagVisibility() {
        // Both tags stay visible unless the stored preference flag reads true.
        if (!PrefsManager.getInstance().getBoolean("newPkFlag_3_4_6")) {
            randomPkTag.setVisibility(VISIBLE);
            friendPkTag.setVisibility(VISIBLE);
        } else {
            randomPkTag.setVisibility(GONE);
            friendPkTag.setVisibility(GONE);
        }
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    private int getSdkVer() {
        //默认PK的版本
        int sdkVer = 64;
        try {
            if (ControlConfigManager.getInstance().isOpen("PK")) {
                //获取服务器下放的PK版本号,如果有使用服务器下放的PK版本号,如果没有使用安卓本地默认的版本号
                Object value = ControlConfigManager.getInstance().getPayloadValue("PK", "sdkVer");
                if (value != null) {
                    sdkVer = Integer.parseInt(CommonUtils.formatDecimal((double) value));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sdkVer;
    }

    private void initRandomMatchText() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(getString(R.string.random_match1));
        int start = ssb.length();
        // start marks both the end of the first segment and the start of the second; the first
        // segment is painted white.
        ssb.setSpan(new ForegroundColorSpan(Color.WHITE), 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        Locale locale = Locale.getDefault();
        // For English a space separates the first two segments. It is appended after start was
        // taken, so it takes the second segment's color.
        if (Locale.ENGLISH.getLanguage().equals(locale.getLanguage())) {
            ssb.append(" ");
        }

        ssb.append(getString(R.string.random_match2));
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#0093ff")), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        start = ssb.length();

        ssb.append(getString(R.string.random_match3));
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0075")), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        start = ssb.length();

        ssb.append(getString(R.string.random_match4));
        ssb.setSpan(new ForegroundColorSpan(Color.WHITE), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        randomPKMatchTextView.setText(ssb);
        // Tag visibility is also set here, so the tags are correct before refresh is first called.
        updatePkTagVisibility();
    }

    private boolean isNonConnPkEnabled() {
        // Defaults to true, so a config lookup that throws leaves the air PK entries shown.
        boolean isNonConnPkEnabled = true;
        try {
            //判断"NonConnPK"的controlConfig是否开启
            isNonConnPkEnabled = ControlConfigManager.getInstance().isOpen("NonConnPK");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isNonConnPkEnabled;
    }

    private PKMatchedListener matchedListener;

    /**
     * Shows the panel, re-applies the config-driven air PK visibility and the tags, and resets the
     * friend count to 0 before any friend data arrives, so the count from an earlier refresh is
     * replaced at once.
     */
    public void refresh() {
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }

        //空中pk显示影藏
        updateAirPkVisibility(isNonConnPkEnabled());
        updatePkTagVisibility();

        // 进来先都设置为0个好友
        showFriendPkCount(0);

        // When the friend list panel is open it reloads its own list. Otherwise the list is
        // fetched here with the configured sdkVer on an io thread, and results are delivered on
        // the main thread.
        if (pkFriendListView.getVisibility() == VISIBLE) {
            pkFriendListView.loadFriendList();
        } else {
            ConfigClient.getInstance()
                    .getFriendList(getSdkVer()).subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new OldResponseSubscriber<FriendListResp>() {
                        @Override
                        public void onResponseSucceed(FriendListResp resp) {
                            super.onResponseSucceed(resp);
                            if (resp != null && resp.data != null) {
                                // The list is kept in friendList. When data carries a null list,
                                // the count stays at the 0 set above.
                                friendList = resp.data.list;
                                if (friendList != null) {
                                    showFriendPkCount(friendList.size());
                                }
                            } else {
                                // 请求为空默认显示0个好友
                                showFriendPkCount(0);
                            }
                        }

                        @Override
                        public void onResponseFailed(int ret, String msg) {
                            super.onResponseFailed(ret, msg);
                            // 请求失败
                            showFriendPkCount(0);
                        }
                    });
        }
    }

    /**
     * Written only by the success branch of refresh.
     */
    private  List<FriendListResp.FriendInfo> friendList;

    /**
     * The air PK button, its text and the rank entry are always shown or hidden together.
     */
    public void updateAirPkVisibility(boolean visible) {
        airPkMatch.setVisibility(visible ? VISIBLE : GONE);
        airPkText.setVisibility(visible ? VISIBLE : GONE);
        rankEntry.setVisibility(visible ? VISIBLE : GONE);
    }

    public void reset() {

    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Bound to the rank entry by the generated binding; the panel hides before the listener is
     * told.
     */
    @OnClick
    void checkPkRank() {
        hide();
        if (pkPanelListener != null) {
            pkPanelListener.onPkRankClick();
        }
    }

    /**
     * Bound to both the air PK button and its text. It hides first, notifies the listener if one
     * is set, and reports the no-screen PK event whether or not a listener exists.
     */
    @OnClick
    void onAirMatch() {
        hide();
        if (pkPanelListener != null) {
            pkPanelListener.onAirPkClick();
        }
        PKReport.reportNoScreenPk();
    }

    @OnClick
    void onFriendPkMatchClick() {
        // A true return means the listener handled the click, and the panel hides. With no
        // listener or a false return, the click is reported and the friend list panel loads.
        if (pkPanelListener == null || !pkPanelListener.onFriendPkClick()) {
            PKReport.reportFriendKind();
            //好友列表
            pkFriendListView.loadFriendList();
        } else {
            hide();
        }

    }

    @OnClick
    void onRandomPkMatchClick() {
        // Same contract as the friend click. Without a taker, the random matching panel is made
        // visible and sends a start request through showMatching.
        if (pkPanelListener == null || !pkPanelListener.onRandomPkClick()) {
            PKReport.reportRandomKind();
            //随机匹配
            pkMatchingStateView.setVisibility(VISIBLE);
            pkMatchingStateView.showMatching();
        } else {
            hide();
        }
    }

    public void setOnPkPanelListener(OnPkPanelListener listener) {
        pkPanelListener = listener;
    }

    /**
     * Registered in the constructor. On a match it stops the random matching panel, hides the
     * friend list panel and hides this container.
     */
    class PKMatchedListener extends NewPKManager.PKCallbackAdapter {
        @Override
        public void onPKMatched(PKMatchedModel model) {
            super.onPKMatched(model);
            pkMatchingStateView.stopMatching();
            pkFriendListView.hide();
            hide();
        }
    }

    /**
     * Each boolean click method returns true to take over the click, which hides the panel. The
     * two void methods are called after the panel has already hidden.
     */
    public interface OnPkPanelListener {

        /**
         * 返回true时由监听者处理, 面板隐藏
         */
        boolean onFriendPkClick();

        boolean onRandomPkClick();

        void onPkRankClick();

        void onAirPkClick();
    }
}
