/*
 * Draws a horizontal strip of daily sign-in cells, each seven to a screen width, linked by
 * connector halves. updatePrizes copies the day list and the current day index, and bind colours
 * each cell and its connectors by whether that day is signed. The first and last cells get only
 * one connector. When a stored preference is on, days 3 and 7 show a red-bag icon that shakes and
 * forwards its click to OnDaySignHolderListener only on the current day. Tapping a cell's top area
 * loads the sign-in config through DaySignInManager, signs in if the user has not signed yet, and
 * shows the result dialog.
 */
package chat.meme.inke.sevendaysingin;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.day_signin.DaySignInDialog;
import chat.meme.inke.day_signin.DaySignInManager;
import chat.meme.inke.day_signin.bean.DaySignInBean;
import chat.meme.inke.day_signin.bean.IsSignInBean;
import chat.meme.inke.day_signin.services.OnDaySignInConfigListener;
import chat.meme.inke.operate_activity.user_task.OnDaySignHolderListener;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.utils.PrefsManager;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class ItemHeaderSignAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Read once when the adapter is built, so a later change to the preference affects only
     * adapters created after it.
     */
    private boolean redBagEnabled;
    private OnDaySignHolderListener listener;
    /**
     * Compared with each item's dayIndex to decide which red bag shakes and accepts clicks.
     */
    private int currentIndex;

    private List<SignPrizeInfo> prizes = new ArrayList<>();

    public ItemHeaderSignAdapter(Context context) {
        this.context = context;
        redBagEnabled = PrefsManager.getInstance().getBoolean("USER_GET_SCORE_RED_BAG");
    }

    /**
     * A null list returns before currentIndex is updated, so both the old rows and the old index
     * stay.
     */
    public void updatePrizes(List<SignPrizeInfo> signPrizeInfos, int currentIndex) {
        if (prizes == null) {
            prizes = new ArrayList<>();
        }
        if (signPrizeInfos == null) {
            return;
        }
        this.currentIndex = currentIndex;
        prizes.clear();
        prizes.addAll(signPrizeInfos);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return prizes == null ? 0 : prizes.size();
    }

    public void setListener(OnDaySignHolderListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        SignPrizeInfo param = prizes.get(i);
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        // The position is passed along so bind can tell the first and last cells from the rest.
        holder.bind(param, i);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_usertask_sigin, parent, false);
        return new ItemViewHolder(v);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private View colorBgLeft;
        private View normalBgLeft;
        private View colorBgRight;
        private View normalBgRight;

        private TextView numberText;
        private ImageView signedImage;
        private ImageView signIcon;
        private View normalCircle;

        private View topLayout;

        SignPrizeInfo prize;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            colorBgRight = itemView.findViewById(R.id.color_bg_r);
            colorBgLeft = itemView.findViewById(R.id.color_bg_l);

            normalBgRight = itemView.findViewById(R.id.normal_bg_r);
            normalBgLeft = itemView.findViewById(R.id.normal_bg_l);

            signIcon = itemView.findViewById(R.id.item_sign_ic);
            numberText = itemView.findViewById(R.id.number);

            normalCircle = itemView.findViewById(R.id.normal_circle);
            signedImage = itemView.findViewById(R.id.img_signed);
            topLayout = itemView.findViewById(R.id.top_layout);

            // The "task_click" action is what doSignIn checks before it starts the actual sign-in.
            topLayout.findViewById(R.id.top_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DaySignInManager.getInstance().loadDaySignInConfig(signInListener, "task_click");
                }
            });

            // The layout params exist because the row was inflated with its parent. Width =
            // (screen short side − 44dp in px − 6) / 7. For example, with a short side of 1080 and
            // 44dp as 132px, the width is 942 / 7, which truncates to 134.
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            float space = DisplayUtils.dpToPxDefault(44.0F);
            float dividerNumPerRow = 7.0F;
            int screenWidth = (int) ((DisplayUtils.getScreenShortSide() - space - 6) / dividerNumPerRow);
            params.width = screenWidth;
            itemView.setLayoutParams(params);
        }

        /**
         * If the list has one item, the position 0 branch applies, so only the right connector can
         * show.
         */
        void bind(SignPrizeInfo signPrizeInfo, int position) {
            prize = signPrizeInfo;
            numberText.setText(signPrizeInfo.userScore + "");

            if (position == 0) {
                normalBgLeft.setVisibility(View.GONE);
                colorBgLeft.setVisibility(View.GONE);
                if (signPrizeInfo.signed) {
                    colorBgRight.setVisibility(View.VISIBLE);
                    normalBgRight.setVisibility(View.GONE);
                    signedImage.setVisibility(View.VISIBLE);
                } else {
                    normalBgRight.setVisibility(View.VISIBLE);
                    colorBgRight.setVisibility(View.GONE);
                    signedImage.setVisibility(View.GONE);
                }
            } else if (position == prizes.size() - 1) {
                normalBgRight.setVisibility(View.GONE);
                colorBgRight.setVisibility(View.GONE);
                if (signPrizeInfo.signed) {
                    colorBgLeft.setVisibility(View.VISIBLE);
                    normalBgLeft.setVisibility(View.GONE);
                    signedImage.setVisibility(View.VISIBLE);
                } else {
                    normalBgLeft.setVisibility(View.VISIBLE);
                    colorBgLeft.setVisibility(View.GONE);
                    signedImage.setVisibility(View.GONE);
                }
            } else {
                if (signPrizeInfo.signed) {//已经签到了，图标上要有个对勾标志
                    colorBgLeft.setVisibility(View.VISIBLE);
                    colorBgRight.setVisibility(View.VISIBLE);

                    normalBgLeft.setVisibility(View.GONE);
                    normalBgRight.setVisibility(View.GONE);

                    signedImage.setVisibility(View.VISIBLE);
                } else {//未签到
                    normalBgLeft.setVisibility(View.VISIBLE);
                    normalBgRight.setVisibility(View.VISIBLE);

                    colorBgLeft.setVisibility(View.GONE);
                    colorBgRight.setVisibility(View.GONE);

                    signedImage.setVisibility(View.GONE);
                }
            }

            if (signPrizeInfo.signed) {
                topLayout.setBackgroundResource(R.drawable.bg_corner_4dp_fff3e6);
                signIcon.setImageResource(R.drawable.task_ic_integral_m);
                numberText.setTextColor(Color.parseColor("#ff9e3e"));
            } else {
                topLayout.setBackgroundResource(R.drawable.bg_corner_4dp_f8f8f8);
                signIcon.setImageResource(R.drawable.task_ic_integral_m_gray);
                numberText.setTextColor(Color.parseColor("#dbdbdb"));
            }

            // Holders are recycled, so any shake animator kept in the tag is cancelled and the
            // rotation reset. Otherwise a day without a red bag could keep spinning or stay
            // tilted.
            Object shakeTag = signedImage.getTag();
            if (shakeTag instanceof ObjectAnimator) {
                ((ObjectAnimator) shakeTag).cancel();
                signedImage.setTag(null);
            }
            signedImage.setRotation(0);

            // When the red bag is not used, the checkmark image and no click handler are restored.
            // Visibility stays as set above by the signed state.
            if (!bindRedBag(signPrizeInfo,signedImage)){
                signedImage.setImageResource(R.drawable.task_ic_finish_white);
                signedImage.setOnClickListener(null);
            }

        }

        /**
         * The field is set before the constructor body runs, so the top-layout click handler
         * already sees it.
         */
        private OnDaySignInConfigListener signInListener = new OnDaySignInConfigListener() {
            @Override
            public void doSignIn(IsSignInBean.CurrentSignInBean mCurrentSignInBean, String action) {
                // The follow-up call uses "task_sign_in", which fails the "task_click" check if
                // doSignIn is called back again, so the sign-in is not repeated.
                if (!mCurrentSignInBean.isSignedIn && TextUtils.equals(action, "task_click")) {
                    DaySignInManager.getInstance().doSignIn2(signInListener, "task_sign_in");
                }
            }

            @Override
            public void showDaySignInDialog(DaySignInBean.DataInfo dataInfo) {

                // The cast needs the adapter to have been built with an Activity as its context.
                DaySignInDialog daySignInDialog = new DaySignInDialog(context, R.style.Theme_Dialog);
                daySignInDialog.showSignIn(dataInfo,(Activity) context,false);
                if (dataInfo != null && dataInfo.checked) {
                    CustomToast.makeText(context, R.string.sign_checked_tips, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void showWishLimitToast(long code) {
                CustomToast.makeText(StreamingApplication.getInstance(), StreamingApplication.getInstance().getString(R.string.check_in_toast, String.valueOf(code)), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void showUserLimitToast(long code) {
                // Only code 2000709 shows a toast; any other code is silently ignored.
                if (code == 2000709L) {
                    CustomToast.makeText(StreamingApplication.getInstance(), R.string.sign_in_error_toast, Toast.LENGTH_SHORT).show();
                }

            }
        };
    }

    /**
     * Returns true only when the preference is on and the day is 3 or 7. In that case the icon is
     * forced visible even if the day is not signed. For example, with currentIndex 3, day 3 shakes
     * and its click reaches the listener, while tapping day 7 shows the usertask17 toast.
     */
    private boolean bindRedBag(final SignPrizeInfo signPrizeInfo, ImageView iv) {
        if (redBagEnabled) {
            if (signPrizeInfo.dayIndex == 3 || signPrizeInfo.dayIndex == 7) {
                iv.setImageResource(R.drawable.ic_redbag_small);
                iv.setVisibility(View.VISIBLE);
                if (currentIndex == signPrizeInfo.dayIndex) {
                    shake(iv);
                }

                iv.setOnClickListener(new ClickThrottleListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (currentIndex == signPrizeInfo.dayIndex) {
                            if (listener != null) {
                                listener.onClickRedBag();
                            }
                        } else {
                            CustomToast.makeText(iv.getContext(), R.string.usertask17, Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
                return true;
            }
        }
        return false;
    }

    private void shake(ImageView iv) {
        // Swings from −15° to 15° and back over 250 ms and repeats without end. The animator is
        // kept in the tag so bind can cancel it.
        ObjectAnimator anim = ObjectAnimator.ofFloat(iv, View.ROTATION, -15, 15, -15);
        anim.setDuration(250);
        anim.setRepeatCount(-1); // Infinity repeat
        anim.start();
        iv.setTag(anim);
    }
}
