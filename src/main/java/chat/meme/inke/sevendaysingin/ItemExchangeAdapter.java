/*
 * Shows a list of prizes that can be redeemed with points and runs the redeem request for each
 * row. updateItems stores the user's score and copies the prize list, then each ItemViewHolder
 * styles its button from the prize's remaining count and the score. A click either hands prizeType
 * 5 to ExchangeCallBack or sends an ExchangeBodyReq through a lazily created UserTaskPresenter.
 * The holder is also the presenter's view, so the result comes back to onExchangeSuccess or
 * onExchangeFailed on that same holder. The holders share the outer items list and userScore, and
 * markSoldOut edits that list and redraws every row.
 */
package chat.meme.inke.sevendaysingin;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.event.ProgressEvent;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.operate_activity.user_task.UserTaskBusinessContract$IUserTask;
import chat.meme.inke.operate_activity.user_task.UserTaskBusinessContract$UserTaskBusinessView;
import chat.meme.inke.operate_activity.user_task.UserTaskPresenter;
import chat.meme.inke.operate_activity.user_task.bean.ExchangeBodyReq;
import chat.meme.inke.operate_activity.user_task.bean.ExchangeResp;
import chat.meme.inke.shop.bean.WelfareInfo;
import chat.meme.inke.utils.ContextUtils;
import chat.meme.inke.view.CustomToast;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class ItemExchangeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Inflates rows and supplies resources for the not-enough-points toast in onClick.
     */
    private Context context;

    /**
     * Gets the prizeType 5 clicks and the new score after a successful exchange; while it is null,
     * both notifications are dropped.
     */
    private ExchangeCallBack exchangeCallBack;

    private List<WelfareInfo.ListDTO.WekfareDTO> items = new ArrayList<>();
    /**
     * Compared with needNum in both bind and onClick. It changes only through updateItems, so a
     * new score reaches the rows only when updateItems is called again.
     */
    private int userScore;

    public ItemExchangeAdapter(Context context) {
        this.context = context;
    }

    /**
     * The score is stored before the null check, so a null list keeps the old rows but records the
     * new score. There is no redraw in that case, so rows already on screen keep their old button
     * state until they are bound again.
     */
    public void updateItems(List<WelfareInfo.ListDTO.WekfareDTO> prizes, int userScore) {
        this.userScore = userScore;
        if (items == null) {
            items = new ArrayList<>();
        }
        if (prizes == null) {
            return;
        }
        // Only references are copied, so markSoldOut's write to totalCount also lands in the
        // caller's objects. Adding or removing items in the caller's list does not affect this
        // adapter.
        items.clear();
        items.addAll(prizes);
        notifyDataSetChanged();
    }

    public void setExchangeCallBack(ExchangeCallBack callBack) {
        this.exchangeCallBack = callBack;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder returns an ItemViewHolder for every view type.
        WelfareInfo.ListDTO.WekfareDTO param = items.get(i);
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        holder.bind(param);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_usertask_exchange_child, parent, false);
        return new ItemViewHolder(v);
    }

    /**
     * callBackThingDialog is called with type 0 and the prize id. updateUserScore is called with
     * the score and remaining count taken from ExchangeResp.
     */
    public interface ExchangeCallBack {

        void callBackThingDialog(int type, int pid);

        void updateUserScore(int score, int totalCount);
    }

    /**
     * One object acts as both the click listener and the presenter's view, so each exchange result
     * is handled by the holder that sent the request, using whatever item welfare points to.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements UserTaskBusinessContract$UserTaskBusinessView, View.OnClickListener {
        private TextView tipText;
        private MeMeDraweeView itemImage;
        private TextView exchangeButton;
        private TextView descExchangeText;
        private TextView descText;
        private View soldOutTip;

        /**
         * Created on the first exchange click and reused for later clicks on this holder, even
         * after it is rebound to another item.
         */
        UserTaskBusinessContract$IUserTask presenter;
        Dialog dialog;
        WelfareInfo.ListDTO.WekfareDTO welfare;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            exchangeButton = itemView.findViewById(R.id.exchage_btn);
            descExchangeText = itemView.findViewById(R.id.desc_exchange);
            descText = itemView.findViewById(R.id.desc_tv);
            tipText = itemView.findViewById(R.id.tip_tv);
            itemImage = itemView.findViewById(R.id.item_img);
            soldOutTip = itemView.findViewById(R.id.tip_sold_out);
        }

        /**
         * Out of stock wins over score. With totalCount 0, the button is grey and the sold-out tip
         * shows. With totalCount 3, userScore 50 and needNum 30, the button is orange and
         * clickable. With needNum 80, it is grey and the sold-out tip stays hidden.
         */
        void bind(WelfareInfo.ListDTO.WekfareDTO dto) {
            welfare = dto;
            if (TextUtils.isEmpty(dto.tip)) {
                tipText.setVisibility(View.GONE);
            } else {
                tipText.setVisibility(View.VISIBLE);
            }

            // setOnClickListener makes a View clickable, so the listener is attached first and the
            // setClickable(false) calls below can then switch it off again.
            exchangeButton.setOnClickListener(new ClickThrottleListener(this));

            if (dto.totalCount <= 0) {
                exchangeButton.setClickable(false);
                exchangeButton.setBackgroundResource(R.drawable.bg_corner_12dp_surround_ededed);
                exchangeButton.setTextColor(StreamingApplication.getInstance().getResources().getColor(R.color.color_dbdbdb));
                exchangeButton.setText(StreamingApplication.getInstance().getResources().getString(R.string.user_mission29));
                soldOutTip.setVisibility(View.VISIBLE);
            } else {
                if (userScore >= dto.needNum) {
                    exchangeButton.setBackgroundResource(R.drawable.bg_corner_12dp_ff9730);
                    exchangeButton.setTextColor(StreamingApplication.getInstance().getResources().getColor(R.color.white));
                    exchangeButton.setText(StreamingApplication.getInstance().getResources().getString(R.string.user_mission29));
                    exchangeButton.setClickable(true);
                    soldOutTip.setVisibility(View.GONE);
                    descText.setTextColor(StreamingApplication.getInstance().getResources().getColor(R.color.color_3c3c3c));
                } else {
                    exchangeButton.setClickable(false);
                    exchangeButton.setBackgroundResource(R.drawable.bg_corner_12dp_surround_ededed);
                    exchangeButton.setTextColor(StreamingApplication.getInstance().getResources().getColor(R.color.color_dbdbdb));
                    exchangeButton.setText(StreamingApplication.getInstance().getResources().getString(R.string.user_mission29));
                    soldOutTip.setVisibility(View.GONE);
                }
            }

            // prizeType picks the description string. Type 1 also shows expireTime, types 4 and 5
            // use user_mission56, and every other type uses user_mission55.
            switch (dto.prizeType) {
                case 4:
                case 5:
                    descExchangeText.setText(StreamingApplication.getInstance().getString(R.string.user_mission56, dto.needNum + "", ""));
                    break;
                case 1:
                    descExchangeText.setText(StreamingApplication.getInstance().getString(R.string.user_mission54, dto.needNum + "", dto.expireTime + ""));
                    break;
                default:
                    descExchangeText.setText(StreamingApplication.getInstance().getString(R.string.user_mission55, dto.needNum + "", ""));
                    break;
            }

            descText.setText(dto.name);
            tipText.setText(dto.tip);

            // The controller listener is empty, so the image is simply loaded scaled to fit the
            // center.
            ImageLoader loader = ImageLoader.with(itemImage);
            loader.scaleType(ScalingUtils.ScaleType.FIT_CENTER);
            loader.controllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                }
            });
            loader.load(dto.image);

        }

        @Override
        public Lifecycle getLifecycle() {
            // The presenter is given the lifecycle of the Activity found from the row's context.
            return ContextUtils.findActivity(itemView.getContext()).getLifecycle();
        }

        @Override
        public void onClick(View v) {
            // This repeats the score check because a click can arrive while the stored score is
            // lower than needNum. prizeType 5 is passed to the callback with type 0. Other types
            // send a request only while giveCount is above 0, using address id "0" and the prize
            // id as pid.
            if (v.getId() == R.id.exchage_btn) {
                //兑换
                if (welfare != null && welfare.needNum > userScore) {
                    CustomToast.makeText(context, context.getResources().getString(R.string.user_mission31), Toast.LENGTH_LONG).show();
                    return;
                }

                if (welfare.prizeType == 5) {
                    if (exchangeCallBack != null) {
                        exchangeCallBack.callBackThingDialog(0, welfare.id);
                    }
                } else {
                    if (welfare.giveCount > 0) {
                        if (presenter == null) {
                            presenter = new UserTaskPresenter(this);
                        }

                        ExchangeBodyReq body = new ExchangeBodyReq();
                        body.setAddressId("0");
                        body.setPid(welfare.id);
                        presenter.exchageTask(body);
                    }
                }
            }
        }

        //无需实现的方法
        @Override
        public void onBusinessSuccess(Object success) {

        }

        @Override
        public void onBusinessFailed(String message) {

        }

        /**
         * A remaining count of 0 marks the row sold out. The toast then depends on prizeType, the
         * callback gets the new score and count, and ProgressEvent(2) is posted.
         */
        @Override
        public void onExchangeSuccess(ExchangeResp resp) {
            if (resp.getTotalCount() == 0) {
                markSoldOut();
            }

            if (welfare.prizeType == 5) {
                CustomToast.makeText(StreamingApplication.getInstance(), StreamingApplication.getInstance().getString(R.string.user_mission35), Toast.LENGTH_SHORT).show();
            } else if (welfare.prizeType == 4) {
                CustomToast.makeText(StreamingApplication.getInstance(), StreamingApplication.getInstance().getString(R.string.user_mission33), Toast.LENGTH_SHORT).show();
            } else if (welfare.prizeType == 1) {
                CustomToast.makeText(StreamingApplication.getInstance(), StreamingApplication.getInstance().getString(R.string.user_mission52), Toast.LENGTH_SHORT).show();
            } else {
                CustomToast.makeText(StreamingApplication.getInstance(), StreamingApplication.getInstance().getString(R.string.user_mission32), Toast.LENGTH_SHORT).show();
            }
            if (dialog != null)
                dialog.dismiss();

            if (exchangeCallBack != null)
                exchangeCallBack.updateUserScore(resp.getScore(), resp.getTotalCount());

            EventBus.getDefault().post(new ProgressEvent(2));
        }

        /**
         * Searches items linearly by id and sets totalCount to 0 on the first match.
         * notifyDataSetChanged then rebinds every row, so this row shows the sold-out state.
         */
        public void markSoldOut() {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).id == welfare.id) {
                    items.get(i).totalCount = 0;
                    notifyDataSetChanged();
                    break;
                }
            }
        }

        /**
         * 600009 and 600011 show a toast and mark the row sold out. 600012 shows the same
         * type-dependent toast as 600011 but posts ProgressEvent(2) instead. 600006 and 600007
         * share a toast, 600008 has its own toast, and any other code shows user_mission47.
         */
        @Override
        public void onExchangeFailed(int error_code) {
            if (error_code == 600009) {
                CustomToast.makeText(StreamingApplication.getInstance(), StreamingApplication.getInstance().getString(R.string.user_mission31), Toast.LENGTH_SHORT).show();
                markSoldOut();
            } else if (error_code == 600011) {
                if (welfare.prizeType == 1) {
                    CustomToast.makeText(StreamingApplication.getInstance(), StreamingApplication.getInstance().getString(R.string.user_mission34), Toast.LENGTH_SHORT).show();
                } else {
                    CustomToast.makeText(StreamingApplication.getInstance(), StreamingApplication.getInstance().getString(R.string.user_mission46), Toast.LENGTH_SHORT).show();
                }
                markSoldOut();
            } else if (error_code == 600012) {
                if (welfare.prizeType == 1) {
                    CustomToast.makeText(StreamingApplication.getInstance(), StreamingApplication.getInstance().getString(R.string.user_mission34), Toast.LENGTH_SHORT).show();
                } else {
                    CustomToast.makeText(StreamingApplication.getInstance(), StreamingApplication.getInstance().getString(R.string.user_mission46), Toast.LENGTH_SHORT).show();
                }
                EventBus.getDefault().post(new ProgressEvent(2));
            } else if (error_code == 600006 || error_code == 600007) {
                CustomToast.makeText(StreamingApplication.getInstance(), StreamingApplication.getInstance().getString(R.string.user_mission43), Toast.LENGTH_SHORT).show();
            } else if (error_code == 600008) {
                CustomToast.makeText(StreamingApplication.getInstance(), StreamingApplication.getInstance().getString(R.string.user_mission53), Toast.LENGTH_SHORT).show();
            } else {
                CustomToast.makeText(StreamingApplication.getInstance(), StreamingApplication.getInstance().getString(R.string.user_mission47), Toast.LENGTH_SHORT).show();
            }
        }

    }
}
