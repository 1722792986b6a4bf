/*
 * Drives a RecyclerView of membership detail rows from a list of BuyOption, where each option's
 * count field picks the row kind: 1 is the header card, 3 and 5 are buy buttons, 4 is a title, 6
 * is the help footer, and any other value is a tier row. setItems replaces the list and the
 * VIP/SVIP mode, setState supplies refund figures, and pauseHeader stops the header's shine loop;
 * the last two rebind only position 0, which is expected to be the header. The header's shine is
 * an ObjectAnimator whose end schedules a delayed Handler message that restarts it, and this loop
 * runs until the shared paused flag ends it. Clicks go to the buy listener, the manager screen or
 * the help center.
 */
package chat.meme.inke.svip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.infrastructure.ui.MeMeGoTo;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.svip.bean.BuyOption;
import chat.meme.inke.svip.bean.SVipState;
import chat.meme.inke.svip.bean.TierInfo;
import chat.meme.inke.svip.services.OnSVipBuyClickListener;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;

import com.facebook.drawee.drawable.ScalingUtils;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class SVipDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * vipMode selects VIP styling and texts in the header and buy rows; false means the SVIP look.
     * Only setItems changes it.
     */
    boolean vipMode = false;
    /**
     * Shared by every HeaderViewHolder. When true, bindData cancels the shine and skips rebinding,
     * and onAnimationEnd queues no replay.
     */
    boolean paused = false;

    /**
     * Never null after setItems; its order is the adapter order.
     */
    private List<BuyOption> items = new ArrayList<>();

    OnSVipBuyClickListener buyClickListener;
    /**
     * May stay null; the SVIP refund texts then keep what the layout or an earlier bind put there.
     */
    SVipState state;

    public SVipDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null data list returns before anything changes, so the old rows, mode and paused flag all
     * stay. Otherwise the entries are copied into items, so later changes to the data list do not
     * reach the adapter. paused is cleared so the header animates again, and every row is rebound.
     */
    public void setItems(List<BuyOption> data, boolean vipMode) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        if (data == null) {
            return;
        }
        this.items.clear();
        this.items.addAll(data);
        this.vipMode = vipMode;
        paused = false;

        notifyDataSetChanged();
    }

    public void setOnBuyClickListener(OnSVipBuyClickListener buyClickListener) {
        this.buyClickListener = buyClickListener;
    }

    /**
     * Rebinding position 0 with paused set makes the header cancel its sweep and any queued replay
     * without touching its content. Only setItems clears the flag again.
     */
    public void pauseHeader() {
        paused = true;
        notifyItemChanged(0);
    }

    /**
     * The new state reaches the screen only through the header's SVIP branch, so only position 0
     * is rebound.
     */
    public void setState(SVipState state) {
        this.state = state;
        notifyItemChanged(0);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The option's count field doubles as the view type, so creating, binding and the span
        // lookup all branch on it.
        return items.get(position).count;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Type 2 tier rows take one span and every other type takes two. In a two-span
                    // grid, tier rows therefore sit in pairs while the other rows fill the width;
                    // for example, types 1,2,2,2,3 give the rows [1], [2,2], [2], [3].
                    int viewType = getItemViewType(position);
                    if (viewType == 2) {
                        return 1;
                    } else {
                        return 2;
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Types 4 and 6 need no data, so their holders show only what their layouts contain. Type
        // 3 binds the button as a renewal and type 5 as not, and onClickBuy turns that into the
        // flag passed to the listener.
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.bindData();
        } else if (viewType == 6) {
        } else if (viewType == 3) {
            BuyViewHolder buyViewHolder = (BuyViewHolder) holder;
            buyViewHolder.updateButton(true);
        } else if (viewType == 4) {
        } else if (viewType == 5) {
            BuyViewHolder buyViewHolder = (BuyViewHolder) holder;
            buyViewHolder.updateButton(false);
        } else {
            // item
            BuyOption option = items.get(position);
            TierInfo tierInfo = option.tierInfo;
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.bindItem(tierInfo);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // header
            View view = LayoutInflater.from(context).inflate(R.layout.item_svip_detail_header, null);
            return new HeaderViewHolder(view);
        } else if (viewType == 6) {
            // bottom
            View view = LayoutInflater.from(context).inflate(R.layout.item_bottom_svip, null);
            return new BottomViewHolder(view);
        } else if (viewType == 3) {
            // buy button
            View view = LayoutInflater.from(context).inflate(R.layout.item_svip_buy, null);
            return new BuyViewHolder(view);
        } else if (viewType == 4) {
            // item svip title
            View view = LayoutInflater.from(context).inflate(R.layout.item_svip_title, null);
            return new SVipTitleViewHolder(view);
        } else if (viewType == 5) {
            // buy button
            View view = LayoutInflater.from(context).inflate(R.layout.item_svip_buy, null);
            // Type 5 reuses the type 3 layout and holder; the two differ only in the renewal flag
            // set at bind time.
            return new BuyViewHolder(view);
        } else {
            // item
            View view = LayoutInflater.from(context).inflate(R.layout.item_item_svip, null);
            return new ItemViewHolder(view);
        }
    }

    /**
     * Shows the user's membership card with avatar, nickname, expiry and benefit figures, and runs
     * a repeating shine sweep over the card.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.svip_detail_card_shine_iv)
        ImageView shineLineView;

        @BindView(R.id.svip_detail_guide_line)
        View guideLineView;

        @BindView(R.id.svip_detail_card_iv)
        ImageView cardView;

        @BindView(R.id.svip_detail_profile_iv)
        MeMeDraweeView profileIv;

        @BindView(R.id.svip_detail_nick_tv)
        TextView nickTv;

        @BindView(R.id.svip_detail_vip_label_iv)
        ImageView vipLabelIv;

        @BindView(R.id.svip_detail_time_title_tv)
        TextView timeTitleTv;

        @BindView(R.id.svip_detail_time_tv)
        TextView timeTv;

        @BindView(R.id.svip_detail_manager_tv)
        TextView managerTv;

        @BindView(R.id.svip_detail_vip_params_view)
        View vipParamsView;

        @BindView(R.id.svip_detail_vip_params_tv)
        TextView vipParamsTv;


        /**
         * svip detail
         */

        @BindView(R.id.svip_detail_svip_params_view)
        View svipParamsView;

        @BindView(R.id.svip_detail_svip_zichan_iv)
        ImageView svipPropertyIv;

        @BindView(R.id.svip_detail_svip_zichan_tv)
        TextView svipPropertyTv;

        @BindView(R.id.svip_detail_svip_zichan_title_tv)
        TextView svipPropertyDescTv;

        @BindView(R.id.svip_detail_svip_login_iv)
        ImageView svipLoginIv;

        @BindView(R.id.svip_detail_svip_login_tv)
        TextView svipLoginTv;

        @BindView(R.id.svip_detail_svip_login_title_tv)
        TextView svipLoginDescTv;

        @BindView(R.id.svip_detail_svip_sheji_tv)
        TextView svipDesignTv;

        @BindView(R.id.svip_detail_svip_sheji_title_tv)
        TextView svipDesignDescTv;

        public HeaderViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // The card takes the screen's short side minus 30dp and keeps a 330:190 aspect.
            // Example: a 1080px short side with 30dp at 90px gives w 990 and h 570, and the shine
            // bar then gets height 570 and width 570*260/190 = 780.
            int margin = DisplayUtils.dpToPxDefault(30.0F);
            int w = DisplayUtils.getScreenShortSide() - margin;
            int h = (int) (w * 190.0F / 330.0F);
            // The params are edited in place in the constructor, before the row's first layout.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cardView.getLayoutParams();
            layoutParams.width = w;
            layoutParams.height = h;

            FrameLayout.LayoutParams shineParams = (FrameLayout.LayoutParams) shineLineView.getLayoutParams();
            shineParams.height = h;
            shineParams.width = (int) (h * 260.0F / 190.0F);
        }

        /**
         * nickColor colours the nickname and all SVIP detail texts. timeColor colours both the time
         * and the manager button text.
         */
        private void applyColors(int nickColor, int timeColor, int mgrBtnBg, int cardBg) {
            nickTv.setTextColor(nickColor);
            timeTv.setTextColor(timeColor);
            managerTv.setTextColor(timeColor);
            cardView.setBackgroundResource(cardBg);
            managerTv.setBackgroundResource(mgrBtnBg);

            svipPropertyTv.setTextColor(nickColor);
            svipPropertyDescTv.setTextColor(nickColor);
            svipLoginTv.setTextColor(nickColor);
            svipLoginDescTv.setTextColor(nickColor);
            svipDesignTv.setTextColor(nickColor);
            svipDesignDescTv.setTextColor(nickColor);
        }

        public void bindData() {
            // When paused, the running sweep and the pending replay are dropped. The header keeps
            // whatever it showed at its last full bind.
            if (paused) {
                cancelAnimation();
                return;
            } else {
                // Each full bind starts a new sweep, so a rebind from setState or setItems also
                // restarts the shine.
                startAnimation();
            }

            nickTv.setText(PersonalInfoHandler.getUserInfo().getNickName());
            ImageLoader imageLoader = ImageLoader.with(profileIv);
            imageLoader.setScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            imageLoader.load(PersonalInfoHandler.getUserInfo().getPortraitUrl());

            // Exactly one params container shows: the VIP one in vipMode and the SVIP one
            // otherwise.
            svipParamsView.setVisibility(vipMode ? View.GONE : View.VISIBLE);
            vipParamsView.setVisibility(vipMode ? View.VISIBLE : View.GONE);
            timeTitleTv.setTextColor(Color.parseColor(vipMode ? "#616161" : "#ffffff"));
            vipLabelIv.setImageResource(vipMode ? R.drawable.vip_icon : R.drawable.svip_icon);

            // Both casts require the avatar and the guide line to sit directly in a
            // ConstraintLayout.
            ViewGroup.MarginLayoutParams pfLp = (ConstraintLayout.LayoutParams) profileIv.getLayoutParams();
            ViewGroup.MarginLayoutParams guideLp = (ConstraintLayout.LayoutParams) guideLineView.getLayoutParams();
            // In vipMode only vipParamsTv is visible, so only it gets the "2 " benefit count. The
            // SVIP branch writes "5 " into svipDesignTv instead.
            if (vipMode) {
                // vip
                vipParamsTv.setText("2 " + context.getString(R.string.membership_svip_item));
                timeTv.setText(PersonalInfoHandler.getUserInfo().getVipEndTimeStr());

                applyColors(Color.parseColor("#616161"), Color.parseColor("#664a16"), R.drawable.bg_vip_detail_manager_border,
                        R.drawable.vip_vip_card_ind_bg);

                // VIP avatars have no frame drawable, so the background and padding are cleared. A
                // holder rebound after an SVIP bind would otherwise keep the 19dp frame padding.
                profileIv.setBackground(null);
                pfLp.width = pfLp.height = DisplayUtils.dpToPxDefault(70.0F);
                pfLp.leftMargin = DisplayUtils.dpToPxDefault(20.0F);
                pfLp.topMargin = DisplayUtils.dpToPxDefault(26.0F);
                profileIv.setPadding(0, 0, 0, 0);

                guideLp.leftMargin = DisplayUtils.dpToPxDefault(15.0F);
                shineLineView.setAlpha(1.0f);

            } else {
                // svip
                svipDesignTv.setText("5 " + context.getString(R.string.membership_svip_item));

                // Refund figures are written only when state is non-null and userRole is 2 or 3.
                // Any other role leaves svipPropertyTv and svipLoginTv as they were.
                if (state != null) {
                    if (state.userRole == 2 || state.userRole == 3) {
                        svipPropertyTv.setText(CommonUtils.formatLong(state.firstRefund));
                        svipLoginTv.setText(CommonUtils.formatLong(state.dailyRefund));
                    }
                }

                timeTv.setText(PersonalInfoHandler.getUserInfo().getSVipEndTimeStr());

                String region = PersonalInfoHandler.getUserInfo().region;
                // Any region other than REGION_INDIA, compared ignoring case, takes the tw
                // styling. A null region does too, since equalsIgnoreCase(null) returns false.
                boolean isTW = !SVipBenefitProvider.REGION_INDIA.equalsIgnoreCase(region);
                if (isTW) {
                    // tw
                    applyColors(Color.parseColor("#caac73"), Color.parseColor("#caac73"), R.drawable.bg_svip_tw_detail_manager_border,
                            R.drawable.vip_svip_card_tw_bg);
                    profileIv.setBackgroundResource(R.drawable.personal_border_svip_tw);
                } else {
                    // self
                    applyColors(Color.parseColor("#664a16"), Color.parseColor("#664a16"), R.drawable.bg_svip_detail_manager_border,
                            R.drawable.vip_svip_card_bg);
                    profileIv.setBackgroundResource(R.drawable.personal_border_svip);
                }

                // The 106dp SVIP avatar has 19dp of padding on each side for its frame drawable,
                // leaving 106 - 2*19 = 68dp for the picture.
                pfLp.width = pfLp.height = DisplayUtils.dpToPxDefault(106.0F);
                pfLp.leftMargin = DisplayUtils.dpToPxDefault(7.0F);
                pfLp.topMargin = DisplayUtils.dpToPxDefault(16.0F);

                int padding = DisplayUtils.dpToPxDefault(19.0F);
                profileIv.setPadding(padding, padding, padding, padding);

                guideLp.leftMargin = DisplayUtils.dpToPxDefault(6.0F);
                // The shine is dimmed to 0.6 on SVIP cards and fully opaque on VIP ones. It is set
                // on each bind because the holder may switch modes.
                shineLineView.setAlpha(0.6f);
            }
        }

        /**
         * Slides the shine bar from -250dp to 360dp over 2 seconds after a 0.5 second delay. A
         * repeat count of 1 plays it twice, so one run lasts 4.5 seconds before onAnimationEnd
         * queues the next run 4 seconds later.
         */
        public void startAnimation() {
            shineLineView.clearAnimation();
            ObjectAnimator animator = ObjectAnimator.ofFloat(shineLineView, View.TRANSLATION_X,
                    new float[]{-DisplayUtils.dpToPxDefault(250.0F), DisplayUtils.dpToPxDefault(360.0F)});
            animator.setDuration(2000);
            animator.setRepeatCount(1);
            animator.setStartDelay(500);
            animator.start();
            // Kept so cancelAnimation can stop this animator; a later startAnimation overwrites
            // it.
            shineAnimator = animator;
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (shineLineView != null) {
                        // Puts the bar back at its starting offset for the wait between runs.
                        shineLineView.setTranslationX(-DisplayUtils.dpToPxDefault(250.0F));
                    }
                    // cancel() also delivers onAnimationEnd, so a cancel from bindData arrives
                    // here with paused true and queues nothing. Clearing the handler before
                    // sending leaves at most one replay pending.
                    if (handler != null && !paused) {
                        handler.removeCallbacksAndMessages(null);
                        handler.sendEmptyMessageDelayed(11, 4000);
                    }
                }
            });
        }

        /**
         * The latest animator started by this holder; null until the first bind.
         */
        private ObjectAnimator shineAnimator;

        /**
         * This stops the running sweep and drops a queued replay message.
         */
        public void cancelAnimation() {
            if (shineAnimator != null) {
                shineAnimator.cancel();
            }
            // After this no replay is queued, so the loop stays stopped until a bind runs with
            // paused false.
            handler.removeCallbacksAndMessages(null);
        }

        // replays the shine animation when the delayed message arrives
        private Handler handler = new Handler() {
            // Any message, whatever its code, restarts the sweep. The Handler is built without a
            // Looper argument, so it runs on the looper of the thread that creates the holder.
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                startAnimation();
            }
        };

        @OnClick
        public void onClickManager() {

            // Opens SVipManagerFragment through MeMeGoTo using the adapter's context.
            MeMeGoTo.launchSimple(context, SVipManagerFragment.class.getName());
        }
    }

    /**
     * Shows one tier row, with its icon and title taken from a TierInfo and its description
     * hidden.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_item_svip_icon_iv)
        ImageView iconView;

        @BindView(R.id.item_item_svip_tile_tv)
        TextView titleView;

        @BindView(R.id.item_item_svip_desc_tv)
        TextView descView;

        @BindView(R.id.item_item_svip_right_view)
        LinearLayout rightView;

        public ItemViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        public void bindItem(TierInfo tierInfo) {
            // A null tierInfo returns early, so a recycled holder keeps the previous row's icon
            // and title.
            if (tierInfo == null) {
                return;
            }

            // minValue is used as the drawable resource id and maxValue as the title.
            iconView.setImageResource(tierInfo.minValue);
            titleView.setText(tierInfo.maxValue);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rightView.getLayoutParams();
            // The description is hidden on every bind, and the right-hand group gets a 5dp left
            // margin.
            descView.setVisibility(View.GONE);
            lp.leftMargin = DisplayUtils.dpToPxDefault(5.0F);
        }
    }

    /**
     * Holds the type-4 title row, which has no bound views and no bind step.
     */
    public class SVipTitleViewHolder extends RecyclerView.ViewHolder {

        public SVipTitleViewHolder(View v) {
            super(v);
        }
    }

    public class BuyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.svip_buy_tv)
        TextView buyTv;

        /**
         * Set by updateButton on every bind: true for type 3 rows and false for type 5.
         */
        boolean renewal;

        public BuyViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        public void updateButton(boolean renewal) {
            this.renewal = renewal;
            // In vipMode the label depends on renewal; in SVIP mode both button kinds show the
            // same renew label.
            if (vipMode) {
                buyTv.setText(renewal ? R.string.vipgot_renewbutton : R.string.vipgot_svipbutton);
            } else {
                buyTv.setText(R.string.svipgot_renewbutton);
            }
        }

        @OnClick
        public void onClickBuy() {
            // Reports !renewal, so a type 3 button sends false and a type 5 button sends true.
            // With no listener set, the tap is dropped.
            if (buyClickListener != null) {
                buyClickListener.onClick(!renewal);
            }
        }
    }

    public class BottomViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_bottom_svip_help_tv)
        TextView helpTv;

        public BottomViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            TextPaint paint = helpTv.getPaint();
            // setFlags replaces the paint flags with the underline flag alone, so the help text is
            // drawn underlined.
            paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }

        @OnClick
        public void onClickHelp() {
            // The cast requires the adapter to be built with an Activity context; any other
            // Context type throws ClassCastException on tap.
            VipUtils.openHelpCenter((Activity) context);
        }
    }
}
