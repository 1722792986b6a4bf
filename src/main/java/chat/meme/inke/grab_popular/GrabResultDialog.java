/*
 * Shows the outcome of a popularity grab: a horizontal list of won prizes, a title, a button that
 * loads and opens the rank dialog, and a panel for users who got nothing. Callers fill it through
 * setGrabInfo and setPrizeList before it is shown, because initViews reads those fields once to
 * build the adapter, title and panel. A 15-second timer started at the end of initViews closes it
 * unless the user closes it first; onDestroyView cancels the timer and detaches the click
 * listeners.
 */
package chat.meme.inke.grab_popular;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import chat.meme.infrastructure.ui.BaseDialogFragment;
import chat.meme.infrastructure.ui.rv.BaseRecyclerViewAdapter;
import chat.meme.infrastructure.ui.rv.BaseViewHolder;
import chat.meme.inke.grab_popular.bean.GrabRankResponse;
import chat.meme.inke.grab_popular.bean.WalletResourceResponse;
import chat.meme.inke.grab_popular.dialog.GrabRankDialog;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

/**
 * 抢人气结果对话框
 */
public class GrabResultDialog extends BaseDialogFragment {

    @BindView(R.id.grab_gifts)
    RecyclerView mGrabGiftsView;

    @BindView(R.id.close)
    ImageView mClose;

    @BindView(R.id.close_inner)
    ImageView mNoGrabClose;

    @BindView(R.id.no_grab_result)
    View mNoGrabViewGroup;

    @BindView(R.id.gift_grab_btn)
    TextView mRankAction;

    @BindView(R.id.tv_title)
    TextView mTitle;

    @BindView(R.id.tv_nogrb)
    TextView mNograbText;

    /**
     * Held by reference: the adapter reads this field directly, and onDestroyView clears it, which
     * also empties the list the caller passed in.
     */
    ArrayList<WalletResourceResponse.WalletPrizeInfoList> prizeList;
    String liveId;
    String grabId;
    String titleText;
    int titleType;

    /**
     * Used for the title only when titleType is a baron type.
     */
    long amount;

    boolean hasGrabbed;

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismissed() {
        super.onDismissed();

        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_grab_popular_result_view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        // When no list was set, an empty one is used, so the adapter shows no rows instead of
        // failing on null.
        if (prizeList == null) {
            prizeList = new ArrayList<>();

        }
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mGrabGiftsView.setLayoutManager(manager);

        // The adapter is built once; a later setPrizeList call changes the field it reads but does
        // not refresh the view.
        mGrabGiftsView.setAdapter(new GrabMoneyAdapter(getContext()));

        // Both close buttons notify the dismiss listener before dismissing, the same as the timer
        // does.
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
                dismiss();
            }
        });

        mNoGrabClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
                dismiss();
            }
        });

        // Each tap requests the first rank page (page 0, 20 entries) and replaces the shared
        // presenter's rank listener; a failed request is only logged.
        mRankAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //排行资源请求
                GrabPopularManager.getInstance().fetchGrabRank(liveId, grabId, new IGrabPopularPresenter.OnViewRankCallBackLsn() {
                    @Override
                    public void onCallError(long errorCode) {
                        Timber.e("GrabResultDialog    click rank error....");
                    }

                    @Override
                    public void onCallSuccess(GrabRankResponse response) {
                        //展示排行
                        final GrabRankDialog grabRankDialog = new GrabRankDialog();
                        grabRankDialog.setPrizes(response.userPrizes);
                        grabRankDialog.setQueryParams(liveId, grabId);
                        grabRankDialog.showDialog(getActivity());
                    }
                });
            }
        });

        // Baron-type titles show the amount formatted by NobleUtils; any other type shows
        // titleText, both through the popular_result_words string.
        if(NobleUtils.isBaron(titleType)){
            mTitle.setText(getResources().getString(R.string.popular_result_words, NobleUtils.getNicknameText(getContext(),amount)));
        }else{
            mTitle.setText(getResources().getString(R.string.popular_result_words, titleText));
        }

        mRankAction.setText(getResources().getString(R.string.popular_result_check));
        mNograbText.setText(getResources().getString(R.string.popular_notgrab));
        // INVISIBLE rather than GONE keeps the panel's space in the layout when the user grabbed
        // something.
        if (hasGrabbed) {
            mNoGrabViewGroup.setVisibility(View.INVISIBLE);
        } else {
            mNoGrabViewGroup.setVisibility(View.VISIBLE);
        }

       //开始计时
        if (dismissTimer != null) {
            // Started last, after every view is set up; without it the dialog stays open until a
            // close button is tapped.
            dismissTimer.start();
        }


    }
    /**
     * Created along with the dialog object: 15 * 1000 ms in total with 1000 ms ticks, so 15 ticks
     * that do nothing; only onFinish acts.
     */
    CountDownTimer dismissTimer = new CountDownTimer(15 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            //时间到后关闭当前对话框
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
            dismiss();
        }
    };

    @Override
    protected void onContentAdded() {
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mClose != null) {
            mClose.setOnClickListener(null);
        }

        if (mNoGrabClose != null) {
            mNoGrabClose.setOnClickListener(null);
        }

        if (prizeList != null)
            prizeList.clear();


        if (mRankAction != null) {
            mRankAction.setOnClickListener(null);
        }
        // Cancelling here stops onFinish from calling dismiss after the dialog's views are gone.
        if (dismissTimer != null) {
            dismissTimer.cancel();
        }
    }

    /**
     * Stores the values initViews reads, so it must be called before the dialog is shown; isGrab
     * true hides the no-grab panel.
     */
    public void setGrabInfo(String title, int type, long money, String grabID, String liveID, boolean isGrab) {
        titleText = title;
        grabId = grabID;
        liveId = liveID;
        titleType = type;
        amount = money;
        hasGrabbed = isGrab;
    }


    public void setPrizeList(ArrayList<WalletResourceResponse.WalletPrizeInfoList> list) {
        prizeList = list;
    }

    /*初始化渲染*/
    public class ItemHolder extends BaseViewHolder<WalletResourceResponse.WalletPrizeInfoList> {

        @BindView(R.id.item_gift_text)
        TextView textView;

        @BindView(R.id.item_grab_icon)
        MeMeDraweeView mMeMeDraweeView;

        public ItemHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(WalletResourceResponse.WalletPrizeInfoList walletPrizeInfoList, int position) {
            // The label joins name and count with "*", so name Rose with count 3 reads "Rose*3".
            textView.setText(walletPrizeInfoList.name + "*" + walletPrizeInfoList.count);
            ImageLoader.with(mMeMeDraweeView).load(walletPrizeInfoList.iconUrl);
        }
    }

    /*adapter*/
    public class GrabMoneyAdapter extends BaseRecyclerViewAdapter<WalletResourceResponse.WalletPrizeInfoList> {

        public GrabMoneyAdapter(Context context) {
            super(context);
        }

        @Override
        public List<?> getDataList() {
            // Returns the dialog's field itself, so the rows follow whatever list that field
            // holds.
            return prizeList;
        }

        @Override
        public WalletResourceResponse.WalletPrizeInfoList getItem(int position) {
            return prizeList.get(position);

        }

        @Override
        public BaseViewHolder createItemHolder(ViewGroup viewGroup, int viewType) {
            View view = inflateView(R.layout.item_grab_popular, viewGroup);
            return new ItemHolder(view);
        }
    }
}
