/*
 * RecyclerView adapter that lists entrance effects on the dress-up screen. setData supplies the
 * effects, the id in use and a map of usable ids. Each row shows a title, an expiry, a use state
 * and a per-type preview built inside typeContainer. Types 8 and 9 get their own row layout
 * through getItemViewType and onCreateViewHolder, while all other types share one. Rows appear
 * only after setData fills the list, and setData also stores the map and the nickname that binding
 * reads. Clicks go to an OnEnterAdapterListener: the preview asks it to play the animation, and
 * the use button asks it to switch effects.
 */
package chat.meme.inke.profile.pretty.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.profile.pretty.model.PrettyCanUseResponse;
import chat.meme.inke.profile.pretty.model.PrettyPreLoadData.BigFansEnters;
import chat.meme.inke.profile.pretty.presenter.OnEnterAdapterListener;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.DisplayUtils;

import com.fenvonor.meme.common.BaseApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import ludoking.chat.R;

public class EnterAnimAdapter extends RecyclerView.Adapter {
    private List<BigFansEnters> bigFansEnters = new ArrayList<>();
    /**
     * Stays -1 until setData; bind compares it with each eid to mark the row currently in use.
     */
    private int usingId = -1;
    private OnEnterAdapterListener listener;
    /**
     * Keys are the effect ids the user may use; each value supplies endTime, in seconds, for the
     * expiry text.
     */
    private LinkedHashMap<Integer, PrettyCanUseResponse.PrettyUseData> useDataMap;
    private String nickName;

    /**
     * Appends data to the existing list rather than replacing it. It also stores usingId and the
     * map, and caches the current user's nickname for every row to show.
     */
    public void setData(List<BigFansEnters> data, int usingId, LinkedHashMap<Integer, PrettyCanUseResponse.PrettyUseData> map) {
        if (bigFansEnters == null) {
            bigFansEnters = new ArrayList<>();
        }
        this.usingId = usingId;
        bigFansEnters.addAll(data);
        this.useDataMap = map;
        UserLiteInfo userInfoCache = PersonalInfoHandler.getUserInfo();
        this.nickName = userInfoCache.getNickName();
        notifyDataSetChanged();
    }

    public void setListener(OnEnterAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return bigFansEnters.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 8 or 9 for those types, and 0 for every other type or a null entry.
        // onCreateViewHolder therefore only sees 0, 8 or 9.
        BigFansEnters enters = bigFansEnters.get(position);
        if (enters != null) {
            if (enters.enterType == 8 || enters.enterType == 9) {//新人
                return enters.enterType;
            }
        }
        return 0;
    }

    /**
     * Rebinds every row so the previously used row drops its selected state and the new one gains
     * it.
     */
    public void setUsingId(int usingId) {
        this.usingId = usingId;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both layouts produce an EnterViewHolder, so this cast holds for every view type.
        EnterViewHolder enterViewHolder = (EnterViewHolder) holder;
        enterViewHolder.bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 8 || viewType == 9) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pretty_enter_type_newcomer, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pretty_enter, parent, false);
        }

        return new EnterViewHolder(view);
    }

    public class EnterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_pretty_pic_back_view)
        ImageView picBackView;
        @BindView(R.id.item_pretty_label_view)
        TextView labelView;
        @BindView(R.id.item_pretty_title_view)
        TextView titleView;
        @BindView(R.id.item_pretty_time_view)
        TextView timeView;
        @BindView(R.id.item_pretty_use_view)
        TextView useView;
        @BindView(R.id.word_container)
        FrameLayout typeContainer;

        public EnterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * An empty hint keeps the layout's own hint text.
         */
        private void bindNickLayout(View v, int maxLayoutWidth) {
            bindNickWithHint(v, maxLayoutWidth, "");
        }

        //昵称最大宽度 = 总宽度 - 提示文字宽度
        private void bindNickWithHint(View v, int maxLayoutWidth, String txt) {
            // The nickname's cap is the width budget minus the hint's natural width. With
            // maxLayoutWidth 500px and a hint measuring 180px, the nickname may be at most 320px
            // wide.
            TextView nickNameTxt = (TextView) v.findViewById(R.id.item_enter_nick_tv);
            TextView hintTxt = (TextView) v.findViewById(R.id.item_enter_inroom);
            if (!TextUtils.isEmpty(txt)) {
                hintTxt.setText(txt);
            }
            // UNSPECIFIED specs make the hint report its full text width; measuring after setText
            // ensures the new text is what gets measured.
            int widthspec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightspec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            hintTxt.measure(widthspec, heightspec);
            nickNameTxt.setMaxWidth(maxLayoutWidth - hintTxt.getMeasuredWidth());
            nickNameTxt.setText(nickName);
        }

        /**
         * Inflates the noble preview into typeContainer, loads the user's portrait over a default
         * placeholder, and shows the level name in getNobleColor's colour. The round image loads
         * only when NobleUtils returns a drawable other than -1 for the level.
         */
        private void showNobleEffect(int level) {
            View nobleView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_pretty_enter_noble, typeContainer, true);
            MeMeDraweeView portraitRoundImageview = (MeMeDraweeView) nobleView.findViewById(R.id.effect_noble_portrait_view);
            MeMeDraweeView roundImageView = (MeMeDraweeView) nobleView.findViewById(R.id.item_pretty_pic_view);
            TextView nickNameTxt = (TextView) nobleView.findViewById(R.id.item_enter_nick_tv);
            ImageLoader loader = ImageLoader.with(portraitRoundImageview);
            loader.placeholder(R.drawable.default_head);
            loader.load(PersonalInfoHandler.getUserInfo().getPortraitUrl());
            TextView nobleLevel = (TextView) nobleView.findViewById(R.id.effect_noble_level_view);
            nobleLevel.setText(NobleUtils.getNobleLevelName(itemView.getContext(), level));
            nobleLevel.setTextColor(getNobleColor(level));
            nickNameTxt.setText(nickName + nobleView.getContext().getString(R.string.user_enter_effect));
            labelView.setText(R.string.dressup_label_noble);
            labelView.setVisibility(View.VISIBLE);

            if (NobleUtils.getNobleImageRes(level) != -1) {
                ImageLoader.with(roundImageView).loadRes(NobleUtils.getNobleImageRes(level));
            }
        }

        /**
         * Fills one row in three stages: the use state from useDataMap, a type-specific preview in
         * typeContainer, and then the two click listeners. Holders are recycled, so the listeners
         * are set again on every bind and capture this row's entry.
         */
        public void bind(int position) {
            final BigFansEnters bigfansEnter = bigFansEnters.get(position);
            titleView.setText(CommonUtils.getLocalizedName(bigfansEnter.name));
            if (useDataMap.containsKey(bigfansEnter.eid)) {//可用
                // Multiplying by 1000L turns seconds into milliseconds in long arithmetic, so
                // large second counts cannot overflow int before formatting.
                timeView.setText(BaseApplication.getContext().getString(
                        R.string.dressup_time, DateUtils2.formatDate(useDataMap.get(bigfansEnter.eid).endTime * 1000L, "yyyy/MM/dd")));
                timeView.setVisibility(View.VISIBLE);
                useView.setEnabled(true);
                // The usable row whose eid matches usingId is shown as selected; the use click
                // handler checks this selected flag to ignore taps.
                if (usingId == bigfansEnter.eid) {
                    useView.setSelected(true);
                    useView.setText(R.string.dressup_status_using);
                } else {
                    useView.setSelected(false);
                    useView.setText(R.string.dressup_status_usable);
                }
            } else {
                //不可用
                timeView.setVisibility(View.GONE);
                useView.setText(R.string.dressup_status_unavailable);
                useView.setEnabled(false);
            }

            // Emptied first because the branches below inflate with attach true; without this, a
            // recycled row would stack previews.
            typeContainer.removeAllViews();
            if (bigfansEnter.enterType == 8) {//新人进场
                labelView.setText(R.string.dressup_label_act);
                labelView.setVisibility(View.VISIBLE);
                View v = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_pretty_enter_newcomer, typeContainer, true);
                MeMeDraweeView draweeView = (MeMeDraweeView) v.findViewById(R.id.item_pretty_pic_view);
                // The nickname and hint share a 168dp budget here; the svip and guardian rows
                // allow 175dp.
                bindNickLayout(v, DisplayUtils.dpToPxDefault(168.0F));
                if (TextUtils.isEmpty(bigfansEnter.iconBkgrnd)) {
                    //没URL的话就不显示了（别的类型也这样）
                    draweeView.setVisibility(View.GONE);
                } else {
                    draweeView.setVisibility(View.VISIBLE);
                    ImageLoader.with(draweeView).load(bigfansEnter.iconBkgrnd);
                }
            } else if (bigfansEnter.enterType == 9) {//自己的类型9进场特效显示话术
                labelView.setText(R.string.mepet_title);
                labelView.setVisibility(View.VISIBLE);
                View v = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_pretty_enter_newcomer, typeContainer, true);
                MeMeDraweeView draweeView = (MeMeDraweeView) v.findViewById(R.id.item_pretty_pic_view);

                // The mepet entry phrase replaces the hint before measuring, so the nickname cap
                // allows for that longer text.
                bindNickWithHint(v, DisplayUtils.dpToPxDefault(168.0F), itemView.getContext().getString(R.string.mepet_enterroom_word));
                if (TextUtils.isEmpty(bigfansEnter.iconBkgrnd)) {
                    //没URL的话就不显示了（别的类型也这样）
                    draweeView.setVisibility(View.GONE);
                } else {
                    draweeView.setVisibility(View.VISIBLE);
                    ImageLoader.with(draweeView).load(bigfansEnter.iconBkgrnd);
                }
            } else if (bigfansEnter.enterType == 2) {
                labelView.setText(R.string.dressup_label_act);
                labelView.setVisibility(View.VISIBLE);
                View v = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_pretty_enter_act, typeContainer, true);
                MeMeDraweeView draweeView = (MeMeDraweeView) v.findViewById(R.id.item_pretty_pic_view);
                bindNickLayout(v, DisplayUtils.dpToPxDefault(168.0F));
                if (TextUtils.isEmpty(bigfansEnter.iconBkgrnd)) {
                    draweeView.setVisibility(View.GONE);
                } else {
                    draweeView.setVisibility(View.VISIBLE);
                    ImageLoader.with(draweeView).load(bigfansEnter.iconBkgrnd);
                }

            } else if (bigfansEnter.enterType == 3) {
                // Types 3 and 4 use the same svip layout and the user's portrait; they differ only
                // in the label and the fixed drawable.
                labelView.setText(R.string.dressup_label_svip);
                labelView.setVisibility(View.VISIBLE);
                View v = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_pretty_enter_svip, typeContainer, true);
                MeMeDraweeView folderDraweeView = (MeMeDraweeView) v.findViewById(R.id.item_pretty_enter_svip_portrait_view);
                MeMeDraweeView roundImageView = (MeMeDraweeView) v.findViewById(R.id.item_pretty_pic_view);
                ImageLoader loader = ImageLoader.with(folderDraweeView);
                loader.placeholder(R.drawable.default_head);
                loader.load(PersonalInfoHandler.getUserInfo().getPortraitUrl());
                bindNickLayout(v, DisplayUtils.dpToPxDefault(175.0F));
                ImageLoader.with(roundImageView).loadRes(R.drawable.pretty_svip_image);

            } else if (bigfansEnter.enterType == 4) {
                labelView.setText(R.string.dressup_label_guardian);
                labelView.setVisibility(View.VISIBLE);
                View v = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_pretty_enter_svip, typeContainer, true);
                MeMeDraweeView folderDraweeView = (MeMeDraweeView) v.findViewById(R.id.item_pretty_enter_svip_portrait_view);
                MeMeDraweeView roundImageView = (MeMeDraweeView) v.findViewById(R.id.item_pretty_pic_view);
                ImageLoader loader = ImageLoader.with(folderDraweeView);
                loader.placeholder(R.drawable.default_head);
                loader.load(PersonalInfoHandler.getUserInfo().getPortraitUrl());
                bindNickLayout(v, DisplayUtils.dpToPxDefault(175.0F));
                ImageLoader.with(roundImageView).loadRes(R.drawable.pretty_shouhu_image);

            } else if (bigfansEnter.enterType == 5) {
                // Types 5, 6 and 7 map to noble levels 1, 2 and 3.
                showNobleEffect(1);
            } else if (bigfansEnter.enterType == 6) {
                showNobleEffect(2);
            } else if (bigfansEnter.enterType == 7) {
                showNobleEffect(3);
            } else {
                // Any other type leaves the container empty and hides the label.
                labelView.setVisibility(View.GONE);
            }

            // Wrapped in ClickThrottleListener, which decides how fast repeated taps reach the
            // handler.
            picBackView.setOnClickListener(new ClickThrottleListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // This local shadows the adapter's nickName field. For types 2, 8 and 9 it
                        // is re-read from the user info at click time and sent with specialPrefix
                        // false. Other types send an empty name with true.
                        String nickName = "";
                        boolean specialPrefix = true;
                        if (bigfansEnter.enterType == 2 || bigfansEnter.enterType == 8|| bigfansEnter.enterType == 9) {
                            nickName = PersonalInfoHandler.getUserInfo().getNickName();
                            specialPrefix = false;
                        }

                        listener.onClickEnterWebp(bigfansEnter.flashScreenAnim, nickName, specialPrefix, bigfansEnter.animateTime, bigfansEnter.background, bigfansEnter.enterType, bigfansEnter.wordShowDuration);
                    }
                }
            }));


            useView.setOnClickListener(new ClickThrottleListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row already in use ignores the tap. Otherwise the eid goes to the listener
                    // if one is set, and the click is tracked either way.
                    if (useView.isSelected()) {
                        return;
                    }

                    if (listener != null) {
                        listener.onClickUseToChange(bigfansEnter.eid);
                    }
                    //点击使用
                    AnalyticsTracker.traceEventDetailed("effect_click", 0L, 0L,
                            String.valueOf(bigfansEnter.eid), "", 0L, "");

                }
            }));
        }

        /**
         * Levels 2 and 3 have their own text colours; level 1 and any other value use the default
         * colour.
         */
        public int getNobleColor(int level) {
            switch (level) {
                case 2:
                    return Color.parseColor("#3f3f47");
                case 3:
                    return Color.parseColor("#492e13");
                default:
                    return Color.parseColor("#6a2434");
            }
        }
    }

}
