/*
 * Shows the daily sign-in prizes as RecyclerView cells. setData copies the prize list and the
 * current sign-in state and re-reads a preference flag. It then redraws every row. Each prize's
 * type is also its view type. Type 5 gets the wide gift-group layout, which spans two grid
 * columns, and any other type gets the normal cell. Both holders read the adapter's shared
 * prizeList, currentSignInBean and scoreRedBagEnabled when they bind. They decide highlighting,
 * the spinning shine, titles and the gift icon from that state. Clicks go through
 * PrizeClickListener, which checks the same state again and asks the listener to show a confirm
 * dialog.
 */
package chat.meme.inke.day_signin.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.day_signin.bean.DaySignInBean;
import chat.meme.inke.day_signin.bean.IsSignInBean;
import chat.meme.inke.day_signin.services.OnDaySignInAdapterListener;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.DisplayUtils;

import com.fenvonor.meme.common.utils.PrefsManager;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class DaySignInAdapter extends RecyclerView.Adapter {

    /**
     * Rows in display order; setData empties and refills this list in place, and a row's index
     * plus one is the day label drawn in its cell.
     */
    List<DaySignInBean.SignPrizeInfo> prizeList = new ArrayList();

    /**
     * Receives confirm-dialog requests from clicks; while it is null, clicks do nothing.
     */
    OnDaySignInAdapterListener listener;

    /**
     * Copy of the USER_GET_SCORE_RED_BAG preference taken at each setData; when true, prizes for
     * day 3 and day 7 show the gift icon.
     */
    boolean scoreRedBagEnabled;

    /**
     * Only used to get a LayoutInflater in onCreateViewHolder.
     */
    Context context;


    /**
     * Current sign-in state: its day, canSignIn and canReceiveGift decide highlighting, titles and
     * whether clicks open the dialog. It is null until setData, and while it is null every row is
     * drawn as not reached and every click is ignored.
     */
    IsSignInBean.CurrentSignInBean currentSignInBean;

    public DaySignInAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces all rows with data.prizeList and redraws the whole list. data and its prizeList are
     * read directly, so neither may be null. Because the preference flag is read only here, a
     * change to it shows after the next setData.
     */
    public void setData(DaySignInBean.DataInfo data) {
        if (prizeList == null) {
            prizeList = new ArrayList();
        }
        prizeList.clear();
        prizeList.addAll(data.prizeList);
        currentSignInBean = data.currentSignIn;
        scoreRedBagEnabled = PrefsManager.getInstance().getBoolean("USER_GET_SCORE_RED_BAG");
        notifyDataSetChanged();
    }

    /**
     * Sizes the normal cell's icon by prize type: types 1 and 4 get 34x34 dp, type 2 gets 28x27 dp
     * and type 3 gets 26x33 dp. For any other type, width and height stay 0 px.
     */
    void adjustIconSize(int iconType, MeMeDraweeView imageview) {
        int width = 0;
        int height = 0;

        if (iconType == 1) {
            int size = DisplayUtils.dpToPxDefault(34.0F);
            width = size;
            height = size;
        } else if (iconType == 2) {
            width = DisplayUtils.dpToPxDefault(28.0F);
            height = DisplayUtils.dpToPxDefault(27.0F);
        } else if (iconType == 3) {
            width = DisplayUtils.dpToPxDefault(26.0F);
            height = DisplayUtils.dpToPxDefault(33.0F);
        } else if (iconType == 4) {
            int size = DisplayUtils.dpToPxDefault(34.0F);
            width = size;
            height = size;
        }

        // Writes into the view's existing LayoutParams object, so the view must already have
        // layout params from the inflated layout.
        imageview.getLayoutParams().width = width;
        imageview.getLayoutParams().height = height;
    }

    public void setListener(OnDaySignInAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (prizeList == null) {
            return 0;
        }
        return prizeList.size();
    }

    /**
     * The prize type doubles as the view type, so onCreateViewHolder and onBindViewHolder branch
     * on the same value, where 5 is a gift group.
     */
    @Override
    public int getItemViewType(int position) {
        return prizeList.get(position).type;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The span lookup is installed only for a GridLayoutManager; any other layout manager
        // keeps its own sizing.
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = ((GridLayoutManager) manager);
            // Example: for prizes of types 1, 2, 5, the first two take one column each and the
            // group row takes two.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // gift group items span two columns
                    if (getItemViewType(position) == 5) {
                        return 2;
                    } else {
                        return 1;
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder built a group holder for type 5, and both
        // calls read the type of the same prize.
        if (getItemViewType(position) == 5) {
            DaySignInGroupViewHolder viewHolder = ((DaySignInGroupViewHolder) holder);
            viewHolder.bind(position);
        } else {
            DaySignInViewHolder viewHolder = ((DaySignInViewHolder) holder);
            viewHolder.bind(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 5) {
            View groupView = LayoutInflater.from(context).inflate(R.layout.day_sign_in_item_gift_group, parent, false);
            return new DaySignInGroupViewHolder(groupView);
        } else {
            View normalView = LayoutInflater.from(context).inflate(R.layout.day_sign_in_item_normal, parent, false);
            return new DaySignInViewHolder(normalView);
        }
    }

    /**
     * Holder for a single-day cell. It has a background, one rotating shine, a position label, the
     * prize icon, a title and subtitle, select and sign marks, a reward count and a gift icon.
     */
    class DaySignInViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.day_sign_in_item_bgview)
        ImageView day_sign_in_item_bgview;

        @BindView(R.id.day_sign_in_item_shineview)
        ImageView day_sign_in_item_shineview;

        @BindView(R.id.day_sign_in_item_position_tv)
        TextView day_sign_in_item_position_tv;

        @BindView(R.id.day_sign_in_item_icon_iv)
        MeMeDraweeView day_sign_in_item_icon_iv;

        @BindView(R.id.day_sign_in_item_title_tv)
        TextView day_sign_in_item_title_tv;

        @BindView(R.id.day_sign_in_item_sub_title_tv)
        TextView day_sign_in_item_sub_title_tv;

        @BindView(R.id.day_sign_in_item_select_view)
        ImageView day_sign_in_item_select_view;

        @BindView(R.id.day_sign_in_item_sign_view)
        ImageView day_sign_in_item_sign_view;

        @BindView(R.id.usertask_signin_num)
        TextView mRewardNumTv;

        @BindView(R.id.usertask_gift_icon)
        ImageView mGiftIconIv;

        /**
         * The running endless rotation, kept so that a rebind or a recycled holder can cancel it
         * first.
         */
        private ObjectAnimator shineAnimator;

        public DaySignInViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Cancels any earlier rotation first so a rebind never runs two animators on the shine
         * view. The new animator turns the view from 0 to 360 degrees every 30 seconds at a
         * constant speed and repeats forever.
         */
        private void startShineAnimation() {
            stopShineAnimation();
            ObjectAnimator shineTitleRotate = ObjectAnimator.ofFloat(day_sign_in_item_shineview, View.ROTATION, 0.0f, 360f);
            shineTitleRotate.setRepeatCount(ValueAnimator.INFINITE);
            shineTitleRotate.setDuration(30 * 1000);
            shineTitleRotate.setInterpolator(new LinearInterpolator());
            shineTitleRotate.start();
            shineAnimator = shineTitleRotate;
        }

        private void stopShineAnimation() {
            if (shineAnimator != null) {
                shineAnimator.cancel();
                shineAnimator = null;
            }
        }

        /**
         * Signed look for a reached cell: the select and sign marks are shown, and the background
         * and shine are hidden with the rotation stopped.
         */
        private void resetShine() {
            day_sign_in_item_bgview.setVisibility(View.GONE);
            day_sign_in_item_select_view.setVisibility(View.VISIBLE);
            day_sign_in_item_sign_view.setVisibility(View.VISIBLE);
            day_sign_in_item_shineview.setVisibility(View.GONE);
            day_sign_in_item_shineview.clearAnimation();
            stopShineAnimation();
        }

        /**
         * For a reached prize of type 3 or 4 whose day equals the current day and that can still
         * be signed in, the shine is shown and spinning. Other reached prizes get the signed look
         * from resetShine. Unreached prizes, and every prize while currentSignInBean is null, show
         * the background with the marks and shine hidden.
         */
        public void bind(int position) {
            DaySignInBean.SignPrizeInfo prize = prizeList.get(position);
            // A null entry returns before any view of this holder is touched.
            if (prize == null) {
                return;
            }

            mRewardNumTv.setText(String.valueOf(prize.rewardNum));

            if (currentSignInBean != null && prize.reached) {
                int iconType = prize.type;
                switch (iconType) {
                    case 3:
                    case 4:
                        if (currentSignInBean.day == prize.day) {
                            if (currentSignInBean.canSignIn) {
                                day_sign_in_item_shineview.setBackgroundResource(R.drawable.day_sign_in_shine_icon);
                                day_sign_in_item_shineview.setVisibility(View.VISIBLE);
                                startShineAnimation();
                            } else {
                                resetShine();
                            }
                        } else {
                            resetShine();
                        }
                        break;
                    default:
                        resetShine();
                        break;
                }
            } else {
                day_sign_in_item_bgview.setVisibility(View.VISIBLE);
                day_sign_in_item_select_view.setVisibility(View.GONE);
                day_sign_in_item_sign_view.setVisibility(View.GONE);
                day_sign_in_item_shineview.setVisibility(View.GONE);
                day_sign_in_item_shineview.clearAnimation();
                stopShineAnimation();
            }

            // show prize icon
            adjustIconSize(prize.type, day_sign_in_item_icon_iv);
            // The label is 1-based: the row at index 0 shows 1.
            day_sign_in_item_position_tv.setText(String.valueOf(position + 1));
            ImageLoader.with(day_sign_in_item_icon_iv).load(prize.iconUrl);

            // price name
            if (3 == prize.type || 4 == prize.type) {
                // Types 3 and 4 show the raw amount after an x, so an amount of 5 reads x5.
                day_sign_in_item_title_tv.setText("x" + prize.amount);
            } else {
                String priceTitle = null;
                // Other types parse amount as a long and format it with CommonUtils.formatLong. If
                // parsing throws, for example on a non-numeric amount, the raw string is shown
                // instead.
                try {
                    priceTitle = CommonUtils.formatLong(Long.valueOf(prize.amount));
                } catch (Exception e) {
                    priceTitle = prize.amount;
                    e.printStackTrace();
                }
                day_sign_in_item_title_tv.setText(priceTitle);
            }

            // The subtitle is shown only for a prize not yet reached that has non-empty subtitle
            // text; otherwise it is hidden.
            if (!TextUtils.isEmpty(prize.subTitle) && !prize.reached) {
                day_sign_in_item_sub_title_tv.setVisibility(View.VISIBLE);
                day_sign_in_item_sub_title_tv.setText(prize.subTitle);
            } else {
                day_sign_in_item_sub_title_tv.setVisibility(View.GONE);
            }

            // Only days 3 and 7 can show the gift icon, and only when the preference flag was true
            // at the last setData.
            if (scoreRedBagEnabled && (prize.day == 3 || prize.day == 7)) {
                mGiftIconIv.setVisibility(View.VISIBLE);
            } else {
                mGiftIconIv.setVisibility(View.GONE);
            }

            // click event
            if (prize.type == 3 || prize.type == 4) {
                // Only types 3 and 4 respond to clicks here. Other types clear the listener so a
                // recycled view does not keep an earlier row's handler.
                itemView.setOnClickListener(new PrizeClickListener(prize));
            } else {
                itemView.setOnClickListener(null);
            }
        }
    }

    /**
     * Holder for the two-column gift-group cell. It has top and bottom shine layers that spin in
     * opposite directions. It has no subtitle and does not resize its icon.
     */
    class DaySignInGroupViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.day_sign_in_item_bgview)
        ImageView day_sign_in_item_bgview;

        @BindView(R.id.day_sign_in_item_shine_bottomview)
        ImageView day_sign_in_item_shine_bottomview;

        @BindView(R.id.day_sign_in_item_shine_topview)
        ImageView day_sign_in_item_shine_topview;

        @BindView(R.id.day_sign_in_item_position_tv)
        TextView day_sign_in_item_position_tv;

        @BindView(R.id.day_sign_in_item_icon_iv)
        MeMeDraweeView day_sign_in_item_icon_iv;

        @BindView(R.id.day_sign_in_item_title_tv)
        TextView day_sign_in_item_title_tv;

        @BindView(R.id.day_sign_in_item_select_view)
        ImageView day_sign_in_item_select_view;

        @BindView(R.id.day_sign_in_item_sign_view)
        ImageView day_sign_in_item_sign_view;

        @BindView(R.id.usertask_signin_num)
        TextView mRewardNumTv;

        @BindView(R.id.usertask_gift_icon)
        ImageView mGiftIconIv;


        /**
         * The running pair of rotations, cancelled before each restart and on every bind that does
         * not spin.
         */
        private AnimatorSet shineAnimatorSet;

        public DaySignInGroupViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Starts the top shine turning 0 to 360 and the bottom shine 360 to 0 together, so they
         * spin in opposite directions. The set's 30-second duration and linear interpolator apply
         * to both animators, and each repeats forever.
         */
        private void startShineAnimation() {
            stopShineAnimation();
            ObjectAnimator shineTopRotate = ObjectAnimator.ofFloat(day_sign_in_item_shine_topview, View.ROTATION, 0.0f, 360f);
            ObjectAnimator shineBottomRotate = ObjectAnimator.ofFloat(day_sign_in_item_shine_bottomview, View.ROTATION, 360f, 0.0f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(30 * 1000);
            shineTopRotate.setRepeatCount(ValueAnimator.INFINITE);
            shineBottomRotate.setRepeatCount(ValueAnimator.INFINITE);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.play(shineTopRotate).with(shineBottomRotate);
            animatorSet.start();
            shineAnimatorSet = animatorSet;
        }

        private void stopShineAnimation() {
            if (shineAnimatorSet != null) {
                shineAnimatorSet.cancel();
                shineAnimatorSet = null;
            }
        }

        /**
         * Signed look for the group cell: the marks are shown, and both shine layers are hidden
         * with their rotation stopped.
         */
        private void resetShine() {
            day_sign_in_item_bgview.setVisibility(View.GONE);
            day_sign_in_item_select_view.setVisibility(View.VISIBLE);
            day_sign_in_item_sign_view.setVisibility(View.VISIBLE);
            day_sign_in_item_shine_bottomview.setVisibility(View.GONE);
            day_sign_in_item_shine_topview.setVisibility(View.GONE);
            day_sign_in_item_shine_bottomview.clearAnimation();
            day_sign_in_item_shine_topview.clearAnimation();
            stopShineAnimation();
        }

        /**
         * For a reached prize, a false canReceiveGift gives the signed look. Otherwise, on the
         * current day both shine layers spin. On any other day they are shown still over the
         * background, with the marks hidden. Unreached prizes, and every prize while
         * currentSignInBean is null, show only the background.
         */
        public void bind(int position) {
            DaySignInBean.SignPrizeInfo prize = prizeList.get(position);
            if (prize == null) {
                return;
            }

            mRewardNumTv.setText(String.valueOf(prize.rewardNum));

            if (currentSignInBean != null && prize.reached) {
                if (!currentSignInBean.canReceiveGift) {
                    resetShine();
                } else if (currentSignInBean.day == prize.day) {
                    day_sign_in_item_shine_bottomview.setBackgroundResource(R.drawable.day_sign_in_bottom_shine_icon);
                    day_sign_in_item_shine_topview.setBackgroundResource(R.drawable.day_sign_in_top_shine_icon);
                    day_sign_in_item_shine_bottomview.setVisibility(View.VISIBLE);
                    day_sign_in_item_shine_topview.setVisibility(View.VISIBLE);
                    startShineAnimation();
                } else {
                    day_sign_in_item_shine_bottomview.setBackgroundResource(R.drawable.day_sign_in_bottom_shine_icon);
                    day_sign_in_item_shine_topview.setBackgroundResource(R.drawable.day_sign_in_top_shine_icon);
                    day_sign_in_item_shine_bottomview.setVisibility(View.VISIBLE);
                    day_sign_in_item_shine_topview.setVisibility(View.VISIBLE);
                    day_sign_in_item_bgview.setVisibility(View.VISIBLE);
                    day_sign_in_item_select_view.setVisibility(View.GONE);
                    day_sign_in_item_sign_view.setVisibility(View.GONE);
                    stopShineAnimation();
                }
            } else {
                day_sign_in_item_bgview.setVisibility(View.VISIBLE);
                day_sign_in_item_select_view.setVisibility(View.GONE);
                day_sign_in_item_sign_view.setVisibility(View.GONE);
                day_sign_in_item_shine_bottomview.setVisibility(View.GONE);
                day_sign_in_item_shine_topview.setVisibility(View.GONE);
                stopShineAnimation();
            }

            // show prize icon
            day_sign_in_item_position_tv.setText(String.valueOf(position + 1));
            // Unlike the normal cell, the icon keeps its layout size, because adjustIconSize is
            // not called here.
            ImageLoader.with(day_sign_in_item_icon_iv).load(prize.iconUrl);
            // price name
            if (currentSignInBean != null &&
                    currentSignInBean.day == prize.day &&
                    !currentSignInBean.canReceiveGift) {
                // have sign
                day_sign_in_item_title_tv.setText(R.string.Obtained_title);
            } else {
                // Unless the current day's gift is already obtained, the title comes from the
                // priceTitle entry of prize.extra, cast to String. It is blanked when absent so a
                // recycled cell does not keep an old title.
                if (prize.extra != null &&
                        prize.extra.get("priceTitle") != null) {
                    day_sign_in_item_title_tv.setText((String) prize.extra.get("priceTitle"));
                } else {
                    day_sign_in_item_title_tv.setText("");
                }
            }

            // gift icon
            if (scoreRedBagEnabled && (prize.day == 3 || prize.day == 7)) {
                // Same day-3 and day-7 rule as the normal cell, gated by the preference flag.
                mGiftIconIv.setVisibility(View.VISIBLE);
            } else {
                mGiftIconIv.setVisibility(View.GONE);
            }

            // Every group cell gets a click handler; PrizeClickListener decides at click time
            // whether the tap does anything.
            itemView.setOnClickListener(new PrizeClickListener(prize));
        }
    }

    /**
     * Click handler bound to one prize. It reads the adapter's currentSignInBean and listener when
     * tapped, not when bound.
     */
    class PrizeClickListener implements View.OnClickListener {

        private DaySignInBean.SignPrizeInfo prize;

        public PrizeClickListener(DaySignInBean.SignPrizeInfo prize) {
            this.prize = prize;
        }

        @Override
        public void onClick(View v) {
            // Types 3 and 4 need the current day to match and canSignIn to be true. Type 5 needs
            // only canReceiveGift, whatever the day. Any other type does nothing.
            switch (prize.type) {

                case 3:
                case 4:
                    if (currentSignInBean != null &&
                            currentSignInBean.day == prize.day &&
                            currentSignInBean.canSignIn) {
                        if (listener != null) {
                            // The analytics check runs only after the dialog request, so nothing
                            // is traced while listener is null.
                            listener.showConfirmDialog(prize);

                            // report the newcomer gift claim between one and two days after account creation
                            if (LoginSessionManager.getUid() != 0) {
                                // current is in seconds, and ctime is compared with it on that
                                // scale. An account 30 hours old gives 108000, which lies inside
                                // 86400 to 172800, so the event is traced. getUserInfo() is
                                // dereferenced directly whenever the uid is nonzero.
                                long ctime = PersonalInfoHandler.getUserInfo().ctime;
                                long current = System.currentTimeMillis() / 1000;
                                if (current - ctime >= 86400L && current - ctime <= 172800L) {
                                    AnalyticsTracker.traceEventDetailed("newcomer_sign_getgift", 0L, 0L, "", "", 0L, "");
                                }
                            }
                        }
                    }
                    break;

                case 5:
                    if (currentSignInBean != null && currentSignInBean.canReceiveGift) {
                        if (listener != null) {
                            listener.showConfirmDialog(prize);
                            // report the newcomer gift claim between one and two days after account creation
                            if (LoginSessionManager.getUid() != 0) {
                                long ctime = PersonalInfoHandler.getUserInfo().ctime;
                                long current = System.currentTimeMillis() / 1000;
                                // Same inclusive window of one to two days after account creation
                                // as the type 3 and 4 branch.
                                if (current - ctime >= 86400L && current - ctime <= 172800L) {
                                    AnalyticsTracker.traceEventDetailed("newcomer_sign_getgift", 0L, 0L, "", "", 0L, "");
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }
}
