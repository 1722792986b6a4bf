/*
 * Renders one recommended stream as a card. The constructors inflate a fixed layout into this
 * frame and cache four child views. bindHotItem later fills them from one entry of a hot-list
 * sub-list and makes the whole card open that stream. Binding writes the entry's name into its
 * StreamFeed before display, so the nickname shown and passed on comes from the list entry. The
 * audience count uses the same locale and size thresholds as HotRecommendAdapter's feed rows.
 */
package chat.meme.inke.feedhot.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.feedhot.bean.HotFeedBean;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.manager.PrettyImageLoader;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.LocaleUtils;

import com.facebook.drawee.drawable.ScalingUtils;
import com.fenvonor.meme.common.BaseApplication;

import java.util.List;

import ludoking.chat.R;

public class HotVipRecommendView extends FrameLayout {

    MeMeDraweeView coverView;

    TextView nicknameView;

    MeMeDraweeView medalView;

    TextView audienceNumView;

    public HotVipRecommendView(Context context) {
        super(context);
        initViews();
    }

    public HotVipRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HotVipRecommendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Called by every constructor. The layout is attached to this view, so the lookups below
     * search its own children.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_hot_vip_recommend, this, true);
        coverView = (MeMeDraweeView) findViewById(R.id.vip_recommend_pic_view);
        nicknameView = (TextView) findViewById(R.id.vip_recommend_nick_view);
        medalView = (MeMeDraweeView) findViewById(R.id.vip_recommend_medal_view);
        audienceNumView = (TextView) findViewById(R.id.audience_num);
    }

    /**
     * Does nothing when the list is null, empty or too short for index, or when the chosen entry
     * carries no StreamFeed.
     */
    public void bindHotItem(List<HotFeedBean.HotListItemSubList> list, int index, boolean largePic) {

        if (list == null || list.isEmpty() || !(list.size() > index)) return;

        final StreamFeed feed = list.get(index).ext;
        if (feed == null) {
            return;
        }
        feed.setNickname(list.get(index).name);  //把list中nickname存进StreamFeed
        // largePic sets the cover to 312 by 210 dp. Without it the size already in the layout
        // params, including one set by an earlier large bind, is left as it is.
        if (largePic) {
            int width = DisplayUtils.dpToPxDefault(312.0F);
            int height = DisplayUtils.dpToPxDefault(210.0F);
            coverView.getLayoutParams().width = width;
            coverView.getLayoutParams().height = height;
        }

        ImageLoader coverImageLoader = ImageLoader.ofWithScaleType(coverView, ScalingUtils.ScaleType.CENTER_CROP);
        coverImageLoader.placeholderImage(R.drawable.default_cover, ScalingUtils.ScaleType.CENTER_CROP);
        coverImageLoader.load(feed.getCoverUrl());
        nicknameView.setText(feed.getNickname());
        // The medal view is hidden when no medal image loads for the feed's medal id.
        if (!PrettyImageLoader.loadPrettyImage(feed.getMedalId(), medalView, DisplayUtils.dpToPxDefault(20.0F))) {
            medalView.setVisibility(GONE);
        }
        // In an English locale, 5000 goes through formatWithQian with noble_wan, while 2,000,000
        // is divided by 100 and given numberbillion. Chinese and Japanese show plain numbers up to
        // 9999.
        if (feed.score < 10000) {
            if (feed.score < 1000) {
                audienceNumView.setText(CommonUtils.formatLong(feed.score));
            } else if (LocaleUtils.isChinese() || LocaleUtils.isJapanese()) {
                audienceNumView.setText(CommonUtils.formatLong(feed.score));
            } else {
                audienceNumView.setText(CommonUtils.formatWithQian(3, feed.score) + BaseApplication.getContext().getString(R.string.noble_wan));
            }
        } else {
            if (!LocaleUtils.isChinese() && !LocaleUtils.isJapanese()) {
                if (feed.score >= 1000000) {
                    audienceNumView.setText(CommonUtils.formatWithWan(4, feed.score / 100) + BaseApplication.getContext().getString(R.string.numberbillion));
                } else {
                    audienceNumView.setText(CommonUtils.formatWithQian(3, feed.score) + BaseApplication.getContext().getString(R.string.noble_wan));
                }
            } else if (feed.score >= 100000000) {
                audienceNumView.setText(CommonUtils.formatWithWan(4, feed.score / 10000) + BaseApplication.getContext().getString(R.string.numberbillion));
            } else {
                audienceNumView.setText(CommonUtils.formatWithWan(4, feed.score) + BaseApplication.getContext().getString(R.string.noble_wan));
            }
        }

        // Each bind replaces the card's listener, wrapped in ClickThrottleListener. The stream
        // always opens with the hot source and position 0.
        setOnClickListener(new ClickThrottleListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.openStreamFromFeed(getContext(), feed, "hot", 0, "hot");

            }
        }));
    }
}
